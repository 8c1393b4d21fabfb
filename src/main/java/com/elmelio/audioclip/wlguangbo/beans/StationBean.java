package com.elmelio.audioclip.wlguangbo.beans;

import java.io.Serializable;

/**
 * One radio station of the station list: its name and stream URL.
 */
public class StationBean implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
