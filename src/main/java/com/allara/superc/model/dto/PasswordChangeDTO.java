package com.allara.superc.model.dto;

/**
 * The data transfer object for password change operation.
 */
public class PasswordChangeDTO {

    /**
     * Both credentials carry the profile email as username.
     */
    public CredentialDTO oldCredentials;

    public CredentialDTO newCredentials;
}
