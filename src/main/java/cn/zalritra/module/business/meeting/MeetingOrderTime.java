/*
 * Meeting booking slot whose start and duration arrive as strings and are parsed to numbers on
 * first read via NumberHelper, defaulting to 0. Because 0 marks "not parsed yet", a value that
 * parses to 0 is parsed again on each call, and once a non-zero value is cached, the setters no
 * longer change what the getters return.
 */
package cn.zalritra.module.business.meeting;

import cn.zalritra.core.util.NumberHelper;

import com.google.gson.annotations.Expose;

public class MeetingOrderTime {
    @Expose
    String beginTime;
    @Expose
    String duration;
    int durationInt=0;
    long beginTimeLong=0;
    public int getDuration() {
        if(durationInt==0){
            durationInt= NumberHelper.parseInt(duration,0);
        }
        return durationInt;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getBeginTime() {
        if(beginTimeLong==0){
            beginTimeLong= NumberHelper.parseLong(beginTime,0L);
        }
        return beginTimeLong;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
}
