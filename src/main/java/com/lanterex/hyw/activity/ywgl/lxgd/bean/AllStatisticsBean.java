/*
 * Carries one department's id and name together with a list of per-device-type statistics, and
 * moves that whole tree between Android components as a Parcelable. The Parcel constructor reads
 * the three fields in exactly the order writeToParcel writes them. The nested list is handled
 * through DeviceStatisticsBean.CREATOR, so the two classes must stay in step.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class AllStatisticsBean implements Parcelable {
    private String depId;
    private String depName;
    private List<DeviceStatisticsBean> device;

    public AllStatisticsBean() {
    }
    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR; a null list written by
     * writeTypedList comes back as null here.
     */
    private AllStatisticsBean(Parcel in) {
        this.depId = in.readString();
        this.depName = in.readString();
        device = in.createTypedArrayList(DeviceStatisticsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(depId);
        dest.writeString(depName);
        dest.writeTypedList(device);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public List<DeviceStatisticsBean> getDevice() {
        return device;
    }

    public void setDevice(List<DeviceStatisticsBean> device) {
        this.device = device;
    }

    /**
     * Relies on the list's own toString, which prints each element with
     * DeviceStatisticsBean.toString.
     */
    @NonNull
    @Override
    public String toString() {
        return "AllStatisticsBean{" +
                "depId='" + depId + '\'' +
                ", depName='" + depName + '\'' +
                ", device=" + device +
                '}';
    }

    public static final Creator<AllStatisticsBean> CREATOR = new Creator<AllStatisticsBean>() {
        @Override
        public AllStatisticsBean createFromParcel(Parcel in) {
            return new AllStatisticsBean(in);
        }

        @Override
        public AllStatisticsBean[] newArray(int size) {
            return new AllStatisticsBean[size];
        }
    };
}
