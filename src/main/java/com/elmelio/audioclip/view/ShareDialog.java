/*
 * Presents a share-method picker as a dialog and reports the tapped option to a ShareListener as
 * an integer code. Builder inflates the layout and looks up the five buttons in its constructor,
 * create wires the click handlers, and show displays the dialog. Every button dismisses the dialog
 * before it calls the listener.
 */
package com.elmelio.audioclip.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelio.audioclip.R;

/**
 * 分享方式选择弹框
 */
public class ShareDialog extends Dialog {

    /**
     * Builds the dialog and shows it in one call.
     */
    public static void showShareDialog(Context context, ShareListener listener) {
        new ShareDialog.Builder(context).create(listener).show();
    }

    private ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Receives -1 for cancel, 0 and 1 for the two qq buttons, and 2 and 3 for the two wx buttons;
     * closing the dialog any other way calls nothing.
     */
    public interface ShareListener {
        void success(int type);
    }


    public static class Builder {

        private ShareDialog mDialog;
        private View mLayout;
        private TextView cancel_btn;
        private LinearLayout qq_1_btn;
        private LinearLayout qq_2_btn;
        private LinearLayout wx_1_btn;
        private LinearLayout wx_2_btn;


        /**
         * Each Builder owns exactly one dialog, and the views are looked up here so that create
         * only has to attach listeners.
         */
        public Builder(Context mContext) {
            mDialog = new ShareDialog(mContext, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate
                    (R.layout.dialog_share, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT));
            cancel_btn = mLayout.findViewById(R.id.cancel_btn);
            qq_1_btn = mLayout.findViewById(R.id.qq_1_btn);
            qq_2_btn = mLayout.findViewById(R.id.qq_2_btn);
            wx_1_btn = mLayout.findViewById(R.id.wx_1_btn);
            wx_2_btn = mLayout.findViewById(R.id.wx_2_btn);

        }

        /**
         * Must run before show, because the buttons have no handlers until now; with a null
         * listener each button still closes the dialog. Example: tapping wx_1_btn dismisses the
         * dialog and then calls success(2).
         */
        public ShareDialog create(ShareListener listener) {
            cancel_btn.setOnClickListener(v -> {
                mDialog.dismiss();
                if (listener != null)
                    listener.success(-1);
            });

            qq_1_btn.setOnClickListener(v -> {
                mDialog.dismiss();
                if (listener != null)
                    listener.success(0);
            });

            qq_2_btn.setOnClickListener(v -> {
                mDialog.dismiss();
                if (listener != null)
                    listener.success(1);
            });

            wx_1_btn.setOnClickListener(v -> {
                mDialog.dismiss();
                if (listener != null)
                    listener.success(2);
            });

            wx_2_btn.setOnClickListener(v -> {
                mDialog.dismiss();
                if (listener != null)
                    listener.success(3);
            });

            return mDialog;
        }
    }
}
