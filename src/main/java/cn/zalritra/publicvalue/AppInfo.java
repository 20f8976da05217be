/*
 * Process-wide store for login and user state, backed by ConstantHelper key-value storage and
 * UserModel's database. String fields start empty and are filled lazily from storage on first
 * read, so login status is just whether a session id exists. setUserInfo saves or wipes the stored
 * user and, on null, also clears chat credentials; getUserInfo reloads from the database when
 * needed and pushes name and avatar to ChatUserInfo on each call.
 */
package cn.zalritra.publicvalue;

import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.net.UserModel;
import cn.zalritra.path.UserRouter;

import com.hyphenate.easeui.utils.ChatUserInfo;

public class AppInfo implements IConst {

    /**
     * No method here assigns it, so getParkId returns the empty string set in the constructor.
     */
    private String mParkId;

    private String mSessionId;
    private String mImUserId;
    private boolean mImIsLogin;
    private UserBean mUserInfo; //用户信息


    /**
     * Boxed so null can mean not yet read from storage; each getter loads its key with default
     * true on first use.
     */
    Boolean mIsOpenNotification; //是否开启通知栏
    Boolean mIsOpenNotificationSound; //是否开启通知栏声音
    Boolean mIsOpenNotificationVertor; //是否开启通知栏震动

    private AppInfo() {
        mParkId = "";
        mSessionId = "";
        mImUserId = "";
        mImIsLogin = false;
    }

    public static final AppInfo getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getSessionId() {
        // An empty cache triggers a read from key s1001 on every call until a non-empty value is
        // found.
        if (StringHelper.isEmpty(mSessionId)) {
            mSessionId = ConstantHelper.getString("s1001");
        }
        return mSessionId;
    }

    public boolean isImIsLogin() {
        return mImIsLogin;
    }

    public void setImIsLogin(boolean mImIsLogin) {
        this.mImIsLogin = mImIsLogin;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
        // Written through to storage as well as memory, so the session survives a restart.
        ConstantHelper.writeString("s1001", sessionId);
    }

    public String getImUserId() {
        if (StringHelper.isEmpty(mImUserId)) {
            mImUserId = ConstantHelper.getString("s1002");
        }
        return mImUserId;
    }

    public void setImUserInfo(String imUserName, String imPassword) {
        ConstantHelper.writeString("s1002", imUserName);
        ConstantHelper.writeString("s1003", imPassword);
        this.mImUserId = imUserName;
    }

    public String getImPassword() {
        return ConstantHelper.getString("s1003");
    }

    public String getParkId() {
        return mParkId;
    }

    public boolean isLogin() {
        return StringHelper.isNotEmpty(getSessionId());
    }

    /**
     * 去登陆
     */
    public boolean showLoginIfNot() {
        // Returns true only when the user was not logged in and the login screen was opened.
        if (!AppInfo.getInstance().isLogin()) {
            UserRouter.openUserLoginActivity();
            return true;
        }
        return false;
    }

    private static class SingletonHolder {
        private static final AppInfo INSTANCE = new AppInfo();
    }

    public void setUserInfo(UserBean userInfo) {
        mUserInfo = userInfo;
        if (userInfo == null) {
            // Null means logout: the stored user rows are deleted and the chat name and password
            // are overwritten with empty strings.
            UserModel.getInstance().delUsers();//清楚本地存储数据库
            setImUserInfo("", ""); //退出登陆chat
        } else {
            UserModel.getInstance().saveUser(userInfo);
        }
    }

    /**
     * 获取用户信息
     */
    public UserBean getUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = UserModel.getInstance().getUserDb();
        }
        // Runs on every call, so chat avatar and name track whichever user is cached.
        if(mUserInfo != null){
            // 同步聊天用的头像和昵称
            ChatUserInfo.setUserImageId(mUserInfo.getHeadImgId());
            ChatUserInfo.setUserName(mUserInfo.getName());
        }
        return mUserInfo;
    }

    /**
     * 获取用户id
     */
    public long getUserId() {
        if (getUserInfo() != null) {
            return getUserInfo().getId();
        }
        // 0 stands for no user, either cached or in the database.
        return 0;
    }

    public Boolean getIsOpenNotification() {
        if(mIsOpenNotification == null){
            mIsOpenNotification = ConstantHelper.getBoolean("ifNotice",true);
        }
        return mIsOpenNotification;
    }

    public void setIsOpenNotification(Boolean ifOpen) {
        // Changes only the cached value; the stored ifNotice key is not written.
        this.mIsOpenNotification = ifOpen;
    }

    public Boolean getIsOpenNotificationSound() {
        if(mIsOpenNotificationSound == null){
            mIsOpenNotificationSound = ConstantHelper.getBoolean("ifSound",true);
        }
        return mIsOpenNotificationSound;
    }

    public void setIsOpenNotificationSound(Boolean ifOpen) {
        this.mIsOpenNotificationSound = ifOpen;
    }

    public Boolean getIsOpenNotificationVertor() {
        if(mIsOpenNotificationVertor == null){
            mIsOpenNotificationVertor = ConstantHelper.getBoolean("ifVertor",true);
        }
        return mIsOpenNotificationVertor;
    }

    public void setIsOpenNotificationVertor(Boolean ifOpen) {
        this.mIsOpenNotificationVertor = ifOpen;
    }
}
