// Stand-in for the kongzue dialog library (com.kongzue.dialog): a message with an OK and a cancel
// button, on the platform's AlertDialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {
    private final AlertDialog dialog;

    private SelectDialog(Context context, String title, String message,
                         String okText, DialogInterface.OnClickListener okListener,
                         String cancelText, DialogInterface.OnClickListener cancelListener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(false)
                .create();
    }

    /**
     * Builds the dialog without showing it; see showDialog.
     */
    public static SelectDialog build(Context context, String title, String message,
                                     String okText, DialogInterface.OnClickListener okListener,
                                     String cancelText, DialogInterface.OnClickListener cancelListener) {
        return new SelectDialog(context, title, message, okText, okListener, cancelText, cancelListener);
    }

    public static SelectDialog show(Context context, String title, String message,
                                    String okText, DialogInterface.OnClickListener okListener,
                                    String cancelText, DialogInterface.OnClickListener cancelListener) {
        return build(context, title, message, okText, okListener, cancelText, cancelListener).showDialog();
    }

    public SelectDialog showDialog() {
        dialog.show();
        return this;
    }

    /**
     * Whether back and a tap outside close the dialog (off by default).
     */
    public SelectDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }
}
