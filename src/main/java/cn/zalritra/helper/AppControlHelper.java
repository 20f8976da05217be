/*
 * Logs out locally by blanking the IM user info and session id and clearing the user info held in
 * AppInfo.
 */
package cn.zalritra.helper;

import cn.zalritra.publicvalue.AppInfo;

public class AppControlHelper {

    public static void logout(){
        AppInfo.getInstance().setImUserInfo("","");
        AppInfo.getInstance().setSessionId("");
        AppInfo.getInstance().setUserInfo(null);
    }
}
