package com.elmelio.audioclip;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import backend.BackendStandIn;

/** Shared by the tests: state that outlives a test, the backend stand-in, the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Clears what a JVM keeps from one test to the next: SPUtils' cached preferences object,
     * ButterKnife's click debounce (a static flag turned back on by a post that a test's end may
     * drop) and FileProvider's cache of roots (the external folder changes with every test).
     */
    public static void reset() {
        SPUtils.getInstance().clear(true);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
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
