/*
 * Carries one record of nine string fields, an int and three nested lists, and passes it between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. CREATOR is what the platform uses to rebuild instances and arrays of
 * them. The three lists are written with writeTypedList and read back with each element type's
 * CREATOR, so every element type must itself be Parcelable.
 */
package com.lanterex.hyw.activity.aqgl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FktjBean implements Parcelable {

    public String vName;
    public String vIDNumber;
    public String vIDPhoto;
    public String vFacePhoto;
    public String vPhone;
    public String vCompany;
    public String iName;
    public String iDep;
    public String reason;
    public int vNumber;
    /**
     * Any of the three lists may be null: writeTypedList records null as a negative length and
     * createTypedArrayList returns null for it, so a null list stays null after a round trip.
     */
    public ArrayList<FktjvInfoBean> vInfo;
    public ArrayList<FktjProcessStatesBean> processStates;
    public ArrayList<AqyhHistoryBean> operation;

    public FktjBean() {
    }

    public FktjBean(String vName, String vIDNumber, String vIDPhoto, String vFacePhoto, String vPhone,
                    String vCompany, String iName, String iDep, String reason, int vNumber, ArrayList<FktjvInfoBean> vInfo,
                    ArrayList<FktjProcessStatesBean> processStates, ArrayList<AqyhHistoryBean> operation) {
        this.vName = vName;
        this.vIDNumber = vIDNumber;
        this.vIDPhoto = vIDPhoto;
        this.vFacePhoto = vFacePhoto;
        this.vPhone = vPhone;
        this.vCompany = vCompany;
        this.iName = iName;
        this.iDep = iDep;
        this.reason = reason;
        this.vNumber = vNumber;
        this.vInfo = vInfo;
        this.processStates = processStates;
        this.operation = operation;
    }

    /**
     * Reads in the exact order of writeToParcel: nine strings, then the int, then the three typed
     * lists. Adding, removing or reordering a field on one side only shifts every later read.
     */
    protected FktjBean(Parcel in) {
        vName = in.readString();
        vIDNumber = in.readString();
        vIDPhoto = in.readString();
        vFacePhoto = in.readString();
        vPhone = in.readString();
        vCompany = in.readString();
        iName = in.readString();
        iDep = in.readString();
        reason = in.readString();
        vNumber = in.readInt();
        vInfo = in.createTypedArrayList(FktjvInfoBean.CREATOR);
        processStates = in.createTypedArrayList(FktjProcessStatesBean.CREATOR);
        operation = in.createTypedArrayList(AqyhHistoryBean.CREATOR);
    }

    /**
     * Used by the platform, and by a parent's createTypedArrayList, to rebuild instances; newArray
     * only allocates an array of the requested size.
     */
    public static final Creator<FktjBean> CREATOR = new Creator<FktjBean>() {
        @Override
        public FktjBean createFromParcel(Parcel in) {
            return new FktjBean(in);
        }

        @Override
        public FktjBean[] newArray(int size) {
            return new FktjBean[size];
        }
    };

    @Override
    public String toString() {
        return "FktjBean{" +
                "vName='" + vName + '\'' +
                ", vIDNumber='" + vIDNumber + '\'' +
                ", vIDPhoto='" + vIDPhoto + '\'' +
                ", vFacePhoto='" + vFacePhoto + '\'' +
                ", vPhone='" + vPhone + '\'' +
                ", vCompany='" + vCompany + '\'' +
                ", iName='" + iName + '\'' +
                ", iDep='" + iDep + '\'' +
                ", reason='" + reason + '\'' +
                ", vNumber=" + vNumber +
                ", vInfo=" + vInfo +
                ", processStates=" + processStates +
                ", operation=" + operation +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vName);
        dest.writeString(vIDNumber);
        dest.writeString(vIDPhoto);
        dest.writeString(vFacePhoto);
        dest.writeString(vPhone);
        dest.writeString(vCompany);
        dest.writeString(iName);
        dest.writeString(iDep);
        dest.writeString(reason);
        dest.writeInt(vNumber);
        dest.writeTypedList(vInfo);
        dest.writeTypedList(processStates);
        dest.writeTypedList(operation);
    }
}
