/*
 * Declares the Retrofit endpoints for the park features: home page, config parameters, feedback,
 * image upload, approval workflows, buildings and meeting rooms, company and car lists, and votes.
 * Each returns an RxJava Observable of an RxCacheResult wrapping a response envelope. ParkModel
 * builds the arguments for them. For GET calls it serializes a map into the single json query
 * string, and for POST calls it passes the map itself as the body. GET methods with no json
 * argument, such as getBuildingList and getCompanyList, send no query at all. Paths are relative,
 * so they resolve against the base URL of whichever Retrofit instance creates the proxy. Vote
 * deletion uses @HTTP with hasBody, because Retrofit rejects a @Body on a plain @DELETE.
 */
package cn.zalritra.net;

import cn.zalritra.core.net.annotation.CachePolicy;
import cn.zalritra.core.net.annotation.CachePolicyType;
import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.module.business.ApplyBean;
import cn.zalritra.module.business.ApprovalCarBean;
import cn.zalritra.module.business.BuildingBean;
import cn.zalritra.module.business.CompanyBean;
import cn.zalritra.module.business.ConfigBean;
import cn.zalritra.module.business.FeedBackHistoryBean;
import cn.zalritra.module.business.LeaderBean;
import cn.zalritra.module.business.ParkHomeBean;
import cn.zalritra.module.business.SuccessBeen;
import cn.zalritra.module.business.UpLoadBean;
import cn.zalritra.module.business.VoteDetailBean;
import cn.zalritra.module.business.VoteListBean;
import cn.zalritra.module.business.VoteSuccessBean;
import cn.zalritra.module.business.approval.ApprovalBean;
import cn.zalritra.module.business.approval.ApprovalDetailBean;
import cn.zalritra.module.business.meeting.MeetingRoomType;
import cn.zalritra.module.request.MeetingBeanRequest;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.module.response.ResponseList;
import cn.zalritra.module.response.ResponseQuery;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 园区
 */
public interface ParkApi {

    /**
     * 获取园区首页信息
     * @return data
     */
    @CachePolicy(CachePolicyType.SYNC_CACHE_REFRESH)
    @GET("common/index/getAppHomePage.json")
    Observable<RxCacheResult<ResponseQuery<ParkHomeBean>>> getParkHome();

    /**
     * Returns the same ResponseQuery of ParkHomeBean as getParkHome and uses the same cache
     * policy, but reads a separate merged endpoint. Callers choose between the two by method, not
     * by argument.
     */
    @CachePolicy(CachePolicyType.SYNC_CACHE_REFRESH)
    @GET("common/index/getAppHomePageMerge.json")
    Observable<RxCacheResult<ResponseQuery<ParkHomeBean>>> getParkHomeMerge();

    /**
     * Hits exactly the same path as getParkHome and differs only in its CachePolicy. Callers
     * therefore pick the caching behaviour by calling this method rather than by passing a flag.
     */
    @CachePolicy(CachePolicyType.CACHE_IF)
    @GET("common/index/getAppHomePage.json")
    Observable<RxCacheResult<ResponseQuery<ParkHomeBean>>> getParkHomeCacheIf();

    /**
     * 参数获取
     * @param json ref:{key:"key"}
     * @return config
     */
    @GET("common/config/getParam.json")
    Observable<RxCacheResult<ResponseBean<ConfigBean>>> getConfig(@Query("json") String json);

