/*
 * A read-only search result from Gson. getImageId returns the held array itself, so changes to it
 * change the bean. Nothing ties the array's length to groupUserNum.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 群组搜索结果：imageId 为群成员头像 id（最多九个，拼成群头像）
 */
public class IMGroupSearchBean {
    @Expose
    String[] imageId;
    @Expose
    String groupName;
    @Expose
    int groupUserNum;
    @Expose
    String userName;
    @Expose
    String groupId;

    public String[] getImageId() {
        return imageId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupUserNum() {
        return groupUserNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getGroupId() {
        return groupId;
    }
}
