package com.lorberio.tastinventory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorberio.tastinventory.util.Constants;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import standin.server.StandInServer;

/**
 * Test helper: starts the stand-in server in-process on a free port with its own data dir and
 * points the app's API_BASE_URL / IMG_BASE_URL at it.
 */
public class ServerRule extends ExternalResource {
    public StandInServer server;
    public File dataDir;

    @Override
    protected void before() throws Throwable {
        dataDir = Files.createTempDirectory("server").toFile();
        server = StandInServer.start(dataDir, 0);
        Constants.API_BASE_URL = "http://localhost:" + server.getPort();
        Constants.IMG_BASE_URL = Constants.API_BASE_URL + "/files/";
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper (where OkGo answers arrive) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
