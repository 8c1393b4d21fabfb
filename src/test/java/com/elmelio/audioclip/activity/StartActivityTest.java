/*
 * Covers the first-run consent dialog of StartActivity, the config fetch that follows consent, and
 * the delayed move to MainActivity. Consent is stored as "1" under "ysxy" in SPUtils, and with it
 * set the dialog is skipped. After agreeing, config values arrive from the backend asynchronously,
 * so the test pumps with idleUntil until all four keys exist, and MainActivity is only started
 * after about one second of looper time. The second test points the backend URL system property at
 * a closed port to show that startup still reaches MainActivity while storing no config; tearDown
 * clears that property.
 */
package com.elmelio.audioclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import backend.BackendStandIn;

/** The consent dialog, the config requests and the way on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private BackendStandIn backend;

    @Before
    public void clearPreferences() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
        // Cleared so a URL set by one test does not redirect the next.
        System.clearProperty("audioclip.backend.url");
    }

    @Test
    public void agreeNeedsTheTickThenStoresConsentAndConfigAndOpensMain() {
        backend = TestSupport.startBackend();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Agreeing with the box unticked shows a toast, keeps the dialog open and stores no
        // consent.
        dialog.findViewById(R.id.tv_close).performClick();
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(SPUtils.getInstance().contains("ysxy"));

        ((CheckBox) dialog.findViewById(R.id.yszc_box)).setChecked(true);
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", SPUtils.getInstance().getString("ysxy"));

        SPUtils sp = SPUtils.getInstance();
        // The config keys are written only after the responses arrive, so this waits until all
        // four are present.
        assertTrue(TestSupport.idleUntil(() -> sp.contains("app.radio.station") && sp.contains("app.ad.switch")
                && sp.contains("app.frequently.switch") && sp.contains("app.filing.switch")));
        // the stand-in's config.json: radio on, splash ad off, pay on, FAQ on
        assertEquals("0", sp.getString("app.radio.station"));
        assertEquals("1", sp.getString("app.ad.switch"));
        assertEquals("0", sp.getString("app.pay.switch"));
        assertEquals("0", sp.getString("app.frequently.switch"));
        // The stored FAQ address ends with the pages path served by the backend.
        assertTrue(sp.getString("frequently").endsWith("/pages/frequently.html"));

        // Nothing has started yet because the move is delayed; advancing the looper by one second
        // releases it.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondStartSkipsTheDialogAndOpensMainWithTheBackendDown() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket right away leaves a port
        // nothing listens on, so requests to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("audioclip.backend.url", "http://127.0.0.1:" + closedPort);
        // Consent is already stored, so no dialog is shown.
        SPUtils.getInstance().put("ysxy", "1");

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Each poll advances the looper by 100 ms so delayed posts can fire while the failed
        // requests complete.
        assertTrue(TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        }));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The failed config request leaves the key unwritten.
        assertFalse(SPUtils.getInstance().contains("app.ad.switch"));
    }

    @Test
    public void linksOpenTheirPagesAndRefusingEndsTheApp() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.yszc_txt).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // Each link passes its config key as configKey rather than a URL.
        assertEquals("app.privacy.url", privacy.getStringExtra("configKey"));
        dialog.findViewById(R.id.yhxy_txt).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("app.protocol.url", terms.getStringExtra("configKey"));

        // Refusing finishes the activity and still stores no consent.
        dialog.findViewById(R.id.tv_finish).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getInstance().contains("ysxy"));
    }
}
