// Stand-in for the XPopup library (com.lxj.xpopup): confirm, input and item-list popups built on
// the platform's AlertDialog. Each as* method returns the dialog, which the caller shows.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Kept for callers; the platform dialog dims what lies behind it on its own.
         */
        public Builder hasShadowBg(boolean hasShadowBg) {
            return this;
        }

        /**
         * Kept for callers; the list opens as a dialog, not next to the view.
         */
        public Builder atView(View view) {
            return this;
        }

        public AlertDialog asConfirm(String title, String content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, "取消", "确定", confirmListener, null, false);
        }

        /**
         * A message with a confirm and a cancel button. An empty cancelText, like isHideCancel,
         * leaves the cancel button out.
         */
        public AlertDialog asConfirm(String title, String content, String cancelText, String confirmText,
                                     OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                     boolean isHideCancel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(confirmText, (d, which) -> {
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                    });
            if (!isHideCancel) {
                builder.setNegativeButton(cancelText, (d, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                });
            }
            return builder.create();
        }

        /**
         * A message with a text field; confirm hands the typed text to listener.
         */
        public AlertDialog asInputConfirm(String title, String content, OnInputConfirmListener listener) {
            final EditText input = new EditText(context);
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setView(input)
                    .setPositiveButton("确定", (d, which) -> listener.onConfirm(input.getText().toString()))
                    .setNegativeButton("取消", null)
                    .create();
        }

        /**
         * A list of data; a tap hands its index and text to listener. Icons and the two layout ids
         * are not used by this stand-in.
         */
        public AlertDialog asAttachList(String[] data, int[] iconIds, OnSelectListener listener,
                                        int bindLayoutId, int bindItemLayoutId) {
            return new AlertDialog.Builder(context)
                    .setItems(data, (d, which) -> listener.onSelect(which, data[which]))
                    .create();
        }
    }
}
