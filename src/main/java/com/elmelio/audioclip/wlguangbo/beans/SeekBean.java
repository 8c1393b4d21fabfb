package com.elmelio.audioclip.wlguangbo.beans;

/**
 * The payload of a seek command (type 4104): the position to seek to, in seconds.
 */
public class SeekBean {
    private int position;

    public SeekBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
