/*
 * Checks SetActivity when logged out and logged in, its log-out and account-removal dialogs, and
 * the custom-service switch of SettingActivity. Each test calls TestSupport.reset first, then sets
 * the login through ResponseUtils or values through SPUtils before building the activity, because
 * the screen reads them during setup. Confirmation dialogs are fetched with
 * ShadowAlertDialog.getLatestDialog and their positive button is clicked directly. Only the
 * account-removal test starts the backend, and it stops it in a finally block so a failing
 * assertion does not leave it running.
 */
package com.elmelio.audioclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.bean.ResponseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** The settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Logged out: no account rows; the recommend switch, the filing label and the two pages. */
    @Test
    public void setActivityLoggedOut() {
        // Stored before setup, so the label shows exactly this text.
        SPUtils.getInstance().put("app.filing.switch", "离线版（未备案）");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();

        assertEquals(View.GONE, set.findViewById(R.id.remove_container).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.login_out_container).getVisibility());
        assertEquals("离线版（未备案）", ((TextView) set.findViewById(R.id.Unregistered)).getText().toString());

        CompoundButton switcher = set.findViewById(R.id.switcher);
        // With nothing stored the switch starts checked; the first click stores "1" and the second
        // "0", so checked matches "0".
        assertTrue(switcher.isChecked());
        switcher.performClick();
        assertEquals("1", SPUtils.getInstance().getString("app.recommend.switch"));
        switcher.performClick();
        assertEquals("0", SPUtils.getInstance().getString("app.recommend.switch"));

        // The privacy row opens CommentActivity with the config key of the page as its keyword
        // extra; the second row does the same with the protocol key.
        set.findViewById(R.id.ll_zc).performClick();
        Intent privacy = shadowOf(set).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("app.privacy.url", privacy.getStringExtra("keyword"));
        set.findViewById(R.id.ll_xy).performClick();
        assertEquals("app.protocol.url", shadowOf(set).getNextStartedActivity().getStringExtra("keyword"));
    }

    /** Logged in: the account rows show; confirming log out clears the login and closes. */
    @Test
    public void setActivityLogOut() {
        // A token alone makes ResponseUtils.isLogin true, which makes the account rows visible.
        ResponseUtils.setUserToken("t-1");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(View.VISIBLE, set.findViewById(R.id.remove_container).getVisibility());

        set.findViewById(R.id.login_out_container).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Showing the dialog changes nothing; the session ends only when its positive button is
        // clicked.
        assertTrue(ResponseUtils.isLogin());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the state is checked.
        ShadowLooper.idleMainLooper();

        assertFalse(ResponseUtils.isLogin());
        assertEquals(View.GONE, set.findViewById(R.id.login_out_container).getVisibility());
        assertTrue(set.isFinishing());
    }

    /** A logoff that the server refuses (the stand-in refuses every user) keeps the session. */
    @Test
    public void refusedLogOffKeepsTheSession() {
        BackendStandIn backend = TestSupport.startBackend();
        try {
            ResponseUtils.setUserToken("t-1");
            SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
            set.findViewById(R.id.remove_container).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The refusal arrives asynchronously, so idleUntil pumps until the failure toast
            // appears.
            assertTrue(TestSupport.idleUntil(() -> "注销失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(ResponseUtils.isLogin());
            assertEquals(View.VISIBLE, set.findViewById(R.id.remove_container).getVisibility());
        } finally {
            backend.stop();
        }
    }

    /** SettingActivity keeps its custom-service switch in "custom_service". */
    @Test
    public void settingActivityKeepsCustomServiceSwitch() {
        // Nothing is stored under the key yet, so the switch starts off.
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton service = first.findViewById(R.id.switch_custom_service);
        assertFalse(service.isChecked());
        service.performClick();
        assertTrue(SPUtils.getInstance().getBoolean("custom_service", false));

        // A second instance reads the stored boolean, which shows the value is kept in preferences
        // and not only in the first activity.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_custom_service)).isChecked());
    }
}
