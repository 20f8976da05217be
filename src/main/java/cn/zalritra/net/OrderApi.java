package cn.zalritra.net;

import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.module.business.SuccessBeen;
import cn.zalritra.module.business.order.BookListBean;
import cn.zalritra.module.business.order.OrderDetailBean;
import cn.zalritra.module.business.order.OrderListBean;
import cn.zalritra.module.business.pay.TalteRexBean;
import cn.zalritra.module.business.pay.PayBean;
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
 * 订单相关
 */
public interface OrderApi {

    /**
     * 订单详情
     */
    @GET("pay/order/load.json")
    Observable<RxCacheResult<ResponseBean<OrderDetailBean>>> getOrderDetail(@Query("json") String json);

    /**
     * 删除订单
     */
    @HTTP(method = "DELETE", path = "pay/order/delete.json", hasBody = true)
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> delOrder(@Body Map<String, Object> param);

    /**
     * 获取订单列表
     */
    @GET("pay/order/getByPage.json")
    Observable<RxCacheResult<ResponseList<OrderListBean>>> getOrderList(@Query("json") String json);


    /**
     * 取消订单
     */
    @POST("pay/order/cancel.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> cancelOrder(@Body Map<String, Object> param);

    /**
     * 获取预订订单列表
     */
    @GET("pay/reserveOrder/getByPage.json")
    Observable<RxCacheResult<ResponseList<BookListBean>>> getBookOrderList(@Query("json") String json);
    /**
     * 获取支付信息
     */
    @GET("pay/pay/getPayParameter.json")
    Observable<RxCacheResult<ResponseBean<TalteRexBean>>> getPayInfo(@Query("json") String json);

    /**
     * 订单添加
     */
    @POST("pay/order/add.json")
    Observable<RxCacheResult<ResponseBean<PayBean>>> addOrder(@Body Map<String, Object> map);
    /**
     * 支付通知
     */
    @POST("pay/pay/appPayNotify.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> payNotify(@Body Map<String, Object> param);
    /**
     * 修改订单
     */
    @POST("pay/order/update.json")
    Observable<RxCacheResult<ResponseBean<SuccessBeen>>> updateOrder(@Body Map<String, Object> param);
}
