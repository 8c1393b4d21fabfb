package com.elmelio.audioclip.entity;

/**
 * One audio file: a saved result (a row of AUDIO_BEAN, album = the tool that made it) or a
 * device track read from MediaStore. Fields follow the column order of {@link AudioBeanDao}.
 */
public class AudioBean {

    private Long id;
    private String name;
    private String path;
    private String album;
    private String artist;
    private long size;
    private long duration;

    public AudioBean(Long id, String name, String path, String album, String artist, long size,
            long duration) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.album = album;
        this.artist = artist;
        this.size = size;
        this.duration = duration;
    }

    /** A track not stored yet: the id stays null until the DAO inserts it. */
    public AudioBean(String name, String path, String album, String artist, long size,
            long duration) {
        this(null, name, path, album, artist, size, duration);
    }

    public AudioBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
