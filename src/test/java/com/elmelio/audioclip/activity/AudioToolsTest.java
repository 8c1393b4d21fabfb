/*
 * End-to-end Robolectric tests of the crop, volume, speed, video sound extraction and merge tools.
 * Each test runs the real activity on inputs made by ffmpeg, confirms a name in the save dialog
 * and waits for the saved record. The written MP3 is then measured with ffprobe and ffmpeg, which
 * must be on the PATH. Inputs are generated once per class into a temporary folder. The
 * single-file tools are reached through pickSingle, which stores a record for the input and taps
 * it in SelectSingleAudioActivity so the test receives the intent the picker really starts. The
 * static helpers are also called from AudioToolRulesTest.
 */
package com.elmelio.audioclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.entity.AudioBeanDao;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.nio.file.Files;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Each tool turns a real input into a real MP3 under Download/ and records it. */
@RunWith(RobolectricTestRunner.class)
public class AudioToolsTest {

    /**
     * Created in makeInputs and removed with everything in it by dropInputs; AudioToolRulesTest
     * keeps a folder of its own.
     */
    static File tmp;
    static File sine1;
    static File sine2;
    static File rising;
    static File video;

    @AfterClass
    public static void dropInputs() throws Exception {
        org.apache.commons.io.FileUtils.deleteDirectory(tmp);
    }

    @BeforeClass
    public static void makeInputs() throws Exception {
        tmp = Files.createTempDirectory("audio-tools").toFile();
        // A 1 s sine at 440 Hz; s2 is 2 s at 660 Hz, so merging both gives 3 s.
        sine1 = make(tmp, "s1.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=1");
        sine2 = make(tmp, "s2.mp3", "-f", "lavfi", "-i", "sine=frequency=660:duration=2");
        // louder each second: its loudest point tells which second a cut holds
        rising = make(tmp, "s3.mp3", "-f", "lavfi", "-i", "aevalsrc=0.1*t*sin(2*PI*440*t):d=3");
        // A 2 s clip with a test picture encoded as mpeg4 and a sine track as aac; -shortest ends
        // the file with the shorter input.
        video = make(tmp, "v.mp4", "-f", "lavfi", "-i", "testsrc=duration=2:size=64x48:rate=5",
                "-f", "lavfi", "-i", "sine=duration=2", "-shortest", "-c:v", "mpeg4", "-c:a", "aac");
    }

    /** The user who reaches the tools when pay is on: signed in and VIP, so saveData runs at once. */
    @Before
    public void vipUserWithPayOn() throws Exception {
        // reset runs first, since it clears the preferences that the next lines write.
        TestSupport.reset();
        SPUtils.getInstance().put("app.pay.switch", "0");
        ResponseUtils.setUserToken("token");
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate("2099-01-01 00:00:00");
        downloads().mkdirs();
    }

