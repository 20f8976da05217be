/*
 * Bundles an operation on an event (operator, pass flag, description, event id, remark, team and
 * reader id lists and attached files) into a Parcelable. The Parcel constructor mirrors
 * writeToParcel field by field, and CREATOR rebuilds instances from a Parcel.
 */
package com.lanterex.hyw.activity.ywgl.tssj.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

/**
 * @Description: 突发事件操作请求体
 */

public class TssjOperateBean implements Parcelable {
    public String userId;
    public int isPass;
    public String operateDesc;
    public String eventId;
    public String remark;
    public ArrayList<String> teamUserIds;
    public ArrayList<String> readerIds;
    public ArrayList<FilePickerBean> fileList;

    /**
     * Leaves all three lists null, so callers must fill them before using them directly.
     */
    public TssjOperateBean() {
    }

    protected TssjOperateBean(Parcel in) {
        userId = in.readString();
        isPass = in.readInt();
        operateDesc = in.readString();
        eventId = in.readString();
        remark = in.readString();
        // Lists are allocated before reading, so a list that was null when written comes back as
        // an empty list rather than null.
        teamUserIds = new ArrayList<>();
        in.readList(teamUserIds, getClass().getClassLoader());
        readerIds = new ArrayList<>();
        in.readList(readerIds, getClass().getClassLoader());
        fileList = new ArrayList<>();
        in.readList(fileList, getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(isPass);
        dest.writeString(operateDesc);
        dest.writeString(eventId);
        dest.writeString(remark);
        dest.writeList(teamUserIds);
        dest.writeList(readerIds);
        dest.writeList(fileList);
    }

    public static final Creator<TssjOperateBean> CREATOR = new Creator<TssjOperateBean>() {
        @Override
        public TssjOperateBean createFromParcel(Parcel in) {
            return new TssjOperateBean(in);
        }

        @Override
        public TssjOperateBean[] newArray(int size) {
            return new TssjOperateBean[size];
        }
    };
}
