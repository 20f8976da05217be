/*
 * Retrofit endpoint contract for account, version, notice, system-message and approval calls,
 * reached through UserModel's getRxApi(UserApi.class) calls. POST methods mostly take the request
 * map as the body. getSecurityCode, getVersionInfo, updateCheck and the page lists are GETs that
 * take one string as the json query parameter. Paths with a leading slash resolve from the host
 * root and ignore any path in the base URL; the others are appended to that path. handleApprove
 * puts its type argument into the employees path, and getUserInfo4Back differs from getUserInfo
 * only by a backHead header.
 */
package cn.zalritra.net;

import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.module.business.ParkNoticeBean;
import cn.zalritra.module.business.SessionBean;
import cn.zalritra.module.business.SuccessBeen;
import cn.zalritra.module.business.SystemNoticeBean;
import cn.zalritra.module.business.UpdateBean;
import cn.zalritra.module.business.UserLoginBean;
import cn.zalritra.module.business.UserSetInfoBean;
import cn.zalritra.module.business.VersionInfoBean;
import cn.zalritra.module.request.UserBeanRequest;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.module.response.ResponseList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every method returns Observable<RxCacheResult<...>>, so the Retrofit instance behind getRxApi
 * needs a call adapter that yields that wrapper. The .json suffix is part of most paths here and
 * must be kept when an endpoint is copied.
 */
public interface UserApi {
    /*******************************************个人信息start********************************************/
    /**
     * 登录
     */
    @POST("user/user/login.json")
    Observable<RxCacheResult<ResponseBean<UserLoginBean>>> getUserLogin(@Body Map<String, Object> requestMap);

    /**
     * 注册
     */
    @POST("user/user/register.json")
    Observable<RxCacheResult<ResponseBean<SessionBean>>> getUserRegister(@Body Map<String, Object> requestMap);

    /**
     * 发送短信验证码
     */
    @GET("user/user/getSecurityCode.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> getSecurityCode(@Query("json") String json);

    /**
     * 获取语音验证码
     */
    @POST("/message/shortMessage/getSecurityCode.json")
    Observable<RxCacheResult<ResponseBean<SessionBean>>> getVerifyCode(@Body Map<String, Object> requestMap);

    /**
     * With a leading slash, this path, forgetPassword and the /message voice-code path resolve
     * against the host root rather than the base URL's path.
     */
    @POST("/login/app/checkMobile")
    Observable<RxCacheResult<ResponseBean<SessionBean>>> checkPhone(@Body Map<String, Object> requestMap);

    /**
     * UserModel.resetPwd calls this with the code and the same password twice. getUserNewPass
     * below is a separate reset endpoint with a different body.
     */
    @POST("/login/app/forgetPassword")
    Observable<RxCacheResult<ResponseBean<SessionBean>>> resetPwd(@Body Map<String, Object> requestMap);
    /**
     * 重置密码
     */
    @POST("user/user/resetPassword.json")
    Observable<RxCacheResult<ResponseBean<SessionBean>>> getUserNewPass(@Body Map<String, Object> requestMap);

    /**
     * 修改密码
     */
    @POST("user/user/changePassword.json")
    Observable<RxCacheResult<ResponseBean<SessionBean>>> updatePassword(@Body Map<String, Object> requestMap);

    /**
     * Unlike checkMobile and forgetPassword, this path has no leading slash, so it is appended to
     * the base URL's path. UserModel.uniChangePassword sends username on top of the fields
     * updatePassword sends.
     */
    @POST("login/app/changePassword")
    Observable<RxCacheResult<ResponseBean<SessionBean>>> changePassword(@Body Map<String, Object> requestMap);

    /**
     * 获取登录用户信息
     */
    @GET("user/user/getUserInfo.json")
    Observable<RxCacheResult<ResponseBean<UserBeanRequest>>> getUserInfo();
    /**
     * 获取登录用户信息,带backHead请求头
     */
    @Headers("backHead: ")
    @GET("user/user/getUserInfo.json")
    Observable<RxCacheResult<ResponseBean<UserBeanRequest>>> getUserInfo4Back();

    /**
     * 退出
     */
    @POST("user/user/logout.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> logout();
    /*******************************************个人信息end********************************************/


    /**
     * 获取应用版本信息
     */
    @GET("common/appEdition/getById.json")
    Observable<RxCacheResult<ResponseList<VersionInfoBean>>> getVersionInfo(@Query("json") String json);

    /**
     * 版本检测更新
     */
    @GET("common/appEdition/getUpdate.json")
    Observable<RxCacheResult<ResponseBean<UpdateBean>>> updateCheck(@Query("json") String edition);

    /**
     * 保存用户头像文件id
     */
    @POST("user/user/setHeadImg.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> setUserHeadImg(@Body Map<String, Object> requestMap);

    /**
     * 保存用户信息
     */
    @POST("user/user/edit.json")
    Observable<RxCacheResult<ResponseBean<UserSetInfoBean>>> setUserInfo(@Body Map<String, Object> requestMap);


    /************************************公告***********************************************************/

    /**
     * 公告
     */
    @GET("notice/notice/getByPage.json")
    Observable<RxCacheResult<ResponseList<ParkNoticeBean>>> getMessageNotice(@Query("json") String json);
    /**********************************公告end*************************************************/
    /********************************梦工场system message开始***************************************************/

    /**
     * 系统消息获取
     */
    @GET("message/message/getByPage.json")
    Observable<RxCacheResult<ResponseList<SystemNoticeBean>>> getSystemList(@Query("json") String json);

    /**
     * 设置系统消息以读
     */
    @POST("message/message/readMessage.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> setSystemRead(@Body Map<String, Object> requestMap);
/*************************************梦工场系统消息end*************************************************************/



    @POST("employees/{type}.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> handleApprove(@Path("type") String type, @Body Map<String, Object> requestMap);
}
