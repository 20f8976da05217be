/*
 * Gson-mapped holder for a count, a list of meeting rooms and a time string, each marked @Expose.
 */
package cn.zalritra.module.request;

import cn.zalritra.module.business.meeting.MeetingRoomBean;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class MeetingBeanRequest {
    @Expose
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Expose
    List<MeetingRoomBean> meetRoomlist;
    @Expose
    String nowtime;

    /**
     * Ignores the stored nowtime string and returns the device's current epoch milliseconds, so
     * each call can give a different value.
     */
    public long getNowtime() {
        return new Date().getTime();
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    /**
     * Returns the field itself, which is null if Gson found no meetRoomlist entry.
     */
    public List<MeetingRoomBean> getMeetRoomlist() {
        return meetRoomlist;
    }

    public void setMeetRoomlist(List<MeetingRoomBean> meetRoomlist) {
        this.meetRoomlist = meetRoomlist;
    }
}