    /**
     * 食堂意见反馈
     * @param query desc(content) image(pictureId)
     * @return be
     */
    @POST("canteen/feedback/add.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> canteenFeedBackInfo(@Body Map<String, Object> query);

    /**
     * 上传图片
     * @param parts images
     * @return id
     */
    @Multipart
    @Headers("connection:Keep-Alive")
    @POST("file/file/upload")
    Observable<RxCacheResult<ResponseBean<UpLoadBean>>> upLoadPicture(@Part List<MultipartBody.Part> parts);

    /**
     * 意见反馈
     * @param query content() type(type) picId(picId)
     * @return empty
     */
    @POST("common/feedback/add.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> feedBackInfo(@Body Map<String, Object> query);

    /**
     * 审批列表
     * @param json page(1) size(10) status(0:待审批1:审批通过2:审批未通过)
     * @return list
     */
    @GET("workflow/apply/getByPage.json")
    Observable<RxCacheResult<ResponseList<ApprovalBean>>> getApprovalList(@Query("json") String json);

    /**
     * Sends no query parameters; ParkModel.getLeaderList calls it as-is. The result is a
     * ResponseList of LeaderBean, not the ApprovalBean used by the neighbouring approval lists.
     */
    @GET("workflow/apply/getByDepartmentId.json")
    Observable<RxCacheResult<ResponseList<LeaderBean>>> getLeaderList();

    /**
     * 我发起的审批列表
     * @param json page(1) size(10)
     * @return list
     */
    @GET("workflow/apply/getApplyList.json")
    Observable<RxCacheResult<ResponseList<ApprovalBean>>> getMineApprovalList(@Query("json") String json);

    /**
     * 审批详情
     * @param json id(id)
     * @return detail
     */
    @GET("workflow/apply/load.json")
    Observable<RxCacheResult<ResponseBean<ApprovalDetailBean>>> getApprovalDetail(@Query("json") String json);

    /**
     * 审批人员
     * @param json temeplate(审批类型)
     * @return detail
     */
    @GET("workflow/process/getProcessAttr.json")
    Observable<RxCacheResult<ResponseBean<ApplyBean>>> getApproval(@Query("json") String json);

    /**
     * 超级权限审批提交审批
     * @param query id(id) reason() status(审批状态 1:同意 0:拒绝) carInfoJson(includeCar carId offCarPlace praAcompany praATime processId) userInfo(userId) submit:(提交状态 0:保存 1:提交)
     *              payMethodId password useCarInfo(授权司机processId okcardInfo(passengerNum startTime endTime)) specification(会议额外规格费Id) conf(attendeesName会议名 booker预定人)
     * @return detail
     */
    @POST("workflow/apply/approval.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> submitApproval(@Body Map<String, Object> query);

    /**
     * 获取楼宇列表
     * @return ResponseList<BuildingBean>
     */
    @GET("space/room/getBuildingRoomAll.json")
    Observable<RxCacheResult<ResponseList<BuildingBean>>> getBuildingList();

    /**
     * ParkModel.getMeetingRoomList builds the json string with page, size 50, buildingId, roomId,
     * specification and chooseTime. The rooms come back wrapped in a single ResponseBean of
     * MeetingBeanRequest rather than a ResponseList, so callers unwrap one bean to reach them.
     */
    @GET("meeting/meeting/getMeetingRoomList.json")
    Observable<RxCacheResult<ResponseBean<MeetingBeanRequest>>> getMeetingRoomList(@Query("json") String json);

    /**
     * 获取会议室类型
     * @param json type(类型)
     * @return ResponseList<MeetingRoomType>
     */
    @GET("common/type/getByType.json")
    Observable<RxCacheResult<ResponseList<MeetingRoomType>>> getMeetingRoomType(@Query("json") String json);

    /**
     * 获取车辆列表
     * @return ResponseList<ApprovalCarBean>
     */
    @GET("workflow/carManager/getAll.json")
    Observable<RxCacheResult<ResponseList<ApprovalCarBean>>> getApprovalCarListALl();

    @GET("organization/company/getCompanyList.json")
    Observable<RxCacheResult<ResponseList<CompanyBean>>> getCompanyList();

    /**
     * 发起申请
     * @param query ref inter
     * @return result
     */
    @POST("workflow/apply/add.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> submitApply(@Body Map<String, Object> query);

    /**
     * 投票
     * @param query voteId-投票id options:[ids]
     * @return result
     */
    @POST("vote/vote/vote.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> submitVote(@Body Map<String, Object> query);

    /**
     * 投票详情
     * @param json id-id
     * @return detail
     */
    @GET("vote/vote/getById.json")
    Observable<RxCacheResult<ResponseBean<VoteDetailBean>>> getVoteDetail(@Query("json") String json);

    /**
     * 投票历史
     * @param json page(1) size(10)
     * @return history
     */
    @GET("vote/vote/getByPage.json")
    Observable<RxCacheResult<ResponseList<VoteListBean>>> getVoteHistory(@Query("json") String json);

    /**
     * 添加新的投票
     * @param query title(标题title) type(类型 1:单选 2:多选) intro(简介content) endTime(截止日期endDate) options(选项列表[optionsList]))
     * @return in
     */
    @POST("vote/vote/add.json")
    Observable<RxCacheResult<ResponseBean<VoteSuccessBean>>> addNewVote(@Body Map<String, Object> query);

    /**
     * 删除投票
     * @param query id(id)
     * @return in
     */
    @HTTP(method = "DELETE", path = "vote/vote/delete.json", hasBody = true)
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> delVote(@Body Map<String, Object> query);

    /**
     * 编辑投票
     * @param query title(标题title) type(类型 1:单选 2:多选) intro(简介content) endTime(截止日期endDate) options(选项列表[optionsList]) id(id)))
     * @return in
     */
    @POST("vote/vote/edit.json")
    Observable<RxCacheResult<ResponseBean<VoteSuccessBean>>> editVote(@Body Map<String, Object> query);

    /**
     * 我的反馈
     * @param json page size
     * @return in
     */
    @GET("common/feedback/getMyFeedback.json")
    Observable<RxCacheResult<ResponseList<FeedBackHistoryBean>>> getMyFeedBackList(@Query("json") String json);

    /**
     * 反馈详情
     * @param json id
     * @return in
     */
    @GET("common/feedback/load.json")
    Observable<RxCacheResult<ResponseBean<FeedBackHistoryBean>>> getFeedBackDetail(@Query("json") String json);
}
