/*
 * An event that carries one int notification setting; it is stored and returned unchecked, so
 * values outside the commented range pass through.
 */
package cn.zalritra.event;

/**
 * 设置文本的类型
 */
public class SettingNewsWarnEventBus {
    int mNoDistrubInfo; //UI消息类型  0正常消息 1免打扰 2屏蔽消息

    public SettingNewsWarnEventBus(int noDistrubInfo) {
        mNoDistrubInfo = noDistrubInfo;
    }

    public int getmNoDistrubInfo() {
        return mNoDistrubInfo;
    }

    public void setmNoDistrubInfo(int noDistrubInfo) {
        mNoDistrubInfo = noDistrubInfo;
    }
}
