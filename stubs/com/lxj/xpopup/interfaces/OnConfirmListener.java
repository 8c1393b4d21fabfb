// Stand-in for the XPopup library (com.lxj.xpopup): a callback of its dialogs.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    /**
     * Called when the confirm button is tapped.
     */
    void onConfirm();
}
