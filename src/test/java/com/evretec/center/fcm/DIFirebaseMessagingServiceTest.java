/*
 * Tests DIFirebaseMessagingService with a PushTestServer standing in for the push back end. setUp
 * builds the server first so EvreTec is pointed at it, starts EvreTec with an application id, and
 * drains the client thread so start-up work is finished before any request is counted; then it
 * creates the service. The tests check that a push message is posted as PushReception and
 * rebroadcast, that it is saved when the server fails, that it is ignored while notifications are
 * off, and that a new token is registered only while registration waits for one.
 */
package com.evretec.center.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.analytics.DIFileManager;
import com.analytics.DIPreferences;
import com.evretec.EvreTec;
import com.evretec.PushTestServer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DIFirebaseMessagingServiceTest {
    /**
     * The action that every rebroadcast push is expected to carry.
     */
    private static final String BROADCAST = "com.dialoginsight.evretec.NotificationBroadcast";
    private Application app;
    private PushTestServer server;
    private DIFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new PushTestServer();
        EvreTec.startWithApplicationId(app, "app-id");
        PushTestServer.drain();
        service = Robolectric.setupService(DIFirebaseMessagingService.class);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * A push carries only a PushId and a url in its data bundle.
     */
    private RemoteMessage push(String pushId) {
        Bundle data = new Bundle();
        data.putString("PushId", pushId);
        data.putString("url", "https://example.com/promo");
        return new RemoteMessage(data);
    }

    /**
     * Robolectric keeps every broadcast sent in the test, so tests take the last one or compare
     * against a count taken earlier.
     */
    private List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void pushReachesEvreTecAndBroadcast_savedWhenServerFails() throws Exception {
        // With 503, the one PushReception post fails. Its JSON, with pushId 42 and applicationId
        // app-id, must then be found in the single saved file.
        server.status = 503;
        service.onMessageReceived(push("42"));
        PushTestServer.drain();

        assertEquals(1, server.requests.size());
        assertTrue(server.requests.get(0).startsWith("PushReception "));
        assertTrue(server.requests.get(0).contains("\"pushId\":\"42\""));
        assertTrue(server.requests.get(0).contains("\"applicationId\":\"app-id\""));
        File[] saved = DIFileManager.getDirectory(app).listFiles();
        assertEquals(1, saved.length);
        try (Scanner scanner = new Scanner(saved[0], "UTF-8")) {
            // The \A delimiter makes Scanner read the whole file as one token.
            assertTrue(scanner.useDelimiter("\\A").next().contains("\"pushId\":\"42\""));
        }

        // The broadcast is sent even though the post failed, and it carries the original
        // RemoteMessage with its url.
        Intent broadcast = broadcasts().get(broadcasts().size() - 1);
        assertEquals(BROADCAST, broadcast.getAction());
        RemoteMessage message = broadcast.getParcelableExtra("DI_FIREBASE_MESSAGING_SERVICE_REMOTE_MESSAGE");
        assertEquals("https://example.com/promo", message.getData().get("url"));
    }

    @Test
    public void pushIgnoredWhenNotificationsOff() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the push must produce neither a server request nor a new
        // broadcast.
        shadowOf(manager).setNotificationsEnabled(false);
        int before = broadcasts().size();

        service.onMessageReceived(push("43"));
        PushTestServer.drain();

        assertTrue(server.requests.isEmpty());
        assertEquals(before, broadcasts().size());
    }

    @Test
    public void newTokenIsStoredAndRegisteredOnlyWhileRegistrationWaits() throws Exception {
        // Registration alone sends nothing, because no token is known yet.
        EvreTec.registerForRemoteNotification();
        PushTestServer.drain();
        assertTrue(server.requests.isEmpty());

        // The first token is stored and, because registration is waiting, posted once as
        // NotificationToken.
        service.onNewToken("token-1");
        PushTestServer.drain();
        assertEquals("token-1", DIPreferences.getFirebaseToken());
        assertEquals(1, server.requests.size());
        assertTrue(server.requests.get(0).startsWith("NotificationToken "));
        assertTrue(server.requests.get(0).contains("token-1"));

        // A later token is stored but not posted, so the request count stays at 1.
        service.onNewToken("token-2");
        PushTestServer.drain();
        assertEquals("token-2", DIPreferences.getFirebaseToken());
        assertEquals(1, server.requests.size());
    }
}
