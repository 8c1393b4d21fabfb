package com.elmelio.audioclip.wlguangbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.elmelio.audioclip.bean.TimeBean;
import com.elmelio.audioclip.wlguangbo.beans.EventBusBean;
import com.elmelio.audioclip.wlguangbo.beans.SeekBean;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MusicService's bus commands: 4101 pause/resume, 4102 with the current source ignored, 4104 seek;
 * its time report; a restart without an intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private static final String URL = "http://127.0.0.1:8088/radio/stream/1";

    private ServiceController<MusicService> service;
    private final List<Object> pauses = new ArrayList<>();
    private final List<TimeBean> times = new ArrayList<>();

    /** The player's calls that the stand-in keeps no trace of. */
    public static class RecordingPlayer extends WlMedia {
        final List<String> calls = new ArrayList<>();

        @Override
        public void setSource(String source) {
            calls.add("source " + source);
        }

        @Override
        public void seek(double secs) {
            calls.add("seek " + secs);
        }
    }

    @Subscribe
    public void onEvent(EventBusBean bean) {
        if (bean.getType() == 4103) pauses.add(bean.getObject());
        if (bean.getType() == 4097) times.add((TimeBean) bean.getObject());
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicService.class).putExtra("url", URL);
        service = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        service.destroy();
    }

    @Test
    public void pauseResumeSameSourceIgnoredAndSeek() {
        EventBus.getDefault().post(new EventBusBean(4101, true));
        EventBus.getDefault().post(new EventBusBean(4101, false));
        assertEquals(Arrays.asList(true, false), pauses);

        // The stand-in keeps neither a seek position nor a count of sources: a recording player.
        RecordingPlayer player = new RecordingPlayer();
        ReflectionHelpers.setField(service.get(), "wlMusic", player);
        EventBus.getDefault().post(new EventBusBean(4102, URL));
        EventBus.getDefault().post(new EventBusBean(4104, new SeekBean(42)));
        assertEquals(Arrays.asList("seek 42.0"), player.calls);
    }

    /** The player's time report goes out as 4097 with both the position and the length. */
    @Test
    public void timeInfoCarriesPositionAndLength() {
        WlMedia player = ReflectionHelpers.getField(service.get(), "wlMusic");
        WlOnMediaInfoListener listener = ReflectionHelpers.getField(player, "listener");
        listener.onTimeInfo(3, 10);
        assertEquals(3, times.get(0).getCurrSecs(), 0);
        assertEquals(10, times.get(0).getTotalSecs(), 0);
    }

    /** The system restarts a sticky service with no intent: nothing to play, so it stops. */
    @Test
    public void aRestartWithoutIntentStopsTheService() {
        ServiceController<MusicService> restarted = Robolectric.buildService(MusicService.class).create();
        restarted.get().onStartCommand(null, Service.START_FLAG_RETRY, 2);
        assertTrue(shadowOf(restarted.get()).isStoppedBySelf());
        restarted.destroy();
    }
}
