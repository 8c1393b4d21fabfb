/*
 * Pop-up menu bound to one audio entry that acts as its own click listener. The share item sends
 * the entry's file through FileUtils.shareFiles, while delete and rename consume the click with no
 * action. A Handler also drives an export flow: SAVE_DATA shows a wait dialog, and SAVE_SUCCESS
 * replaces it with a result dialog offering to share the exported file named in the message data.
 */
package com.elmelio.audioclip.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.utils.FileUtils;

import java.io.File;

import me.leefeng.promptlibrary.PromptDialog;

public class ItemPopupMenu extends PopupMenu implements PopupMenu.OnMenuItemClickListener {
    private static final String TAG = "ItemPopupMenu";
    private AudioBean rowItem;
    private Activity baseActivity;
    private PromptDialog promptDialog;
    private static final int SAVE_DATA = 2001;
    private static final int SAVE_SUCCESS = 2002;
    /**
     * The handler runs on the thread that created this menu. SAVE_DATA and SAVE_SUCCESS are
     * expected in that order, because SAVE_SUCCESS dismisses the wait dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_DATA:
                    //dialog
                    DialogSettings.tip_theme = 1;
                    WaitDialog.show(baseActivity, "数据保存中...");
                    break;
                case SAVE_SUCCESS:
                    WaitDialog.dismiss();
                    DialogSettings.tip_theme = 0;

                    String message = msg.getData().getString("message");
                    // The message must carry a file_name string; without it new File(null) throws
                    // NullPointerException.
                    String fileName = msg.getData().getString("file_name");
                    final File shareFile = new File(fileName);
                    DialogSettings.use_blur = false;
                    SelectDialog.build(baseActivity, "导出成功", message, "分享", (dialog, which) -> {
                        FileUtils.shareFiles(shareFile,baseActivity);
                    }, "取消", (dialog, which) -> {
                        // deleteOnExit only marks the file for removal when the VM exits normally;
                        // the file is not deleted now.
                        shareFile.deleteOnExit();
                    }).showDialog();
                    break;
            }
        }
    };

    public ItemPopupMenu(Activity context, AudioBean rowItem, View anchor) {
        super(context, anchor);
        this.baseActivity = context;
        this.rowItem = rowItem;
        promptDialog = new PromptDialog(baseActivity);
        this.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Delete and rename fall through to break and return true, so the click is consumed
            // but nothing happens.
            case R.id.delete: //删除
            case R.id.rename: //重命名
                break;

            case R.id.share:
                //分享音频
                FileUtils.shareFiles(new File(rowItem.getPath()), baseActivity);
                break;

            // Unknown ids return false so the click is not consumed.
            default:
                return false;
        }
        return true;
    }



}
