/*
 * Starts a backend with BackendStandIn and points the app's HTTP base URL at it. It then launches
 * the app's launcher activity under Robolectric and lets queued main-thread work run for about a
 * second. Every visible, non-empty text in the activity's window is printed, along with those of
 * the latest dialog if one is showing. Each of these windows is also rendered to a PNG under
 * target/start/. The backend is stopped in a finally block whatever happens.
 */
package com.elmelio.audioclip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;

/**
 * The start command (README): starts the backend stand-in, launches the activity that the
 * manifest's MAIN/LAUNCHER intent names under Robolectric, lets the main looper run, prints the
 * texts of the shown window and dialog and writes a PNG of each under target/. Not a test: it
 * asserts nothing and surefire leaves it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start(0);
        // Set before the activity is built, since the app's requests read this property at the
        // moment they are made.
        System.setProperty("audioclip.backend.url", "http://127.0.0.1:" + backend.port());
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // The launch intent comes from the manifest; if the package declares none this is null
            // and the next line fails.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            // Twenty rounds of idle plus a 50 ms sleep, about one second, so results that worker
            // threads post to the main looper run before the screen is captured.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("== " + type.getSimpleName());
            show(activity.getWindow().getDecorView(), "target/start/" + type.getSimpleName() + ".png");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may already be dismissed, so only one that is still showing is
            // captured.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                show(dialog.getWindow().getDecorView(), "target/start/dialog.png");
            }
        } finally {
            backend.stop();
        }
    }

    private static void show(View root, String png) throws Exception {
        printTexts(root);
        // Math.max keeps each side at least 1, because Bitmap.createBitmap rejects a zero width or
        // height, as an unmeasured view would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(png);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("(picture: " + out.getPath() + ")");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree; texts print in
        // depth-first order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
