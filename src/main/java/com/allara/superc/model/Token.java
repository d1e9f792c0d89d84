package com.allara.superc.model;

/**
 * Session token the back end returns from sign-in, social sign-in, refresh and profile update:
 * {"token": "..."}.
 */
public class Token {

    private String token;

    public String getToken() {
        return token;
    }
}
