// Stand-in for the kongzue dialog library (com.kongzue.dialog): a dialog asking for one line of
// text, on the platform's AlertDialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.kongzue.dialog.listener.InputDialogOkButtonClickListener;

import java.util.ArrayList;
import java.util.List;

public class InputDialog {
    private static final List<Dialog> shown = new ArrayList<>();

    /**
     * Shows title, message and a text field; OK hands the typed text to listener.
     */
    public static void show(Context context, String title, String message, InputDialogOkButtonClickListener listener) {
        final EditText input = new EditText(context);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton("确定", (d, which) -> listener.onClick((Dialog) d, input.getText().toString()))
                .setNegativeButton("取消", null)
                .create();
        dialog.setOnDismissListener(shown::remove);
        shown.add(dialog);
        dialog.show();
    }

    /**
     * Closes every input dialog still open.
     */
    public static void unloadAllDialog() {
        for (Dialog dialog : new ArrayList<>(shown)) {
            dialog.dismiss();
        }
        shown.clear();
    }
}
