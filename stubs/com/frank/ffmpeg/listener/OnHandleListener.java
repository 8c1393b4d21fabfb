// Stand-in for the FFmpeg command library (com.frank.ffmpeg): the callbacks of one command run.
package com.frank.ffmpeg.listener;

/**
 * Callbacks of {@link com.frank.ffmpeg.FFmpegCmd#execute}. The stand-in calls onBegin and onEnd;
 * it reports no separate messages or progress.
 */
public interface OnHandleListener {
    void onBegin();

    void onMsg(String msg);

    void onProgress(int progress, int duration);

    /**
     * @param resultCode the exit code of ffmpeg, 0 on success
     * @param resultMsg  the last part of ffmpeg's output
     */
    void onEnd(int resultCode, String resultMsg);
}
