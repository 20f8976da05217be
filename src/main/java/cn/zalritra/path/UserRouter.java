/*
 * Opens login, password, settings, profile and feedback screens through ARouter, one static method
 * per screen, with at most one extra each.
 */
package cn.zalritra.path;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 用户
 */

public class UserRouter implements IRouterConst, IRouterKeyConst {
    public static void openUserLoginActivity() {
        // The no-argument form still sends a ROUTER extra, as an empty string, so the login screen
        // always receives one.
        openUserLoginActivity("");
    }

    public static void openUserLoginActivity(String router) {
        // Sends the given router string unchanged under ROUTER ("mRouter").
        ARouter.getInstance().build(USER_LOGIN).withString(ROUTER, router).navigation();
    }

    public static void openNewsNotice() {
        ARouter.getInstance().build(SETTING_NEWS_WARN_ACTIVITY).navigation();
    }

    public static void openNewsNoDistrub(String noDistrubInfo) {
        // The do-not-disturb info is passed through as a string under NO_DISTRUB_INFO.
        ARouter.getInstance().build(SETTING_NEWS_NO_DISTRUB_ACTIVITY).withString(NO_DISTRUB_INFO, noDistrubInfo).navigation();
    }

    public static void openUserSetPassword() {
        ARouter.getInstance().build(USER_SET_PASSWORD_ACTIVITY).navigation();
    }

    public static void openSettingAbout() {
        ARouter.getInstance().build(SETTING_ABOUT_ACTIVITY).navigation();
    }

    public static void openVersionState() {
        ARouter.getInstance().build(SETTING_VERSION_STATE_ACTIVITY).navigation();
    }

    public static void openUserForgetPassActivity(String phone) {
        // The phone number goes under PHONE ("mPhone").
        ARouter.getInstance().build(USER_FORGET_PASSWORD).withString(PHONE, phone).navigation();
    }

    public static void openSetting() {
        ARouter.getInstance().build(SETTING_ACTIVITY).navigation();
    }

    public static void openTakeWayFeedBack() {
        // This targets the take-away feedback path in the "takeWay" group, not FEED_BACK_ACTIVITY,
        // which openFeedBack uses.
        ARouter.getInstance().build(TAKE_WAY_FEED_BACK_ACTIVITY).navigation();
    }

    public static void openUserInfo() {
        ARouter.getInstance().build(USER_INFO_ACTIVITY).navigation();
    }


    public static void openUserIntroduce(String introduce) {
        ARouter.getInstance().build(USER_INTRODUCE_ACTIVITY).withString(INTRODUCE,introduce).navigation();
    }


    public static void openFeedBack() {
        ARouter.getInstance().build(FEED_BACK_ACTIVITY).navigation();
    }

    public static void openFeedBackMineHistory() {
        ARouter.getInstance().build(FEED_BACK_HISTORY_ACTIVITY).navigation();
    }

    public static void openFeedBackDetail(long id) {
        // The feedback id is sent as a long under ID.
        ARouter.getInstance().build(FEED_BACK_DETAIL_ACTIVITY).withLong(ID, id).navigation();
    }
}
