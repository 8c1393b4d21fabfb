/*
 * Lets the user build an ordered list of audio files, reorder it by dragging, drop entries by
 * swiping, and join them into one MP3 with FFmpeg's concat demuxer. The list starts from the
 * intent's "selectdata" extra and is shown through SelectAudioAdapter. The merge button asks for a
 * name, copies each source into the app's external files directory, writes a concat list file and
 * runs FFmpeg on it. On success the result is recorded in the local database, either at once or
 * after a usage report for users who are not VIP while the pay flag is on; then the media scanner
 * is told about the file and the screen closes.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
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
import com.elmelio.audioclip.adapter.SelectAudioAdapter;
import com.elmelio.audioclip.base.GlideEngine;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.config.InitAdConfig;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.utils.DecimalFormatUtils;
import com.elmelio.audioclip.utils.Config;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.request.RequestUserFuction;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;

public class AudioMergeActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rec_select_audio)
    SwipeRecyclerView rec_select_audio;
    @BindView(R.id.lly_add_audio)
    LinearLayout lly_add_audio;

    /**
     * Row id returned by the DAO insert in saveData.
     */
    private long mInsertId;
    private PromptDialog promptDialog;
    SelectAudioAdapter mSelectAudioAdapter;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Name typed in the dialog, reused as the record's name in saveData.
     */
    private String mfileName;
    /**
     * Output file after the name-collision loop; targetPath holds its absolute path for FFmpeg,
     * saveData and the scanner broadcast.
     */
    private File dest;
    private String targetPath;
    private String mAudioPath;
    /**
     * Sum of the selected items' getDuration values, stored as the record's duration; the compound
     * += narrows each value to int.
     */
    private int mergeDuration;

    private static final String TAG = "AudioMerge";

    /**
     * Entries in the order they are concatenated; initData replaces this empty default with the
     * intent's list.
     */
    ArrayList<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_merge);
        // Binding must come before any use of rec_select_audio below, since the bound fields are
        // null until then.
        ButterKnife.bind(this);
        promptDialog = new PromptDialog(this);
        // The drag and swipe gestures enabled here are handled in initData, where each one also
        // changes selectList.
        rec_select_audio.setLongPressDragEnabled(true);
        rec_select_audio.setItemViewSwipeEnabled(true);
        initData();
    }

    @OnClick({R.id.iv_back, R.id.lly_add_audio, R.id.tv_merge})
    protected void clickBack(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lly_add_audio:
                try {
                    // Opens the picker for audio only, one file per pick; each pick is appended to
                    // the adapter, so repeated picks grow the list.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofAudio())
                            .maxSelectNum(1)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    Log.d(TAG, "当前选择的音频个数: " + result.size());
                                    mSelectAudioAdapter.addData(result);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tv_merge:
                executeMergeAudio();
                break;
        }
    }

    /**
     * Needs at least two entries; with zero or one a toast is shown and nothing else happens. The
     * rest runs only when the user confirms a name.
     */
    private void executeMergeAudio() {
        try {
            if (selectList.size() <= 1) {
                Toast.makeText(this, "合并需要2个音频文件。", Toast.LENGTH_SHORT).show();
                return;
            }
            InputDialog.show(this, "提示", "请输入要合并的音频文件名",
                    new InputDialogOkButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, String inputText) {
                            mfileName = inputText;
                            InputDialog.unloadAllDialog();

                            promptDialog.showLoading("合并处理中...");
                            // Output goes to the Download folder of external storage; if the name
                            // is taken a counter goes before the extension, e.g. with song.mp3 and
                            // song1.mp3 present the loop stops at song2.mp3.
                            dest = new File(Environment.getExternalStorageDirectory() + "/Download/" + inputText + ".mp3");
                            int fileCount = 0;
                            while (dest.exists()) {
                                fileCount++;
                                dest = new File(Environment.getExternalStorageDirectory() + "/Download/" + inputText + fileCount + ".mp3");
                            }
                            targetPath = dest.getAbsolutePath();
                            Log.d(TAG, "目标文件路径-targetPath = " + targetPath);
                            try {
                                StringBuffer buffer = new StringBuffer();
                                // Each attempt sums the durations afresh.
                                mergeDuration = 0;
                                for (int i = 0; i < selectList.size(); i++) {
                                    // Each source is copied to a numbered file (cacheIn0,
                                    // cacheIn1, ...) and the list file names those copies, so the
                                    // joined order is the order of selectList after any drags.
                                    String cacheIn = getExternalFilesDir("").getPath() + "/cacheIn" + i;
                                    FileUtils.copyFile(new File(selectList.get(i).getRealPath()), new File(cacheIn));
                                    // One concat-demuxer line per input, in the form file
                                    // '<path>'.
                                    buffer.append(String.format("file '%s'\n", cacheIn));
                                    mergeDuration += selectList.get(i).getDuration();
                                }
                                File list = new File(getExternalFilesDir(""), "list.txt");

                                FileUtils.writeStringToFile(list, buffer.toString(), "UTF-8");
                                // -f concat reads the list file as a playlist, -safe 0 lets it
                                // accept absolute paths, -y overwrites an existing output and
                                // libmp3lame encodes the result as MP3. The string is split on
                                // spaces, so the list path must contain none.
                                String[] cmd = String.format("-y -f concat -safe 0 -i %s -acodec libmp3lame", list.getPath()).split(" ");
                                // the target path holds the user's file name, so it stays one argument
                                String[] args = Arrays.copyOf(cmd, cmd.length + 1);
                                args[cmd.length] = targetPath;
                                // Completion is reported through onEnd; the other callbacks are
                                // left empty.
                                FFmpegCmd.execute(args, new OnHandleListener() {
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
                                        // A result code of 0 means FFmpeg succeeded; any other
                                        // code shows an error and keeps the screen open.
                                        if (resultCode == 0) {
                                            // Dialog calls are posted through a view so they run
                                            // on the main thread.
                                            iv_back.post(() -> {
                                                promptDialog.dismiss();
                                            });
                                            // For users who are not VIP while the pay flag is on,
                                            // setCubeData saves the record only after the server
                                            // answers; everyone else is saved at once.
                                            if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) {
                                                setCubeData();
                                            } else {
                                                saveData();
                                            }
                                            // The scanner broadcast asks the media store to index
                                            // the new file so other apps can list it.
                                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(targetPath))));
                                            finish();
                                        } else {
                                            iv_back.post(() -> {
                                                promptDialog.dismiss();
                                                promptDialog.showError("处理失败...");
                                            });
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                                promptDialog.showError("处理失败...");
                            }


                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.showError("异常...");
        }
    }

    /**
     * Builds a record from mfileName, targetPath and mergeDuration, with the size read from disk,
     * and inserts it; a failure is only logged, so the merge still ends normally.
     */
    private void saveData() {
        try {
            Log.d(TAG, "保存生成记录...");
            AudioBean audioBean = new AudioBean();
            audioBean.setName(mfileName);
            audioBean.setPath(targetPath);
            audioBean.setAlbum("合并音频");
            Log.d(TAG, "裁剪音频时长: ");
            audioBean.setDuration(mergeDuration);
            // Read after FFmpeg has written the file; File.length gives 0 for a file that does not
            // exist.
            audioBean.setSize(new File(targetPath).length());
            mInsertId = App.getDaoSession().getAudioBeanDao().insert(audioBean);
        } catch (Exception e) {
            Log.e(TAG, "保存生成记录出错..." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Takes the list from the "selectdata" extra, hands it to the adapter and installs drag and
     * swipe handlers that change that same list.
     */
    private void initData() {
        selectList = getIntent().getParcelableArrayListExtra("selectdata");
        // getParcelableArrayListExtra returns null when the extra is absent, so the size is logged
        // only when it is present.
        if (selectList != null) {
            Log.d(TAG, "selectData: " + selectList.size());
        }
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSelectAudioAdapter = new SelectAudioAdapter(this, selectList);

        rec_select_audio.setLayoutManager(mLinearLayoutManager);
        rec_select_audio.setAdapter(mSelectAudioAdapter);

        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color));
        rec_select_audio.addItemDecoration(itemDecoration);

        mSelectAudioAdapter.setOnItemClickListener(new SelectAudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        rec_select_audio.setOnItemMoveListener(new OnItemMoveListener() {

            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Rows of different view types never swap; returning false rejects the move.
                int fromViewType = srcHolder.getItemViewType();
                int toViewType = targetHolder.getItemViewType();

                if (fromViewType != toViewType) {
                    return false;
                }

                // 此方法是在Item拖拽交换位置时被调用。
                // 第一个参数是要交换为之的Item，第二个是目标位置的Item。
                // 交换数据，并更新adapter。
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // Swapping selectList before notifyItemMoved keeps the data in the order shown,
                // which is the order the merge joins.
                Collections.swap(selectList, fromPosition, toPosition);
                mSelectAudioAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;// 返回true表示处理了，返回false表示你没有处理。
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                // 此方法是在Item在侧滑删除时被调用。可以删除这条数据，并刷新Adapter。
                int position = srcHolder.getAdapterPosition();
                // 哪个position. 删除它.
                selectList.remove(position);
                // 通知删除。
                mSelectAudioAdapter.notifyItemRemoved(position);

                // Positions are zero-based, so the first row is reported as 1.
                Toast.makeText(getApplicationContext(), "现在的第" + (position + 1) + "条被删除。", Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void postError() {
        // Each of these post helpers hands its dialog update to runOnUiThread, so it may be called
        // from any thread.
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
     * Shows progress through the percent pattern "#.##%", with up to two decimals.
     */
    private void postLoading(float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                promptDialog.showLoading("已处理" + DecimalFormatUtils.UseApplyPatternMethodFormat("#.##%", progress));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Reports one use of the current function to the server, with the app id, the user token and
     * the funcId kept in preferences.
     */
    private void setCubeData() {
        try {
            ReqUserFuction cubeBean = new ReqUserFuction();
            cubeBean.setAppId(Config.MY_APP_ID);
            cubeBean.setToken(ResponseUtils.getUserToken());
            cubeBean.setFuncId(SPUtils.getInstance().getLong("funcId"));
            cubeBean.setUseNum(1);
            RequestUserFuction.editUseNum(cubeBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // Any response, whatever its body, lowers the stored "cube" count by one and
                    // then saves the record; on a network error only a log line is written and no
                    // record is saved.
                    long cube = SPUtils.getInstance().getLong("cube");
                    cube = cube - 1;
                    SPUtils.getInstance().put("cube", cube);
                    saveData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
