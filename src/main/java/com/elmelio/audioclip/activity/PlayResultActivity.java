/*
 * Plays one audio file whose path, display name and database row id arrive as intent extras,
 * looping it through a WlMedia player that starts itself once preparation finishes. Each playback
 * time report from the player is packed into a TimeBean message and posted to a Handler, which
 * moves the seek bar in percent and rewrites the two time labels. The seek bar turns its 0–100
 * progress back into a track position and seeks there. The buttons pause or resume using a local
 * flag, share the file (or open the recharge screen when pay gating applies), or delete both the
 * file and its database row after a confirmation.
 */
package com.elmelio.audioclip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.bean.TimeBean;
import com.elmelio.audioclip.config.InitAdConfig;
import com.elmelio.audioclip.utils.FileUtils;
import com.elmelio.audioclip.utils.WlTimeUtil;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.enums.WlSampleRate;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;

import java.io.File;

public class PlayResultActivity extends AppCompatActivity {

    /**
     * Player created in initData; the seek-bar listener and onDestroy both use it, so initData
     * must run before either.
     */
    private WlMedia wlMusic;
    /**
     * Seek target in the player's duration units, recomputed on every progress change and used by
     * the next seek call.
     */
    private int position = 0;
    private String mAudioPath, mAudioName;
    private static final String TAG = "PlayResultActivity";
    /**
     * Row key of this clip in the audio table; it is 0 when the extra is absent.
     */
    private long mInsertId;
    /**
     * Drives pause/resume for the play button separately from the player's own isPlaying().
     */
    private boolean playing = false;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.seek_bar_progress)
    SeekBar seek_bar_progress;
    @BindView(R.id.tv_audio_name)
    TextView tv_audio_name;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_result);
        ButterKnife.bind(this);
        // initData has to come before the listener below, which reads wlMusic on every progress
        // change.
        initData();
        seek_bar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Maps the 0–100 percent back to a player position: with a duration of 200 and
                // progress 25, 200*25/100 gives 50.
                position = (int) (wlMusic.getDuration() * i / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Seeks on both touch start and touch stop, each time to the position last
                // computed by onProgressChanged.
                wlMusic.seek(position);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                wlMusic.seek(position);
            }
        });
    }

    private void initData() {
        mAudioPath = getIntent().getStringExtra("realPath");
        mAudioName = getIntent().getStringExtra("name");
        mInsertId = getIntent().getLongExtra("insertId", 0);
        Log.d(TAG, "当前文件路径: " + mAudioPath);
        Log.d(TAG, "当前文件名: " + mAudioName);
        Log.d(TAG, "当前文件ID: " + mInsertId);

        tv_audio_name.setText(mAudioName);

        wlMusic = new WlMedia();
        wlMusic.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        wlMusic.setSource(mAudioPath);
        // 如果想自己解析数据，请设置true
        wlMusic.setCallBackPcmData(true);
        // With looping on, playback restarts at the end of the track instead of stopping.
        wlMusic.setLoopPlay(true);
        wlMusic.setVolume(100);
        wlMusic.setSpeed(1.0);
        wlMusic.setPitch(1.0);
        wlMusic.setSampleRate(WlSampleRate.SAMPLE_RATE_44100);

        // 播放/暂停
        playing = true;
        // The label names the action the next tap performs, so while playing is true it should read
        // 暂停.
        if (wlMusic.isPlaying()) {
            tv_play.setText("播放");
        } else {
            tv_play.setText("暂停");
        }
        wlMusic.setOnMediaInfoListener(new WlOnMediaInfoListener() {
            @Override
            public void onPrepared() {
                // Starts playback as soon as preparation reports ready, so the screen plays
                // without a tap.
                wlMusic.start();
            }

            @Override
            public void onLoad(boolean load) {

            }

            @Override
            public void onPause(boolean pause) {

            }

            @Override
            public void onTimeInfo(double clock, double duration) {
                // Pairs the current clock with the player's total duration for the Handler; the
                // duration argument of this callback is not used.
                TimeBean bean = new TimeBean();
                bean.setCurrSecs(clock);
                bean.setTotalSecs(wlMusic.getDuration());
                Log.d(TAG, "curr:" + bean.getCurrSecs() + ", total:" + bean.getTotalSecs());
                Message message = Message.obtain();
                message.obj = bean;
                // what = 1 is the only code the handler acts on.
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onLoopPlay(int loop) {

            }

            @Override
            public void onSeekFinish() {

            }

            @Override
            public void onComplete(WlComplete complete, String msg) {

            }

            @Override
            public byte[] decryptBuffer(byte[] buffer) {
                return new byte[0];
            }

            @Override
            public byte[] readBuffer(int size) {
                return new byte[0];
            }
        });

        // The listener must be registered before this call so that onPrepared arrives and starts
        // playback.
        wlMusic.prepared();
    }

    /**
     * Receives the time messages posted from onTimeInfo and applies them to the views on the
     * thread that created this Handler.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                TimeBean bean = (TimeBean)msg.obj;
                // Percent of the track played: 30 of 120 seconds gives 30*100/120 = 25.
                seek_bar_progress.setProgress((int)((bean.getCurrSecs() * 100) / bean.getTotalSecs()));
                tv_start_time.setText(WlTimeUtil.secdsToDateFormat((int)bean.getCurrSecs(), (int)bean.getTotalSecs()));
                tv_end_time.setText(WlTimeUtil.secdsToDateFormat((int)bean.getTotalSecs(), (int)bean.getTotalSecs()));
            }

        }
    };

    /**
     * Single click handler for the four bound views, dispatched by view id; the generated binding
     * sends each click here.
     */
    @OnClick({R.id.iv_back, R.id.tv_share, R.id.tv_play, R.id.tv_delete})
    protected void clickBack(View view) {
        switch (view.getId()) {
            // 返回页面
            case R.id.iv_back:
                finish();
                break;
            // 删除
            case R.id.tv_delete:
                delFile();
                break;
            // 播放音频
            case R.id.tv_play:
                Log.d(TAG, "播放状态: " + wlMusic.isPlaying());
                // playing decides between pause and resume. isPlaying() is only logged.
                if (playing) {
                    wlMusic.pause();
                    playing = false;
                    tv_play.setText("播放");
                } else {
                    playing = true;
                    wlMusic.resume();
                    tv_play.setText("暂停");
                }
                break;
            // 分享
            case R.id.tv_share:
                // Sharing opens the recharge screen when the pay flag is on and the user is not a
                // VIP; otherwise the file at mAudioPath is shared.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(PlayResultActivity.this, RechargeActivity.class));
                } else {
                    FileUtils.shareFiles(new File(mAudioPath), this);
                }
                break;
        }
    }

    private void delFile() {
        new XPopup.Builder(PlayResultActivity.this)
                .asConfirm("提示", "你确定要删除此记录吗?", "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Deletes the file, then the database row, then closes the screen
                                // so a deleted clip is never left on display.
                                FileUtils.deleteSingleFile(mAudioPath);
                                delMakeRecord(mInsertId);
                                finish();
                            }
                        }, null, false)
                .show();

    }

    /**
     * Removes the clip's row by primary key; any exception from the DAO is printed and swallowed,
     * so the confirm path still finishes the screen.
     */
    private void delMakeRecord(Long insertId) {
        if (insertId != null) {
            try {
                App.getDaoSession().getAudioBeanDao().deleteByKey(insertId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player when the screen is destroyed so the looping audio does not keep
        // running.
        wlMusic.stop();
    }
}
