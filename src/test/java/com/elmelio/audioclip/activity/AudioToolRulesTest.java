/*
 * Robolectric tests of the edge rules of the audio tools, each driven through the real activities
 * with a one-second MP3 that ffmpeg makes once per class. They check that a save under a taken
 * name picks the next numbered name. They also check that a trial user's save lowers the stored
 * "cube" count by one and is recorded. Merge must refuse a single file and crop an end not after
 * its start. An unreadable source must close the loading dialog with a failure toast and save
 * nothing. The click, toast, path and record helpers come from AudioToolsTest.
 */
package com.elmelio.audioclip.activity;

import static com.elmelio.audioclip.activity.AudioToolsTest.click;
import static com.elmelio.audioclip.activity.AudioToolsTest.downloads;
import static com.elmelio.audioclip.activity.AudioToolsTest.out;
import static com.elmelio.audioclip.activity.AudioToolsTest.records;
import static com.elmelio.audioclip.activity.AudioToolsTest.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.entity.AudioBean;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

/**
 * The rules the audio tools rest on: free names, the merge minimum, the crop range, the trial path,
 * an unreadable source.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioToolRulesTest {

    /**
     * Shared by every test of the class; created in makeInput and deleted with its contents in
     * dropInputs.
     */
    static File tmp;
    private static File input;
    /**
     * Only the trial test starts a backend; JUnit makes a fresh instance per test, so elsewhere
     * this stays null and tearDown skips it.
     */
    private BackendStandIn backend;

    @AfterClass
    public static void dropInputs() throws Exception {
        org.apache.commons.io.FileUtils.deleteDirectory(tmp);
    }

    @BeforeClass
    public static void makeInput() throws Exception {
        tmp = Files.createTempDirectory("audio-tools").toFile();
        input = AudioToolsTest.make(tmp, "r.mp3", "-f", "lavfi", "-i", "sine=duration=1");
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        downloads().mkdirs();
        SPUtils.getInstance().put("app.pay.switch", "0");
        ResponseUtils.setUserToken("token");
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Sets user type "1" and an expiry far in the future, the same user state that AudioToolsTest
     * sets before each of its tests.
     */
    private void vip() {
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate("2099-01-01 00:00:00");
    }

    /**
     * Builds the volume tool on the class input with the extras the single picker passes; the
     * duration is given in milliseconds as a string.
     */
    private VolumeAdjustmentActivity volume() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolumeAdjustmentActivity.class)
                .putExtra("filename", "r").putExtra("duration", "1000")
                .putExtra("realPath", input.getPath()).putExtra("type", "1");
        return Robolectric.buildActivity(VolumeAdjustmentActivity.class, intent).setup().get();
    }

    /**
     * Precondition: a click has just opened the name dialog, whose view is the EditText; the name
     * is typed and the positive button confirms it.
     */
    private void saveAs(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aTakenNameGetsTheNextFreeNumber() {
        vip();
        // Each round builds a new activity and saves under the same name, then waits for that
        // round's record, so the second save finds the first file already on disk.
        for (int i = 0; i < 2; i++) {
            click(volume(), R.id.tv_save);
            saveAs("same");
            final int n = i + 1;
            assertTrue(TestSupport.idleUntil(() -> records("音量调整").size() == n));
        }
        List<AudioBean> rows = records("音量调整");
        // Rows come in the order the query returns them, expected to be insert order: first
        // "same", then "same1".
        assertEquals(out("same").getPath(), rows.get(0).getPath());
        assertEquals(out("same1").getPath(), rows.get(1).getPath());
        assertTrue(out("same1").length() > 0);
    }

    @Test
    public void aTrialUserSpendsOneTrialAndTheResultIsRecordedAfterTheAnswer() {
        backend = TestSupport.startBackend();
        // The stored trial count starts at 2; after the save it must read 1.
        SPUtils.getInstance().put("cube", 2L);
        click(volume(), R.id.tv_save);
        saveAs("trial");
        assertTrue(TestSupport.idleUntil(() -> records("音量调整").size() == 1));
        assertEquals(1L, SPUtils.getInstance().getLong("cube"));
        assertTrue(out("trial").length() > 0);
    }

    @Test
    public void mergeRefusesFewerThanTwoFiles() {
        vip();
        ArrayList<LocalMedia> one = new ArrayList<>();
        one.add(new LocalMedia(input.getPath(), "r.mp3", 1000, input.length()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioMergeActivity.class)
                .putParcelableArrayListExtra("selectdata", one);
        AudioMergeActivity a = Robolectric.buildActivity(AudioMergeActivity.class, intent).setup().get();
        // With one file the merge stops at a toast, before any name dialog and without closing the
        // activity.
        click(a, R.id.tv_merge);

        assertEquals("合并需要2个音频文件。", toastText());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(a.isFinishing());
    }

    /** A source that can't be read: the loading dialog closes with an error, nothing is saved. */
    @Test
    public void anUnreadableSourceEndsTheLoadingWithAnError() {
        vip();
        // Never created, so the path points at no file.
        File missing = new File(tmp, "missing.mp3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolumeAdjustmentActivity.class)
                .putExtra("filename", "missing").putExtra("duration", "1000")
                .putExtra("realPath", missing.getPath()).putExtra("type", "1");
        click(Robolectric.buildActivity(VolumeAdjustmentActivity.class, intent).setup().get(), R.id.tv_save);
        saveAs("lost");
        // The failure toast appears once processing gives up, and the latest alert dialog, the
        // loading one, must be closed.
        assertEquals("处理失败...", toastText());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        ArrayList<LocalMedia> two = new ArrayList<>();
        two.add(new LocalMedia(missing.getPath(), "missing.mp3", 1000, 0));
        two.add(new LocalMedia(input.getPath(), "r.mp3", 1000, input.length()));
        intent = new Intent(RuntimeEnvironment.getApplication(), AudioMergeActivity.class)
                .putParcelableArrayListExtra("selectdata", two);
        click(Robolectric.buildActivity(AudioMergeActivity.class, intent).setup().get(), R.id.tv_merge);
        // Clears the toast left by the first half, so the next assertion can pass only on a toast
        // from the merge.
        ShadowToast.reset();
        // One missing file among two satisfies the two-file rule, so the name dialog opens and the
        // failure comes from processing.
        saveAs("lost");
        assertEquals("处理失败...", toastText());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Neither album has a row: a failed run records nothing.
        assertTrue(records("音量调整").isEmpty() && records("合并音频").isEmpty());
    }

    @Test
    public void cropRefusesAnEndNotAfterTheStart() {
        vip();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioCutActivity.class)
                .putExtra("filename", "r").putExtra("duration", "3000")
                .putExtra("realPath", input.getPath()).putExtra("type", "1");
        AudioCutActivity a = Robolectric.buildActivity(AudioCutActivity.class, intent).setup().get();
        SeekBar start = a.findViewById(R.id.seek_bar_start);
        SeekBar end = a.findViewById(R.id.seek_bar_end);
        // Each pair is start and end progress: equal values (2,2) and an end before the start
        // (2,1); both must be refused with the same toast and no dialog.
        for (int[] range : new int[][] {{2, 2}, {2, 1}}) {
            start.setProgress(range[0]);
            end.setProgress(range[1]);
            click(a, R.id.tv_save);
            assertEquals("结束时间必须大于开始时间", toastText());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }
}
