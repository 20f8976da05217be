/*
 * A mutable parameter object with a getter and setter for every field and no constructor, so a
 * caller or a JSON mapper fills it field by field. The day and times stay plain strings, and
 * comparing or parsing them is left to whoever reads them.
 */
package cn.zalritra.module.arouter;

/**
 * 会议室预定确认页的参数（扫码或预定页经 ARouter withObject 以 JSON 传入）：bookDay 为 yyyy-MM-dd，startTime/endTime 为 HH:mm
 */
public class MeetingConfirm {
    /**
     * A primitive long, so an unset room id reads as 0 rather than null.
     */
    long roomId;
    String buildName;
    String floorName;
    String roomName;
    /**
     * Free text; nothing here limits its values.
     */
    String type;
    String bookDay;
    String startTime;
    String endTime;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBookDay() {
        return bookDay;
    }

    public void setBookDay(String bookDay) {
        this.bookDay = bookDay;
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
}
