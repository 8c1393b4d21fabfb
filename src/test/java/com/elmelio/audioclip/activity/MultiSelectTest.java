/*
 * Checks the two multi-select pickers: SelectMultActivity with a single device list, and
 * SelectMultipleAudioActivity, whose ViewPager holds a device page and an extracted page. Files
 * are written to the Download folder of external storage and registered as device audio through
 * SavedResultsTest.DeviceAudio, and extracted entries are inserted as AudioBean rows. Both tap and
 * checked go through row, which drains the main looper and forces a measure and layout so the
 * RecyclerView has created its child views before one is fetched by index. The tabbed test shows
 * that one counter adds up selections from both pages, and that unchecking a row on one page
 * leaves the choices on the other page alone.
 */
package com.elmelio.audioclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.fragment.SavedResultsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The multi-select lists toggle a row per tap and show 已选中N项. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectTest {

    /**
     * Created in setUp; every file from write is placed here.
     */
    private File download;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        download = new File(Environment.getExternalStorageDirectory(), "Download");
        // mkdirs returns false when the folder already exists; that result is ignored.
        download.mkdirs();
    }

    @Test
    public void selectMultActivityTogglesDeviceRows() throws Exception {
        SavedResultsTest.DeviceAudio.register(write("a.mp3"), write("b.mp3"));
        SelectMultActivity activity = Robolectric.buildActivity(SelectMultActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_audio_list);
        TextView count = activity.findViewById(R.id.tv_selected);

        tap(list, 0);
        assertEquals("已选中1项", count.getText().toString());
        tap(list, 1);
        assertEquals("已选中2项", count.getText().toString());
        // Tapping the first row a second time deselects it, so the count goes from 2 back to 1.
        tap(list, 0);
        assertEquals("已选中1项", count.getText().toString());
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 1));
    }

    @Test
    public void tabbedPickerCountsSelectionsAcrossItsPages() throws Exception {
        SavedResultsTest.DeviceAudio.register(write("a.mp3"));
        for (String name : new String[]{"e1", "e2"}) {
            File f = write(name + ".mp3");
            // The path points at a real two-byte file, so the entry refers to something that
            // exists on disk.
            App.getDaoSession().getAudioBeanDao().insert(new AudioBean(name, f.getPath(), "提取音频", null, 2, 3000));
        }
        Activity activity = Robolectric.buildActivity(SelectMultipleAudioActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.tv_count);
        RecyclerView device = page(activity, 0);
        RecyclerView extracted = page(activity, 1);
        // Before any tap, rows on the extracted page are unchecked.
        assertFalse(checked(extracted, 0));

        tap(device, 0);
        assertEquals("已选中1项", count.getText().toString());
        assertFalse(checked(extracted, 0));
        tap(extracted, 0);
        assertEquals("已选中2项", count.getText().toString());
        tap(extracted, 1);
        assertEquals("已选中3项", count.getText().toString());
        // Unchecking e1 takes the total from 3 down to 2, while a.mp3 on the device page stays
        // checked.
        tap(extracted, 0);
        assertEquals("已选中2项", count.getText().toString());
        assertTrue(checked(device, 0));
        assertFalse(checked(extracted, 0));
    }

    private static RecyclerView page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // getView must already be non-null here, so the fragment returned for the index has to
        // have its view created by the time setup returns.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.rv_audio_list);
    }

    private static View row(RecyclerView list, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 by 2000 pixel size gives the rows room to be laid out; without layout the
        // RecyclerView has no children and getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.getChildAt(index);
    }

    private static void tap(RecyclerView list, int index) {
        // The tap goes to the container view inside the row rather than to the row root.
        row(list, index).findViewById(R.id.rly_list_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(RecyclerView list, int index) {
        return ((CheckBox) row(list, index).findViewById(R.id.cb_select)).isChecked();
    }

    private File write(String name) throws Exception {
        File f = new File(download, name);
        // Two bytes give a small non-empty file.
        Files.write(f.toPath(), new byte[]{1, 2});
        return f;
    }
}
