/*
 * Stand-in for the push SDK's pending call (com.analytics is not in the tree): enqueue posts the
 * request on the client's thread and answers the callback there.
 */
package com.analytics.network.api;

import com.analytics.model.response.BaseResponse;

import java.io.IOException;

public class ApiCall<T extends BaseResponse> {
    private final String endPoint;
    private final String json;
    private final Class<T> responseClass;

    ApiCall(String endPoint, String json, Class<T> responseClass) {
        this.endPoint = endPoint;
        this.json = json;
        this.responseClass = responseClass;
    }

    public void enqueue(final ApiCallback<T> callback) {
        ApiClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    answer = ApiClient.post(endPoint, json);
                } catch (ApiClient.HttpException e) {
                    callback.onFailure(e.getMessage(), e.getCode());
                    return;
                } catch (IOException e) {
                    callback.onFailure(String.valueOf(e), null);
                    return;
                }
                callback.onSuccess(ApiClient.parse(answer, responseClass));
            }
        });
    }
}
