package com.evretec;

import com.allara.superc.service.notification.NotificationBootstrap;
import com.analytics.network.api.ApiClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The push server for tests, on this machine: records each POST as "EndPoint body" and answers
 * with {@link #status}. Also gives EvreTec (and NotificationBootstrap, which starts it once) a
 * fresh process state pointed at it.
 */
public class PushTestServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile int status = 200;
    public volatile String answer = "{}";
    private final HttpServer server;

    public PushTestServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = exchange.getRequestBody()) {
                    byte[] buffer = new byte[4096];
                    for (int count; (count = in.read(buffer)) > 0; ) body.write(buffer, 0, count);
                }
                String path = exchange.getRequestURI().getPath();
                requests.add(path.substring(path.lastIndexOf('/') + 1) + " " + body.toString("UTF-8"));
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        reset();
        EvreTec.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Ends with EvreTec as before a process start, so the next test's app can start it. */
    public void stop() throws Exception {
        server.stop(0);
        reset();
    }

    private static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{EvreTec.class, NotificationBootstrap.class}) {
            Field field = type.getDeclaredField(type == EvreTec.class ? "instance" : "application");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Waits until the client's thread has run all that is queued so far. */
    public static void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        ApiClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        done.await(20, TimeUnit.SECONDS);
    }
}
