package com.allara.superc.model.dto;

/**
 * The data transfer object for sign-in request.
 */
public class SignInDTO {

    /**
     * Request body for sign-in.
     */
    public String username;

    public String password;
}
