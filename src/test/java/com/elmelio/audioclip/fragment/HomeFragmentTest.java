/*
 * Robolectric tests start MainActivity and tap the home tab's tool buttons. The test reads the
 * Intent recorded by the shadow activity to see where the gate sends the user: sign-in when logged
 * out, recharge when logged in with no trials and no VIP, and the tool itself otherwise. The
 * gate's inputs are SPUtils keys and ResponseUtils values, set before start() or between taps. A
 * backend is started only by the test that needs the trial count answered, and tearDown stops it
 * only when one was started.
 */
package com.elmelio.audioclip.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.activity.MainActivity;
import com.elmelio.audioclip.activity.RechargeActivity;
import com.elmelio.audioclip.activity.SelectSingleAudioActivity;
import com.elmelio.audioclip.activity.WebcastActivity;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendStandIn;

/** The gate in front of HomeFragment's tools: sign-in, purchase, or the tool. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The five audio tool buttons. The web-broadcast button is left out because only the
     * logged-out test checks it.
     */
    private static final int[] TOOLS = {R.id.iv_audio_crop, R.id.iv_volume_adjustment,
            R.id.iv_audio_extraction, R.id.iv_audio_merge, R.id.iv_audio_speed};

    /**
     * Stays null unless a test starts the backend, hence the null check in tearDown.
     */
    private BackendStandIn backend;
    private MainActivity activity;

    @Before
    public void resetStatics() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void loggedOutEveryButtonOpensSignIn() {
        start();
        // With the radio-station switch unset the button is GONE. It is still tapped below,
        // because performClick fires on a hidden view.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_web_guangbo).getVisibility());
        int[] all = {R.id.iv_audio_crop, R.id.iv_volume_adjustment, R.id.iv_audio_extraction,
                R.id.iv_audio_merge, R.id.iv_audio_speed, R.id.iv_web_guangbo};
        for (int id : all) {
            Intent signIn = tap(id);
            assertEquals(LoginBaseActivity.class.getName(), signIn.getComponent().getClassName());
            assertEquals("audio_clip", signIn.getStringExtra("myAppId"));
            // Every sign-in Intent carries request code 2457, the value the account tab's login
            // also uses.
            assertEquals(2457, signIn.getIntExtra("requestCode", 0));
            assertEquals("resultKey", signIn.getStringExtra("resultKey"));
            assertEquals("1.0.7", signIn.getStringExtra("appVersion"));
            assertEquals("huawei", signIn.getStringExtra("channelNo"));
            assertEquals("android", signIn.getStringExtra("platform"));
        }
    }

    @Test
    public void loggedInWithTheRefusedTrialCountAndNoVipGoesToRecharge() {
        // pay on: the count is asked of the backend, which refuses, so no trials are left
        backend = TestSupport.startBackend();
        // Pay switch "0" means on, so the home screen asks the backend for the trial count.
        SPUtils.getInstance().put("app.pay.switch", "0");
        // The locally stored count of 5 is expected to be replaced by the backend's answer, so the
        // label reads 0.
        SPUtils.getInstance().put("cube", 5L);
        ResponseUtils.setUserToken("token");
        start();
        TextView count = activity.findViewById(R.id.tvCube);
        // The count arrives asynchronously, so the test waits until the label becomes visible
        // before reading it.
        TestSupport.idleUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("体验次数剩余：0", count.getText().toString());
        for (int id : TOOLS) {
            // Each of the five tools leads to recharge, not to the tool.
            assertEquals(RechargeActivity.class.getName(), tap(id).getComponent().getClassName());
        }
    }

    @Test
    public void trialsOrVipOpenTheTools() {
        // Radio-station switch "0" makes the broadcast button visible once the screen starts.
        SPUtils.getInstance().put("app.radio.station", "0");
        ResponseUtils.setUserToken("token");
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_web_guangbo).getVisibility());
        // Stored after start(). The gate is expected to read the trial count at tap time.
        SPUtils.getInstance().put("cube", 3L);

        assertTool(R.id.iv_audio_crop, "裁剪音频");
        assertTool(R.id.iv_volume_adjustment, "音量调整");
        assertTool(R.id.iv_audio_speed, "音频变速");
        // Extraction and merge open the picture selector instead of SelectSingleAudioActivity.
        assertEquals(PictureSelectorActivity.class.getName(), tap(R.id.iv_audio_extraction).getComponent().getClassName());
        assertEquals(PictureSelectorActivity.class.getName(), tap(R.id.iv_audio_merge).getComponent().getClassName());
        assertEquals(WebcastActivity.class.getName(), tap(R.id.iv_web_guangbo).getComponent().getClassName());

        // no trials left, but a VIP whose end date is ahead
        SPUtils.getInstance().put("cube", 0L);
        ResponseUtils.setUserType("1");
        // One day ahead (86,400,000 ms), so the VIP check passes even with zero trials left.
        ResponseUtils.setExpiresDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + 86_400_000L)));
        assertTool(R.id.iv_audio_crop, "裁剪音频");
    }

    private void start() {
        // setup() drives create, start and resume, so the fragments' views exist when this
        // returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // Runs the work posted to the main looper, so any start triggered by the click is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns and consumes the next recorded start. It returns null when nothing started, and
        // callers then fail on getComponent().
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertTool(int id, String key) {
        Intent tool = tap(id);
        assertEquals(SelectSingleAudioActivity.class.getName(), tool.getComponent().getClassName());
        // The "key" extra names the tool the selector serves.
        assertEquals(key, tool.getStringExtra("key"));
    }
}
