/*
 * Plays a video and extracts its audio track to an MP3 in the external Download folder. The
 * launching intent supplies the display name, duration and path, and tv_change replaces all three
 * with a gallery pick. Saving asks for a file name and runs FFmpeg. On success it either records
 * the file straight into the local database or first reports one use to the server, then asks the
 * media scanner to index the file and closes the screen.
 */
package com.elmelio.audioclip.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UriUtils;
import com.frank.ffmpeg.FFmpegCmd;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.kongzue.dialog.listener.InputDialogOkButtonClickListener;
import com.kongzue.dialog.v2.InputDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.base.GlideEngine;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.config.InitAdConfig;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.utils.DecimalFormatUtils;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.request.RequestUserFuction;

import java.io.File;
import java.util.List;
import java.util.Objects;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class VideoSoundHandlerActivity extends AppCompatActivity {

    private static final String TAG = "VideoSound";
    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.video_loader)
    VideoView videoView;

    @BindView(R.id.tv_change)
    TextView tv_change;

    @BindView(R.id.tv_video_name)
    TextView tv_video_name;

    /**
     * Source path as given, passed unchanged both to VideoView (parsed into uri) and to FFmpeg as
     * the -i argument.
     */
    private String videoPath;
    private Uri uri;


    /**
     * Starts as the display name from the intent, is replaced by the typed name, and ends as the
     * real output file name, including any numeric suffix, which is what saveData records.
     */
    private String mfileName;
    private String filePath;
    /**
     * Duration of the source video, either parsed from the intent or taken from the gallery pick,
     * and stored as-is on the saved record rather than measured from the MP3.
     */
    private Long mDuration;
    /**
     * Row id returned by the DAO insert in saveData.
     */
    private Long mInsertId;

    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_sound_handler);
        ButterKnife.bind(this);
        promptDialog = new PromptDialog(this);
        initData();
    }

    /**
     * Reads the "filename", "duration" and "realPath" extras and starts playback right away.
     */
    private void initData() {
        mfileName = getIntent().getStringExtra("filename");
        tv_video_name.setText(mfileName);
        Log.d(TAG, "得到的文件名: " + getIntent().getStringExtra("filename"));
        Log.d(TAG, "得到的视频时长: " + getIntent().getStringExtra("duration"));
        // The "duration" extra is required as a decimal string. If it is missing this throws
        // NullPointerException, and a non-numeric value throws NumberFormatException, either one
        // during onCreate. Picking another video via tv_change takes that video's duration.
        mDuration = Long.valueOf(Objects.requireNonNull(getIntent().getStringExtra("duration")));
        videoPath = getIntent().getStringExtra("realPath");
        uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
        videoView.start();
        Log.d(TAG, "initData: ");
    }

    /**
     * ButterKnife routes all three views to this one handler, which branches on the clicked view's
     * id.
     */
    @OnClick(value = {R.id.iv_back, R.id.tv_save, R.id.tv_change})
    protected void clickBack(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:  //点击保存
                executeVideoSound();
                break;
            case R.id.tv_change:
                videoHandler(getClass());
                break;
            default:
                break;
        }
    }

    private boolean flag = false;

    private void executeVideoSound() {
        InputDialog.show(VideoSoundHandlerActivity.this,
                "提示", "请输入要保存的音频文件名",
                new InputDialogOkButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String inputText) {
                        // Setting these fields happens on the dialog click, before FFmpeg runs, so
                        // a failed extraction still leaves the typed name in mfileName.
                        mfileName = inputText;
                        flag = true;
                        InputDialog.unloadAllDialog();
                        promptDialog.showLoading("处理中...");
                        // Avoids overwriting by appending a counter directly to the name: with
                        // "a.mp3" and "a1.mp3" already present, the output becomes "a2.mp3".
                        int file_num = 0;
                        File tmpFile = new File(Environment.getExternalStorageDirectory() + "/Download/" + inputText + ".mp3");
                        while (tmpFile.exists()) {
                            file_num++;
                            tmpFile = new File(Environment.getExternalStorageDirectory() + "/Download/" + inputText + file_num + ".mp3");
                        }
                        filePath = tmpFile.getAbsolutePath();

                        Log.d(TAG, "videoPath = " + videoPath);
                        Log.d(TAG, "uri.getPath = " + uri.getPath());
                        Log.d(TAG, "filePath = " + filePath);
                        try {
                            // 路径作为独立参数传入，避免空格拆分参数
                            FFmpegCmd.execute(new String[]{"-y", "-i", videoPath, "-vn", "-acodec", "libmp3lame", filePath}, new OnHandleListener() {
                                @Override
                                public void onBegin() {

                                }

                                @Override
                                public void onProgress(int i, int i1) {
                                }


                                // 返回 0 表示成功
                                @Override
                                public void onEnd(int resultCode, String resultMsg) {
                                    if (resultCode == 0) {
                                        File file = new File(filePath);
                                        mfileName = file.getName();
                                        Log.d(TAG, "music path = " + file.getPath());
                                        Log.d(TAG, "length = " + file.length());
                                        Log.d(TAG, "music name = " + mfileName);
                                        Log.d(TAG, "uri = " + UriUtils.file2Uri(file));
                                        // postSuccess posts through runOnUiThread, so it works
                                        // from whichever thread onEnd is called on.
                                        postSuccess();
                                        // VIP users, or builds where the pay flag is off, save
                                        // immediately; everyone else saves only after the
                                        // use-count request gets a response.
                                        if (ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag()) {
                                            saveData();
                                        } else {
                                            //扣减使用次数后保存记录
                                            setCubeData();
                                        }

                                        //通知媒体库扫描新文件
                                        Uri uri = Uri.fromFile(new File(filePath));
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                        sendBroadcast(intent);
                                        // Closes without waiting for setCubeData's response; the
                                        // record is written later from that callback.
                                        finish();
                                    } else {
                                        postError();
                                    }
                                }

                                @Override
                                public void onMsg(String s) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Inserts one AudioBean row under a fixed album label, with size read from the output file on
     * disk; any exception is logged and swallowed, so mInsertId keeps its old value.
     */
    private void saveData() {
        try {
            Log.d(TAG, "保存生成记录...");
            AudioBean audioBean = new AudioBean();
            audioBean.setName(mfileName);
            audioBean.setPath(filePath);
            audioBean.setAlbum("提取音频");
            Log.d(TAG, "裁剪音频时长: ");
            audioBean.setDuration(mDuration);
            audioBean.setSize(new File(filePath).length());
            mInsertId = App.getDaoSession().getAudioBeanDao().insert(audioBean);
        } catch (Exception e) {
            Log.e(TAG, "保存生成记录出错..." + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Lets the user pick one video from the gallery and swaps playback and all source fields to
     * it; a cancelled or empty pick changes nothing.
     */
    private void videoHandler(Class clz) {
        try {
            PictureSelector.create(VideoSoundHandlerActivity.this)
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(1)// 最大选择数量
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> list) {
                            // clz is only null-checked here; the caller passes getClass(), so the
                            // check never blocks a pick.
                            if (clz != null && list != null && list.size() > 0) {
                                tv_video_name.setText(list.get(0).getFileName());
                                videoPath = list.get(0).getPath();
                                // Replaces the intent-supplied duration so the saved record
                                // matches the new source.
                                mDuration = list.get(0).getDuration();
                                uri = Uri.parse(videoPath);
                                videoView.setVideoURI(uri);
                                videoView.start();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume ==" + videoView);
        super.onResume();
    }

    /**
     * Each post helper wraps its PromptDialog call in runOnUiThread so it can be called from a
     * non-UI thread.
     */
    private void postError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                promptDialog.showError("处理失败");
            }
        });
    }

    private void postSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                promptDialog.showSuccess("处理完成");
            }
        });
    }

    private void postLoading(float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                promptDialog.showLoading("已处理" + DecimalFormatUtils.UseApplyPatternMethodFormat("#.##%", progress));
            }
        });
    }

    /**
     * Reports one use of the feature id stored in preferences. A network error only logs, so no
     * record is saved. Any response, whatever its content, lowers the local "cube" count by one
     * and then saves the record.
     */
    private void setCubeData() {
        try {
            ReqUserFuction req = new ReqUserFuction();
            req.setAppId(Config.MY_APP_ID);
            req.setToken(ResponseUtils.getUserToken());
            req.setFuncId(SPUtils.getInstance().getLong("funcId"));
            req.setUseNum(1);
            RequestUserFuction.editUseNum(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String originalResponse, int id) {
                    long cube = SPUtils.getInstance().getLong("cube");
                    // Example: a stored cube of 3 becomes 2; a missing key reads as the SPUtils
                    // default and is decremented from that.
                    SPUtils.getInstance().put("cube", --cube);
                    saveData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
