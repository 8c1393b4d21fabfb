package com.elmelio.audioclip.wlguangbo.beans;

/**
 * A message on the EventBus between MusicService and the music screens: an integer type code and
 * its payload.
 */
public class EventBusBean {
    private int type;
    private Object object;

    public EventBusBean(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
