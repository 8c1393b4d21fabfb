// Stand-in for the XPopup library (com.lxj.xpopup): a callback of its dialogs.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    /**
     * Called with the index and text of the tapped item.
     */
    void onSelect(int position, String text);
}
