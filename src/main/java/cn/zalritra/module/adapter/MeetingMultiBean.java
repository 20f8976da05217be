/*
 * Represents one row of the meeting-room booking list for a multi-type adapter. Each constructor
 * fixes the row's view type and fills only the data that type needs, such as a MeetingRoomBean for
 * ITEM or a list of room types for ROOM_TYPE. The string fields start null and are filled through
 * setters, and scrollIndex starts at 0.
 */
package cn.zalritra.module.adapter;

import cn.zalritra.module.business.BuildingBean;
import cn.zalritra.module.business.meeting.MeetingRoomBean;
import cn.zalritra.module.business.meeting.MeetingRoomType;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MeetingMultiBean implements IMultiTypeConst, MultiItemEntity {
    /**
     * Starts at 0 and changes only through setScrollIndex.
     */
    int scrollIndex = 0;
    int type;
    MeetingRoomBean roomBean;
    String buildingTitle;
    String startTime;
    String endTime;
    String fee;
    String roomType;
    long todayTimeStmap;
    public long getTodayTimeStmap() {
        return todayTimeStmap;
    }

    public void setTodayTimeStmap(long todayTimeStmap) {
        this.todayTimeStmap = todayTimeStmap;
    }

    List<BuildingBean> buildingBeenList;

    List<MeetingRoomType> roomTypes;

    /**
     * With no data the row is EMPTY (0x08).
     */
    public MeetingMultiBean() {
        this.type = EMPTY;
    }

    /**
     * Java picks this overload for an int argument, so new MeetingMultiBean(HOUR) gives type 0x0D,
     * while a long argument selects the HEAD constructor below.
     */
    public MeetingMultiBean(int type) {
        this.type = type;
    }

    /**
     * Stores the timestamp and makes the row HEAD (0x0A).
     */
    public MeetingMultiBean(long startTIme) {
        this.todayTimeStmap = startTIme;
        this.type = HEAD;
    }

    /**
     * Makes an ITEM (0x05) row. getMeetRoomBean returns null for every other constructor.
     */
    public MeetingMultiBean(MeetingRoomBean item) {
        this.roomBean = item;
        this.type = ITEM;
    }

    /**
     * Makes a ROOM_TYPE (0x12) row. getRoomTypes returns null for the other constructors.
     */
    public MeetingMultiBean(List<MeetingRoomType> list) {
        this.roomTypes = list;
        this.type = ROOM_TYPE;
    }

    /**
     * Filled by the SUB_TITLE constructor or by the setter, and null otherwise.
     */
    public List<BuildingBean> getBuildingBeenList() {
        return buildingBeenList;
    }

    public void setBuildingBeenList(List<BuildingBean> buildingBeenList) {
        this.buildingBeenList = buildingBeenList;
    }

    // The int parameter only distinguishes this overload from the List<MeetingRoomType> one
    public MeetingMultiBean(List<BuildingBean> list, int type) {
        // The row type is always SUB_TITLE (0x0B), whatever value type holds.
        this.type = SUB_TITLE;
        this.buildingBeenList = list;
    }

    public MeetingRoomBean getMeetRoomBean() {
        return roomBean;
    }

    public String getBuildingTitle() {
        return buildingTitle;
    }

    public void setBuildingTitle(String buildingTitle) {
        this.buildingTitle = buildingTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getScrollIndex() {
        return scrollIndex;
    }

    public void setScrollIndex(int scrollIndex) {
        this.scrollIndex = scrollIndex;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public List<MeetingRoomType> getRoomTypes() {
        return roomTypes;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
