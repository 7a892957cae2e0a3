package cn.cytevex.app.launch;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.net.InetAddress;
import java.net.ServerSocket;

import cn.cytevex.stub.server.StubServer;

/**
 * Test runs' listener: before any test class of a test JVM loads the app, it picks the loopback port of
 * that JVM's one server stand-in and points the app's addresses at it, so the H5 addresses that the app
 * keeps in static fields name the server that AppHost.prepare() then starts on that port.
 */
public class StubPort extends RunListener {
    public static final String PORT = "cytevex.stub.port";

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (System.getProperty(PORT) == null) {
            int port;
            try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                port = s.getLocalPort();
            }
            System.setProperty(PORT, String.valueOf(port));
            System.setProperty(StubServer.API_URL, "http://127.0.0.1:" + port + "/");
            System.setProperty(StubServer.H5_URL, "http://127.0.0.1:" + port + "/");
        }
    }
}
