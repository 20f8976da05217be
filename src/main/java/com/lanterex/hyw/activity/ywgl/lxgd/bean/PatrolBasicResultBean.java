/*
 * Bundles one patrol result, with its ids, user, number, type and start and end times, together
 * with a list of PatrolExtendResultBean entries and the DeviceBean it concerns, so the whole
 * record can cross a Parcel in one piece. Scalars go first, then the list through writeList, then
 * the device through writeValue. The Parcel constructor reads them back in the same order.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PatrolBasicResultBean implements Parcelable {

    public int basicResultId;
    public int deviceId;
    public String userName;
    public String patrolNumber;
    public int patrolType;
    public String patrolStartTime;
    public String patrolEndTime;
    public ArrayList<PatrolExtendResultBean> extendResults;
    public DeviceBean deviceBean;

    public PatrolBasicResultBean() {
    }

    public PatrolBasicResultBean(Parcel in) {
        basicResultId = in.readInt();
        deviceId = in.readInt();
        userName = in.readString();
        patrolNumber = in.readString();
        patrolType = in.readInt();
        patrolStartTime = in.readString();
        patrolEndTime = in.readString();
        // The list is created before readList fills it, so extendResults is never null after
        // unparcelling, even when it was null on the writing side.
        extendResults = new ArrayList<PatrolExtendResultBean>();
        // writeList stores each element together with its class name, so a class loader is needed
        // here to find PatrolExtendResultBean's CREATOR.
        in.readList(extendResults, getClass().getClassLoader());
        // readValue gives back null when writeValue was given null, so deviceBean may be null
        // after unparcelling.
        deviceBean = (DeviceBean) in.readValue(DeviceBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(basicResultId);
        dest.writeInt(deviceId);
        dest.writeString(userName);
        dest.writeString(patrolNumber);
        dest.writeInt(patrolType);
        dest.writeString(patrolStartTime);
        dest.writeString(patrolEndTime);
        dest.writeList(extendResults);
        dest.writeValue(deviceBean);
    }

    public static final Creator<PatrolBasicResultBean> CREATOR = new Creator<PatrolBasicResultBean>() {
        @Override
        public PatrolBasicResultBean[] newArray(int size) {
            return new PatrolBasicResultBean[size];
        }

        @Override
        public PatrolBasicResultBean createFromParcel(Parcel source) {
            return new PatrolBasicResultBean(source);
        }
    };

    @Override
    public String toString() {
        return "PatrolBasicResultBean{" +
                "basicResultId=" + basicResultId +
                ", deviceId=" + deviceId +
                ", userName='" + userName + '\'' +
                ", patrolNumber='" + patrolNumber + '\'' +
                ", patrolType=" + patrolType +
                ", patrolStartTime='" + patrolStartTime + '\'' +
                ", patrolEndTime='" + patrolEndTime + '\'' +
                ", extendResults=" + extendResults +
                ", deviceBean=" + deviceBean +
                '}';
    }
}
