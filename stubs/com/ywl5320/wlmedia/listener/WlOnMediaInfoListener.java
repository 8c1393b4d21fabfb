// Stand-in for the WlMedia player library (com.ywl5320.wlmedia): the player's callbacks.
package com.ywl5320.wlmedia.listener;

import com.ywl5320.wlmedia.enums.WlComplete;

/**
 * Callbacks of {@link com.ywl5320.wlmedia.WlMedia}. The stand-in player calls onPrepared,
 * onPause and onSeekFinish; it decodes nothing, so the others are never called.
 */
public interface WlOnMediaInfoListener {
    void onPrepared();

    void onError(int code, String msg);

    void onComplete(WlComplete complete, String msg);

    /** @param pause true when paused, false when resumed */
    void onPause(boolean pause);

    void onSeekFinish();

    void onTimeInfo(double currSecs, double totalSecs);

    void onLoad(boolean load);

    void onLoopPlay(int loopCount);

    byte[] readBuffer(int bufferSize);

    byte[] decryptBuffer(byte[] buffer);
}
