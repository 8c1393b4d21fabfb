/*
 * Checks the web-radio flow: WebcastActivity loads three stations from the local backend, a tap
 * starts MusicService with the station URL and opens PlayActivity, and the player and the service
 * then exchange events on the default EventBus. The test subscribes itself and records each
 * EventBusBean as its type followed by its payload, so assertions look for strings such as "4102"
 * plus a URL. BaseMusicActivity keeps the station list, the index and the pause and loading flags
 * in static fields, and setUp resets them by reflection so no test inherits another's playback
 * state. playSecondStation builds the service from the recorded start intent and delivers it.
 * tearDown unregisters, then destroys every activity opened and the service, then stops the
 * backend.
 */
package com.elmelio.audioclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.bean.TimeBean;
import com.elmelio.audioclip.wlguangbo.MusicService;
import com.elmelio.audioclip.wlguangbo.base.BaseMusicActivity;
import com.elmelio.audioclip.wlguangbo.beans.EventBusBean;
import com.elmelio.audioclip.wlguangbo.beans.SeekBean;
import com.ywl5320.wlmedia.WlMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

/** The station list from the backend stand-in, the player screen and MusicService over the EventBus. */
@RunWith(RobolectricTestRunner.class)
public class WebRadioTest {
    /**
     * Stream URLs of the second and third stations in the list; assertions compare them as exact
     * strings.
     */
    private static final String URL_2 = "http://127.0.0.1:8088/radio/stream/2";
    private static final String URL_3 = "http://127.0.0.1:8088/radio/stream/3";

    private BackendStandIn backend;
    /**
     * Each controller created by open, kept so tearDown can take every activity through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * Null until playSecondStation builds the service; tearDown destroys it only when set.
     */
    private ServiceController<MusicService> service;
    /** "type object" of every EventBusBean posted (the service reuses its beans: copied at once). */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusBean bean) {
        Object o = bean.getObject();
        // The entry is formatted as the event arrives; a SeekBean keeps only its position, so type
        // 4104 with position 60 becomes "4104 60".
        events.add(bean.getType() + " " + (o instanceof SeekBean ? ((SeekBean) o).getPosition() : o));
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        ReflectionHelpers.setStaticField(BaseMusicActivity.class, "stations", null);
        ReflectionHelpers.setStaticField(BaseMusicActivity.class, "playIndex", -1);
        ReflectionHelpers.setStaticField(BaseMusicActivity.class, "paused", false);
        ReflectionHelpers.setStaticField(BaseMusicActivity.class, "loading", false);
        backend = TestSupport.startBackend();
        // Registered after the resets and the backend start, so only this test's events are
        // recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : activities) c.pause().stop().destroy();
        if (service != null) service.destroy();
        if (backend != null) backend.stop();
        System.clearProperty("audioclip.backend.url");
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        activities.add(c);
        return c.get();
    }

    /** Opens the list, taps the second station and opens the player it asks for (service started). */
    private PlayActivity playSecondStation() {
        WebcastActivity web = open(WebcastActivity.class, null);
        RecyclerView list = web.findViewById(R.id.rv_station);
        // The station list arrives asynchronously, so this waits for its three rows.
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() == 3));
        assertEquals("新闻资讯台", ((TextView) list.getChildAt(1).findViewById(R.id.tv_station_name)).getText().toString());
        // Tapping row 1 records both a service start and an activity start, which are read back
        // below.
        list.getChildAt(1).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
        assertEquals(URL_2, started.getStringExtra("url"));
        Intent play = shadowOf(web).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());

        // Delivers the start intent with start id 1 and drains the looper, so the service is
        // playing before the player screen opens.
        service = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return open(PlayActivity.class, play);
    }

    @Test
    public void tapPlaysStationThenNextSwitchesSourceAndStatusPauses() {
        PlayActivity player = playSecondStation();
        assertEquals("新闻资讯台", ((TextView) player.findViewById(R.id.tv_subtitle)).getText().toString());

        player.findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Next posts type 4102 with the third station's URL, and the service's WlMedia, read by
        // reflection, now has that source.
        assertTrue(events.toString(), events.contains("4102 " + URL_3));
        WlMedia earlier = ReflectionHelpers.getField(service.get(), "wlMusic");
        assertEquals(URL_3, ReflectionHelpers.getField(earlier, "source"));

        // Another station from the list stops the earlier player before the new one plays.
        assertTrue(earlier.isPlaying());
        WebcastActivity web = open(WebcastActivity.class, null);
        RecyclerView list = web.findViewById(R.id.rv_station);
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() == 3));
        list.getChildAt(0).performClick();
        // The new start intent goes to the same service instance with start id 2, so the earlier
        // WlMedia can be checked after the switch.
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(earlier.isPlaying());
        assertTrue(((WlMedia) ReflectionHelpers.getField(service.get(), "wlMusic")).isPlaying());

        player.findViewById(R.id.iv_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The status button leads to 4101 and 4103 events carrying true.
        assertTrue(events.toString(), events.contains("4101 true"));
        assertTrue(events.toString(), events.contains("4103 true"));
    }

    @Test
    public void playerShowsTimesAndErrorsAndSeeksInPercentOfTotal() {
        PlayActivity player = playSecondStation();
        TimeBean time = new TimeBean();
        time.setCurrSecs(30);
        time.setTotalSecs(120);
        // Posting to the bus directly plays the part of the service reporting time as type 4097
        // and an error as type 4098.
        EventBus.getDefault().post(new EventBusBean(4097, time));
        EventBus.getDefault().post(new EventBusBean(4098, "无法连接"));
        assertEquals("00:30", ((TextView) player.findViewById(R.id.tv_nowtime)).getText().toString());
        assertEquals("02:00", ((TextView) player.findViewById(R.id.tv_totaltime)).getText().toString());
        SeekBar bar = player.findViewById(R.id.seek_bar);
        // 30 of 120 seconds is 25 percent of the bar.
        assertEquals(25, bar.getProgress());
        assertEquals("无法连接", ((TextView) player.findViewById(R.id.tv_tip)).getText().toString());

        bar.setProgress(50);
        // The listener is called directly after setProgress; 50 percent of 120 seconds is 60,
        // posted as "4104 60".
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(events.toString(), events.contains("4104 60"));
        // Another station clears the old error.
        player.findViewById(R.id.iv_pre).performClick();
        // Moving to the previous station empties the tip text that held the error.
        assertEquals("", ((TextView) player.findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void unreachableRadioServiceShowsToast() {
        // The station request must fail; backend is set to null so tearDown does not stop it a
        // second time.
        backend.stop();
        backend = null;
        open(WebcastActivity.class, null);
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // The toast starts with the failure prefix, so only the start of its text is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("电台列表加载失败"));
    }
}
