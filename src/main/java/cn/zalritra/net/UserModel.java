/*
 * Account gateway: one shared instance builds request maps for UserApi and keeps local account
 * state in the app's Realm. Network methods put their arguments under fixed key names and return
 * the UserApi Observable. Some pass the map as the body; others pass it through
 * EwNetHelper.getJson for a json query parameter. The Realm side stores the signed-in UserBean,
 * approval-notice read markers as MessageStatus rows, and per-user ParkNoticeBean notices. Each
 * Realm write runs in a transaction that is cancelled on any exception, and the method then
 * returns without reporting the error.
 */
package cn.zalritra.net;

import cn.zalritra.EwApplication;
import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.frame.BaseModuleHelper;
import cn.zalritra.module.business.ParkNoticeBean;
import cn.zalritra.module.business.SessionBean;
import cn.zalritra.module.business.SuccessBeen;
import cn.zalritra.module.business.SystemNoticeBean;
import cn.zalritra.module.business.UpdateBean;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.module.business.UserLoginBean;
import cn.zalritra.module.business.UserSetInfoBean;
import cn.zalritra.module.business.VersionInfoBean;
import cn.zalritra.module.dao.MessageStatus;
import cn.zalritra.module.request.UserBeanRequest;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.module.response.ResponseList;
import cn.zalritra.publicvalue.IBusinessConst;

import com.google.common.collect.Maps;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.Map;

public class UserModel extends BaseModuleHelper implements IBusinessConst {
    private UserModel() {
    }

    /**
     * Returns the one instance created by SingletonHolder. The private constructor keeps other
     * code from making another.
     */
    public static final UserModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /******************************************个人信息start********************************************/

    /**
     * 用户登录
     *
     * @param tel
     * @param pass
     */
    public Observable<RxCacheResult<ResponseBean<UserLoginBean>>> getUserLogin(String tel, String pass) {

        Map<String, Object> map = Maps.newHashMap();
        // The phone number goes under the username key, as in every account call in this class.
        map.put("username", tel);
        map.put("password", pass);
        return getRxApi(UserApi.class).getUserLogin(map);
    }


