package com.hyphenate.easeui.utils;

public class ChatUserInfo {

    static String USER_NAME = "";
    static String USER_IMAGE_ID = "";

    public static String getUserName() {
        return USER_NAME;
    }

    public static void setUserName(String userName) {
        USER_NAME = userName;
    }

    public static String getUserImageId() {
        return USER_IMAGE_ID;
    }

    public static void setUserImageId(String userImageId) {
        USER_IMAGE_ID = userImageId;
    }
}
