/*
 * Stand-in for the push SDK's request model (com.analytics is not in the tree): the body of an
 * application-launch request, sent as JSON.
 */
package com.analytics.model.request;

import java.util.Date;

public class ApplicationLaunchRequest {
    private String applicationId;
    private String notificationToken;
    private Date launchDate;

    public ApplicationLaunchRequest(String applicationId, String notificationToken, Date launchDate) {
        this.applicationId = applicationId;
        this.notificationToken = notificationToken;
        this.launchDate = launchDate;
    }
}
