/*
 * Stand-in for the push SDK's file manager (com.analytics is not in the tree): a request that
 * could not be sent is saved as a file (its JSON body, named after its end point) in the app's
 * files dir; sendAllFilesToServer posts each saved file again and deletes those the server took.
 */
package com.analytics;

import android.app.Application;
import android.content.Context;

import com.analytics.model.request.ApplicationLaunchRequest;
import com.analytics.model.request.NotificationTokenRequest;
import com.analytics.model.request.PushReceptionRequest;
import com.analytics.model.response.IdentifyResponse;
import com.analytics.network.api.ApiClient;
import com.evretec.EvreTec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public class DIFileManager {

    public static File getDirectory(Context context) {
        return new File(context.getFilesDir(), "evretec_requests");
    }

    public static void saveNotificationTokenRequest(Application application, NotificationTokenRequest request) {
        save(application, ApiClient.NOTIFICATION_TOKEN, ApiClient.GSON.toJson(request));
    }

    public static void saveApplicationLaunchRequest(Application application, ApplicationLaunchRequest request) {
        save(application, ApiClient.APPLICATION_LAUNCH, ApiClient.GSON.toJson(request));
    }

    public static void savePushReceptionRequest(Application application, PushReceptionRequest request) {
        save(application, ApiClient.PUSH_RECEPTION, ApiClient.GSON.toJson(request));
    }

    public static void saveUserProperties(Application application, String userPropertiesJson) {
        save(application, ApiClient.IDENTIFY, userPropertiesJson);
    }

    /**
     * The file name starts with the end point and the time, so files are resent in saving order.
     */
    private static synchronized void save(Application application, String endPoint, String json) {
        File directory = getDirectory(application);
        directory.mkdirs();
        File file = new File(directory, endPoint + "_" + System.currentTimeMillis() + "_" + UUID.randomUUID());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes("UTF-8"));
            DILogger.debug("Request saved: " + file.getName());
        } catch (IOException e) {
            DILogger.error("Request not saved: " + e);
        }
    }

    /**
     * Runs on the client's thread, after the requests already queued, and always ends with
     * EvreTec.setSendingFiles(false).
     */
    public static void sendAllFilesToServer(final Application application) {
        ApiClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File[] files = getDirectory(application).listFiles();
                    if (files == null) return;
                    Arrays.sort(files);
                    for (File file : files) {
                        String endPoint = file.getName().substring(0, file.getName().indexOf('_'));
                        try {
                            String answer = ApiClient.post(endPoint, read(file));
                            if (ApiClient.IDENTIFY.equals(endPoint)) {
                                IdentifyResponse response = ApiClient.parse(answer, IdentifyResponse.class);
                                if (response != null && response.getContactId() != null) {
                                    DIPreferences.setContactId(response.getContactId());
                                }
                            }
                            file.delete();
                            DILogger.debug("Saved request sent: " + file.getName());
                        } catch (IOException e) {
                            DILogger.error("Saved request not sent: " + file.getName() + " " + e);
                        }
                    }
                } finally {
                    EvreTec.setSendingFiles(false);
                }
            }
        });
    }

    private static String read(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) break;
                read += count;
            }
        }
        return new String(bytes, "UTF-8");
    }
}
