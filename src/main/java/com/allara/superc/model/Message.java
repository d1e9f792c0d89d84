/*
 * Carries an error, either as a server code and message or as a local string resource id, and
 * turns it into display text by looking the code up in MessageCode.
 */
package com.allara.superc.model;

import android.content.Context;

import com.allara.superc.model.enums.MessageCode;

public class Message {
    private String errorMessage;
    private String errorCode;
    /**
     * Transient, so Java serialization skips it; zero means no local resource was given.
     */
    private transient int errorStringId;

    public Message() {

    }

    public Message(MessageCode errorCode) {
        this.errorCode = errorCode.getCode();
    }

    public Message(int errorStringId) {
        this.errorStringId = errorStringId;
    }

    /**
     * Returns null when errorCode is null or matches no MessageCode constant.
     */
    public MessageCode getCode() {
        return MessageCode.findByCode(errorCode);
    }

    /**
     * Precedence: the server message when the code is unknown or flagged, then the local resource,
     * then the code's own resource, else null.
     */
    public String getDescription(Context context) {
        MessageCode code = getCode();

        // Unknown codes, or codes flagged for it, prefer the server's message
        if ((code == null || code.useErrorDescription()) && errorMessage != null) {
            return errorMessage;
        }
        if (errorStringId != 0) {
            return context.getString(errorStringId);
        } else if (code != null) {
            return code.getDescription(context);
        } else {
            return null;
        }
    }
}
