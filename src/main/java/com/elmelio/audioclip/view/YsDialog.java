/*
 * Gates use of the app on acceptance of the privacy policy and user agreement, and remembers the
 * answer in shared preferences under the key "ysxy". When the stored value is "1", showYsDialog
 * skips the dialog and calls success at once; otherwise Builder builds the dialog and create wires
 * it up. Accepting requires the checkbox, stores "1" and calls success, while the other button
 * calls error. The two link texts open WebViewActivity with a config key and a title.
 */
package com.elmelio.audioclip.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.activity.WebViewActivity;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 隐私政策和用户协议提示弹框
 */
public class YsDialog extends Dialog {

    public static void showYsDialog(Context context, YsDialogListener listener) {
        // A missing key falls back to "0", so a first launch counts as not agreed, and so does any
        // stored value other than "1".
        boolean notAgreed = !SPUtils.getInstance().getString("ysxy", "0").equals("1");
        if (notAgreed) {
            new YsDialog.Builder(context, listener).create().show();
        } else {
            if (listener != null)
                listener.success();
        }

    }

    private YsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface YsDialogListener {
        void success();
        void error();
    }


    public static class Builder {
        private Context mContext;
        private YsDialog mDialog;
        private View mLayout;
        private TextView mClose;
        private TextView mFinish;
        private PromptDialog promptDialog;
        private YsDialogListener mlistener;
        private TextView mDescribe;

        private TextView yszc_txt;
        private TextView yhxy_txt;

        private AppCompatCheckBox yszc_box;

        /**
         * The context must be an Activity, because PromptDialog is built from it by a cast; any
         * other Context throws ClassCastException here.
         */
        public Builder(Context mContext, YsDialogListener listener) {
            mlistener = listener;
            this.mContext = mContext;
            promptDialog = new PromptDialog((Activity) mContext);
            mDialog = new YsDialog(mContext, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate
                    (R.layout.dialog_yinsi, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT));
            mClose = mLayout.findViewById(R.id.tv_close);
            mFinish = mLayout.findViewById(R.id.tv_finish);
            mDescribe = mLayout.findViewById(R.id.tv_desc);

            yszc_txt = mLayout.findViewById(R.id.yszc_txt);
            yhxy_txt = mLayout.findViewById(R.id.yhxy_txt);

            yszc_box = mLayout.findViewById(R.id.yszc_box);

        }

        public YsDialog create() {
            mClose.setOnClickListener(v -> {
                // Accepting without the box ticked only shows a toast and leaves the dialog open,
                // so nothing is stored and no callback runs.
                if (yszc_box.isChecked()) {
                    mDialog.dismiss();
                    SPUtils.getInstance().put("ysxy", "1");
                    if (mlistener != null)
                        mlistener.success();
                } else {
                    Toast.makeText(mContext, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                }

            });

            mFinish.setOnClickListener(v -> {
                mDialog.dismiss();
                if (mlistener != null)
                    mlistener.error();
            });

            mDescribe.setText(
                    "欢迎使用本产品！\n\n" +
                            "请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击同意表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。\n\n");

            mDialog.setContentView(mLayout);
            // The back key can still cancel the dialog but a touch outside cannot; a back-key
            // cancel runs neither success nor error, so the preference stays unset and the dialog
            // appears again on the next call.
            mDialog.setCancelable(true);
            mDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_yinsi);
            mDialog.setCanceledOnTouchOutside(false);

            // Both links start WebViewActivity with "configKey" and "title" extras and leave this
            // dialog open, so the user returns to it afterwards.
            yszc_txt.setOnClickListener(v -> {
                Intent i = new Intent(mContext, WebViewActivity.class);
                i.putExtra("configKey", "app.privacy.url");
                i.putExtra("title", "隐私政策");
                mContext.startActivity(i);
            });
            yhxy_txt.setOnClickListener(v -> {
                Intent i = new Intent(mContext, WebViewActivity.class);
                i.putExtra("configKey", "app.protocol.url");
                i.putExtra("title", "用户协议");
                mContext.startActivity(i);
            });

            return mDialog;
        }

    }

}