    @Test
    public void cropCutsTheChosenRangeFromTheSinglePicker() throws Exception {
        // The picker's intent carries the file name without its extension, the duration in
        // milliseconds as a string, the path and type "1".
        Intent intent = pickSingle("裁剪音频", rising, 3000);
        assertEquals(AudioCutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s3", intent.getStringExtra("filename"));
        assertEquals("3000", intent.getStringExtra("duration"));
        assertEquals(rising.getPath(), intent.getStringExtra("realPath"));
        assertEquals("1", intent.getStringExtra("type"));

        AudioCutActivity a = Robolectric.buildActivity(AudioCutActivity.class, intent).setup().get();
        ((SeekBar) a.findViewById(R.id.seek_bar_start)).setProgress(1);
        ((SeekBar) a.findViewById(R.id.seek_bar_end)).setProgress(2);
        // Progress counts seconds: 1 and 2 show as 00:01 and 00:02.
        assertEquals("00:01", ((TextView) a.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("00:02", ((TextView) a.findViewById(R.id.tv_end_time)).getText().toString());
        click(a, R.id.tv_save);
        AudioBean bean = nameAndWait("cut", "裁剪音频");

        assertEquals(out("cut").getPath(), bean.getPath());
        assertEquals(1000, bean.getDuration());
        assertEquals(1.0, duration(out("cut")), 0.15);
        // The source's amplitude is 0.1*t, so the second from 1 s to 2 s peaks near 0.2, about -14
        // dB; the first second would peak near -20 dB and the third near -10 dB.
        assertEquals(20 * Math.log10(0.2), maxVolume(out("cut")), 1.0);
        assertTrue(a.isFinishing());
        // The first broadcast sent is the media scan for the new file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(out("cut").getPath(), scan.getData().getPath());
    }

    @Test
    public void volumeRaisesTheAudioByTheChosenDecibels() throws Exception {
        Intent intent = pickSingle("音量调整", sine2, 2000);
        VolumeAdjustmentActivity a = Robolectric.buildActivity(VolumeAdjustmentActivity.class, intent).setup().get();
        // Six clicks of the up button, one decibel each, as the label checked below confirms.
        for (int i = 0; i < 6; i++) {
            click(a, R.id.iv_db_up);
        }
        assertEquals("6分贝", ((TextView) a.findViewById(R.id.tv_db_value)).getText().toString());
        click(a, R.id.tv_save);
        AudioBean bean = nameAndWait("loud", "音量调整");

        assertEquals(out("loud").getPath(), bean.getPath());
        assertEquals(2000, bean.getDuration());
        // Compared with the source's own peak, so the check measures the gain, about 6 dB within 1
        // dB, not an absolute level.
        assertEquals(6.0, maxVolume(out("loud")) - maxVolume(sine2), 1.0);
    }

    @Test
    public void speedSavesAtTheUntouchedNormalSpeed() throws Exception {
        Intent intent = pickSingle("音频变速", sine2, 2000);
        SoundSpeedActivity a = Robolectric.buildActivity(SoundSpeedActivity.class, intent).setup().get();
        // Saved without touching the speed control, so the output keeps the 2 s length.
        click(a, R.id.tv_save);
        AudioBean bean = nameAndWait("same", "音频变速");

        assertEquals(out("same").getPath(), bean.getPath());
        assertEquals(2000, bean.getDuration());
        assertEquals(2.0, duration(out("same")), 0.15);
    }

    @Test
    public void extractionWritesTheChangedVideoSoundAsMp3() throws Exception {
        LocalMedia first = new LocalMedia(rising.getPath(), "s3.mp3", 3000, rising.length());
        // as HomeFragment.videoHandler hands the picked video on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSoundHandlerActivity.class)
                .putExtra("filename", first.getFileName())
                .putExtra("duration", "" + first.getDuration())
                .putExtra("data", first.getPath())
                .putExtra("realPath", first.getRealPath())
                .putExtra("type", "1");
        VideoSoundHandlerActivity a = Robolectric.buildActivity(VideoSoundHandlerActivity.class, intent).setup().get();
        // "change" opens the picker, which hands the 2 s video it picks to its listener
        click(a, R.id.tv_change);
        // The listener the click registered is read from PictureSelector's static field and called
        // as the picker would call it.
        OnResultCallbackListener<LocalMedia> picker = ReflectionHelpers.getStaticField(PictureSelector.class, "listener");
        picker.onResult(Arrays.asList(new LocalMedia(video.getPath(), "v.mp4", 2000, video.length())));
        assertEquals("v.mp4", ((TextView) a.findViewById(R.id.tv_video_name)).getText().toString());
        click(a, R.id.tv_save);
        AudioBean bean = nameAndWait("sound", "提取音频");

        assertEquals(out("sound").getPath(), bean.getPath());
        assertEquals("sound.mp3", bean.getName());
        assertEquals(2000, bean.getDuration());
        // csv=p=0 prints one line per stream, so exactly "audio\n" means the output holds a single
        // stream and it is audio.
        assertEquals("audio\n", probe(out("sound"), "stream=codec_type"));
        assertEquals(2.0, duration(out("sound")), 0.15);
    }

    @Test
    public void mergeJoinsThePickedFilesWithTheConcatList() throws Exception {
        ArrayList<LocalMedia> picked = new ArrayList<>(Arrays.asList(
                new LocalMedia(sine1.getPath(), "s1.mp3", 1000, sine1.length()),
                new LocalMedia(sine2.getPath(), "s2.mp3", 2000, sine2.length())));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioMergeActivity.class)
                .putParcelableArrayListExtra("selectdata", picked);
        AudioMergeActivity a = Robolectric.buildActivity(AudioMergeActivity.class, intent).setup().get();
        click(a, R.id.tv_merge);
        AudioBean bean = nameAndWait("both", "合并音频");

        assertEquals(out("both").getPath(), bean.getPath());
        // The recorded duration is the sum of the picked durations, 1000 + 2000 ms.
        assertEquals(3000, bean.getDuration());
        assertEquals(3.0, duration(out("both")), 0.15);
    }

    // ---- helpers shared with AudioToolRulesTest ----

    /** Clicks a view and lets the posted work run (ButterKnife enables the next click by a post). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text, also for ToastUtils, which puts the text in the toast's view. */
    static String toastText() {
        // Idles first so that a toast posted by the last click is shown; returns null when no
        // toast was shown at all.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // getTextOfLatestToast is null when the text sits in a custom view, so it is read from
        // that view's android.R.id.message TextView instead.
        return text != null ? text : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static File downloads() {
        return new File(Environment.getExternalStorageDirectory(), "Download");
    }

    static File out(String name) {
        return new File(downloads(), name + ".mp3");
    }

    /** Opens the single picker with key on a saved result for input and taps its row. */
    static Intent pickSingle(String key, File input, long durationMs) {
        // The record name drops everything from the first dot, so "s3.mp3" becomes "s3";
        // durationMs is stored as given.
        AudioBean source = new AudioBean(input.getName().replaceAll("\\..*", ""), input.getPath(),
                "提取音频", "", input.length(), durationMs);
        App.getDaoSession().getAudioBeanDao().insert(source);
        SelectSingleAudioActivity picker = Robolectric.buildActivity(SelectSingleAudioActivity.class,
                new Intent().putExtra("key", key)).setup().get();
        // The always-true condition makes this a single idle pass, letting the pages load the
        // stored record.
        TestSupport.idleUntil(() -> true);
        // Takes the second fragment the manager holds; the row tapped is the first child of its
        // list.
        Fragment page = picker.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = page.requireView().findViewById(R.id.rv_audio_list);
        // measure(0, 0) passes UNSPECIFIED specs; the fixed 1000 by 2000 layout then makes the
        // RecyclerView create its rows, without which getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.rly_list_container).performClick();
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getNextStartedActivity();
    }

    /** Types name into the name dialog, confirms, and waits for the record of album. */
    static AudioBean nameAndWait(String name, String album) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits up to 10 s, since the record is written after work off the main thread; then the
        // file must be non-empty and the album must hold exactly one row.
        assertTrue("no record", TestSupport.idleUntil(() -> !records(album).isEmpty()));
        assertTrue(out(name).length() > 0);
        List<AudioBean> rows = records(album);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /**
     * All rows whose album equals the given string, in the order the query returns them.
     */
    static List<AudioBean> records(String album) {
        return App.getDaoSession().getAudioBeanDao().queryBuilder()
                .where(AudioBeanDao.Properties.Album.eq(album)).list();
    }

    static File make(File dir, String name, String... input) throws Exception {
        File f = new File(dir, name);
        // -y overwrites an existing file and -v error keeps ffmpeg quiet; the output path goes
        // last, after the caller's input arguments.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        cmd.addAll(Arrays.asList(input));
        cmd.add(f.getPath());
        // inheritIO shows any ffmpeg errors in the test log; a non-zero exit fails the class
        // setup.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return f;
    }

    static String run(String... cmd) throws Exception {
        // stderr is merged into the read stream because ffmpeg writes the volumedetect report
        // there. All output is read before waitFor, so a full pipe cannot stall the process. The
        // exit code is not checked.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                sb.append(line).append('\n');
            }
        }
        p.waitFor();
        return sb.toString();
    }

    static String probe(File f, String entries) throws Exception {
        // -of csv=p=0 prints bare values, one line per section, without the section name.
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", f.getPath());
    }

    static double duration(File f) throws Exception {
        // trim drops the trailing newline of the single value, so "2.011\n" parses as 2.011.
        return Double.parseDouble(probe(f, "format=duration").trim());
    }

    static double maxVolume(File f) throws Exception {
        // Encodes to the null muxer, so no file is written; only the log is searched for the peak
        // level in dB.
        Matcher m = Pattern.compile("max_volume: (-?[0-9.]+) dB")
                .matcher(run("ffmpeg", "-i", f.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        // The first match is taken; the group keeps the minus sign of levels below full scale.
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }
}
