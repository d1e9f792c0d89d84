package com.allara.superc;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the stand-in server (stubs/server/StubServer.java) for tests that reach the app's back end
 * or the flyer API. Call {@code TestServer.start()} before the code under test builds its Retrofit
 * services, for example in a {@code @Before} method:
 *
 * <pre>
 *     String apiUrl = TestServer.start(); // "http://127.0.0.1:PORT/api/", also in System property superc.api.url
 * </pre>
 *
 * The server runs once per JVM as a child process and is destroyed when the JVM exits; later calls
 * return the same URL. Its accounts and tokens live as long as it does, so a test signs up its own
 * account (a unique email) rather than expecting an empty server. The flyer API is reached through
 * the config's fenrolorEndPoint, which names the same server.
 */
public class TestServer {

    /** Kept as a System property because Robolectric loads this class once per SDK class loader. */
    private static final String PORT_PROPERTY = "superc.stub.port";

    public static String start() {
        synchronized (PORT_PROPERTY) {
            String port = System.getProperty(PORT_PROPERTY);
            if (port == null) {
                port = String.valueOf(launch());
                System.setProperty(PORT_PROPERTY, port);
            }
            String url = "http://127.0.0.1:" + port + "/api/";
            System.setProperty("superc.api.url", url);
            return url;
        }
    }

    private static int launch() {
        try {
            File root = new File(System.getProperty("user.dir")).getAbsoluteFile();
            while (!new File(root, "stubs/server/StubServer.java").isFile()) {
                root = root.getParentFile();
                if (root == null) {
                    throw new IllegalStateException("No stubs/server/StubServer.java above " + System.getProperty("user.dir"));
                }
            }
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // The server needs Gson, which this JVM's class path holds.
            final Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                    "stubs/server/StubServer.java", String.valueOf(port))
                    .directory(root)
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.INHERIT)
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // The source launcher compiles the server first, which takes a few seconds.
            long deadline = System.currentTimeMillis() + 60000;
            while (true) {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
                    return port;
                } catch (IOException notYet) {
                    if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                        process.destroy();
                        throw new IllegalStateException("The stand-in server did not start on port " + port);
                    }
                    Thread.sleep(200);
                }
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Could not start the stand-in server", e);
        }
    }
}
