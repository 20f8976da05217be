/*
 * A Gson-read pair of id and display name, where id is the value MeetingRoomBean.specification
 * holds.
 */
package cn.zalritra.module.business.meeting;

import com.google.gson.annotations.Expose;

/**
 * 会议室规格（会议室列表按它筛选，MeetingRoomBean.specification 即其 id）
 */
public class MeetingRoomType {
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
