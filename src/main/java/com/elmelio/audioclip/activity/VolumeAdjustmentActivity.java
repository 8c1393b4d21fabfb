/*
 * Lets the user raise or lower an audio file's volume by a chosen number of decibels and export
 * the result as a new MP3. onCreate binds the views and reads the source path, name and duration
 * from the launching Intent. The step icons and the seek bar set the gain. The save view asks for
 * an output name, copies the source to a cache file and runs FFmpeg with a volume filter into the
 * Download folder. On success the result is stored in the database, either directly or after a
 * use-count request, and the media scanner is told about the file.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.frank.ffmpeg.FFmpegCmd;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.kongzue.dialog.listener.InputDialogOkButtonClickListener;
import com.kongzue.dialog.v2.InputDialog;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.config.InitAdConfig;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.utils.DecimalFormatUtils;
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
 * 音量调整界面
 */

public class VolumeAdjustmentActivity extends AppCompatActivity {
  private static final String TAG = "VolumeAdjust";
  @BindView(R.id.tv_music_name)
  TextView tv_music_name;

  @BindView(R.id.tv_db_value)
  TextView tv_db_value;
  //向下
  @BindView(R.id.iv_db_down)
  ImageView iv_db_down;
  //向上
  @BindView(R.id.iv_db_up)
  ImageView iv_db_up;
  //seekbar
  @BindView(R.id.seek_bar_db)
  SeekBar seek_bar_db;
  //导出
  @BindView(R.id.tv_save)
  TextView tv_save;

