// Stand-in for the kongzue dialog library (com.kongzue.dialog): the OK callback of InputDialog.
package com.kongzue.dialog.listener;

import android.app.Dialog;

public interface InputDialogOkButtonClickListener {
    /**
     * Called when OK is tapped, with the dialog and the text typed into it.
     */
    void onClick(Dialog dialog, String inputText);
}
