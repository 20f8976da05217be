/*
 * Lazily created singleton that turns typed arguments into the request shapes FindApi expects and
 * returns FindApi's Observables unchanged. GET lookups that take filters put them in a map and
 * send it as one JSON string through EwNetHelper. POST and DELETE calls pass the map itself as the
 * request body. Calls without arguments are forwarded directly. The FindApi proxy is fetched from
 * getRxApi on every call, and no request is made until the returned Observable is subscribed.
 */
package cn.zalritra.net;

import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.frame.BaseModuleHelper;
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
import cn.zalritra.publicvalue.IBusinessConst;

import com.google.common.collect.Maps;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Comments：网络请求管理类
 * <p>
 */

public class FindModel extends BaseModuleHelper implements IBusinessConst {

    /**
     * Private so that getInstance is the only way to obtain the instance.
     */
    private FindModel() {
    }

    /**
     * Holder idiom: the JVM initializes SingletonHolder on the first getInstance call, so the
     * single instance is built lazily without explicit locking.
     */
    public final static FindModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final FindModel INSTANCE = new FindModel();
    }

    /**服务管家 获取热点活动列表(图文混排方式)
     * @param page 起始页
     */
    public Observable<RxCacheResult<ResponseList<HotActivityBean>>> getCurrentActivity(int page) {
        // For page 2 the map serializes to something like {"page":2,"size":10} and is sent
        // URL-encoded as ?json=...; key order follows HashMap and is not fixed.
        Map<String, Object> params = Maps.newHashMap();
        params.put("page", page);
        // Page size is always 10; callers only choose the page.
        params.put("size", 10);
        return getRxApi(FindApi.class).getCurrentActivity(EwNetHelper.getJson(params));
    }

    /**
     * 服务管家--食堂外卖-获取外卖列表
     */
    public Observable<RxCacheResult<ResponseList<TakeWayListBean>>> getTakeWayList(int id) {
        Map<String, Object> params = Maps.newHashMap();
        // The argument named id is sent under the key type.
        params.put("type", id);
        return getRxApi(FindApi.class).getTakeWayList(EwNetHelper.getJson(params));
    }
    /**
     * 服务管家--食堂外卖-获取食堂列表
     */
    public Observable<RxCacheResult<ResponseList<TakeWayShowBean>>> getTakWayShow(){
        return getRxApi(FindApi.class).getTakWayShow();
    }

    /**
     * 服务管家-获取理发剪发信息
     */
    public Observable<RxCacheResult<ResponseList<HaircutInfoBean>>> getHaricutInfo(){
        return getRxApi(FindApi.class).getHaricutInfo();
    }

    /**
     * 服务管家-添加 理发剪发信息
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> uploadHaricutInfo(int type, String startTime, String endTime){
        // This map goes out as the POST body itself, not as a JSON query string.
        Map<String, Object> params = Maps.newHashMap();
        params.put("type", type);
        // startTime and endTime are passed on as given; no format or ordering check happens here.
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return getRxApi(FindApi.class).uploadHaricutInfo(params);
    }


    /**
     * 服务管家-用户地址管理-删除地址
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> deleteAddress(String id){
        // The id travels in the body of an HTTP DELETE, which FindApi declares with hasBody =
        // true.
        Map<String, Object> params = Maps.newHashMap();
        params.put("id", id);
        return getRxApi(FindApi.class).deleteAddress(params);
    }

    /**用户地址管理-设为默认地址
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> setAddressDefault(String id){
        Map<String, Object> params = Maps.newHashMap();
        params.put("id", id);
        return getRxApi(FindApi.class).setAddressDefault(params);
    }

    /**
     * 服务管家-用户地址管理-修改地址
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> editAddress(String id,String recipients,String mobile,String address){
        // All four fields are sent on every edit; a null argument is stored in the map as a null
        // value.
        Map<String, Object> params = Maps.newHashMap();
        params.put("id", id);
        params.put("recipients", recipients);
        params.put("mobile", mobile);
        params.put("address", address);
        return getRxApi(FindApi.class).editAddress(params);
    }
    /**
     * 服务管家-用户地址管理-添加地址
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> addAddress(String recipients,String mobile,String address){
        // Same fields as editAddress except id.
        Map<String, Object> params = Maps.newHashMap();
        params.put("recipients", recipients);
        params.put("mobile", mobile);
        params.put("address", address);
        return getRxApi(FindApi.class).addAddress(params);
    }


    /**
     * 服务管家-用户地址管理-获取地址列表
     */
    public Observable<RxCacheResult<ResponseList<AddressBean>>> getAddressList(){
        return getRxApi(FindApi.class).getAddressList();
    }
    /**
     *天气 获取天气信息
     */
    public Observable<RxCacheResult<ResponseBean<Weather>>> getWeatherInfo(){
        // FindApi marks both weather requests with CachePolicyType.SYNC_CACHE_REFRESH, so the
        // cache policy is set on the interface and not in this class.
        return getRxApi(FindApi.class).getWeatherInfo();
    }
    /**
     *天气 获取天气信息合并
     */
    public Observable<RxCacheResult<ResponseBean<Weather>>> getWeatherInfoMerge(){
        return getRxApi(FindApi.class).getWeatherInfoMerge();
    }
    /**
     *服务管家-班车-乘坐规则
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> getCarInfo(){
        // getCarInfo reuses the SuccessBeen response type that the write calls return.
        return getRxApi(FindApi.class).getCarInfo();
    }
    /**
     * 微人脸 / 刷脸小助手 - 获取被监控人
     */
    public Observable<RxCacheResult<ResponseBean<MonitorBean>>> getMonitor(){
        return getRxApi(FindApi.class).getMonitor();
    }


}
