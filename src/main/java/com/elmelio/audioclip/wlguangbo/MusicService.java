/*
 * Runs background audio playback with a WlMedia player and talks to the rest of the app only
 * through EventBus. Start commands carry the track url and rebuild the player. Player callbacks
 * are posted out as EventBusBean messages with integer type codes, and incoming beans with other
 * codes pause, resume, switch the source or seek. The service registers with EventBus in onCreate
 * and unregisters in onDestroy, so it receives commands only while it is alive.
 */
package com.elmelio.audioclip.wlguangbo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elmelio.audioclip.bean.TimeBean;
import com.elmelio.audioclip.wlguangbo.beans.EventBusBean;
import com.elmelio.audioclip.wlguangbo.beans.SeekBean;
import com.elmelio.audioclip.wlguangbo.log.MyLog;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicService extends Service {
    /**
     * There is one reusable bean per outgoing event type; each callback updates and reposts the
     * same instance, so a subscriber that keeps a reference sees its fields change on the next
     * event.
     */
    private EventBusBean timeEventBean;
    private EventBusBean loadEventBean;
    private EventBusBean pauseResumeEventBean;
    private EventBusBean errorEventBean;
    private EventBusBean completeEventBean;
    private WlMedia wlMusic;
    /**
     * Returning null makes the service start-only, so it cannot be bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        if(wlMusic == null) wlMusic = new WlMedia();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(wlMusic != null) wlMusic.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the current source, which the 4102 handler compares against to ignore repeated
     * requests; it is cleared to an empty string after an error or completion so the same url is
     * accepted again.
     */
    private String url;

    /**
     * Every start command stops the earlier player and builds a new WlMedia from the "url" extra,
     * with looping on and volume at 100. Playback starts in onPrepared, which follows the
     * prepared() call below. A restart by the system brings no intent and so no source: the
     * service then stops.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        url = intent.getStringExtra("url");
        if(wlMusic != null) wlMusic.stop();
        wlMusic = new WlMedia();
        wlMusic.setSource(url);
        wlMusic.setLoopPlay(true);
        wlMusic.setVolume(100);
        // Outgoing codes are 4097 time info (TimeBean), 4098 error (message), 4099 loading flag,
        // 4100 completion (true) and 4103 pause flag; the empty callbacks post nothing.
        wlMusic.setOnMediaInfoListener(new WlOnMediaInfoListener() {

            @Override
            public void onPrepared() {
                MyLog.e("onPrepared.................");
                wlMusic.start();

            }

            @Override
            public void onError(int code, String msg) {
                if(errorEventBean == null) {
                    errorEventBean = new EventBusBean(4098, msg);
                } else {
                    errorEventBean.setType(4098);
                    errorEventBean.setObject(msg);
                }
                EventBus.getDefault().post(errorEventBean);
                url = "";
            }

            @Override
            public void onComplete(WlComplete complete, String msg) {
                if(completeEventBean == null) {
                    completeEventBean = new EventBusBean(4100, true);
                } else {
                    completeEventBean.setType(4100);
                    completeEventBean.setObject(true);
                }
                EventBus.getDefault().post(completeEventBean);
                url = "";
            }

            @Override
            public void onPause(boolean pause) {
                if(pauseResumeEventBean == null) {
                    pauseResumeEventBean = new EventBusBean(4103, pause);
                } else {
                    pauseResumeEventBean.setType(4103);
                    pauseResumeEventBean.setObject(pause);
                }
                EventBus.getDefault().post(pauseResumeEventBean);
            }

            @Override
            public void onSeekFinish() {

            }

            @Override
            public void onTimeInfo(double currSecs, double totalSecs) {
                // A new TimeBean is made for every tick, so time values that were already posted
                // are not overwritten, although the wrapper bean itself is reused.
                TimeBean timeBean = new TimeBean();
                timeBean.setCurrSecs(currSecs);
                timeBean.setTotalSecs(totalSecs);
                if(timeEventBean == null) {
                    timeEventBean = new EventBusBean(4097, timeBean);
                } else {
                    timeEventBean.setObject(timeBean);
                    timeEventBean.setType(4097);
                }
                EventBus.getDefault().post(timeEventBean);
            }

            @Override
            public void onLoad(boolean load) {
                if(loadEventBean == null) {
                    loadEventBean = new EventBusBean(4099, load);
                } else {
                    loadEventBean.setType(4099);
                    loadEventBean.setObject(load);
                }
                EventBus.getDefault().post(loadEventBean);
            }

            @Override
            public void onLoopPlay(int curloop) {

            }

            @Override
            public byte[] readBuffer(int bufferSize) {
                return new byte[0];
            }

            @Override
            public byte[] decryptBuffer(byte[] buffer) {
                return new byte[0];
            }
        });
        wlMusic.prepared();

        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean bean) {
        if(bean.getType() == 4101) {
            boolean pause = (Boolean) bean.getObject();
            if(pause) wlMusic.pause();
            else wlMusic.resume();
        } else if(bean.getType() == 4102) {
            if(wlMusic == null) return;
            String urlstr = (String) bean.getObject();
            // Example: with url "a", a 4102 carrying "a" returns here; after a completion sets url
            // to "", the same "a" passes this check and is set again.
            if(url.equals(urlstr)) {
                return;
            }
            url = urlstr;
            // The switch reuses the current player and its listener instead of building a new
            // player as onStartCommand does.
            wlMusic.setSource(url);
        } else if(bean.getType() == 4104) {
            if(wlMusic == null) return;
            SeekBean seekBean = (SeekBean) bean.getObject();
            wlMusic.seek(seekBean.getPosition());
        }
    }
}
