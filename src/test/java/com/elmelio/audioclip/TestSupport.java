package com.elmelio.audioclip;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Shared by the tests: the backend stand-in on a free port, and waiting on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in and points the app's requests at it. */
    public static BackendStandIn startBackend() {
        BackendStandIn backend = BackendStandIn.start(0);
        System.setProperty("audioclip.backend.url", "http://127.0.0.1:" + backend.port());
        return backend;
    }

    /** Runs the main looper until the condition holds (worker threads post to it), 10 s at most. */
    public static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
