/*
 * Carries one log line of an in/out order through a Parcel, nested inside the detail beans. The
 * four strings are written and read in one fixed order. CREATOR rebuilds an instance whenever a
 * parent bean's readList meets one.
 */
package com.lanterex.hyw.activity.ywgl.bean.kccz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One log entry of a stock in/out order ("logs" entry: "operateInfo" content, "operateName"
 * operator, "operateDate" date, "operateNote" remark); Parcelable because the detail beans carry
 * their logs to the detail fragments.
 */
public class HistoryBean implements Parcelable {
    private String content;
    private String operator;
    private String date;
    private String remark;

    public HistoryBean() {
    }

    /**
     * Reads content, operator, date and remark in the order writeToParcel writes them; changing
     * either side alone shifts values into the wrong fields.
     */
    protected HistoryBean(Parcel in) {
        content = in.readString();
        operator = in.readString();
        date = in.readString();
        remark = in.readString();
    }

    /**
     * The Parcel finds this through the class loader the parent passes when it reads a list of
     * these beans.
     */
    public static final Creator<HistoryBean> CREATOR = new Creator<HistoryBean>() {
        @Override
        public HistoryBean createFromParcel(Parcel in) {
            return new HistoryBean(in);
        }

        @Override
        public HistoryBean[] newArray(int size) {
            return new HistoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are allowed, since writeString and readString keep a null as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(operator);
        dest.writeString(date);
        dest.writeString(remark);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A parent bean's toString calls this when it prints its history list.
     */
    @Override
    public String toString() {
        return "HistoryBean{" +
                "content='" + content + '\'' +
                ", operator='" + operator + '\'' +
                ", date='" + date + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
