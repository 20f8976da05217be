/*
 * Timeline step that can travel in a Bundle or Intent. The Parcel constructor reads statu then
 * title in the order writeToParcel writes them, and CREATOR lets the platform rebuild single
 * instances and arrays from a parcel.
 */
package com.lanterex.hyw.view.timeline;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of a process timeline: its title and its state (statu 1 = step reached, 0 = not yet),
 * as the server sends them in "processStates".
 */
public class ItemBean implements Parcelable {
    private int statu;
    private String title;

    /**
     * Leaves statu at 0, so a step made this way counts as not reached until it is set.
     */
    public ItemBean() {
    }

    public ItemBean(int statu, String title) {
        this.statu = statu;
        this.title = title;
    }

    /**
     * Must read in the order writeToParcel writes: statu, title.
     */
    protected ItemBean(Parcel in) {
        statu = in.readInt();
        title = in.readString();
    }

    public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
        @Override
        public ItemBean createFromParcel(Parcel in) {
            return new ItemBean(in);
        }

        @Override
        public ItemBean[] newArray(int size) {
            return new ItemBean[size];
        }
    };

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statu);
        // A null title is written by writeString and comes back as null from readString.
        dest.writeString(title);
    }
}
