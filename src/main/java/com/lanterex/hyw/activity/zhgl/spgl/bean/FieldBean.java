/*
 * Holds one form field description (id, type, name, limit and options) and moves it through a
 * Parcel.
 */
package com.lanterex.hyw.activity.zhgl.spgl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FieldBean implements Parcelable {
    public int id;
    public int type;
    public String name;
    public String limit;
    public String options;

    public static final Parcelable.Creator<FieldBean> CREATOR = new Parcelable.Creator<FieldBean>() {

        @Override
        public FieldBean createFromParcel(Parcel source) {
            return new FieldBean(source);
        }

        @Override
        public FieldBean[] newArray(int size) {
            return new FieldBean[size];
        }
    };

    /**
     * Reads the two ints and then the three strings in the order writeToParcel writes them, so the
     * two methods must change together.
     */
    public FieldBean(Parcel parcel) {
        id = parcel.readInt();
        type = parcel.readInt();
        name = parcel.readString();
        limit = parcel.readString();
        options = parcel.readString();
    }

    /**
     * Leaves the ints 0 and the strings null for callers to fill.
     */
    public FieldBean() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(type);
        parcel.writeString(name);
        parcel.writeString(limit);
        parcel.writeString(options);
    }

    /**
     * Quotes the three string fields and prints the two ints bare.
     */
    @Override
    public String toString() {
        return "FieldBean{" +
                "id=" + id +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", limit='" + limit + '\'' +
                ", options='" + options + '\'' +
                '}';
    }
}
