/*
 * Holds one plan step and lets it pass through a Parcel, so steps can travel in Intent extras or
 * saved state. The Parcel constructor and writeToParcel must handle the four fields in the same
 * order: id, event, completeTime, percent. A new field has to go at the same place in both, or
 * every later field is read into the wrong slot.
 */
package com.lanterex.hyw.activity.zhgl.dbd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One step of a supervision plan ("id", "event", "completeDate", "percent"). A percent of -1
 * means none entered yet, which is also the state of a new row.
 */
public class PlanBean implements Parcelable {
    private String id;
    private String event;
    private String completeTime;
    /**
     * The Parcel constructor overwrites this default with the written value, so a step read back
     * still has -1 if no percent was entered.
     */
    private int percent = -1;

    public PlanBean() {
    }

    protected PlanBean(Parcel in) {
        id = in.readString();
        event = in.readString();
        completeTime = in.readString();
        percent = in.readInt();
    }

    public static final Creator<PlanBean> CREATOR = new Creator<PlanBean>() {
        @Override
        public PlanBean createFromParcel(Parcel in) {
            return new PlanBean(in);
        }

        @Override
        public PlanBean[] newArray(int size) {
            return new PlanBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the step carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(event);
        dest.writeString(completeTime);
        dest.writeInt(percent);
    }

    /**
     * True when the event, the completion time or the percent is still missing.
     */
    public boolean isHaveEmpty() {
        // A percent of 0 counts as entered; only -1 counts as missing. For the two texts, an empty
        // string counts the same as null.
        return TextUtils.isEmpty(event) || TextUtils.isEmpty(completeTime) || percent == -1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * No range check: any int is stored, and setting -1 marks the percent as missing again.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }
}
