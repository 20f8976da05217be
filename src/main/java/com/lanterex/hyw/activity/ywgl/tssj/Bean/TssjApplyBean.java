/*
 * Carries one event's name, department, time, status and workflow flags, reason, level and extra
 * field list as a Parcelable so it can travel in Intents or Bundles. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, and CREATOR is how Android rebuilds
 * instances from a Parcel.
 */
package com.lanterex.hyw.activity.ywgl.tssj.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;

import java.util.ArrayList;

/**
 * @Description 突发事件发起详情响应体
 */
public class TssjApplyBean implements Parcelable {
    public String name;//事件名称
    public String departmentName;//部门名称
    public String startTime;//时间
    public int status;//审核状态
    public int workflow;//是否启用工作流
    public String eventReason;//事件成因
    public int eventLevel;//事件等级
    /**
     * Starts empty, so a bean built with the no-argument constructor has a non-null list; elements
     * must be values Parcel.writeList can write.
     */
    public ArrayList<FieldExtendResultBean> fieldList = new ArrayList<>();//扩展字段

    public TssjApplyBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field on
     * one side shifts every later read.
     */
    public TssjApplyBean(Parcel in) {
        name = in.readString();
        departmentName = in.readString();
        startTime = in.readString();
        status = in.readInt();
        workflow = in.readInt();
        eventReason = in.readString();
        eventLevel = in.readInt();
        fieldList = new ArrayList<>();
        // The bean's own class loader is passed so the list elements can be resolved when they are
        // unparcelled.
        in.readList(fieldList, getClass().getClassLoader());
    }

    public static final Creator<TssjApplyBean> CREATOR = new Creator<TssjApplyBean>() {
        @Override
        public TssjApplyBean createFromParcel(Parcel in) {
            return new TssjApplyBean(in);
        }

        @Override
        public TssjApplyBean[] newArray(int size) {
            return new TssjApplyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(departmentName);
        dest.writeString(startTime);
        dest.writeInt(status);
        dest.writeInt(workflow);
        dest.writeString(eventReason);
        dest.writeInt(eventLevel);
        dest.writeList(fieldList);
    }

    @Override
    public String toString() {
        return "TssjApplyBean{" +
                "name='" + name + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", status=" + status +
                ", workflow=" + workflow +
                ", eventReason='" + eventReason + '\'' +
                ", eventLevel=" + eventLevel +
                ", fieldList=" + fieldList +
                '}';
    }
}
