/*
 * Carries an application's basic fields between screens as a Parcelable. ApplyOperationActivity
 * fills it from the detail reply and stores it in the fragment Bundle under basicResult.
 * writeToParcel and the Parcel constructor must move the same fields in the same order: strings
 * and ints mixed, then the two lists.
 */
package com.lanterex.hyw.activity.zhgl.spgl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ApplyBasicResultBean implements Parcelable {
    public String applyTypeCode;
    public String applyTypeName;
    public String projectId;
    public String projectName;
    public String yffzrName;
    public String yffzrPhone;
    public String yffzrCompany;
    public String yffzrCompanyType;

    public int isYfApply;

    public String jffzrId;
    public String jffzrName;
    public String jffzrPhone;
    public String jffzrCompany;
    public String bId;
    public int state;

    /**
     * One id/value pair per fieldList entry of the reply.
     */
    public ArrayList<FieldExtendResultBean> extendResults;
    /**
     * One inner list per addList group, keeping the reply's grouping.
     */
    public ArrayList<ArrayList<FieldExtendResultBean>> addExtendResults;

    /**
     * Rebuilds instances through the Parcel constructor when the Bundle is unpacked.
     */
    public static final Parcelable.Creator<ApplyBasicResultBean> CREATOR = new Parcelable.Creator<ApplyBasicResultBean>() {

        @Override
        public ApplyBasicResultBean createFromParcel(Parcel source) {
            return new ApplyBasicResultBean(source);
        }

        @Override
        public ApplyBasicResultBean[] newArray(int size) {
            return new ApplyBasicResultBean[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; adding a field in one method and not at the
     * same spot in the other shifts every later read. The two lists are created empty first
     * because readList appends into an existing list, and this class's loader resolves the
     * FieldExtendResultBean elements.
     */
    public ApplyBasicResultBean(Parcel parcel) {
        applyTypeCode = parcel.readString();
        applyTypeName = parcel.readString();
        projectId = parcel.readString();
        projectName = parcel.readString();
        yffzrName = parcel.readString();
        yffzrPhone = parcel.readString();
        yffzrCompany = parcel.readString();
        yffzrCompanyType = parcel.readString();
        isYfApply = parcel.readInt();
        jffzrId = parcel.readString();
        jffzrName = parcel.readString();
        jffzrPhone = parcel.readString();
        jffzrCompany = parcel.readString();
        bId = parcel.readString();
        state = parcel.readInt();
        extendResults = new ArrayList<>();
        addExtendResults = new ArrayList<>();
        parcel.readList(extendResults, getClass().getClassLoader());
        parcel.readList(addExtendResults, getClass().getClassLoader());
    }

    /**
     * Leaves strings null and ints 0; callers assign the public fields directly.
     */
    public ApplyBasicResultBean() {

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Lists go through writeList, which writes each element as a typed value, so the nested
     * ArrayList of addExtendResults survives the round trip.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(applyTypeCode);
        parcel.writeString(applyTypeName);
        parcel.writeString(projectId);
        parcel.writeString(projectName);
        parcel.writeString(yffzrName);
        parcel.writeString(yffzrPhone);
        parcel.writeString(yffzrCompany);
        parcel.writeString(yffzrCompanyType);
        parcel.writeInt(isYfApply);
        parcel.writeString(jffzrId);
        parcel.writeString(jffzrName);
        parcel.writeString(jffzrPhone);
        parcel.writeString(jffzrCompany);
        parcel.writeString(bId);
        parcel.writeInt(state);
        parcel.writeList(extendResults);
        parcel.writeList(addExtendResults);
    }

    /**
     * Single-line dump of all fields, including both lists through their elements' toString, for
     * logging.
     */
    @Override
    public String toString() {
        return "ApplyBasicResultBean{" +
                "applyTypeCode='" + applyTypeCode + '\'' +
                "applyTypeName='" + applyTypeName + '\'' +
                ", projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", yffzrName='" + yffzrName + '\'' +
                ", yffzrPhone='" + yffzrPhone + '\'' +
                ", yffzrCompany='" + yffzrCompany + '\'' +
                ", yffzrCompanyType='" + yffzrCompanyType + '\'' +
                ", isYfApply=" + isYfApply +
                ", jffzrId='" + jffzrId + '\'' +
                ", jffzrName='" + jffzrName + '\'' +
                ", jffzrPhone='" + jffzrPhone + '\'' +
                ", jffzrCompany='" + jffzrCompany + '\'' +
                ", bId='" + bId + '\'' +
                ", state='" + state + '\'' +
                ", extendResults=" + extendResults +
                "', addExtendResults=" + addExtendResults +
                '}';
    }
}
