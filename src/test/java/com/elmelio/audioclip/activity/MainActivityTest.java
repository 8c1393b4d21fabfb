/*
 * Drives MainActivity through its three bottom tab buttons and checks which fragment of the
 * container is visible after each click. The shown helper scans the fragment manager and fails if
 * more than one fragment is visible, and click performs a tap and then drains the main looper so
 * the fragment transaction finishes before the next check. The test keeps one ListFragment and its
 * RecyclerView across tab switches, so the final count of 1 shows that this same list reloaded
 * from the DAO when its tab was shown again.
 */
package com.elmelio.audioclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.fragment.HomeFragment;
import com.elmelio.audioclip.fragment.ListFragment;
import com.elmelio.audioclip.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.BackendStandIn;

/** The three bottom buttons switch the tabs, and showing the list tab reloads it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started only by the test that needs it; tearDown stops it when it was set.
     */
    private BackendStandIn backend;

    @Before
    public void resetStatics() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // Stays null when a test never started the backend, and the guard skips the stop call in
        // that case.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void tabsSwitchAndShowingTheListTabRefreshesIt() {
        backend = TestSupport.startBackend();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);

        click(activity, R.id.tv_tab_list);
        Fragment list = shown(activity);
        assertTrue(list instanceof ListFragment);
        click(activity, R.id.tv_tab_my);
        assertTrue(shown(activity) instanceof MyFragment);
        assertFalse(list.isVisible());

        // the crop album's tab of the list screen, empty so far
        click(activity, R.id.tv_tab_list);
        // Selecting the crop section before the insert means the later reload must pick up a row
        // that was added while the list tab was hidden.
        list.requireView().findViewById(R.id.lly_crop_audio).performClick();
        RecyclerView rows = list.requireView().findViewById(R.id.rec_audio_list);
        assertEquals(0, rows.getAdapter().getItemCount());

        click(activity, R.id.tv_tab_home);
        assertTrue(shown(activity) instanceof HomeFragment);
        // Inserted while the home tab is shown, so the list adapter can only contain it if showing
        // the list tab refreshes it.
        App.getDaoSession().getAudioBeanDao().insert(
                new AudioBean("cut.mp3", "/sdcard/Download/cut.mp3", "裁剪音频", "", 1000L, 3000));
        click(activity, R.id.tv_tab_list);
        // Draining the looper lets the refresh posted by the tab switch finish before the adapter
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("cut.mp3", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_audio_title)).getText().toString());
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Without draining the looper, the transaction from the click would still be pending and
        // shown would report the previous tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one fragment of the container that is shown. */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // A second visible fragment fails here; when none is visible the method returns
                // null.
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
