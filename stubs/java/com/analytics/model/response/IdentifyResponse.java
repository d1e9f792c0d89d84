/*
 * Stand-in for the push SDK's response model (com.analytics is not in the tree): the answer to
 * identify, with the contact id the server gave the user.
 */
package com.analytics.model.response;

public class IdentifyResponse extends BaseResponse {
    private String contactId;

    public String getContactId() {
        return contactId;
    }
}
