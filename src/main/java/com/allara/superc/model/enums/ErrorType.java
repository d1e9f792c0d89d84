package com.allara.superc.model.enums;

/**
 * HTTP statuses that the app reacts to.
 */
public enum ErrorType {
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403);

    private final int id;

    ErrorType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
