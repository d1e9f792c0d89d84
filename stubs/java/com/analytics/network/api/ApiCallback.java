/*
 * Stand-in for the push SDK's callback (com.analytics is not in the tree). The answer comes as a
 * BaseResponse of the call's response class T, as EvreTec's callers take it; errorCode is the
 * HTTP status, or null when no answer came.
 */
package com.analytics.network.api;

import com.analytics.model.response.BaseResponse;

public abstract class ApiCallback<T extends BaseResponse> {
    public abstract void onSuccess(BaseResponse response);

    public abstract void onFailure(String message, Integer errorCode);
}
