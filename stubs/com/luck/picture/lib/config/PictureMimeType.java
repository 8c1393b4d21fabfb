// Stand-in for the picture selector library (com.luck.picture.lib): the media kinds it can list.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    public static int ofAudio() {
        return TYPE_AUDIO;
    }
}
