/*
 * Stand-in for the push SDK's request model (com.analytics is not in the tree): the body that
 * reports a received push by its id, sent as JSON.
 */
package com.analytics.model.request;

import java.util.Date;

public class PushReceptionRequest {
    private String applicationId;
    private String pushId;
    private Date receptionDate;

    public PushReceptionRequest(String applicationId, String pushId, Date receptionDate) {
        this.applicationId = applicationId;
        this.pushId = pushId;
        this.receptionDate = receptionDate;
    }
}
