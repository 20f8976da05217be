package cn.zalritra.net;

import cn.zalritra.core.net.annotation.CachePolicy;
import cn.zalritra.core.net.annotation.CachePolicyType;
import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.module.adapter.ContactDetailBean;
import cn.zalritra.module.business.IMGroupBean;
import cn.zalritra.module.business.IMGroupSearchBean;
import cn.zalritra.module.business.IMGroupSimpleInfo;
import cn.zalritra.module.business.SuccessBeen;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.module.response.ResponseList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Comments：IM相关api
 * <p>
 */

public interface IMApi {
    /**
     * 通讯录-即时通讯-获取通讯录
     */
    @GET("im/im/friend.json")
    @CachePolicy(CachePolicyType.SYNC_CACHE_REFRESH)
    Observable<RxCacheResult<ResponseList<IMFriend>>> getFriendList();

    /**
     * 获取联系人-详情信息
     */
    @GET("im/im/getByImUserId.json")
    Observable<RxCacheResult<ResponseBean<ContactDetailBean>>> getContactDetailByImId
    (@Query("json") String json);

    /**
     * 通讯录-即时通讯-获取群好友列表
     */
    @GET("im/imGroup/groupFriendList.json")
    Observable<RxCacheResult<ResponseList<IMFriend>>> getGroupFriendList();

    /**
     * 通讯录-即时通讯-移除群
     */
    @HTTP(method = "DELETE", path = "im/imGroup/removeImGroup.json", hasBody = true)
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> exitGroup(
            @Body Map<String, Object> map);

    /**
     * 通讯录-即时通讯-添加群
     */
    @POST("im/imGroup/addImGroup.json")
    Observable<RxCacheResult<ResponseBean<IMGroupBean>>> addGroup(
            @Body Map<String, Object> map);

    /**
     * 通讯录-即时通讯-编辑群名称
     */
    @POST("im/imGroup/editImGroup.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> editImGroup(
            @Body Map<String, Object> map);

    /**
     * 通讯录-即时通讯-删除好友
     */
    @HTTP(method = "DELETE", path = "im/im/removeImFriend.json", hasBody = true)
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> removeImFriend(
            @Body Map<String, Object> map);

    /**
     * 通讯录-即时通讯-添加好友
     */
    @POST("im/im/addImFriend.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> addImFriend(
            @Body Map<String, Object> map);

    /**
     * 通讯录上好友搜索
     */
    @GET("im/im/imUserSearch.json")
    Observable<RxCacheResult<ResponseList<IMFriend>>> searchList(@Query("json") String json);

    /**
     * IM群组-通过GroupID获取群组
     */
    @GET("im/imGroup/getByGroupId.json")
    Observable<RxCacheResult<ResponseList<IMFriend>>> getGroupFriend(@Query("json") String json);

    /**
     * IM 群组添加群成员
     */
    @POST("im/imGroup/addGroupUser.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> addGroupMember(
            @Body Map<String, Object> map);

    /**
     * IM群组-群好友（排除已存在）
     */
    @GET("im/imGroup/groupFriendExceptExist.json")
    Observable<RxCacheResult<ResponseList<IMFriend>>> groupFriendExceptExist
    (@Query("json") String json);

    /**
     * IM群组-通过群组ID查询群组信息
     */
    @GET("im/imGroup/getGroupInfo.json")
    Observable<RxCacheResult<ResponseList<IMGroupSimpleInfo>>> getGroupSimpleInfo
    (@Query("json") String json);

    /**
     * IM群组 - 搜索我的群
     */
    @GET("/im/imGroup/groupSearchByUserName.json")
    Observable<RxCacheResult<ResponseList<IMGroupSearchBean>>> searchGroup
    (@Query("json") String json);

    /**
     * IM 模块 -  搜索我的好友
     */
    @GET("/im/im/globalSearch.json")
    Observable<RxCacheResult<ResponseList<IMFriend>>> searchMineFriendList
    (@Query("json") String json);

}
