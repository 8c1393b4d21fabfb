// Stand-in for the XPopup library (com.lxj.xpopup): a callback of its dialogs.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    /**
     * Called when the confirm button is tapped, with the typed text.
     */
    void onConfirm(String text);
}
