/*
 * Previews one audio file with live pitch and speed changes, then exports a speed-changed MP3 with
 * ffmpeg and records it. initData reads the intent extras and starts looping playback through
 * WlMedia. The player reports time to the handler, which updates the progress bar and time labels.
 * The seek bars and plus/minus buttons change pitch and speed on the player. Only the speed
 * slider's value, kept in audioSpeed, reaches the export. When save succeeds, the result is
 * scanned into the media store and saved as an AudioBean. That happens either at once or after a
 * server use-count request, depending on VIP status and the pay flag.
 */
package com.elmelio.audioclip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import com.blankj.utilcode.util.SPUtils;
import com.frank.ffmpeg.FFmpegCmd;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.kongzue.dialog.v2.InputDialog;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.bean.TimeBean;
import com.elmelio.audioclip.config.InitAdConfig;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.utils.WlTimeUtil;
import com.elmelio.audioclip.utils.Config;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlBufferType;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.enums.WlSampleRate;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.request.RequestUserFuction;

import java.io.File;
import java.text.DecimalFormat;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;

public class SoundSpeedActivity extends AppCompatActivity {

    private static final String TAG = "SoundSpeedActivity";
    @BindView(R.id.seek_bar_progress)
    SeekBar seek_bar_progress;
    @BindView(R.id.seek_bar_tone)
    SeekBar seek_bar_tone;
    @BindView(R.id.seek_bar_speed)
    SeekBar seek_bar_speed;

    @BindView(R.id.tv_audio_name)
    TextView tv_audio_name;

    @BindView(R.id.iv_tone_less)
    ImageView iv_tone_less;
    @BindView(R.id.iv_tone_plus)
    ImageView iv_tone_plus;
    @BindView(R.id.iv_speed_less)
    ImageView iv_speed_less;
    @BindView(R.id.iv_speed_plus)
    ImageView iv_speed_plus;
    /**
     * Created in initData and stopped in onDestroy; every seek bar listener and button handler
     * calls into it.
     */
    private WlMedia wlMusic;
    /**
     * Seek target derived from the progress bar, kept between the progress callback and the touch
     * callbacks that perform the seek.
     */
    private int position = 0;
    /**
     * Speed factor equal to speed-slider progress divided by 10; it feeds the atempo filter on
     * export and scales the saved duration.
     */
    private double audioSpeed=1.0;

    /**
     * Output file picked in execute; its absolute path goes into targetPath for ffmpeg, the media
     * scan and the saved record.
     */
    private File dest;

    /**
     * Row id returned by the DAO insert in saveData.
     */
    long mInsertId;

    PromptDialog promptDialog;

