/*
 * Holds one device type's name and id with two counters, completed and not completed, and is the
 * element type of the list inside AllStatisticsBean. writeToParcel writes the two strings and then
 * the two ints, and the private Parcel constructor reads them back in that order.
 * AllStatisticsBean reaches that constructor through CREATOR when it rebuilds its list.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class DeviceStatisticsBean implements Parcelable {
    /**
     * These two string fields start with a capital letter, unlike the others, while their getters
     * and setters still use the usual getDeviceType style names.
     */
    private String DeviceType;
    private String DeviceTypeId;
    /**
     * Nothing here ties the two counters together or checks them, so a total such as 3 completed
     * plus 2 not completed giving 5 has to be worked out by the caller.
     */
    private int completedCount;
    private int notCompletedCount;

    public DeviceStatisticsBean() {
    }


    private DeviceStatisticsBean(Parcel in) {
        DeviceType = in.readString();
        DeviceTypeId = in.readString();
        completedCount = in.readInt();
        notCompletedCount = in.readInt();
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getDeviceTypeId() {
        return DeviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        DeviceTypeId = deviceTypeId;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public int getNotCompletedCount() {
        return notCompletedCount;
    }

    public void setNotCompletedCount(int notCompletedCount) {
        this.notCompletedCount = notCompletedCount;
    }

    @NonNull
    @Override
    public String toString() {
        return "DeviceStatisticsBean{" +
                "DeviceType='" + DeviceType + '\'' +
                ", DeviceTypeId='" + DeviceTypeId + '\'' +
                ", completedCount=" + completedCount +
                ", notCompletedCount=" + notCompletedCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DeviceType);
        dest.writeString(DeviceTypeId);
        dest.writeInt(completedCount);
        dest.writeInt(notCompletedCount);
    }

    public static final Creator<DeviceStatisticsBean> CREATOR = new Creator<DeviceStatisticsBean>() {
        @Override
        public DeviceStatisticsBean createFromParcel(Parcel in) {
            return new DeviceStatisticsBean(in);
        }

        @Override
        public DeviceStatisticsBean[] newArray(int size) {
            return new DeviceStatisticsBean[size];
        }
    };
}