    /**
     * 注册
     *
     * @param tel  手机号
     * @param pass 密码
     * @param code 验证码
     */
    public Observable<RxCacheResult<ResponseBean<SessionBean>>> getUserRegister(String tel, String pass,
                                                                                      String code) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("username", tel);
        map.put("password", pass);
        map.put("code", code);
        return getRxApi(UserApi.class).getUserRegister(map);
    }

    /**
     * 获取短信验证码
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> getSecurityCode(String tel,
                                                                                      String method) {
        // method is passed through unchanged with the phone number. The map goes through
        // EwNetHelper.getJson because UserApi sends it as the json query string of a GET.
        Map<String, Object> map = Maps.newHashMap();
        map.put("username", tel);
        map.put("method", method);
        return getRxApi(UserApi.class).getSecurityCode(EwNetHelper.getJson(map));
    }

    /**
     * 获取语音验证码
     */
    public Observable<RxCacheResult<ResponseBean<SessionBean>>> getVerifyCode(String tel) {
        // Posts only the phone number, to the root-level /message path.
        Map<String, Object> map = Maps.newHashMap();
        map.put("username", tel);
        return getRxApi(UserApi.class).getVerifyCode(map);
    }

    public Observable<RxCacheResult<ResponseBean<SessionBean>>> checkPhone(String tel) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("username", tel);
        return getRxApi(UserApi.class).checkPhone(map);
    }

    /**
     * pwd fills both password and passwordConfirmed, so this method never sends a mismatched pair.
     * Any comparison of two typed entries has to happen before the call.
     */
    public Observable<RxCacheResult<ResponseBean<SessionBean>>> resetPwd(String tel, String verifyCode, String pwd) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("username", tel);
        map.put("code", verifyCode);
        map.put("password", pwd);
        map.put("passwordConfirmed", pwd);
        return getRxApi(UserApi.class).resetPwd(map);
    }

    /**
     * 重置密码
     *
     * @param tel  手机号
     * @param pass 密码
     * @param code 验证码
     */
    public Observable<RxCacheResult<ResponseBean<SessionBean>>> getUserNewPass(String tel, String pass,
                                                                                     String code) {
        // Sends the same three fields as getUserRegister but to the resetPassword endpoint. Unlike
        // resetPwd, it sends no passwordConfirmed.
        Map<String, Object> map = Maps.newHashMap();
        map.put("username", tel);
        map.put("password", pass);
        map.put("code", code);
        return getRxApi(UserApi.class).getUserNewPass(map);
    }

    /**
     * 修改密码
     *
     * @param oldPas  旧密码
     * @param newPass 新密码
     */
    public Observable<RxCacheResult<ResponseBean<SessionBean>>> updatePassword(String oldPas, String newPass) {
        // newPass fills both password and passwordConfirmed. No username is sent, unlike in
        // uniChangePassword.
        Map<String, Object> map = Maps.newHashMap();
        map.put("oldPassword", oldPas);
        map.put("password", newPass);
        map.put("passwordConfirmed", newPass);
        return getRxApi(UserApi.class).updatePassword(map);
    }

    /**
     * Sends the same body as updatePassword plus username, posted to login/app/changePassword
     * instead of user/user/changePassword.
     */
    public Observable<RxCacheResult<ResponseBean<SessionBean>>> uniChangePassword(String userName, String oldPas, String newPass) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("username", userName);
        map.put("oldPassword", oldPas);
        map.put("password", newPass);
        map.put("passwordConfirmed", newPass);
        return getRxApi(UserApi.class).changePassword(map);
    }

    /**
     * 获取用户信息 userinfo
     */
    public Observable<RxCacheResult<ResponseBean<UserBeanRequest>>> getUserInfo() {
        return getRxApi(UserApi.class).getUserInfo();
    }

    /**
     * 获取用户信息 userinfo
     */
    public Observable<RxCacheResult<ResponseBean<UserBeanRequest>>> getUserInfo4Back() {
        // Same request as getUserInfo plus the backHead header declared on
        // UserApi.getUserInfo4Back.
        return getRxApi(UserApi.class).getUserInfo4Back();
    }

    /**
     * 退出 loginout
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> logout() {
        return getRxApi(UserApi.class).logout();
    }

    /**
     * 获取版本信息
     */
    public Observable<RxCacheResult<ResponseList<VersionInfoBean>>> getVersionInfo(String editionNo, String appStoreType) {
        // Both values go through EwNetHelper.getJson into the json query of the getById request.
        Map<String, Object> map = Maps.newHashMap();
        map.put("editionNo", editionNo);
        map.put("appStoreType", appStoreType);
        return getRxApi(UserApi.class).getVersionInfo(EwNetHelper.getJson(map));
    }

    /**
     * 版本检测更新
     */
    public Observable<RxCacheResult<ResponseBean<UpdateBean>>> updateCheck(String version) {
        Map<String, Object> map = Maps.newHashMap();
        // The version is sent under the edition key inside the json query parameter.
        map.put("edition", version);
        return getRxApi(UserApi.class).updateCheck(EwNetHelper.getJson(map));
    }


    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> setUserHeadImg(String picId) {
        Map<String, Object> map = Maps.newHashMap();
        // Only the picture id is posted; no image data goes through this call.
        map.put("picId", picId);
        return getRxApi(UserApi.class).setUserHeadImg(map);
    }

    public Observable<RxCacheResult<ResponseBean<UserSetInfoBean>>> setUserInfo
            (String name, int gender, String description, String email) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("name", name);
        map.put("gender", gender);
        // description is sent under the key intro, and gender is an int passed as given.
        map.put("intro", description);
        map.put("email", email);
        return getRxApi(UserApi.class).setUserInfo(map);
    }
 /****************************************个人信息*end**********************************************/


    /***********************公告********************************/
    public Observable<RxCacheResult<ResponseList<ParkNoticeBean>>> getMessageNotice() {
        Map<String, Object> map = Maps.newHashMap();
        // Fetches page 0 with size 1000 in one request, so notices beyond the first thousand are
        // not loaded by this call.
        map.put("page", 0);
        map.put("size", 1000);
        return getRxApi(UserApi.class).getMessageNotice(EwNetHelper.getJson(map));
    }
    /**********************公告end***************************/

    /*************************************梦工场消息开始*****************************************************************/
    /**
     * 系统消息获取
     */
    public Observable<RxCacheResult<ResponseList<SystemNoticeBean>>> getSystemList(int page) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("page", page);
        // The page size is fixed at 10, and the caller steps through page.
        map.put("size", 10);
        return getRxApi(UserApi.class).getSystemList(EwNetHelper.getJson(map));
    }

    /**
     * 设置系统消息以读
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> setSystemRead(String id) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("id", id);
        return getRxApi(UserApi.class).setSystemRead(map);
    }

    /**
     * ***************************梦工场消息end************************************************************/

    /**
     * 审批同意/不同意
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> handleApprove(String path, String
            mobile) {
        // path is substituted into employees/{type}.json, so it selects the endpoint; only mobile
        // goes in the body.
        Map<String, Object> map = Maps.newHashMap();
        map.put("mobile", mobile);
        return getRxApi(UserApi.class).handleApprove(path, map);
    }

    /**
     * 判断消息是否已读
     */
    public boolean getApproveNoticeIsRead(long id, int type, long userId) {
        try {
            // A notice counts as read when any MessageStatus row matches id, type and userId; the
            // row's read flag is not checked. A query exception is reported as unread (false).
            if (EwApplication.getRealm().where(MessageStatus.class)
                    .equalTo("id", id)
                    .equalTo("type", type)
                    .equalTo("userId", userId)
                    .findFirst() != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 更新消息为已读
     */
    public void setApproveNoticeRead(long id, int type, long userId) {
        // Creates the marker row only if none exists, with read set to true; an existing row is
        // left unchanged. This pairs with getApproveNoticeIsRead, which tests only whether the row
        // exists.
        Realm realm = EwApplication.getRealm();
        try {
            realm.beginTransaction();
            MessageStatus messageStatus = realm.where(MessageStatus.class)
                    .equalTo("id", id)
                    .equalTo("type", type)
                    .equalTo("userId", userId)
                    .findFirst();
            if (messageStatus == null) {
                messageStatus = new MessageStatus();
                messageStatus.setId(id);
                messageStatus.setRead(true);
                messageStatus.setType(type);
                messageStatus.setUserId(userId);
                // copyToRealm must run inside the open transaction. It stores a copy, and the
                // local object is not used afterwards.
                realm.copyToRealm(messageStatus);
            }
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

    /**
     * 查询系统消息表
     */
    public List<ParkNoticeBean> getSystemMessageList(long userId) {
        // Returns a live RealmResults of this user's notices, newest createTime first. Later
        // writes by saveSystemMessage or setSystemMessageRead show up in it without a new query.
        RealmResults<ParkNoticeBean> realmResults = EwApplication.getRealm().where(ParkNoticeBean.class).
                equalTo("userId", userId).
                findAll().
                sort("createTime", Sort.DESCENDING);
        if (realmResults != null) {
            return realmResults;
        }
        return null;
    }

    /**
     * 更新系统消息为已读
     */
    public void setSystemMessageRead(long userId, long id) {
        Realm realm = EwApplication.getRealm();
        try {
            realm.beginTransaction();
            // Only a row matching both the notice id and userId changes. If none exists, the
            // transaction commits with no change.
            ParkNoticeBean systemNoticeBean = realm.where(ParkNoticeBean.class).
                    equalTo("id", id).
                    equalTo("userId", userId).
                    findFirst();
            if (systemNoticeBean != null) {
                // Setting the flag on the managed object inside the transaction is what writes it
                // to Realm.
                systemNoticeBean.setRead(true);
                EwApplication.getRealm().copyToRealm(systemNoticeBean);
            }
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

    /**
     * 新增系统消息
     */
    public void saveSystemMessage(ParkNoticeBean systemNoticeBean) {
        Realm realm = EwApplication.getRealm();
        try {
            realm.beginTransaction();
            // Any exception raised by insert cancels the transaction, so the notice is not stored
            // and the caller gets no signal.
            realm.insert(systemNoticeBean);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

    public UserBean getUserDb() {
        // Realm's findFirst returns null when no UserBean is stored, for example after delUsers,
        // so callers must handle null.
        return EwApplication.getRealm().where(UserBean.class).findFirst();
    }

    public void delUsers() {
        try {
            EwApplication.getRealm().beginTransaction();
            // Removes every UserBean row, after which getUserDb returns null.
            EwApplication.getRealm().delete(UserBean.class);
            EwApplication.getRealm().commitTransaction();
        } catch (Exception e) {
            EwApplication.getRealm().cancelTransaction();
        }
    }

    public void saveUser(UserBean userBean) {
        try {
            EwApplication.getRealm().beginTransaction();
            // Clearing the table before inserting keeps at most one UserBean stored, the one
            // getUserDb returns. Both steps share one transaction, so a failed insert is cancelled
            // together with the delete and the previous user remains.
            EwApplication.getRealm().delete(UserBean.class);
            EwApplication.getRealm().insert(userBean);
            EwApplication.getRealm().commitTransaction();
        } catch (Exception e) {
            EwApplication.getRealm().cancelTransaction();
        }
    }

    // 延迟加载,线程安全
    private static class SingletonHolder {
        /**
         * Only getInstance uses this holder, so the instance is created on its first call.
         */
        private static final UserModel INSTANCE = new UserModel();
    }

}
