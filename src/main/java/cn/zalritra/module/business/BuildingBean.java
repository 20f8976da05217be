/*
 * A building with its rooms, as deserialized by Gson; roomList is returned as held, so a list
 * missing from the JSON stays null.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 楼宇及其下的房间
 */
public class BuildingBean {
    @Expose
    long id;
    @Expose
    String name;
    @Expose
    List<RoomlistBean> roomList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<RoomlistBean> getRoomList() {
        return roomList;
    }
}
