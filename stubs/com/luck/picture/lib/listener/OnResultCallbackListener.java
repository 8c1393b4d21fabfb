// Stand-in for the picture selector library (com.luck.picture.lib): the result callback.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    /** The ticked items, in list order. */
    void onResult(List<T> result);

    /** The picker was left without confirming. */
    void onCancel();
}
