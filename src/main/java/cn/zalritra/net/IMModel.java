/*
 * Provides the instant-messaging operations in two halves: server calls and local Realm storage.
 * Each server method fills a parameter map and hands it to the IMApi proxy from getRxApi, either
 * as the map itself or serialized by EwNetHelper.getJson into one string. Each returns the
 * Observable without subscribing, so the caller picks the threading and handles the result. The
 * storage methods keep friend requests, muted chats, pinned chats and cached user names and
 * avatars in the Realm from EwApplication.getRealm, keyed by the owning user id. Writes run in one
 * transaction that is cancelled when a step inside the try throws.
 */
package cn.zalritra.net;

import cn.zalritra.EwApplication;
import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.frame.BaseModuleHelper;
import cn.zalritra.module.adapter.ContactDetailBean;
import cn.zalritra.module.business.IMGroupBean;
import cn.zalritra.module.business.IMGroupSearchBean;
import cn.zalritra.module.business.IMGroupSimpleInfo;
import cn.zalritra.module.business.SuccessBeen;
import cn.zalritra.module.dao.IMAddFriend;
import cn.zalritra.module.dao.IMBaseUserInfo;
import cn.zalritra.module.dao.IMDisturb;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.module.dao.IMTop;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.module.response.ResponseList;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;

import com.google.common.collect.Maps;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.Map;

public class IMModel extends BaseModuleHelper implements IBusinessConst, IConst {

    /**
     * The private constructor leaves getInstance as the only way to reach the shared instance.
     */
    private IMModel() {
    }

    /**
     * The instance is created when SingletonHolder is first loaded, on the first call here. Class
     * initialization runs only once, so concurrent first calls still get the same object.
     */
    public final static IMModel getInstance() {
        return IMModel.SingletonHolder.INSTANCE;
    }

    /**
     * 添加好友
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> addImFriend(String imId) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("imUserId", imId);
        // The map goes straight to the API method. The lookups further down instead pass it
        // through EwNetHelper.getJson as a single string.
        return getRxApi(IMApi.class).addImFriend(map);
    }

    /**
     * 删除好友
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> removeImFriend(String imId) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("imUserId", imId);
        return getRxApi(IMApi.class).removeImFriend(map);
    }

    /**
     * 获取好友列表
     */
    public Observable<RxCacheResult<ResponseList<IMFriend>>> getFriendList() {
        return getRxApi(IMApi.class).getFriendList();
    }

