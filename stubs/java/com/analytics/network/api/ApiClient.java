/*
 * Stand-in for the push SDK's network client (com.analytics is not in the tree): each request is
 * posted as JSON with HttpURLConnection to EvreTec.getBaseUrl() + its end point, one at a time on
 * a background thread.
 */
package com.analytics.network.api;

import com.analytics.model.request.ApplicationLaunchRequest;
import com.analytics.model.request.NotificationTokenRequest;
import com.analytics.model.request.PushReceptionRequest;
import com.analytics.model.response.BaseResponse;
import com.analytics.model.response.IdentifyResponse;
import com.evretec.EvreTec;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ApiClient {
    public static final String NOTIFICATION_TOKEN = "NotificationToken";
    public static final String APPLICATION_LAUNCH = "ApplicationLaunch";
    public static final String IDENTIFY = "Identify";
    public static final String PUSH_RECEPTION = "PushReception";
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    private static ApiClient instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "EvreTec");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiCall<BaseResponse> sendNotificationToken(NotificationTokenRequest request) {
        return new ApiCall<>(NOTIFICATION_TOKEN, GSON.toJson(request), BaseResponse.class);
    }

    public ApiCall<BaseResponse> sendApplicationLaunch(ApplicationLaunchRequest request) {
        return new ApiCall<>(APPLICATION_LAUNCH, GSON.toJson(request), BaseResponse.class);
    }

    public ApiCall<IdentifyResponse> identify(HashMap userProperties) {
        return new ApiCall<>(IDENTIFY, GSON.toJson(userProperties), IdentifyResponse.class);
    }

    public ApiCall<BaseResponse> sendPushReception(PushReceptionRequest request) {
        return new ApiCall<>(PUSH_RECEPTION, GSON.toJson(request), BaseResponse.class);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Posts the JSON body and returns the answer's body. A status other than 2xx throws
     * HttpException with that status.
     */
    public static String post(String endPoint, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(EvreTec.getBaseUrl() + endPoint).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new HttpException(code, endPoint + " answered " + code + " " + connection.getResponseMessage());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int count; (count = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, count);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * An empty or non-JSON answer gives null.
     */
    public static <T> T parse(String answer, Class<T> responseClass) {
        try {
            return GSON.fromJson(answer, responseClass);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static class HttpException extends IOException {
        private final int code;

        HttpException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
