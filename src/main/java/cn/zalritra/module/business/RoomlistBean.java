/*
 * A read-only room with an id and a name, filled by Gson as one element of a building's roomList.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 楼宇中的房间
 */
public class RoomlistBean {
    @Expose
    long id;
    @Expose
    String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
