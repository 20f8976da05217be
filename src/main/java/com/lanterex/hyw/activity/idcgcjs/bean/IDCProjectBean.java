/*
 * Carries a project's fields between Android components as a Parcelable. writeToParcel flattens
 * the fields in a fixed order, and CREATOR rebuilds an instance through the Parcel constructor,
 * which reads them back in that same order.
 */
package com.lanterex.hyw.activity.idcgcjs.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCProjectBean implements Parcelable {
    /**
     * The fields are public, so callers set and read them directly; there are no getters or
     * setters.
     */
    public int id;
    public int step;
    public String proCode;
    public String proName;
    public int proType;
    public String investmentSubject;
    public String unit;
    public String managementMode;
    public String totalInvestment;
    public String mainContent;
    public String first;
    public String second;
    public String third;
    public String forth;

    /**
     * Leaves every field at 0 or null, for building an instance field by field.
     */
    public IDCProjectBean() {

    }

    /**
     * Reads must follow writeToParcel exactly: int, int, two strings, int, then nine strings.
     * Adding, removing or moving a field on only one side shifts every later value, so both
     * methods must change together.
     */
    public IDCProjectBean(Parcel parcel) {
        this.id = parcel.readInt();
        this.step = parcel.readInt();
        this.proCode = parcel.readString();
        this.proName = parcel.readString();
        this.proType = parcel.readInt();
        this.investmentSubject = parcel.readString();
        this.unit = parcel.readString();
        this.managementMode = parcel.readString();
        this.totalInvestment = parcel.readString();
        this.mainContent = parcel.readString();
        this.first = parcel.readString();
        this.second = parcel.readString();
        this.third = parcel.readString();
        this.forth = parcel.readString();
    }

    public static final Creator<IDCProjectBean> CREATOR = new Creator<IDCProjectBean>() {
        @Override
        public IDCProjectBean createFromParcel(Parcel source) {
            return new IDCProjectBean(source);
        }

        @Override
        public IDCProjectBean[] newArray(int size) {
            // Used when a Parcel holds an array of these; every slot starts as null.
            return new IDCProjectBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.step);
        dest.writeString(this.proCode);
        dest.writeString(this.proName);
        dest.writeInt(this.proType);
        dest.writeString(this.investmentSubject);
        dest.writeString(this.unit);
        dest.writeString(this.managementMode);
        dest.writeString(this.totalInvestment);
        dest.writeString(this.mainContent);
        dest.writeString(this.first);
        dest.writeString(this.second);
        dest.writeString(this.third);
        dest.writeString(this.forth);
    }

    @Override
    public String toString() {
        // Lists every field except totalInvestment.
        return "IDCProjectBean{" +
                "id=" + id +
                ", step=" + step +
                ", proCode='" + proCode + '\'' +
                ", proName='" + proName + '\'' +
                ", proType=" + proType +
                ", investmenSubject='" + investmentSubject + '\'' +
                ", unit='" + unit + '\'' +
                ", managementMode='" + managementMode + '\'' +
                ", mainContent='" + mainContent + '\'' +
                ", first='" + first + '\'' +
                ", second='" + second + '\'' +
                ", third='" + third + '\'' +
                ", forth='" + forth + '\'' +
                '}';
    }
}
