/*
 * Keeps the SDK's process-wide state in one lazily created instance and reports launch,
 * notification-token, identify and push-reception events through ApiClient. Each event is sent
 * asynchronously. On failure the request is written out through DIFileManager, so that
 * startSendingFiles can resend it at start and whenever the network becomes connected. The
 * configuration setters must run before startWithApplicationId, and identify,
 * registerForRemoteNotification and getApplication only after it; each of these throws a
 * RuntimeException when called out of order. Token handling is shared with the messaging service
 * through DIPreferences and the tokenPendingSend flag.
 */
package com.evretec;

import android.app.Activity;
import android.app.Application;

import com.analytics.DIFileManager;
import com.analytics.DILogger;
import com.analytics.DIPreferences;
import com.analytics.model.request.ApplicationLaunchRequest;
import com.analytics.model.request.NotificationTokenRequest;
import com.analytics.model.request.PushReceptionRequest;
import com.analytics.model.response.BaseResponse;
import com.analytics.model.response.IdentifyResponse;
import com.analytics.network.api.ApiCallback;
import com.analytics.network.api.ApiClient;
import com.evretec.center.broadcastReceiver.DINetworkChangeReceiver;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class EvreTec {

    /**
     * Created on first use by getOrCreateInstance; every static entry point reads and writes its
     * fields through it.
     */
    private static EvreTec instance;
    private Application application;
    private Activity activity;
    /**
     * Stays null when startWithApplicationId receives an empty id, so requests built afterwards
     * carry a null application id.
     */
    private String applicationId = null;
    /**
     * Replaced as a whole by identify, which also adds an ApplicationId entry; it is serialized to
     * JSON if the identify call fails.
     */
    private HashMap userProperties = null;
    private String baseUrl = "https://analytics-service.example/";
    private String webservicesPath = "webservices/ofc4/";
    /**
     * Prevents a second resend pass from starting while one is flagged as running;
     * startSendingFiles sets it and only setSendingFiles clears it.
     */
    private boolean sendingFiles = false;
    /**
     * Set when registration finds no stored token, so the messaging service can call registration
     * again once a token arrives.
     */
    private boolean tokenPendingSend = false;
    private boolean logEnabled = false;
    private boolean initialized = false;
    /**
     * Starts at STATE_UNKNOWN, so the first connected report counts as a change and triggers a
     * resend.
     */
    private int networkState = DINetworkChangeReceiver.STATE_UNKNOWN;

    public static EvreTec getInstance(){
        return EvreTec.getOrCreateInstance();
    }

    public static HashMap getUserProperties(EvreTec instance) {
        return instance.userProperties;
    }

    /**
     * Null or empty tokens are skipped, and an empty stored contact id is sent as null rather than
     * as an empty string. On failure the request is saved for resend, which calls getApplication
     * and so needs an initialized instance.
     */
    private static void sendNotificationTokenToServer(final String notificationToken){
        if(notificationToken != null && !notificationToken.equals("")){
            final NotificationTokenRequest request = new NotificationTokenRequest(getOrCreateInstance().applicationId, DIPreferences.getContactId(),notificationToken, DIPreferences.getDeviceId(), Locale.getDefault().getLanguage());

            if(request.getContactId().equals("")){
                request.setContactId(null);
            }

            ApiClient.getInstance().sendNotificationToken(request).enqueue(new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    DILogger.debug("sendNotificationTokenToServer successful");
                }

                @Override
                public void onFailure(String message, Integer errorCode) {

                    DILogger.error(message);
                    DIFileManager.saveNotificationTokenRequest(EvreTec.getApplication(),request);
                }
            });
        }
    }

    public static synchronized void setSendingFiles(boolean sendingFiles){
        EvreTec.getOrCreateInstance().sendingFiles = sendingFiles;
    }

    private static EvreTec getOrCreateInstance(){
        if(instance == null){
            instance = new EvreTec();
            instance.activity = null;
        }
        return instance;
    }

    public static boolean isLogEnabled() {
        return getOrCreateInstance().logEnabled;
    }

    private static void sendApplicationLaunch(){

        // The launch is reported only when a token is already stored, so a run with no token yet
        // sends no launch event.
        final String firebaseToken = DIPreferences.getFirebaseToken();
        if(firebaseToken != null && !firebaseToken.equals("")){

            final ApplicationLaunchRequest request = new ApplicationLaunchRequest(getOrCreateInstance().applicationId, firebaseToken,new Date());
            ApiClient.getInstance().sendApplicationLaunch(request).enqueue(new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    DILogger.debug("sendApplicationLaunch send successful");
                }

                @Override
                public void onFailure(String message, Integer errorCode) {
                    DILogger.error(message);
                    DIFileManager.saveApplicationLaunchRequest(EvreTec.getApplication(),request);
                }
            });
        }
    }

    /**
     * Throws before initialization; after a start with an empty id it returns null, because the
     * application is not stored in that case.
     */
    public static Application getApplication() {
        if(!getOrCreateInstance().initialized)
            throw new RuntimeException("The getApplication method must be called after startWithApplicationId");
        return getOrCreateInstance().application;
    }

    /**
     * The two parts are joined with no separator, so a base URL given to setBaseUrl must end with
     * a slash: a base ending in "host/" yields "host/webservices/ofc4/".
     */
    public static String getBaseUrl(){
        return EvreTec.getOrCreateInstance().baseUrl + EvreTec.getOrCreateInstance().webservicesPath;
    }

    public static void identify(HashMap userProperties) {

        if(!getOrCreateInstance().initialized)
            throw new RuntimeException("The identify method must be called after startWithApplicationId");

        // A null map is replaced with an empty one so the ApplicationId entry can always be added;
        // a map the caller passes in is changed in place.
        getOrCreateInstance().userProperties = userProperties;

        if(getOrCreateInstance().userProperties == null){
            getOrCreateInstance().userProperties = new HashMap<String,String>();
        }

        getOrCreateInstance().userProperties.put("ApplicationId",getOrCreateInstance().applicationId);

        ApiClient.getInstance().identify(getOrCreateInstance().userProperties).enqueue(new ApiCallback<IdentifyResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

                if(response instanceof IdentifyResponse){
                    IdentifyResponse identifyResponse = (IdentifyResponse)response;


                    // Later notification-token requests send the contact id stored here.
                    DIPreferences.setContactId(identifyResponse.getContactId());
                    DILogger.debug("Identify successful");
                }
            }

            @Override
            public void onFailure(String message, Integer errorCode) {
                DILogger.error(message);
                Gson gson = new Gson();
                // The current properties are saved as JSON so a later resend pass can retry the
                // identify call.
                DIFileManager.saveUserProperties(EvreTec.getApplication(),gson.toJson(EvreTec.getUserProperties(EvreTec.getInstance())));
            }
        });
    }

    public static boolean isSendTokenToServer() {
        return getOrCreateInstance().tokenPendingSend;
    }

    public static String libraryVersion(){
        return "0.2.1";
    }

    /**
     * Acts only on transitions. UNKNOWN to CONNECTED starts a resend, a repeated CONNECTED is
     * ignored, and DISCONNECTED followed by CONNECTED starts another resend.
     */
    public static void networkStateChange(int state){
        if(getOrCreateInstance().networkState != state) {
            getOrCreateInstance().networkState = state;

            if(getOrCreateInstance().networkState == DINetworkChangeReceiver.STATE_CONNECTED){
                startSendingFiles();
            }
        }
    }

    public static void registerForRemoteNotification() {
        if(!getOrCreateInstance().initialized)
            throw new RuntimeException("The registerForRemoteNotification method must be called after startWithApplicationId");


        // Cleared first, so the flag stays set only when this call finds no token.
        EvreTec.getInstance().tokenPendingSend = false;

        // Uses the token the messaging service stored in preferences; nothing is fetched from
        // Firebase here.
        String currentToken = DIPreferences.getFirebaseToken();
        if(currentToken != null && !currentToken.equals("")){

            if(!currentToken.equals(DIPreferences.getFirebaseToken())){
                DIPreferences.setPreviousFirebaseToken(DIPreferences.getFirebaseToken());
            }
            DIPreferences.setFirebaseToken(currentToken);
            EvreTec.sendNotificationTokenToServer(currentToken);
        }else {
            // With no token yet, onNewToken in the messaging service sees this flag and calls this
            // method again.
            getOrCreateInstance().tokenPendingSend = true;
            DILogger.error("Firebase token is null or empty, it will be send when we received it");
        }
    }

    public static void sendPushReception(final String pushId) {

        // Null or empty push ids are ignored, and failed reports are saved for resend.
        if(pushId != null && !pushId.equals("")) {

            final PushReceptionRequest pushReception = new PushReceptionRequest(EvreTec.getOrCreateInstance().applicationId, pushId, new Date());

            ApiClient.getInstance().sendPushReception(pushReception).enqueue(new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    DILogger.debug("sendPushReception successful");
                }

                @Override
                public void onFailure(String message, Integer errorCode) {
                    DILogger.error(message);
                    DIFileManager.savePushReceptionRequest(EvreTec.getApplication(), pushReception);
                }
            });
        }
    }

    public static void setBaseUrl(String baseUrl) {
        if(getOrCreateInstance().initialized)
            throw new RuntimeException("The setBaseUrl method must be called before startWithApplicationId");

        EvreTec.getOrCreateInstance().baseUrl = baseUrl;
    }

    public static void setLogEnabled(boolean value) {
        if(getOrCreateInstance().initialized)
            throw new RuntimeException("The setLogEnabled method must be called before startWithApplicationId");
        EvreTec.getOrCreateInstance().logEnabled = value;
    }

    public static void startSendingFiles(){
        // If a pass is already flagged as running, this only logs. Otherwise it sets the flag and
        // hands the application to DIFileManager, which requires getApplication to succeed.
        if(getOrCreateInstance().sendingFiles){
            DILogger.error("Retry sendAllFilesToServer : Thread is already alive");
        }else{
            setSendingFiles(true);
            DIFileManager.sendAllFilesToServer(EvreTec.getApplication());
        }
    }

    public static void startWithApplicationId(Application application, String applicationId) {

        if(application == null)
            throw new RuntimeException("The context of startWithApplicationId must be not null");

        if(applicationId == null)
            throw new RuntimeException("The applicationId of startWithApplicationId must be not null");

        if(getOrCreateInstance().initialized)
            throw new RuntimeException("The startWithApplicationId is already called");


        // The instance is marked initialized before the empty-id check. An empty id therefore
        // still blocks a second start and the pre-start setters, yet leaves the application and id
        // unset and sends nothing.
        getOrCreateInstance().initialized = true;

        if(applicationId.equals(""))
            return;


        EvreTec.getOrCreateInstance().application = application;
        EvreTec.getOrCreateInstance().applicationId = applicationId;

        // The launch is reported first, and then any requests saved in earlier runs are resent.
        EvreTec.sendApplicationLaunch();

        EvreTec.startSendingFiles();
    }

}
