package com.elmelio.audioclip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.activity.MainActivity;
import com.elmelio.audioclip.activity.PlayResultActivity;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.fragment.SavedResultsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** FileUtils.shareFiles hands a FileProvider URI with its MIME type to a send chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private File download;

    @Before
    public void setUp() throws Exception {
        download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        TestSupport.reset();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        SavedResultsTest.DeviceAudio.register();
    }

    @Test
    public void savedResultMenuSharesTheFileThroughTheFileProvider() throws Exception {
        File file = write("mix.mp3");
        App.getDaoSession().getAudioBeanDao().insert(new AudioBean("mix", file.getPath(), "合并音频", null, 4, 3000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_list));
        click(main.findViewById(R.id.lly_merge_audio));
        RecyclerView list = main.findViewById(R.id.rec_audio_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        click(list.getChildAt(0).findViewById(R.id.iv_audio_play));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();

        Intent send = sent(shadowOf(main).getNextStartedActivity());
        assertEquals("audio/mpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.elmelio.audioclip.fileProvider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor shared = main.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("mix.mp3", shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), shared.getLong(shared.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void mimeTypeIsLookedUpCaseBlindAndIsAnyTypeWithoutAnExtension() throws Exception {
        assertEquals("audio/mpeg", shareFromPlayer(write("LOUD.MP3")).getType());
        assertEquals("*/*", shareFromPlayer(write("noext")).getType());
    }

    private Intent shareFromPlayer(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayResultActivity.class)
                .putExtra("realPath", file.getPath()).putExtra("name", file.getName());
        PlayResultActivity activity = Robolectric.buildActivity(PlayResultActivity.class, intent).setup().get();
        click(activity.findViewById(R.id.tv_share));
        return sent(shadowOf(activity).getNextStartedActivity());
    }

    private static Intent sent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private File write(String name) throws Exception {
        File f = new File(download, name);
        Files.write(f.toPath(), name.replace(".mp3", "").getBytes("UTF-8"));
        return f;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
