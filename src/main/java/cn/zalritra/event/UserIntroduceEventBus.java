/*
 * An event that carries a user's introduction text to a subscriber; the constructor stores it
 * unchecked, so null or empty text passes through.
 */
package cn.zalritra.event;

/**
 * 用户详情页面，添加个人简介
 */
public class UserIntroduceEventBus {

    String introduceInfo;

    public UserIntroduceEventBus(String introduceInfo) {
        this.introduceInfo = introduceInfo;
    }

    public String getIntroduceInfo() {
        return introduceInfo;
    }

    public void setIntroduceInfo(String introduceInfo) {
        this.introduceInfo = introduceInfo;
    }
}
