/*
 * A plain data holder whose only logic is Parcelable: writeToParcel and the Parcel constructor
 * carry the four fields so lists of beans survive being passed in intent extras. Either path or
 * url may be null, depending on where the file is.
 */
package com.lanterex.hyw.view.filepicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attachment: a local file picked on the device (name, path, size) or a file on the server
 * (name, url, size). Passed between screens as a Parcelable under the "files" extra.
 * size is in KB, as FilePickerDetailAdapter shows it.
 */
public class FilePickerBean implements Parcelable {
    private String name;
    private String path;
    private String url;
    private long size;

    public FilePickerBean() {
    }

    /**
     * Must read in the order writeToParcel writes: name, path, url, size.
     */
    protected FilePickerBean(Parcel in) {
        name = in.readString();
        path = in.readString();
        url = in.readString();
        size = in.readLong();
    }

    /**
     * Parcel uses this public static field, which must be named CREATOR, to rebuild beans and
     * arrays of them, as when reading a ParcelableArrayList extra.
     */
    public static final Creator<FilePickerBean> CREATOR = new Creator<FilePickerBean>() {
        @Override
        public FilePickerBean createFromParcel(Parcel in) {
            return new FilePickerBean(in);
        }

        @Override
        public FilePickerBean[] newArray(int size) {
            return new FilePickerBean[size];
        }
    };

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so an unset path or url
        // survives the round trip.
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeLong(size);
    }
}
