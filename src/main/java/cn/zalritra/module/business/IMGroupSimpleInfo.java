/*
 * Gson-mapped summary of a group: its name, id, member count, an array of image ids and two
 * string-to-string maps. Values are stored exactly as received. groupUserNum is a separate int
 * that nothing here ties to the size of either map, so it can disagree with them. Maps and arrays
 * are returned by reference, not copied.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class IMGroupSimpleInfo {
    @Expose
    String groupName;
    @Expose
    int groupUserNum;
    @Expose
    String[] imageId;
    @Expose
    String groupId;
    /**
     * Null when the JSON omits it; callers must check before reading entries.
     */
    @Expose
    Map<String, String> imUserList;
    @Expose
    Map<String, String> imUserImageList;


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupUserNum() {
        return groupUserNum;
    }

    public void setGroupUserNum(int groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    public String[] getImageId() {
        return imageId;
    }

    public void setImageId(String[] imageId) {
        this.imageId = imageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Map<String, String> getImUserList() {
        return imUserList;
    }

    public void setImUserList(Map<String, String> imUserList) {
        this.imUserList = imUserList;
    }

    public Map<String, String> getImUserImageList() {
        return imUserImageList;
    }

    public void setImUserImageList(Map<String, String> imUserImageList) {
        this.imUserImageList = imUserImageList;
    }
}
