package com.allara.superc.model.dto;

/**
 * The data transfer object for user credential.
 */
public class CredentialDTO {

    /**
     * At sign-up this holds the user's email.
     */
    public String username;

    public String password;
}
