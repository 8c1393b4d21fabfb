/*
 * Opens PlayResultActivity on one saved cut result and checks its play label, its delete
 * confirmation and where sharing leads. setUp writes a three-byte file to the Download folder and
 * inserts a matching AudioBean, so the extras built in open point at both a real file and a stored
 * row id. click and open drain the main looper after each action so that dialog and activity state
 * are settled before the assertions. The delete test runs the dialog twice, cancelling and then
 * confirming, so the same file and row show that only the positive button removes them.
 */
package com.elmelio.audioclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.entity.AudioBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** PlayResultActivity plays a saved result, pauses and resumes, deletes it, shares it. */
@RunWith(RobolectricTestRunner.class)
public class PlayResultTest {

    private File file;
    /**
     * After the DAO insert its id is set; open passes that id as insertId and the delete test
     * loads the row by it.
     */
    private AudioBean bean;

    @Before
    public void setUp() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        TestSupport.reset();
        file = new File(download, "cut.mp3");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        bean = new AudioBean("cut", file.getPath(), "裁剪音频", null, 3, 3000);
        App.getDaoSession().getAudioBeanDao().insert(bean);
    }

    @Test
    public void playPauseLabelTogglesAndDeleteRemovesFileAndRecordOnlyOnConfirm() {
        PlayResultActivity activity = open();
        TextView play = activity.findViewById(R.id.tv_play);
        assertEquals("cut", ((TextView) activity.findViewById(R.id.tv_audio_name)).getText().toString());
        // The activity starts playing as soon as it opens, so the label first reads the pause text
        // and each click swaps it.
        assertEquals("暂停", play.getText().toString());
        click(play);
        assertEquals("播放", play.getText().toString());
        click(play);
        assertEquals("暂停", play.getText().toString());

        click(activity.findViewById(R.id.tv_delete));
        // Cancelling must leave the file, the row and the activity untouched.
        click(latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(file.exists());
        assertNotNull(App.getDaoSession().getAudioBeanDao().load(bean.getId()));
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.tv_delete));
        AlertDialog confirm = latestDialog();
        assertEquals("你确定要删除此记录吗?", shadowOf(confirm).getMessage().toString());
        // Confirming removes the file and the row and finishes the screen.
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(file.exists());
        assertNull(App.getDaoSession().getAudioBeanDao().load(bean.getId()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOpensRechargeForNonVipWhenPayIsOnAndTheChooserForVip() {
        // The test name treats "0" as payment switched on; with no login, the share tap leads to
        // the recharge screen.
        SPUtils.getInstance().put("app.pay.switch", "0");
        PlayResultActivity activity = open();
        click(activity.findViewById(R.id.tv_share));
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A token, user type "1" and an expiry date far ahead make the user count as VIP, so the
        // same tap now opens a chooser that wraps an ACTION_SEND intent.
        ResponseUtils.setUserToken("token");
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate("2999-12-31");
        click(activity.findViewById(R.id.tv_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    private PlayResultActivity open() {
        // The three extras carry the file path, the display name and the database id of the
        // result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayResultActivity.class)
                .putExtra("realPath", bean.getPath())
                .putExtra("name", bean.getName())
                .putExtra("insertId", bean.getId());
        PlayResultActivity activity = Robolectric.buildActivity(PlayResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AlertDialog latestDialog() {
        // Robolectric keeps the most recently shown AlertDialog, so each delete click replaces
        // what this returns.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