    /**
     * Name typed into the dialog; saved as the record's name.
     */
    String mfileName;
    String targetPath;

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_tone)
    TextView tv_tone;
    @BindView(R.id.tv_speed)
    TextView tv_speed;

    @BindView(R.id.tv_save)
    TextView tv_save;

    private String mAudioPath;
    private String mAudioName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_speed);
        ButterKnife.bind(this);

        initData();

        seek_bar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only computes the target, treating progress as a percentage; the seek happens on
                // touch start and stop. Example: progress 50 on a duration of 200 gives position
                // 100.
                position = (int) (wlMusic.getDuration() * progress / 100.0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                wlMusic.seek(position);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                wlMusic.seek(position);
            }
        });
        seek_bar_tone.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Pitch is progress divided by 10, so progress 10 gives 1.0, shown as "+1.0".
                double p = i / 10.0;
                tv_tone.setText(formatNum(p));
                wlMusic.setPitch((float) p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek_bar_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 15 gives speed 1.5, shown as "x1.5". SeekBar.setProgress also fires
                // this listener, so the plus/minus buttons update audioSpeed too.
                audioSpeed = i / 10.0;
                wlMusic.setSpeed((float) audioSpeed);
                tv_speed.setText(formatSpeedNum(audioSpeed));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        tv_save.setOnClickListener((View v) -> {
            execute();
        });

        // Shared by execute for the loading, dismiss and error states.
        promptDialog = new PromptDialog(this);
    }

    private void initData(){
        // The "data" extra is only logged; playback and export both use the "realPath" extra.
        String path = getIntent().getStringExtra("data");
        mAudioPath = getIntent().getStringExtra("realPath");
        mAudioName= getIntent().getStringExtra("filename");
        tv_audio_name.setText(mAudioName);
        Log.d(TAG, "onCreate:path-> " + path +";mAudioPath->"+mAudioPath);

        wlMusic = new WlMedia();
        wlMusic.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        wlMusic.setUseSoundTouch(true);
        wlMusic.setSource(mAudioPath);
        wlMusic.setCallBackPcmData(true);
        wlMusic.setLoopPlay(true);
        wlMusic.setVolume(100);
        wlMusic.setSpeed(1.0f);//播放速度1.0为正常速度
        wlMusic.setPitch(1.0f);
        wlMusic.setBufferSize(WlBufferType.BUFFER_QUEUE_SIZE, 1.0f);
        wlMusic.setSampleRate(WlSampleRate.SAMPLE_RATE_44100);//采样率44100
        wlMusic.setOnMediaInfoListener(new WlOnMediaInfoListener() {
            @Override
            public void onPrepared() {
                // Playback begins only after preparation finishes, which the prepared() call at
                // the end of initData starts.
                wlMusic.start();
            }

            @Override
            public void onPause(boolean pause) {

            }

            @Override
            public void onLoad(boolean load) {

            }

            @Override
            public void onComplete(WlComplete complete, String errmsg) {

            }

            @Override
            public byte[] decryptBuffer(byte[] buffer) {
                return new byte[0];
            }

            @Override
            public byte[] readBuffer(int len) {
                return new byte[0];
            }

            @Override
            public void onSeekFinish() {

            }

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, msg);
            }

            @Override
            public void onTimeInfo(double currSecs, double totalSecs) {
                TimeBean timeBean = new TimeBean();
                timeBean.setCurrSecs(currSecs);
                // The total comes from getDuration rather than totalSecs, so the bar uses the same
                // duration as the seek calculation.
                timeBean.setTotalSecs(wlMusic.getDuration());
                Log.d(TAG, "curr:" + timeBean.getCurrSecs() + ", total:" + timeBean.getTotalSecs());

                // Goes through the handler so view updates run on the thread that built the
                // activity, whatever thread delivers this callback.
                Message msg = Message.obtain();
                msg.obj = timeBean;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onLoopPlay(int loopPlayCount) {

            }
        });
        wlMusic.prepared();

    }

    @OnClick({R.id.iv_back, R.id.iv_tone_less, R.id.iv_tone_plus, R.id.iv_speed_less, R.id.iv_speed_plus})
    protected void clickBack(View view) {
        // Each tone or speed button steps its seek bar by one, a change of 0.1, and then applies
        // and shows the new value itself.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_tone_less:
                // Minus acts only for progress 1 to 20, so pitch stops at 0.0.
                if (seek_bar_tone.getProgress()> 0&& seek_bar_tone.getProgress() <=20){
                    seek_bar_tone.setProgress(seek_bar_tone.getProgress()-1);
                    float tone=(float) (seek_bar_tone.getProgress()/10.00);
                    wlMusic.setPitch(tone);
                    tv_tone.setText(formatNum(tone));
                }
                break;
            case R.id.iv_tone_plus:
                // Plus stops at progress 20, a pitch of 2.0.
                if (seek_bar_tone.getProgress()>=0&&seek_bar_tone.getProgress() <20){
                    seek_bar_tone.setProgress(seek_bar_tone.getProgress()+1);
                    float tone=(float) (seek_bar_tone.getProgress()/10.00);
                    wlMusic.setPitch(tone);
                    tv_tone.setText(formatNum(tone));
                }
                break;
            case R.id.iv_speed_less:
                // Minus acts only above progress 5, so this button never sets a speed below 0.5.
                if (seek_bar_speed.getProgress()>5 && seek_bar_speed.getProgress() <=20){
                    seek_bar_speed.setProgress(seek_bar_speed.getProgress()-1);
                    float speed=(float) (seek_bar_speed.getProgress()/10.00);
                    wlMusic.setSpeed(speed);
                    tv_speed.setText(formatSpeedNum(speed));
                }
                break;
            case R.id.iv_speed_plus:
                // Plus stops at progress 20, a speed of 2.0.
                if (seek_bar_speed.getProgress()>=5&&seek_bar_speed.getProgress() <20){
                    seek_bar_speed.setProgress(seek_bar_speed.getProgress()+1);
                    float speed=(float) (seek_bar_speed.getProgress()/10.00);
                    wlMusic.setSpeed(speed);
                    tv_speed.setText(formatSpeedNum(speed));
                }
                break;

        }
    }

    private void execute() {
        // Everything below runs in the dialog's confirm callback with the typed text, so nothing
        // is exported until a name is entered.
        InputDialog.show(this, "提示", "请输入要变速的音频文件名", (dialog, text) -> {
            mfileName=text;
            InputDialog.unloadAllDialog();
            promptDialog.showLoading("音频处理中...");
            int filecount = 0;
            // Tries Download/<text>.mp3 and appends 1, 2, ... while the name is taken. Example:
            // "clip" with clip.mp3 and clip1.mp3 present becomes clip2.mp3.
            dest = new File(Environment.getExternalStorageDirectory() + "/Download/" + text + ".mp3");
            while (dest.exists()) {
                filecount++;
                dest = new File(Environment.getExternalStorageDirectory() + "/Download/" + text + filecount + ".mp3");
            }
            targetPath = dest.getAbsolutePath();
            Log.d(TAG, "源文件路径-mAudioPath = " + mAudioPath);
            Log.d(TAG, "目标文件路径-targetPath = " + targetPath);
            try {
                // The source is copied to a fixed "cacheIn" file in the app's external files
                // directory, overwritten on every export, and that copy is ffmpeg's input.
                File in = new File(getExternalFilesDir(""), "cacheIn");
                FileUtils.copyFile(new File(mAudioPath), in);

                // 参数逐个传入，文件名中的空格不会拆开命令
                String[] commandArgs = {"-y", "-i", in.getPath(), "-filter:a",
                        String.format("atempo=%s", audioSpeed), targetPath};
                // "-y" lets ffmpeg overwrite the output, and atempo gets audioSpeed as text, e.g.
                // "atempo=1.5".
                FFmpegCmd.execute(commandArgs, new OnHandleListener() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void onEnd(int result, String message) {
                        // Result 0 means ffmpeg succeeded; dialog calls are posted through the
                        // name view so they run on the UI thread.
                        if (result == 0) {
                            tv_audio_name.post(() -> promptDialog.dismiss());

                            // VIP users, or anyone when the pay flag is off, get the record saved
                            // at once. Otherwise one use is charged first, and the record is saved
                            // only if that request succeeds.
                            if (ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag()) {
                                saveData();
                            } else {
                                setCubeData();
                            }

                            //刷新文件
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(targetPath))));

                            // Closes the screen right away; a pending charge request can still
                            // finish and save afterwards.
                            finish();
                        } else {
                            tv_audio_name.post(() -> {
                                promptDialog.dismiss();
                                promptDialog.showError("处理失败...");
                            });
                        }
                    }

                    @Override
                    public void onMsg(String message) {

                    }

                    @Override
                    public void onProgress(int progress, int duration) {
                    }
                });
            } catch (Exception e) {
                // Reached when the copy or the ffmpeg start throws; the error is shown through the
                // same prompt dialog.
                e.printStackTrace();
                promptDialog.showError("处理失败...");
            }
        });
    }

    /**
     * Builds an AudioBean for the exported file and inserts it through the app's DAO session. A
     * missing or non-numeric "duration" extra throws here and is logged, and then no record is
     * inserted. Example: 60000 at speed 1.5 gives 40000.
     */
    final void saveData() {
        try {
            Log.d(TAG, "保存生成记录...");
            AudioBean audio = new AudioBean();
            audio.setName(mfileName);
            audio.setPath(targetPath);
            audio.setAlbum("音频变速");
            // The result lasts the source's "duration" extra (ms) divided by the chosen speed.
            audio.setDuration(Math.round(Long.parseLong(getIntent().getStringExtra("duration")) / audioSpeed));
            // Size is read from the file ffmpeg wrote at targetPath.
            audio.setSize(new File(targetPath).length());
            mInsertId = App.getDaoSession().getAudioBeanDao().insert(audio);

        } catch (Exception e) {
            Log.e(TAG, "保存生成记录出错..." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * One decimal place with at least one integer digit; zero and positive values get a leading
     * plus, so 1.0 shows "+1.0" and 0.0 shows "+0.0".
     */
    private String formatNum(double num) {
        DecimalFormat df = new DecimalFormat("##0.0");
        if (num >= 0) {
            return "+" + df.format(num);
        }
        return df.format(num);
    }
    private String formatSpeedNum(double num) {
        DecimalFormat df = new DecimalFormat("##0.0");
        return "x" + df.format(num);
    }

    /**
     * Created during construction, so it runs on the activity's thread; message 1 carries a
     * TimeBean. Example: current 30 of total 120 sets progress 25.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    TimeBean timeBean = (TimeBean) msg.obj;
                    seek_bar_progress.setProgress((int)((timeBean.getCurrSecs()*100 / timeBean.getTotalSecs())));
                    tv_start_time.setText(WlTimeUtil.secdsToDateFormat((int) timeBean.getCurrSecs(), (int)timeBean.getTotalSecs()));
                    tv_end_time.setText(WlTimeUtil.secdsToDateFormat((int)timeBean.getTotalSecs(),(int)timeBean.getTotalSecs()));
                    break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the looping preview when the screen is destroyed.
        wlMusic.stop();
    }

    /**
     * 扣除魔方数
     */
    final void setCubeData() {
        // Reports one use of the function id stored under "funcId", using the app id and user
        // token; the local count and record change only on a response.
        try {
            ReqUserFuction reqUser = new ReqUserFuction();
            reqUser.setAppId(Config.MY_APP_ID);
            reqUser.setToken(ResponseUtils.getUserToken());
            reqUser.setFuncId(SPUtils.getInstance().getLong("funcId"));
            reqUser.setUseNum(1);
            RequestUserFuction.editUseNum(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network error only a log line is written: the count stays the same and
                    // no record is saved.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // 更新本地魔方数
                    long remaining = SPUtils.getInstance().getLong("cube") - 1;
                    // Any reply reaching onResponse counts as success: a stored count of 5 becomes
                    // 4, then the record is saved.
                    SPUtils.getInstance().put("cube", remaining);
                    saveData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
