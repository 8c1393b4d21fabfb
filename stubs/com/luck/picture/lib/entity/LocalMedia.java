// Stand-in for the picture selector library (com.luck.picture.lib): one picked media file.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {
    private final String path;
    private final String fileName;
    private final long duration;
    private final long size;

    /**
     * @param path     the file path (MediaStore DATA)
     * @param duration in milliseconds
     * @param size     in bytes
     */
    public LocalMedia(String path, String fileName, long duration, long size) {
        this.path = path;
        this.fileName = fileName;
        this.duration = duration;
        this.size = size;
    }

    protected LocalMedia(Parcel in) {
        this(in.readString(), in.readString(), in.readLong(), in.readLong());
    }

    public String getPath() {
        return path;
    }

    /** The picker lists file paths, so this is the same as {@link #getPath()}. */
    public String getRealPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(fileName);
        dest.writeLong(duration);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
