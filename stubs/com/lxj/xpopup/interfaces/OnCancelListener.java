// Stand-in for the XPopup library (com.lxj.xpopup): a callback of its dialogs.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    /**
     * Called when the cancel button is tapped.
     */
    void onCancel();
}
