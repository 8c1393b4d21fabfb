/*
 * Lets the user choose a start and an end second across the whole audio named by the intent
 * extras, then cuts that span to an MP3 under Download with ffmpeg. initView wires the views and
 * one seek bar listener, and initData then reads the extras and sets both bars, so the two must
 * run in that order. The save button runs executeCut, which asks for a name, copies the source to
 * a cache file and starts ffmpeg. When ffmpeg succeeds, the result is stored in the database,
 * either at once through saveData or after the server answers in setCubeData. executeCut sets
 * mfileName, targetPath and mCutDuration, which saveData reads later.
 */
package com.elmelio.audioclip.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.frank.ffmpeg.FFmpegCmd;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.kongzue.dialog.listener.InputDialogOkButtonClickListener;
import com.kongzue.dialog.v2.InputDialog;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.config.InitAdConfig;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.utils.WlTimeUtil;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.request.RequestUserFuction;

import java.io.File;
import java.util.Objects;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;

/**
 * 裁剪音频界面: picks a start and an end second within the audio and writes that part to Download
 * as MP3 through ffmpeg.
 */
public class AudioCutActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "AudioCut";
    private TextView tv_music_name;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private SeekBar seek_bar_start;
    private SeekBar seek_bar_end;

    private String mAudioPath;
    /**
     * Absolute path of the output file chosen in executeCut. Both saveData and the media scan
     * broadcast use it.
     */
    private String targetPath;
    /**
     * Holds the output file. The naming loop reassigns it until it names a path that does not
     * exist.
     */
    private File dest;
    private PromptDialog promptDialog;
    /**
     * Holds the name as typed in the dialog. It is stored as the record's name without any number
     * the naming loop added to the file name.
     */
    private String mfileName;
    private long mInsertId;
    /** Source length in ms, from the "duration" extra. */
    private long mDuration;
    /** Length of the cut in ms, recorded as the result's duration. */
    private long mCutDuration;
    /** Source length in whole seconds, the maximum of both bars. */
    private int mTotalSecs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_cut);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        // initView has to come first, because initData writes into the text views and seek bars
        // that it looks up.
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_music_name = findViewById(R.id.tv_music_name);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        seek_bar_start = findViewById(R.id.seek_bar_start);
        seek_bar_end = findViewById(R.id.seek_bar_end);
        findViewById(R.id.tv_save).setOnClickListener(this);
        promptDialog = new PromptDialog(this);

        // One listener serves both bars. Any change, whether dragged or set by setProgress in
        // initData, redraws both labels.
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showTimes();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seek_bar_start.setOnSeekBarChangeListener(listener);
        seek_bar_end.setOnSeekBarChangeListener(listener);
    }

    private void initData() {
        String musicName = getIntent().getStringExtra("filename");
        mAudioPath = getIntent().getStringExtra("realPath");
        // The "duration" extra must hold a decimal long (ms), as for VolumeAdjustmentActivity.
        mDuration = Long.parseLong(Objects.requireNonNull(getIntent().getStringExtra("duration")));
        // The length is truncated to whole seconds. A 61500 ms source gives 61, so the last half
        // second can't be chosen on either bar.
        mTotalSecs = (int) (mDuration / 1000);

        tv_music_name.setText(musicName);
        // Both bars run over the whole length; the cut starts at 0 and ends at the end.
        seek_bar_start.setMax(mTotalSecs);
        seek_bar_end.setMax(mTotalSecs);
        seek_bar_start.setProgress(0);
        seek_bar_end.setProgress(mTotalSecs);
        showTimes();

        Log.d(TAG, "onCreate: mAudioPath->" + mAudioPath + ", duration->" + mDuration);
    }

    private void showTimes() {
        // Each bar position is in seconds. WlTimeUtil formats it together with the total length.
        tv_start_time.setText(WlTimeUtil.secdsToDateFormat(seek_bar_start.getProgress(), mTotalSecs));
        tv_end_time.setText(WlTimeUtil.secdsToDateFormat(seek_bar_end.getProgress(), mTotalSecs));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                executeCut();
                break;
        }
    }

    /**
     * Refuses an end not after the start. Otherwise asks for an output name, picks a free file
     * under Download, copies the source to a cache file and cuts it with ffmpeg.
     */
    private void executeCut() {
        final int start = seek_bar_start.getProgress();
        final int end = seek_bar_end.getProgress();
        // Equal positions are refused too, so every cut is at least one second long.
        if (end <= start) {
            ToastUtils.showShort("结束时间必须大于开始时间");
            return;
        }
        try {
            // The rest runs only when the dialog's OK button is pressed. start and end are the bar
            // positions captured when save was tapped.
            InputDialog.show(this, "提示", "请输入要裁剪的音频文件名", new InputDialogOkButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, String inputText) {
                    mfileName = inputText;
                    InputDialog.unloadAllDialog();

                    promptDialog.showLoading("音频裁剪中...");

                    // "a.mp3" taken: tries "a1.mp3", then "a2.mp3", and so on until a name is free.
                    dest = new File(Environment.getExternalStorageDirectory() + "/Download/" + inputText + ".mp3");
                    int i = 0;
                    while (dest.exists()) {
                        i++;
                        dest = new File(Environment.getExternalStorageDirectory() + "/Download/" + inputText + i + ".mp3");
                    }
                    targetPath = dest.getAbsolutePath();
                    // The cut length in ms. With start 10 and end 25 it is 15000. The 1000L keeps
                    // the multiplication in long.
                    mCutDuration = (end - start) * 1000L;

                    Log.d(TAG, "源文件路径-mAudioPath = " + mAudioPath);
                    Log.d(TAG, "目标文件路径-targetPath = " + targetPath);

                    try {
                        // Each cut overwrites the same cache file in the app's external files
                        // directory, and ffmpeg reads this copy rather than mAudioPath.
                        File cacheIn = new File(getExternalFilesDir(""), "cacheIn");
                        FileUtils.copyFile(new File(mAudioPath), cacheIn);

                        // one argument per path, so names containing spaces stay intact
                        String[] cmd = {"-y", "-ss", String.valueOf(start), "-t", String.valueOf(end - start),
                                "-i", cacheIn.getPath(), targetPath};

                        // Because -ss comes before -i, ffmpeg seeks the input to the start second.
                        // -t limits the output to end minus start seconds, -y overwrites any
                        // existing output, and the .mp3 extension selects the format.
                        FFmpegCmd.execute(cmd, new OnHandleListener() {
                            @Override
                            public void onBegin() {
                            }

                            @Override
                            public void onMsg(String msg) {
                            }

                            @Override
                            public void onProgress(int progress, int duration) {
                            }

                            @Override
                            public void onEnd(int resultCode, String resultMsg) {
                                // A result code of 0 counts as success. Dialog changes are posted
                                // through tv_music_name so they run on the UI thread, whichever
                                // thread calls onEnd.
                                if (resultCode == 0) {
                                    tv_music_name.post(() -> promptDialog.dismiss());

                                    // Non-VIP users with the pay flag on are recorded only once the
                                    // server accepts the use; everyone else at once.
                                    if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) {
                                        setCubeData();
                                    } else {
                                        saveData();
                                    }

                                    // Asks the media scanner to index the new file so it shows up
                                    // in the device's media library.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(targetPath))));

                                    // The screen closes right after setCubeData sends its request.
                                    // In that branch the record is written later, when the server
                                    // answers.
                                    finish();
                                } else {
                                    tv_music_name.post(() -> {
                                        promptDialog.dismiss();
                                        promptDialog.showError("处理失败...");
                                    });
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when copying the source or starting ffmpeg throws. No record is
                        // saved in that case.
                        promptDialog.showError("处理失败...");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.showError("异常...");
        }
    }

    //保存数据
    private void saveData() {
        try {
            Log.d(TAG, "保存生成记录...");
            // Builds the record from the fields executeCut set. Any insert error is logged and
            // swallowed, so the output file stays in Download without a record.
            AudioBean audioBean = new AudioBean();
            audioBean.setName(mfileName);
            audioBean.setPath(targetPath);
            // This value matches the 裁剪音频 tab of the single-audio picker, which lists saved
            // results by album.
            audioBean.setAlbum("裁剪音频");
            audioBean.setDuration(mCutDuration);
            // The size is read from disk after ffmpeg has finished writing the file.
            audioBean.setSize(new File(targetPath).length());
            mInsertId = App.getDaoSession().getAudioBeanDao().insert(audioBean);
        } catch (Exception e) {
            Log.e(TAG, "保存生成记录出错..." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reports one use of funcId to the server. Only on a response is the local "cube" count lowered
     * by one and the record saved.
     */
    private void setCubeData() {
        try {
            ReqUserFuction reqUserFuction = new ReqUserFuction();
            reqUserFuction.setAppId(Config.MY_APP_ID);
            reqUserFuction.setToken(ResponseUtils.getUserToken());
            // funcId is read through SPUtils from the app's shared preferences.
            reqUserFuction.setFuncId(SPUtils.getInstance().getLong("funcId"));
            reqUserFuction.setUseNum(1);

            RequestUserFuction.editUseNum(reqUserFuction, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network error, cube stays unchanged and no record is saved, even though
                    // the cut file already exists in Download.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // Any response lowers cube and saves the record, since its content is never
                    // checked. For example, 3 becomes 2.
                    long cube = SPUtils.getInstance().getLong("cube");
                    cube--;
                    SPUtils.getInstance().put("cube", cube);
                    saveData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
