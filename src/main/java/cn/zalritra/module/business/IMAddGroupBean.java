/*
 * Groups a sender's id and user name with an array of member ids and an array of image strings. No
 * field carries @Expose. Setters store the given array reference and getters return it, so caller
 * and bean share the same array and later changes to it show through.
 */
package cn.zalritra.module.business;

public class IMAddGroupBean {

    String fromImUserId;
    String fromUserName;
    String[] baseImUserIds;
    String[] images;

    public String[] getBaseImUserIds() {
        return baseImUserIds;
    }

    public void setBaseImUserIds(String[] baseImUserIds) {
        this.baseImUserIds = baseImUserIds;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromImUserId() {
        return fromImUserId;
    }

    public void setFromImUserId(String fromImUserId) {
        this.fromImUserId = fromImUserId;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }
}
