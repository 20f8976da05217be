/*
 * Holds a name and a statu string and round-trips them through a Parcel, writing and reading them
 * in the same order (name, then statu). FktjBean carries a list of these as processStates.
 */
package com.lanterex.hyw.activity.aqgl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FktjProcessStatesBean implements Parcelable {

    public String name;
    public String statu;

    public FktjProcessStatesBean() {
    }

    public FktjProcessStatesBean(String name, String statu) {
        this.name = name;
        this.statu = statu;
    }

    /**
     * Must read name before statu to match writeToParcel, because Parcel values are positional and
     * have no keys.
     */
    protected FktjProcessStatesBean(Parcel in) {
        name = in.readString();
        statu = in.readString();
    }

    public static final Creator<FktjProcessStatesBean> CREATOR = new Creator<FktjProcessStatesBean>() {
        @Override
        public FktjProcessStatesBean createFromParcel(Parcel in) {
            return new FktjProcessStatesBean(in);
        }

        @Override
        public FktjProcessStatesBean[] newArray(int size) {
            return new FktjProcessStatesBean[size];
        }
    };

    @Override
    public String toString() {
        return "FktjProcessStatesBean{" +
                "name='" + name + '\'' +
                ", statu='" + statu + '\'' +
                '}';
    }

    /**
     * Returns 0 because neither field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(statu);
    }
}
