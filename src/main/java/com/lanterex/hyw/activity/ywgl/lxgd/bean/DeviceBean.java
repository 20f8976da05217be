/*
 * Holds one device's descriptive, location and inspection-setting data as public fields and passes
 * it through a Parcel, either on its own or nested inside PatrolBasicResultBean. The Parcel
 * constructor hands off to readFromParcel, which reads the twenty-four fields in the same order
 * writeToParcel writes them: an int, fourteen strings, five ints, a string, an int and two
 * strings. Any change to a field has to be made at the same position in both methods, or every
 * later value is read into the wrong field.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBean implements Parcelable{
    public int deviceId;//设备Id
    public String qrcode;//设备编码
    public String categoryId;//所属设备区域Id
    public String deviceCategory;//设备所属类别 消防、暖通...
    public String deviceName;
    public String deviceNo;
    public String deviceBrand;
    public String deviceModel;
    public String deviceCapacity;
    public String systemType;
    public String stairsNo;//楼座编号
    public String floor;//楼层
    public String roomNo;//房间号
    public String backendLoad;//后备载荷
    public String operationTips;//操作提示
    public int userId; // 负责人ID
    public int inspecTime; // 巡检提前时间(分钟),
    public int intervalTime; // 处理时限(分钟)
    public int devicePath; // 巡检的步数
    public int validityNr; // 巡检的有限天数(天)
    public String otherInfo; // 备注
    public int itemId; // 任务单项ID
    public String deviceEnableDate; // 启用日期
    public String weihuZrr; // 维护责任人

    public DeviceBean() {
    }

    /**
     * Public, unlike the private Parcel constructor of DeviceStatisticsBean, so callers can also
     * build an instance straight from a Parcel positioned at this object's data.
     */
    public DeviceBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Each String may be null, since writeString and readString carry null through; the int fields
     * cannot be null, and an unset one travels as 0.
     */
    private void readFromParcel(Parcel in) {
        deviceId = in.readInt();
        qrcode = in.readString();
        categoryId = in.readString();
        deviceCategory = in.readString();
        deviceName = in.readString();
        deviceNo = in.readString();
        deviceBrand = in.readString();
        deviceModel = in.readString();
        deviceCapacity = in.readString();
        systemType = in.readString();
        stairsNo = in.readString();
        floor = in.readString();
        roomNo = in.readString();
        backendLoad = in.readString();
        operationTips = in.readString();
        // The block of five ints starts here; reading a string at this point instead would shift
        // every remaining field.
        userId = in.readInt();
        inspecTime = in.readInt();
        intervalTime = in.readInt();
        devicePath = in.readInt();
        validityNr = in.readInt();
        otherInfo = in.readString();
        itemId = in.readInt();
        deviceEnableDate = in.readString();
        weihuZrr = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; every field is written unconditionally in the fixed order that
     * readFromParcel expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceId);
        dest.writeString(qrcode);
        dest.writeString(categoryId);
        dest.writeString(deviceCategory);
        dest.writeString(deviceName);
        dest.writeString(deviceNo);
        dest.writeString(deviceBrand);
        dest.writeString(deviceModel);
        dest.writeString(deviceCapacity);
        dest.writeString(systemType);
        dest.writeString(stairsNo);
        dest.writeString(floor);
        dest.writeString(roomNo);
        dest.writeString(backendLoad);
        dest.writeString(operationTips);
        dest.writeInt(userId);
        dest.writeInt(inspecTime);
        dest.writeInt(intervalTime);
        dest.writeInt(devicePath);
        dest.writeInt(validityNr);
        dest.writeString(otherInfo);
        dest.writeInt(itemId);
        dest.writeString(deviceEnableDate);
        dest.writeString(weihuZrr);
    }

    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }

        @Override
        public DeviceBean createFromParcel(Parcel source) {
            return new DeviceBean(source);
        }
    };
}
