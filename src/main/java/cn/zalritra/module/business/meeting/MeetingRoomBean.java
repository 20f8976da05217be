/*
 * Holds one meeting room as Gson reads it from JSON, through @Expose fields and getters only, with
 * no setters or logic. A field absent from the JSON keeps its Java default, so getOrderTimes can
 * return null.
 */
package cn.zalritra.module.business.meeting;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 会议室：所在楼宇与楼层、可容纳人数、规格（MeetingRoomType 的 id），以及所查日期里已被预订的时段
 */
public class MeetingRoomBean {
    @Expose
    long id;
    @Expose
    String roomName;
    @Expose
    String buildName;
    @Expose
    String floorName;
    @Expose
    int capacity;
    /**
     * A long that holds a MeetingRoomType id, so a match is a plain == on getId().
     */
    @Expose
    long specification;
    @Expose
    List<MeetingOrderTime> orderTimes;

    public long getId() {
        return id;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getFloorName() {
        return floorName;
    }

    public int getCapacity() {
        return capacity;
    }

    public long getSpecification() {
        return specification;
    }

    public List<MeetingOrderTime> getOrderTimes() {
        return orderTimes;
    }
}
