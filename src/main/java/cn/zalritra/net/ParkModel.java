/*
 * Turns typed arguments from screens into the request maps that ParkApi expects, and returns the
 * resulting Observables without subscribing to them. Every method builds a fresh map and fills it
 * with the server's key names, which often differ from the parameter names. The map then goes out
 * either as a POST body or, for GET endpoints, serialized by EwNetHelper.getJson into the single
 * json query string. List queries fix the page size at 10, except the meeting-room list at 50. The
 * class is a lazily created singleton with no mutable fields, so its methods can be called in any
 * order.
 */
package cn.zalritra.net;

import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.frame.BaseModuleHelper;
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
import cn.zalritra.module.business.approval.ApprovalRentalCarBean;
import cn.zalritra.module.business.approval.ApprovalUseCarInfo;
import cn.zalritra.module.business.meeting.MeetingRoomType;
import cn.zalritra.module.business.pay.PayBean;
import cn.zalritra.module.request.MeetingBeanRequest;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.module.response.ResponseList;
import cn.zalritra.module.response.ResponseQuery;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * getRxApi, inherited from BaseModuleHelper, supplies the ParkApi implementation that each method
 * calls.
 */
public class ParkModel extends BaseModuleHelper implements IBusinessConst, IConst {

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first loaded, which happens on the
     * first getInstance call. JVM class initialization runs that creation once, even with
     * concurrent callers.
     */
    private static class SingletonHolder {
        private static final ParkModel INSTANCE = new ParkModel();
    }

    /**
     * Private, so getInstance is the only way to obtain a ParkModel.
     */
    private ParkModel() {
    }

    public static final ParkModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取园区首页信息
     * @return data
     */
    public Observable<RxCacheResult<ResponseQuery<ParkHomeBean>>> getParkHome() {
        return getRxApi(ParkApi.class).getParkHome();
    }

    public Observable<RxCacheResult<ResponseQuery<ParkHomeBean>>> getParkHomeMerge() {
        return getRxApi(ParkApi.class).getParkHomeMerge();
    }

    /**
     * Uses the same endpoint as getParkHome; only the cache policy declared on ParkApi differs.
     */
    public Observable<RxCacheResult<ResponseQuery<ParkHomeBean>>> getParkHomeCacheIf() {
        return getRxApi(ParkApi.class).getParkHomeCacheIf();
    }

    public Observable<RxCacheResult<ResponseList<BuildingBean>>> getBuildingList() {
        return getRxApi(ParkApi.class).getBuildingList();
    }

    /**
     * 会议室预定
     * @param seq seq
     * @param startTime startTime
     * @param endTime endTime
     * @param people people
     * @param service Service
     * @param mark mark
     * @param peopleCount peopleCount
     * @param type meetingType
     * @return pre
     */
    public Observable<RxCacheResult<ResponseBean<PayBean>>> bookMeeting(long seq, String startTime, String endTime, String people, String service, String mark, String peopleCount, int type) {
        // Unlike the other methods, this does not call ParkApi; it places the booking as an order
        // through OrderModel, which is why the result wraps a PayBean. Parameter names map to
        // different server keys: seq becomes meetingRoomId, people becomes participants, mark
        // becomes remarks and type becomes meetingType. peopleCount goes out as peopleNum, still a
        // string.
        Map<String, Object> json = Maps.newHashMap();
        json.put("meetingRoomId", seq);
        json.put("startTime", startTime);
        json.put("endTime", endTime);
        json.put("participants", people);
        json.put("service", service);
        json.put("remarks", mark);
        json.put("peopleNum", peopleCount);
        json.put("meetingType", type);
        // 3: 会议室订单
        return OrderModel.getInstance().addOrder(json, 3);
    }

    /**
     * 参数获取
     * @param key config key
     * @return config
     */
    public Observable<RxCacheResult<ResponseBean<ConfigBean>>> getConfig(String key) {
        // The key is wrapped in a one-field map and serialized, so the query carries an object
        // with a single key field, as ParkApi.getConfig documents.
        Map<String, Object> json = Maps.newHashMap();
        json.put("key", key);
        return getRxApi(ParkApi.class).getConfig(EwNetHelper.getJson(json));
    }

    /**
     * 食堂意见反馈
     * @param content desc
     * @param picId image
     * @return be
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> canteenFeedBackInfo(String content, String picId) {
        // These keys differ from feedBackInfo's: content goes out as desc and picId as image,
        // matching the canteen endpoint.
        Map<String, Object> query = Maps.newHashMap();
        query.put("desc", content);
        query.put("image", picId);
        return getRxApi(ParkApi.class).canteenFeedBackInfo(query);
    }

    /**
     * 上传图片
     * @param part picture
     * @return id
     */
    public Observable<RxCacheResult<ResponseBean<UpLoadBean>>> upLoadPicture(MultipartBody.Part part) {
        // Wraps the single part in a one-element list so that both overloads reach the same
        // multipart endpoint.
        List<MultipartBody.Part> parts = Lists.newArrayList();
        parts.add(part);
        return getRxApi(ParkApi.class).upLoadPicture(parts);
    }

