/*
 * Declares Retrofit endpoints for visitor invitations and their approval, the employee contact
 * directory, shuttle-bus booking, news, and the canteen's weekly menu and ingredient list. Each
 * returns an Observable of an RxCacheResult around a ResponseBean or ResponseList. Queries take
 * one json string parameter and writes take a map body, the same convention ParkApi follows.
 * getCompanyList shares its path and result type with ParkApi.getCompanyList. netRecord and
 * addVisitorShare carry no parameters at all.
 */
package cn.zalritra.net;

import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.module.adapter.BusBookingBean;
import cn.zalritra.module.adapter.ContactBean;
import cn.zalritra.module.adapter.ContactDetailBean;
import cn.zalritra.module.adapter.MaterialBean;
import cn.zalritra.module.adapter.MenuWeekBean;
import cn.zalritra.module.adapter.NewsBean;
import cn.zalritra.module.adapter.VisitorEditBean;
import cn.zalritra.module.business.CompanyBean;
import cn.zalritra.module.business.SuccessBeen;
import cn.zalritra.module.business.VisitorDetailBean;
import cn.zalritra.module.business.VisitorHistoryBean;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.module.response.ResponseList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SpaceApi {

    /**
     * 访客历史
     *
     * @return list
     */
    @GET("visitor/visitor/getVisitorList.json")
    Observable<RxCacheResult<ResponseList<VisitorHistoryBean>>> getVisitorHistoryList(@Query("json") String json);

    /**
     * 公司列表
     *
     * @return list
     */
    @GET("organization/company/getCompanyList.json")
    Observable<RxCacheResult<ResponseList<CompanyBean>>> getCompanyList();

    /**
     * 访客详情
     *
     * @return detail
     */
    @GET("visitor/visitor/load.json")
    Observable<RxCacheResult<ResponseBean<VisitorDetailBean>>> getVisitorDetailBean(@Query("json") String json);

    /**
     * 网络恢复添加记录
     * @return ResponseBean<SuccessBeen>
     */
    @POST("common/networkRecord/add.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> netRecord();

    /**
     * 添加访客
     * @param query param
     * @return meeting
     */
    @POST("visitor/visitor/invitationAdd.json")
    Observable<RxCacheResult<ResponseBean<VisitorEditBean>>> addVisitor(@Body HashMap<String, Object> query);

    /**
     * 创建分享链接
     * @return data
     */
    @POST("visitor/visitor/shareInvitationAdd.json")
    Observable<RxCacheResult<ResponseBean<VisitorEditBean>>> addVisitorShare();

    /**
     * 通讯录
     * @return data
     */
    @GET("user/employee/getByDepartment.json")
    Observable<RxCacheResult<ResponseBean<ContactBean>>> getContactList(@Query("json") String json);

    /**
     * 通讯录搜索
     * @param json name
     * @return data
     */
    @GET("user/employee/search.json")
    Observable<RxCacheResult<ResponseBean<ContactBean>>> getContactListSearch(@Query("json") String json);

    /**
     * Loads one employee's detail. The json string selects the employee, in the same query shape
     * as getContactList and getContactListSearch.
     */
    @GET("user/employee/getById.json")
    Observable<RxCacheResult<ResponseBean<ContactDetailBean>>> getContactDetail(@Query("json") String json);

    /**
     * 班车预定
     * @param query name
     * @return data
     */
    @POST("bus/bus/addOrder.json")
    Observable<RxCacheResult<ResponseBean<ContactDetailBean>>> reservationBus(@Body Map<String, Object> query);

    /**
     * Lists buses for booking. reservationBus then posts the chosen booking as a map body.
     */
    @GET("bus/bus/getBusList.json")
    Observable<RxCacheResult<ResponseList<BusBookingBean>>> getBusList(@Query("json") String json);

    /**
     * Lists news. Any paging or filter values travel inside the json string, since the method
     * takes no other parameter.
     */
    @GET("news/news/getByPage.json")
    Observable<RxCacheResult<ResponseList<NewsBean>>> getNewsList(@Query("json") String json);

    /**
     * 食堂每周菜谱
     * @return menuWeek
     */
    @GET("canteen/cookBook/getWeekCookBook.json")
    Observable<RxCacheResult<ResponseList<MenuWeekBean>>> getMenuWeekList();

    /**
     * 食材采购
     * @return list
     */
    @GET("canteen/ingredient/getAingredient.json")
    Observable<RxCacheResult<ResponseList<MaterialBean>>> getMaterialList();

    /**
     * 访客提交同意/拒绝
     * @param query param
     * @return data
     */
    @POST("visitor/visitor/processVisitor.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> submitVisitor(@Body HashMap<String, Object> query);
}
