/*
 * Holds four strings (iDNumber, name, iDPhoto and facePhoto) and round-trips them through a
 * Parcel. FktjBean carries a list of these as vInfo and rebuilds them through CREATOR.
 */
package com.lanterex.hyw.activity.aqgl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FktjvInfoBean implements Parcelable {
    public String iDNumber;
    public String name;
    public String iDPhoto;
    public String facePhoto;

    public FktjvInfoBean() {
    }

    public FktjvInfoBean(String iDNumber, String name, String iDPhoto, String facePhoto) {
        this.iDNumber = iDNumber;
        this.name = name;
        this.iDPhoto = iDPhoto;
        this.facePhoto = facePhoto;
    }

    /**
     * Reads the four strings by position, in the same order writeToParcel writes them. Swapping
     * two lines here would silently exchange their values rather than fail, because all four are
     * strings.
     */
    protected FktjvInfoBean(Parcel in) {
        iDNumber = in.readString();
        name = in.readString();
        iDPhoto = in.readString();
        facePhoto = in.readString();
    }

    /**
     * newArray only allocates a null-filled array of the given size; createFromParcel does the
     * actual reading.
     */
    public static final Creator<FktjvInfoBean> CREATOR = new Creator<FktjvInfoBean>() {
        @Override
        public FktjvInfoBean createFromParcel(Parcel in) {
            return new FktjvInfoBean(in);
        }

        @Override
        public FktjvInfoBean[] newArray(int size) {
            return new FktjvInfoBean[size];
        }
    };

    @Override
    public String toString() {
        return "FktjvInfoBean{" +
                "iDNumber='" + iDNumber + '\'' +
                ", name='" + name + '\'' +
                ", iDPhoto='" + iDPhoto + '\'' +
                ", facePhoto='" + facePhoto + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iDNumber);
        dest.writeString(name);
        dest.writeString(iDPhoto);
        dest.writeString(facePhoto);
    }
}