    /**
     * 上传图片
     * @param part picture list
     * @return id
     */
    public Observable<RxCacheResult<ResponseBean<UpLoadBean>>> upLoadPicture(List<MultipartBody.Part> part) {
        return getRxApi(ParkApi.class).upLoadPicture(part);
    }

    /**
     * 意见反馈
     * @param content content
     * @param picId picId
     * @param type type
     * @return empty
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> feedBackInfo(String content, String picId, int type) {
        // Sent as a POST body map. A null picId is still put under the picId key, because HashMap
        // accepts null values.
        Map<String, Object> query = Maps.newHashMap();
        query.put("content", content);
        query.put("type", type);
        query.put("picId", picId);
        return getRxApi(ParkApi.class).feedBackInfo(query);
    }

    /**
     * 审批列表
     * @param page page
     * @param status status
     * @return list
     */
    public Observable<RxCacheResult<ResponseList<ApprovalBean>>> getApprovalList(int page, int status) {
        // The page size is fixed at 10, and the caller advances page for each further batch.
        // status is passed straight through, so the caller chooses which approval state to list.
        Map<String, Object> query = Maps.newHashMap();
        query.put("page", page);
        query.put("size", 10);
        query.put("status", status);
        return getRxApi(ParkApi.class).getApprovalList(EwNetHelper.getJson(query));
    }

    public Observable<RxCacheResult<ResponseList<LeaderBean>>> getLeaderList() {
        return getRxApi(ParkApi.class).getLeaderList();
    }

    /**
     * Same page and size shape as getApprovalList, but with no status. It targets the getApplyList
     * endpoint, which lists the approvals the user started.
     */
    public Observable<RxCacheResult<ResponseList<ApprovalBean>>> getMineHistoryApprovalList(int page) {
        Map<String, Object> query = Maps.newHashMap();
        query.put("page", page);
        query.put("size", 10);
        return getRxApi(ParkApi.class).getMineApprovalList(EwNetHelper.getJson(query));
    }

    /**
     * 公司列表
     * @return list
     */
    public Observable<RxCacheResult<ResponseList<CompanyBean>>> getCompanyList() {
        return getRxApi(ParkApi.class).getCompanyList();
    }

    /**
     * 审批详情
     * @param id id
     * @return detail
     */
    public Observable<RxCacheResult<ResponseBean<ApprovalDetailBean>>> getApprovalDetail(long id) {
        Map<String, Object> query = Maps.newHashMap();
        query.put("id", id);
        return getRxApi(ParkApi.class).getApprovalDetail(EwNetHelper.getJson(query));
    }

    /**
     * 获取审批人员
     * @param type 审批类型
     * @return list
     */
    public Observable<RxCacheResult<ResponseBean<ApplyBean>>> getApproval(int type) {
        Map<String, Object> query = Maps.newHashMap();
        // The key keeps the spelling temeplate because that is the field name ParkApi documents
        // for this endpoint; correcting it would send a different field.
        query.put("temeplate", type);
        return getRxApi(ParkApi.class).getApproval(EwNetHelper.getJson(query));
    }

    /**
     * 超级权限审批提交审批
     * @param id id
     * @param reason reason
     * @param status 审批状态 1:同意 0:拒绝
     * @param carInfo carInfoJson
     * @param objes 额外参数，逐项并入请求
     * @param submitStatus 提交状态 0:保存 1:提交
     * @param info useCarInfo
     * @return detail
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> submitApproval(long id, String reason, int status, List<ApprovalRentalCarBean> carInfo, Map<String, Object> objes, int submitStatus, ApprovalUseCarInfo info) {
        // The order of puts decides which value wins when keys clash, since HashMap.put
        // overwrites. Entries from objes replace id, reason, status or carInfoJson. submit and
        // useCarInfo, put afterwards, replace any objes entry with those keys. Example: objes
        // {status:1} with status 0 sends status 1, but objes {submit:0} with submitStatus 1 sends
        // submit 1.
        Map<String, Object> query = Maps.newHashMap();
        query.put("id", id);
        query.put("reason", reason);
        query.put("status", status);
        // A null carInfo or info leaves its key out entirely instead of putting a null value.
        if (carInfo != null) {
            query.put("carInfoJson", carInfo);
        }
        // objes is optional. Each entry is copied in at the top level, which is how callers add
        // fields such as payMethodId or conf, described on ParkApi.submitApproval.
        if (objes != null) {
            Stream.of(objes).forEach(item -> query.put(item.getKey(), item.getValue()));
        }
        query.put("submit", submitStatus);
        if (info != null) {
            query.put("useCarInfo", info);
        }
        return getRxApi(ParkApi.class).submitApproval(query);
    }

    /**
     * 获取会议室规格附加费列表
     * @return list
     */
    public Observable<RxCacheResult<ResponseList<MeetingRoomType>>> getMeetingRoomType() {
        // The type filter is the string "1", not an int, and it is the only value this model
        // requests.
        Map<String, Object> query = Maps.newHashMap();
        query.put("type", "1");
        return getRxApi(ParkApi.class).getMeetingRoomType(EwNetHelper.getJson(query));
    }