    /**
     * 搜索
     */
    public Observable<RxCacheResult<ResponseList<IMFriend>>> searchList(String key) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("keyword", key);
        // The keyword is wrapped in a map and serialized, so the API receives one JSON string
        // rather than a map.
        return getRxApi(IMApi.class).searchList(EwNetHelper.getJson(map));
    }

    /**
     * 获取自己创建 的所有好友，以及加入群组 的好友，在创建群组的时候获取通讯录使用
     */
    public Observable<RxCacheResult<ResponseList<IMFriend>>> getGroupFriendList() {
        return getRxApi(IMApi.class).getGroupFriendList();
    }

    /**
     * 创建群组时，通过groudId，获取其他需要加入群组的好友列表，〈1先关注的好友，2自己创建的组的好友〉
     */
    public Observable<RxCacheResult<ResponseList<IMFriend>>> groupFriendExceptExist(String groupId) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("groupId", groupId);
        // The group id is serialized like the search keyword, as a one-field JSON string.
        return getRxApi(IMApi.class).groupFriendExceptExist(EwNetHelper.getJson(map));
    }

    /**
     * 创建群组
     */
    public Observable<RxCacheResult<ResponseBean<IMGroupBean>>> addGroup(String groupName, String[] listImUserId, String desc) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("groupName", groupName);
        // The member ids go in as a String array under listImUserId, so one request can add
        // several users to the new group.
        map.put("listImUserId", listImUserId);
        map.put("desc", desc);
        return getRxApi(IMApi.class).addGroup(map);
    }

    /**
     * 群组加群成员
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> addGroupMember(String groupId, String[] listImUserId) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("groupId", groupId);
        map.put("listImUserId", listImUserId);
        // The same listImUserId key as in addGroup carries the users to add to an existing group.
        return getRxApi(IMApi.class).addGroupMember(map);
    }

    /**
     * 退出群组
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> exitGroup(String groupId, String[] imUserId, int type) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("groupId", groupId);
        map.put("listImUserId", imUserId);
        // exitGroup also takes an array under listImUserId, so one call can name several members.
        // type is sent unchanged for the server to interpret.
        map.put("type", type);
        return getRxApi(IMApi.class).exitGroup(map);
    }

    /**
     * 搜索自己的好友，以及加入的群组中的好友
     */
    public Observable<RxCacheResult<ResponseList<IMFriend>>> searchMoreList(String key) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("keyword", key);
        // The search text uses the same keyword key as searchList but goes to a different
        // endpoint, searchMineFriendList.
        return getRxApi(IMApi.class).searchMineFriendList(EwNetHelper.getJson(map));
    }

    /**
     * 获取该群组中自己的好友
     */
    public Observable<RxCacheResult<ResponseList<IMFriend>>> getGroupFriend(String groupId) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("groupId", groupId);
        return getRxApi(IMApi.class).getGroupFriend(EwNetHelper.getJson(map));
    }

    /**
     * 修改群名称
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> editImGroup(String groupId, String name) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("groupId", groupId);
        map.put("groupName", name);
        return getRxApi(IMApi.class).editImGroup(map);
    }

    /**
     * 根据 IM 用户 id 获取联系人详情
     */
    public Observable<RxCacheResult<ResponseBean<ContactDetailBean>>> getContactDetailByImId(String imId) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("imUserId", imId);
        // The IM user id goes out as a serialized one-field map, not as the request body.
        return getRxApi(IMApi.class).getContactDetailByImId(EwNetHelper.getJson(map));
    }


    /**
     * 群id查群信息
     */
    public Observable<RxCacheResult<ResponseList<IMGroupSimpleInfo>>> getGroupSimpleInfo(String[] ids) {
        Map<String, Object> map = Maps.newHashMap();
        // All ids go under the single key groupList, so one request covers several groups.
        map.put("groupList", ids);
        return getRxApi(IMApi.class).getGroupSimpleInfo(EwNetHelper.getJson(map));
    }

    /**
     * 群组搜索
     */
    public Observable<RxCacheResult<ResponseList<IMGroupSearchBean>>> searchGroup(String key) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("keyword", key);
        return getRxApi(IMApi.class).searchGroup(EwNetHelper.getJson(map));
    }


    /**
     * Stores an incoming friend request. Rows already held for the logged-in user from the same
     * sender are deleted first, then the given object is inserted. Parsing the user id with
     * Long.valueOf happens inside the try, so a non-numeric id cancels the transaction and nothing
     * changes.
     */
    public void addNewFriend(IMAddFriend imAddFriend) {
        Realm realm = EwApplication.getRealm();
        try {
            realm.beginTransaction();
            RealmResults<IMAddFriend> realmResults = realm.where(IMAddFriend.class).equalTo("userId", Long.valueOf(AppInfo.getInstance().getUserId()))
                    .equalTo("fromImUserId", imAddFriend.getFromImUserId()).findAll();
            // findAll gives an empty result when nothing matches, and deleting from an empty
            // result removes nothing.
            if (realmResults != null) {
                realmResults.deleteAllFromRealm();
            }
            // insert runs after the delete in the same transaction, so a failed insert also rolls
            // back the delete.
            realm.insert(imAddFriend);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

    /**
     * Reads the locally stored friend requests for a user, not the server friend list. The result
     * is a live RealmResults bound to the calling thread's Realm, so it must be read on that
     * thread and reflects later writes.
     */
    public List<IMAddFriend> getFriendList(long userId) {
        Realm realm = EwApplication.getRealm();
        RealmResults<IMAddFriend> realmResults = realm.where(IMAddFriend.class).equalTo("userId", userId).findAll();
        if (realmResults != null) {
            realmResults = realmResults.sort("status", Sort.DESCENDING).sort("createTime", Sort.DESCENDING);
            return realmResults;
        }
        return null;
    }

    /**
     * Counts the stored requests for the user whose status is 0. With three stored requests of
     * which one has status 0, this returns 1.
     */
    public int getUnAddFriendCount(long userId) {
        Realm realm = EwApplication.getRealm();
        RealmResults<IMAddFriend> realmResults = realm.where(IMAddFriend.class).equalTo("userId", userId)
                .equalTo("status", 0).findAll();
        if (realmResults != null) {
            return realmResults.size();
        }
        return 0;
    }

    /**
     * Updates only the first request matching the user and sender. When none matches, an empty
     * transaction is committed and nothing changes.
     */
    public void setAddFriendStatus(long userId, String fromImUserId, int state) {
        Realm realm = EwApplication.getRealm();
        try {
            realm.beginTransaction();
            IMAddFriend imAddFriend = realm.where(IMAddFriend.class).equalTo("userId", userId)
                    .equalTo("fromImUserId", fromImUserId).findFirst();
            if (imAddFriend != null) {
                imAddFriend.setStatus(state);
                EwApplication.getRealm().copyToRealm(imAddFriend);
            }
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

    /**
     * Marks a chat as muted by storing one IMDisturb for the user and IM user pair. isSetIMDisturb
     * reports the mark and delIMDisturb removes it.
     */
    public void saveIMDisturb(String imUserId, long userId) {
        IMDisturb imDisturb = new IMDisturb();
        imDisturb.setImUserId(imUserId);
        imDisturb.setUserId(userId);
        Realm realm = EwApplication.getRealm();
        try {
            realm.beginTransaction();
            realm.insertOrUpdate(imDisturb);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

    public void delIMDisturb(String imUserId, long userId) {
        Realm realm = EwApplication.getRealm();
        try {
            realm.beginTransaction();
            // Every row for the pair is deleted, so clearing the mark works even if it was stored
            // more than once.
            RealmResults<IMDisturb> realmResults = realm.where(IMDisturb.class).equalTo("userId", userId)
                    .equalTo("imUserId", imUserId).findAll();
            if (realmResults != null) {
                realmResults.deleteAllFromRealm();
            }
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

    /**
     * A plain read with no transaction. Any exception makes it return false, so a failed read
     * reports the chat as not muted.
     */
    public boolean isSetIMDisturb(String imUserId, long userId) {
        Realm realm = EwApplication.getRealm();
        try {
            RealmResults<IMDisturb> realmResults = realm.where(IMDisturb.class).equalTo("userId", userId)
                    .equalTo("imUserId", imUserId).findAll();
            if (realmResults != null && realmResults.size() > 0) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Sets the pinned state of a chat. Existing rows for the pair are always deleted first, then a
     * new IMTop is inserted only when isTop is true. Pinning an already pinned chat replaces its
     * row, and unpinning leaves none.
     */
    public void operaTop(String imUserId, long userId, boolean isTop) {
        Realm realm = EwApplication.getRealm();
        try {
            realm.beginTransaction();
            RealmResults<IMTop> realmResults = realm.where(IMTop.class).equalTo("userId", userId)
                    .equalTo("imUserId", imUserId).findAll();
            if (realmResults != null && realmResults.size() > 0) {
                realmResults.deleteAllFromRealm();
            }
            if (isTop) {
                realm.insertOrUpdate(new IMTop(imUserId, userId));
            }
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

    /**
     * Reports whether the pair has a pinned row. The began flag makes the catch cancel only a
     * transaction that actually started, and both normal paths commit before returning so the
     * transaction is not left open.
     */
    public boolean isTopSet(String imUserId, long userId) {
        Realm realm = EwApplication.getRealm();
        boolean began = false;
        try {
            realm.beginTransaction();
            began = true;
            RealmResults<IMTop> realmResults = realm.where(IMTop.class).equalTo("userId", userId)
                    .equalTo("imUserId", imUserId).findAll();
            if (realmResults != null && realmResults.size() > 0) {
                getTopList(userId);
                realm.commitTransaction();
                return true;
            }
            realm.commitTransaction();
        } catch (Exception e) {
            if (began) {
                realm.cancelTransaction();
            }
        }
        return false;
    }

    /**
     * Returns the user's pinned chats ordered by ascending createTime, so the earliest pinned
     * comes first. subList from 0 to size covers every element.
     */
    public List<IMTop> getTopList(long userId) {
        Realm realm = EwApplication.getRealm();
        RealmResults<IMTop> realmResults = realm.where(IMTop.class).equalTo("userId", userId).findAll()
                .sort("createTime", Sort.ASCENDING);
        if (realmResults != null) {
            return realmResults.subList(0, realmResults.size());
        }

        return null;
    }

    /**
     * Caches a user's IM id, name and image id. Any earlier entry for that IM id is removed, and a
     * new object built from those three values is inserted instead of the argument.
     */
    public void addNewBaseUserInfo(IMBaseUserInfo imBaseUserInfo) {
        Realm realm = EwApplication.getRealm();
        try {
            realm.beginTransaction();
            RealmResults<IMBaseUserInfo> realmResults = realm.where(IMBaseUserInfo.class).equalTo("imUserId", imBaseUserInfo.getImUserId()).findAll();
            if (realmResults != null && realmResults.size() > 0) {
                realmResults.deleteAllFromRealm();
            }
            realm.insert(new IMBaseUserInfo(imBaseUserInfo.getImUserId(), imBaseUserInfo.getUserName(), imBaseUserInfo.getImageId()));
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

    /**
     * Returns the cached entry for the IM id, or null when none is stored. A non-null result is a
     * Realm-managed object tied to the calling thread.
     */
    public IMBaseUserInfo getUserBaseInfo(String imId) {
        IMBaseUserInfo realmResults = EwApplication.getRealm().where(IMBaseUserInfo.class).equalTo("imUserId", imId).findFirst();
        if (realmResults != null) {
            return realmResults;
        }
        return null;
    }

    /**
     * Nested holder class, which delays creating the instance until getInstance first touches it.
     */
    private static class SingletonHolder {
        private static final IMModel INSTANCE = new IMModel();
    }
}
