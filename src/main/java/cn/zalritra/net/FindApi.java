package cn.zalritra.net;

import cn.zalritra.core.net.annotation.CachePolicy;
import cn.zalritra.core.net.annotation.CachePolicyType;
import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.module.business.AddressBean;
import cn.zalritra.module.business.HaircutInfoBean;
import cn.zalritra.module.business.HotActivityBean;
import cn.zalritra.module.business.MonitorBean;
import cn.zalritra.module.business.SuccessBeen;
import cn.zalritra.module.business.TakeWayListBean;
import cn.zalritra.module.business.TakeWayShowBean;
import cn.zalritra.module.business.Weather;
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
 * Comments：api
 * <p>
 */
public interface FindApi {

    /**
     * 服务管家 获取热点活动列表(图文混排方式)
     */
    @GET("activity/activity/getByPage.json")
    Observable<RxCacheResult<ResponseList<HotActivityBean>>> getCurrentActivity(
            @Query("json") String json);

    /**
     * 服务管家--食堂外卖-获取外卖列表
     */
    @GET("canteen/takeawayFood/getFooList.json")
    Observable<RxCacheResult<ResponseList<TakeWayListBean>>> getTakeWayList(
            @Query("json") String json);

    /**
     * 服务管家--食堂外卖-获取食堂列表
     */
    @GET("canteen/canteen/getCanteenList.json")
    Observable<RxCacheResult<ResponseList<TakeWayShowBean>>> getTakWayShow();

    /**
     * 服务管家-获取理发剪发信息
     */
    @GET("haircut/haircut/getHaircutList.json")
    Observable<RxCacheResult<ResponseList<HaircutInfoBean>>> getHaricutInfo();

    /**
     * 服务管家-添加 理发剪发信息
     */
    @POST("haircut/haircut/add.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> uploadHaricutInfo(
            @Body Map<String, Object> map);

    /**
     * 服务管家-用户地址管理-删除地址
     */
    @HTTP(method = "DELETE", path = "user/address/delete.json", hasBody = true)
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> deleteAddress(
            @Body Map<String, Object> map);

    /**
     * 服务管家-用户地址管理-设为默认地址
     */
    @POST("user/address/setDefault.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> setAddressDefault(
            @Body Map<String, Object> map);

    /**
     * 服务管家-用户地址管理-修改地址
     */
    @POST("user/address/edit.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> editAddress(
            @Body Map<String, Object> map);

    /**
     * 服务管家-用户地址管理-添加地址
     */
    @POST("user/address/add.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> addAddress(
            @Body Map<String, Object> map);

    /**
     * 服务管家-用户地址管理-获取地址列表
     */
    @GET("user/address/getList.json")
    Observable<RxCacheResult<ResponseList<AddressBean>>> getAddressList();

    /**
     * 天气 获取天气信息
     */
    @CachePolicy(CachePolicyType.SYNC_CACHE_REFRESH)
    @GET("common/weather/getWeatherInfo.json")
    Observable<RxCacheResult<ResponseBean<Weather>>> getWeatherInfo();

    /**
     * 天气 获取天气信息合并
     */
    @CachePolicy(CachePolicyType.SYNC_CACHE_REFRESH)
    @GET("common/weather/getWeatherInfoMerge.json")
    Observable<RxCacheResult<ResponseBean<Weather>>> getWeatherInfoMerge();

    /**
     * 服务管家-班车-乘坐规则
     */
    @GET("user/user/getBusBookRule.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> getCarInfo();

    /**
     * 微人脸 / 刷脸小助手 - 获取被监控人
     */
    @GET("user/user/getMonitorUser.json")
    Observable<RxCacheResult<ResponseBean<MonitorBean>>> getMonitor();

}
