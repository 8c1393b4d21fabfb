/*
 * Writes error-level log messages under one fixed tag.
 */
package com.elmelio.audioclip.wlguangbo.log;

import android.util.Log;

public class MyLog {
    private static final String TAG = "wlguangbo";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
