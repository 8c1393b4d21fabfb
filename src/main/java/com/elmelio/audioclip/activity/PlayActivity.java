/*
 * A player screen for a list of radio stations that talks to the player only through numbered
 * EventBus events. It posts 4101 to pause or resume, 4102 with a station URL and 4104 with a seek
 * position. It receives 4097 with times and 4098 with error text. The station list and index come
 * from the intent and are stored in fields of BaseMusicActivity, which the station buttons and
 * showMusicState read.
 */
package com.elmelio.audioclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.bean.TimeBean;
import com.elmelio.audioclip.utils.WlTimeUtil;
import com.elmelio.audioclip.wlguangbo.base.BaseMusicActivity;
import com.elmelio.audioclip.wlguangbo.beans.EventBusBean;
import com.elmelio.audioclip.wlguangbo.beans.SeekBean;
import com.elmelio.audioclip.wlguangbo.beans.StationBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The radio player on station "index" of the list "stations" (an ArrayList of StationBean). It
 * shows what MusicService reports and sends it pause/resume, station and seek commands.
 */
public class PlayActivity extends BaseMusicActivity {
    ImageView ivPoint;
    RelativeLayout rlCd;
    TextView tvNowTime;
    TextView tvTotalTime;
    SeekBar seekBar;
    ImageView ivStatus;
    ImageView ivCenter;
    ImageView ivBg;
    ProgressBar pbLoad;
    TextView tvSubTitle;
    TextView tvTip;

    /** The source's length in seconds as last reported; the seek bar runs in percent of it. */
    private double totalSecs;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // stations and playIndex are inherited fields. The previous and next buttons step
        // playIndex through stations.
        stations = (ArrayList<StationBean>) getIntent().getSerializableExtra("stations");
        playIndex = getIntent().getIntExtra("index", 0);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Progress is a percent of totalSecs: with 200 s in total and the bar at 25, the
                // seek goes to 50 s. Until the first 4097 event arrives, totalSecs is 0 and every
                // seek goes to 0.
                int position = (int) (totalSecs * bar.getProgress() / 100);
                EventBus.getDefault().post(new EventBusBean(4104, new SeekBean(position)));
            }
        });
    }

    /** Times (4097) and errors (4098); the load and pause states come through showMusicState. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerEvent(EventBusBean bean) {
        if (bean.getType() == 4097) {
            TimeBean timeBean = (TimeBean) bean.getObject();
            totalSecs = timeBean.getTotalSecs();
            // Both times are cut to whole seconds for the labels.
            tvNowTime.setText(WlTimeUtil.secdsToDateFormat((int) timeBean.getCurrSecs(), (int) totalSecs));
            tvTotalTime.setText(WlTimeUtil.secdsToDateFormat((int) totalSecs, (int) totalSecs));
            // The check skips the division while the length is unknown. For example, 30 s of 120 s
            // sets the bar to 25.
            if (totalSecs > 0) seekBar.setProgress((int) (timeBean.getCurrSecs() * 100 / totalSecs));
        } else if (bean.getType() == 4098) {
            tvTip.setText((String) bean.getObject());
        }
    }

    @Override
    protected void showMusicState() {
        // Reads the inherited loading and paused flags. The subtitle follows playIndex.
        tvSubTitle.setText(stations.get(playIndex).getName());
        pbLoad.setVisibility(loading ? View.VISIBLE : View.GONE);
        ivStatus.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }

    void onClickStatus(View view) {
        // Posts the inverse of paused. The local flag is not changed here.
        EventBus.getDefault().post(new EventBusBean(4101, !paused));
    }

    void onClickPre(View view) {
        // Adding the size before subtracting keeps the result non-negative. From index 0 in a list
        // of 5 it wraps to 4.
        playStation((playIndex + stations.size() - 1) % stations.size());
    }

    void onClickNext(View view) {
        // From the last station it wraps around to 0.
        playStation((playIndex + 1) % stations.size());
    }

    /** Switches the service to station index of the list. */
    private void playStation(int index) {
        playIndex = index;
        tvTip.setText("");
        // Clears the previous error text, posts the new station's URL and refreshes the subtitle
        // straight away.
        EventBus.getDefault().post(new EventBusBean(4102, stations.get(index).getUrl()));
        showMusicState();
    }
}
