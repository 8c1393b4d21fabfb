// Stand-in for the kongzue dialog library (com.kongzue.dialog): one waiting dialog at a time, on
// the platform's AlertDialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class WaitDialog {
    private static AlertDialog current;

    /**
     * Shows a spinner with text until dismiss is called, replacing any waiting dialog still open.
     */
    public static void show(Context context, String text) {
        dismiss();
        current = new AlertDialog.Builder(context)
                .setMessage(text)
                .setView(new ProgressBar(context))
                .setCancelable(false)
                .create();
        current.show();
    }

    public static void dismiss() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }
}
