// Stand-in for the app maker's framework: the "rate this app" dialog.
package com.zsxf.framework.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class EvaluateDialogUtil {

    /** Asks the user to rate the app; either button closes the dialog. The listener may be null. */
    public static void showEvaluateDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("评价")
                .setMessage("喜欢这个应用吗？请给我们打个分吧！")
                .setPositiveButton("好的", null)
                .setNegativeButton("以后再说", null)
                .setOnDismissListener(listener)
                .show();
    }
}
