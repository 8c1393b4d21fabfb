/*
 * Holds one video's id, path, name, resolution, size, date and duration, all set once by the
 * constructor; the class has no setters.
 */
package com.elmelio.audioclip.entity;

/**
 * One device video read from MediaStore.
 */
public class VideoBean {

    private int id;
    private String path;
    private String name;
    private String resolution;
    private long size;
    private long date;
    private long duration;

    /**
     * Resolution and date have no getter, so only this constructor ever takes them.
     */
    public VideoBean(int id, String path, String name, String resolution, long size, long date,
            long duration) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.resolution = resolution;
        this.size = size;
        this.date = date;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }
}
