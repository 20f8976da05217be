package com.hyphenate.easeui.model;

/**
 * Stand-in for the EaseUI 3.x user profile value (not served by a registry): an IM user's id, name
 * and head image id, as the app's GroupHelper callback supplies them.
 */
public class BaseUserInfo {
    private final String imUserId;
    private final String userName;
    private final String imageId;

    public BaseUserInfo(String imUserId, String userName, String imageId) {
        this.imUserId = imUserId;
        this.userName = userName;
        this.imageId = imageId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImageId() {
        return imageId;
    }
}
