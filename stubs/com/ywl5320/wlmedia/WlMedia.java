// Stand-in for the WlMedia player library (com.ywl5320.wlmedia): a plain player that keeps its
// settings and play state and answers with its callbacks, but decodes nothing and plays no sound
// (the library's native renderer is not rebuilt). Its duration is therefore 0.
package com.ywl5320.wlmedia;

import android.os.Handler;
import android.os.Looper;

import com.ywl5320.wlmedia.enums.WlBufferType;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.enums.WlSampleRate;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;

public class WlMedia {
    private WlOnMediaInfoListener listener;
    private String source;
    private double speed = 1.0;
    private double pitch = 1.0;
    private int volume = 100;
    private WlPlayModel playModel;
    private boolean playing;

    public void setSource(String source) {
        this.source = source;
    }

    public void setPlayModel(WlPlayModel playModel) {
        this.playModel = playModel;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setPitch(double pitch) {
        this.pitch = pitch;
    }

    /** @param volume 0 to 100 */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** Has no effect: nothing is decoded. */
    public void setUseSoundTouch(boolean useSoundTouch) {
    }

    /** Has no effect: nothing is decoded. */
    public void setCallBackPcmData(boolean callBackPcmData) {
    }

    /** Has no effect: playback never reaches an end. */
    public void setLoopPlay(boolean loopPlay) {
    }

    /** Has no effect: nothing is buffered. */
    public void setBufferSize(WlBufferType type, float size) {
    }

    /** Has no effect: nothing is rendered. */
    public void setSampleRate(WlSampleRate sampleRate) {
    }

    public void setOnMediaInfoListener(WlOnMediaInfoListener listener) {
        this.listener = listener;
    }

    /** Calls onPrepared on the main thread, after the caller's current work. */
    public void prepared() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPrepared();
            }
        });
    }

    public void start() {
        playing = true;
    }

    /** Calls onPause(true). */
    public void pause() {
        playing = false;
        if (listener != null) {
            listener.onPause(true);
        }
    }

    /** Calls onPause(false). */
    public void resume() {
        playing = true;
        if (listener != null) {
            listener.onPause(false);
        }
    }

    /** Calls onSeekFinish; there is no stream to move in. */
    public void seek(double secs) {
        if (listener != null) {
            listener.onSeekFinish();
        }
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Always 0 seconds: the source is never decoded. */
    public double getDuration() {
        return 0;
    }
}
