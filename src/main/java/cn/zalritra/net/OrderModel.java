/*
 * Wraps the order and payment endpoints of OrderApi. Each method fills a parameter map and either
 * serializes it with EwNetHelper.getJson for the GET queries or passes the map itself for the POST
 * and DELETE calls, then returns the Observable without subscribing. addOrder is the single entry
 * point for creating orders: it nests the caller's parameters as one JSON string beside a type
 * value. addTakeWayOrder assembles the takeaway fields and goes through addOrder. One shared
 * instance comes from getInstance.
 */
package cn.zalritra.net;

import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.frame.BaseModuleHelper;
import cn.zalritra.module.business.SuccessBeen;
import cn.zalritra.module.business.TakeWaySubmitBean;
import cn.zalritra.module.business.order.BookListBean;
import cn.zalritra.module.business.order.OrderDetailBean;
import cn.zalritra.module.business.order.OrderListBean;
import cn.zalritra.module.business.pay.TalteRexBean;
import cn.zalritra.module.business.pay.PayBean;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.module.response.ResponseList;
import cn.zalritra.publicvalue.IBusinessConst;

import com.google.common.collect.Maps;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 订单模块
 */
public class OrderModel extends BaseModuleHelper implements IBusinessConst {

    /**
     * Private, so instances come only from the holder below.
     */
    private OrderModel() {
    }

    /**
     * The holder class is loaded on the first call here and creates the one instance during that
     * class initialization.
     */
    public final static OrderModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取订单详情
     */
    public Observable<RxCacheResult<ResponseBean<OrderDetailBean>>> getOrderDetail(String billNO) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("billNo", billNO);
        return getRxApi(OrderApi.class).getOrderDetail(EwNetHelper.getJson(map));
    }

    /**
     * 删除订单
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> delOrder(String billNO) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("billNo", billNO);
        // The bill number is sent as the map itself because delOrder is a DELETE that carries a
        // body.
        return getRxApi(OrderApi.class).delOrder(map);
    }

    /**
     * 取消订单
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> cancelOrder(String billNO, String reason) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("billNo", billNO);
        map.put("reason", reason);
        return getRxApi(OrderApi.class).cancelOrder(map);
    }

    /**
     * 获取订单列表
     */
    public Observable<RxCacheResult<ResponseList<OrderListBean>>> getOrderList(int type, String orderId, int page) {
        // Uses a page size of 10. For example, getOrderList(type, "", 2) asks for page 2 with size
        // 10.
        return getOrderList(type, orderId, page, 10);
    }

    /**
     * 获取订单列表
     */
    public Observable<RxCacheResult<ResponseList<OrderListBean>>> getOrderList(int type, String orderId, int page, int size) {
        Map<String, Object> map = Maps.newHashMap();
        // The orderId argument is sent under keyword, so it acts as a search filter for the list.
        map.put("keyword", orderId);
        map.put("page", page);
        map.put("size", size);
        map.put("type", type);
        return getRxApi(OrderApi.class).getOrderList(EwNetHelper.getJson(map));
    }

    /**
     * 获取预订订单列表
     */

    public Observable<RxCacheResult<ResponseList<BookListBean>>> getBookOrderList(int page) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("page", page);
        // The booking list always uses 10 items per page; there is no overload that takes a size.
        map.put("size", 10);
        return getRxApi(OrderApi.class).getBookOrderList(EwNetHelper.getJson(map));
    }

    /**
     * 获取支付信息
     */
    public Observable<RxCacheResult<ResponseBean<TalteRexBean>>> getPayInfo(String billNo,int payType) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("billNo", billNo);
        map.put("payType", payType);
        // type is put in as the string "1" while payType is an int, so the serialized JSON carries
        // them with different value types.
        map.put("type","1");
        return getRxApi(OrderApi.class).getPayInfo(EwNetHelper.getJson(map));
    }
    /**
     * 添加订单，参数序列化为 json 字段提交
     */
    public Observable<RxCacheResult<ResponseBean<PayBean>>> addOrder(Map<String, Object> param, int type) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("type", type);
        // The caller's map is serialized first, so the body holds exactly two fields: type and a
        // json string. For example, a map with remark, tableware and foodAttr becomes one string
        // under json.
        map.put("json", EwNetHelper.getJson(param));
        return getRxApi(OrderApi.class).addOrder(map);
    }
    /**
     * 支付通知
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> payNotify(String payType, String billNo) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("payType", payType);
        map.put("billNo", billNo);
        return getRxApi(OrderApi.class).payNotify(map);
    }
    /**
     * 修改订单
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> updateOrder( String billNo) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("billNo", billNo);
        return getRxApi(OrderApi.class).updateOrder(map);
    }
    /**
     * 添加外卖订单
     */
    public Observable<RxCacheResult<ResponseBean<PayBean>>> addTakeWayOrder(List<TakeWaySubmitBean> list, String remark, int needTableware, int type) {
        // needTableware is sent under the key tableware, and the food list under foodAttr. Both
        // end up inside the nested JSON string that addOrder builds.
        Map<String, Object> map = Maps.newHashMap();
        map.put("remark", remark);
        map.put("tableware", needTableware);
        map.put("foodAttr", list);
        return addOrder(map, type);
    }

    private static class SingletonHolder {
        private static final OrderModel INSTANCE = new OrderModel();
    }
}