  /**
   * Source file path from the 'realPath' extra; it is only read and copied, never written.
   */
  private String mAudioPath;
  /**
   * Absolute path of the exported MP3, set once a free name is found; read by saveData and by the
   * scanner broadcast.
   */
  private String targetPath;
  private File dest;
  private PromptDialog promptDialog;
  private String mfileName;
  private long mInsertId;
  /**
   * Parsed from the 'duration' extra in initData and stored unchanged in the database record.
   */
  private long mDuration;
  private Uri uri;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_volume_adjustment);

    ButterKnife.bind(this);

    promptDialog = new PromptDialog(this);

    // Runs after bind because it writes into tv_music_name.
    initData();

    seek_bar_db.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also fires for the setProgress calls in clickBack, so the label follows both drags and
        // the step icons.
        tv_db_value.setText(progress + "分贝");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
  }

  @OnClick({R.id.iv_back, R.id.iv_db_down, R.id.iv_db_up, R.id.tv_save})
  protected void clickBack(View view) {

    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_db_down:
        // Steps down by one only while progress is in (-20, 20]; for example, 5 becomes 4 and the
        // label shows 4 with the decibel unit.
        if (seek_bar_db.getProgress() > -20 && seek_bar_db.getProgress() <= 20) {
          seek_bar_db.setProgress(seek_bar_db.getProgress() - 1);
          tv_db_value.setText(seek_bar_db.getProgress() + "分贝");
        }
        break;
      case R.id.iv_db_up:
        // Mirror of the down step: it acts only while progress is in [-20, 20), so 19 can reach 20
        // but 20 goes no higher.
        if (seek_bar_db.getProgress() >= -20 && seek_bar_db.getProgress() < 20) {
          seek_bar_db.setProgress(seek_bar_db.getProgress() + 1);
          tv_db_value.setText(seek_bar_db.getProgress() + "分贝");
        }
        break;
      case R.id.tv_save:
        executeDbAdjustment();
        break;
    }

  }

  /**
   * Everything after the name prompt runs inside the dialog's OK callback, so the output name is
   * known before any file work starts.
   */
  private void executeDbAdjustment() {
    try {
      InputDialog.show(this, "提示", "请输入要调音的音频文件名", new InputDialogOkButtonClickListener() {
        @Override
        public void onClick(Dialog dialog, String inputText) {
          mfileName = inputText;
          InputDialog.unloadAllDialog();

          promptDialog.showLoading("音量处理中...");

          dest = new File(Environment.getExternalStorageDirectory() + "/Download/" + inputText + ".mp3");

          // Appends a counter until the name is free; if song.mp3 exists it tries song1.mp3, then
          // song2.mp3, and so on.
          int i = 0;
          while (dest.exists()) {
            i++;
            dest = new File(Environment.getExternalStorageDirectory() + "/Download/" + inputText + i + ".mp3");
          }

          targetPath = dest.getAbsolutePath();

          Log.d(TAG, "源文件路径-mAudioPath = " + mAudioPath);
          Log.d(TAG, "目标文件路径-targetPath = " + targetPath);

          try {
            // FFmpeg reads a copy in the app's external files folder, and each run overwrites that
            // one cacheIn file.
            File cacheIn = new File(getExternalFilesDir(""), "cacheIn");
            FileUtils.copyFile(new File(mAudioPath), cacheIn);

            // one argument per path, so names containing spaces stay intact
            String[] cmd = {"-y", "-i", cacheIn.getPath(), "-af", "volume=" + seek_bar_db.getProgress() + "dB", targetPath};

            // -y lets FFmpeg overwrite the target and -af volume=NdB applies the seek bar value as
            // gain; progress -3 gives volume=-3dB.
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
                // Result code 0 counts as success; any other code only shows the error prompt.
                if (resultCode == 0) {
                  // Dialog changes are posted through tv_music_name so that they run on the UI
                  // thread.
                  tv_music_name.post(() -> promptDialog.dismiss());

                  // Non-VIP users with paying switched on first report one use to the server, and
                  // saveData then runs only in that request's success callback.
                  if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) {
                    setCubeData();
                  } else {
                    saveData();
                  }

                  // Announces the new file to the media scanner so other apps can list it.
                  sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(targetPath))));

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
            // Reached when, for example, copying the source to cacheIn throws.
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
    // Stores the typed name, the output path, a fixed album label, the source duration and the
    // output size; any error is logged and swallowed.
    try {
      Log.d(TAG, "保存生成记录...");
      AudioBean audioBean = new AudioBean();
      audioBean.setName(mfileName);
      audioBean.setPath(targetPath);
      audioBean.setAlbum("音量调整");
      Log.d(TAG, "裁剪音频时长: ");
      audioBean.setDuration(mDuration);
      // The size is read from the finished file, so this must run after FFmpeg has ended.
      audioBean.setSize(new File(targetPath).length());
      mInsertId = App.getDaoSession().getAudioBeanDao().insert(audioBean);
    } catch (Exception e) {
      Log.e(TAG, "保存生成记录出错..." + e.getMessage());
      e.printStackTrace();
    }
  }

  private void initData() {
    String musicName = getIntent().getStringExtra("filename");
    String path = getIntent().getStringExtra("data");
    mAudioPath = getIntent().getStringExtra("realPath");
    // If 'duration' is missing, requireNonNull throws a NullPointerException; a non-numeric value
    // throws NumberFormatException.
    mDuration = Long.parseLong(Objects.requireNonNull(getIntent().getStringExtra("duration")));

    tv_music_name.setText(musicName);

    Log.d(TAG, "onCreate:path-> " + path + ";mAudioPath->" + mAudioPath);
  }

  @Override
  public void finish() {
    super.finish();
  }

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

  /**
   * progress is a fraction formatted with the pattern '#.##%', so 0.4567 is shown as 45.67%.
   */
  private void postLoading(float progress) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        promptDialog.showLoading("已处理" + DecimalFormatUtils.UseApplyPatternMethodFormat("#.##%", progress));
      }
    });
  }

  /**
   * Reports one use of the stored funcId to the server; on success it lowers the locally stored
   * 'cube' count by one and then saves the record.
   */
  private void setCubeData() {
    try {
      ReqUserFuction reqUserFuction = new ReqUserFuction();
      reqUserFuction.setAppId(Config.MY_APP_ID);
      reqUserFuction.setToken(ResponseUtils.getUserToken());
      reqUserFuction.setFuncId(SPUtils.getInstance().getLong("funcId"));
      reqUserFuction.setUseNum(1);

      RequestUserFuction.editUseNum(reqUserFuction, new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

          // On a network error the count is not changed and no record is saved.
          Log.d(TAG, "TAG 网络错误:" + e.getMessage());
        }

        @Override
        public void onResponse(String response, int id) {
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