    public Observable<RxCacheResult<ResponseList<ApprovalCarBean>>> getApprovalCarListALl() {
        return getRxApi(ParkApi.class).getApprovalCarListALl();
    }

    /**
     * Builds a two-level body. type, companyId and every postKeys entry sit at the top level, and
     * map is serialized to a string under json. A postKeys entry overwrites type or companyId when
     * it has the same key. json is put last, so it replaces any json key in postKeys. postKeys is
     * iterated without the null check that submitApproval uses, so callers pass a non-null map.
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> submitApply(int type, String companyId, HashMap<String, Object> postKeys, LinkedHashMap<String, Object> map) {
        Map<String, Object> query = Maps.newHashMap();
        query.put("type", type);
        query.put("companyId", companyId);
        Stream.of(postKeys).forEach(item -> query.put(item.getKey(), item.getValue()));
        query.put("json", EwNetHelper.getJson(map));
        return getRxApi(ParkApi.class).submitApply(query);
    }

    /**
     * 投票详情
     * @param id id
     * @return detail
     */
    public Observable<RxCacheResult<ResponseBean<VoteDetailBean>>> getVoteDetail(long id) {
        Map<String, Object> json = Maps.newHashMap();
        json.put("id", id);
        return getRxApi(ParkApi.class).getVoteDetail(EwNetHelper.getJson(json));
    }

    /**
     * 历史投票
     * @param page page
     * @return history
     */
    public Observable<RxCacheResult<ResponseList<VoteListBean>>> getVoteHistory(int page) {
        // Page size is 10, as in the other history lists.
        Map<String, Object> json = Maps.newHashMap();
        json.put("page", page);
        json.put("size", 10);
        return getRxApi(ParkApi.class).getVoteHistory(EwNetHelper.getJson(json));
    }

    /**
     * 添加新的投票
     * @param bean VoteDetailBean
     * @param options options
     * @return wh
     */
    public Observable<RxCacheResult<ResponseBean<VoteSuccessBean>>> addNewVote(VoteDetailBean bean, String[] options) {
        // Fields are copied from the bean's getters. options goes out as the raw string array,
        // whereas submitVote sends option ids as a List<Long>.
        Map<String, Object> query = Maps.newHashMap();
        query.put("title", bean.getTitle());
        query.put("type", bean.getType());
        query.put("intro", bean.getIntro());
        query.put("endTime", bean.getEndTime());
        query.put("options", options);
        return getRxApi(ParkApi.class).addNewVote(query);
    }

    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> delVote(long id) {
        Map<String, Object> query = Maps.newHashMap();
        query.put("id", id);
        return getRxApi(ParkApi.class).delVote(query);
    }

    /**
     * Same fields as addNewVote plus the bean's id, which tells the edit endpoint which vote to
     * change.
     */
    public Observable<RxCacheResult<ResponseBean<VoteSuccessBean>>> editVote(VoteDetailBean bean, String[] options) {
        Map<String, Object> query = Maps.newHashMap();
        query.put("title", bean.getTitle());
        query.put("type", bean.getType());
        query.put("intro", bean.getIntro());
        query.put("endTime", bean.getEndTime());
        query.put("options", options);
        query.put("id", bean.getId());
        return getRxApi(ParkApi.class).editVote(query);
    }

    /**
     * 提交投票
     * @param id id
     * @param ids ids
     * @return in
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> submitVote(long id, List<Long> ids) {
        // The vote id goes under voteId and the chosen option ids under options, matching
        // ParkApi.submitVote's key names.
        Map<String, Object> query = Maps.newHashMap();
        query.put("voteId", id);
        query.put("options", ids);
        return getRxApi(ParkApi.class).submitVote(query);
    }

    /**
     * Page size is fixed at 10, like the other paged history queries.
     */
    public Observable<RxCacheResult<ResponseList<FeedBackHistoryBean>>> getMyFeedBackList(int page) {
        Map<String, Object> query = Maps.newHashMap();
        query.put("page", page);
        query.put("size", 10);
        return getRxApi(ParkApi.class).getMyFeedBackList(EwNetHelper.getJson(query));
    }

    public Observable<RxCacheResult<ResponseBean<FeedBackHistoryBean>>> getFeedBackDetail(long id) {
        Map<String, Object> query = Maps.newHashMap();
        query.put("id", id);
        return getRxApi(ParkApi.class).getFeedBackDetail(EwNetHelper.getJson(query));
    }

    /**
     * Page size is 50 here, larger than the 10 used elsewhere. type goes out as specification and
     * time as chooseTime; the time string is passed through without parsing.
     */
    public Observable<RxCacheResult<ResponseBean<MeetingBeanRequest>>> getMeetingRoomList(int page, long buildId, long roomId, String time, int type) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("page", page);
        map.put("size", 50);
        map.put("buildingId", buildId);
        map.put("roomId", roomId);
        map.put("specification", type);
        map.put("chooseTime", time);
        return getRxApi(ParkApi.class).getMeetingRoomList(EwNetHelper.getJson(map));
    }

}
