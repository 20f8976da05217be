/*
 * Describes one patrol configuration entry, with its id, name, input kind, level, parent id,
 * patrol type, device categories, button names and isRemark value, and carries it through a
 * Parcel. It has six int and four string fields. writeToParcel writes them in the order listed,
 * and the Parcel constructor reads them back in that same order.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatrolBean implements Parcelable {

    public int configId;//配置Id
    public String configName;//配置名称（内容）
    public String englishName;
    public int configType;//配置类型 1-单选按钮 2-多选项按钮 3-输入框 4-下拉选择框 5-所有选项带填空
    public int level;//配置等级
    public int configParentId;//配置父Id
    public int patrolType;//巡更类型 1，标准巡检 2，警卫专项 3，临时巡检
    public String deviceCategory;//设备分类 消防、暖通、给排水、强弱电、专项、其它 多个以逗号隔开
    /**
     * Kept as a single comma-joined string. Nothing in this class splits it, so a value such as
     * "A,B" reaches the reader unchanged and must be split by whoever uses it.
     */
    public String options; // 按钮名称，以逗号隔开
    public int isRemark;

    public PatrolBean() {
    }

    public PatrolBean(Parcel in) {
        configId = in.readInt();
        configName = in.readString();
        englishName = in.readString();
        configType = in.readInt();
        level = in.readInt();
        configParentId = in.readInt();
        patrolType = in.readInt();
        deviceCategory = in.readString();
        options = in.readString();
        isRemark = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(configId);
        dest.writeString(configName);
        dest.writeString(englishName);
        dest.writeInt(configType);
        dest.writeInt(level);
        dest.writeInt(configParentId);
        dest.writeInt(patrolType);
        dest.writeString(deviceCategory);
        dest.writeString(options);
        dest.writeInt(isRemark);
    }

    public static final Creator<PatrolBean> CREATOR = new Creator<PatrolBean>() {
        @Override
        public PatrolBean[] newArray(int size) {
            return new PatrolBean[size];
        }

        @Override
        public PatrolBean createFromParcel(Parcel source) {
            return new PatrolBean(source);
        }
    };

    /**
     * Unlike the other beans, which use braces, this prints a bracketed list of every field, with
     * strings unquoted.
     */
    @Override
    public String toString() {
        return "PatrolBean [configId=" + configId + ", configName="
                + configName + ", englishName=" + englishName + ", configType=" + configType
                + ", level=" + level + ", configParentId=" + configParentId
                + ", patrolType=" + patrolType + ", deviceCategory=" + deviceCategory
                + ", options=" + options + ", isRemark=" + isRemark + "]";
    }

}
