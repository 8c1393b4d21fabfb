package com.elmelio.audioclip.wlguangbo.base;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelio.audioclip.activity.PlayActivity;
import com.elmelio.audioclip.activity.WebcastActivity;
import com.elmelio.audioclip.wlguangbo.beans.EventBusBean;
import com.elmelio.audioclip.wlguangbo.beans.StationBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * A screen that follows MusicService over the EventBus while it is started. Its layout may hold
 * the mini bar (station name, load progress, play state), whose views are all optional.
 */
public abstract class BaseMusicActivity extends BaseActivity {
    ImageView ivMiniMenu;
    ImageView ivMiniBg;
    TextView tvMiniName;
    TextView tvMiniSubName;
    ImageView ivMiniPlayStatus;
    ProgressBar pbMiniLoad;
    RelativeLayout rlMiniBar;

    /** The station list the service plays from and the index of its station (-1: none yet). */
    protected static ArrayList<StationBean> stations;
    protected static int playIndex = -1;
    /** The player's last reported pause (4103) and load (4099) states. */
    protected static boolean paused;
    protected static boolean loading;

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        showMusicState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean bean) {
        if (bean.getType() == 4099) {
            loading = (Boolean) bean.getObject();
        } else if (bean.getType() == 4103) {
            paused = (Boolean) bean.getObject();
        }
        showMusicState();
    }

    /** Shows the playing station and its state in the mini bar, which stays hidden until one plays. */
    protected void showMusicState() {
        if (rlMiniBar == null) return;
        rlMiniBar.setVisibility(playIndex < 0 ? View.GONE : View.VISIBLE);
        if (playIndex < 0) return;
        tvMiniName.setText(stations.get(playIndex).getName());
        tvMiniSubName.setText(loading ? "缓冲中..." : paused ? "已暂停" : "正在播放");
        pbMiniLoad.setVisibility(loading ? View.VISIBLE : View.GONE);
        ivMiniPlayStatus.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }

    /** Opens the player on station index of the list. */
    protected void openPlayer(ArrayList<StationBean> list, int index) {
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("stations", list);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    void onClickHistory(View view) {
        Intent intent = new Intent(this, WebcastActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    void onClickPlaystatus(View view) {
        EventBus.getDefault().post(new EventBusBean(4101, !paused));
    }

    void onClickLive(View view) {
        openPlayer(stations, playIndex);
    }
}
