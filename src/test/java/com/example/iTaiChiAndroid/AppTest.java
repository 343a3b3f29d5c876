package com.example.iTaiChiAndroid;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the job tests: the stand-in server runs in-process on an ephemeral port and the app is
 * pointed at it through the api.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.server", server.url());
        }
    }

    /** Runs the main looper for ms of clock time while the background threads (network) go on. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Idles until cond holds, for at most ten seconds; returns whether it held. */
    public static boolean waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 200; i++) {
            if (cond.getAsBoolean()) {
                return true;
            }
            idle(50);
        }
        return cond.getAsBoolean();
    }
}
