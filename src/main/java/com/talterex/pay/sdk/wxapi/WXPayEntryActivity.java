/*
 * Receives WeChat's callback after a payment, turns it into a signed result string, broadcasts
 * that string inside the app, and then closes. onCreate and onNewIntent pass the incoming intent
 * to IWXAPI.handleIntent, which calls onResp. For a pay response, onResp starts a worker thread
 * that either builds a cancel result or asks the server for the order status through
 * queryPayStatus and buildResult. The worker posts the string to handler, which runs on the thread
 * that created the activity, broadcasts the string and finishes the activity. Each result takes
 * its transaction fields from payParams, which onCreate copies from PayConfig.PAY_PARAMS.
 */
package com.talterex.pay.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talterex.pay.sdk.PayKeys;
import com.talterex.pay.sdk.PayConfig;
import com.talterex.pay.sdk.exception.PayException2;
import com.talterex.pay.sdk.bean.PayRequestParams;
import com.talterex.pay.sdk.http.JsonResponseParser;
import com.talterex.pay.sdk.http.HttpRequest;
import com.talterex.pay.sdk.http.HttpClient;
import com.talterex.pay.sdk.util.PayPrefs;
import com.talterex.pay.sdk.util.SignHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付回调Activity
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    private PayRequestParams payParams;

    /**
     * Built with no looper argument, this handler binds to the looper of the thread that creates
     * the activity, so the broadcast and finish run there and not on the worker thread. What 1
     * carries the result string in obj; what 0 only finishes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    Intent intent = new Intent("android.intent.action.MY_BROADCAST");
                    // Setting the package limits delivery of the broadcast to receivers in this
                    // app's own package.
                    intent.setPackage(getPackageName());
                    intent.putExtra("result_response", (String) msg.obj);
                    sendBroadcast(intent);
                // Case 1 has no break, so after broadcasting it falls into case 0 and the activity
                // finishes in both cases.
                case 0:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    // 调用支付接口,返回结果查询
    private String queryPayStatus() throws PayException2, JSONException {
        // 1: POST
        HttpRequest request = new HttpRequest(1, PayConfig.BASE_URL
                + "/core/paymanage/query-pay.html");

        JSONObject requestParams = new JSONObject();
        // The order and original ids come from PayPrefs, not from payParams.
        requestParams.put(PayKeys.ORDER_ID, PayPrefs.getOrderId(this));
        requestParams.put(PayKeys.ORIGINAL_ID, PayPrefs.getOriginalId(this));
        request.setBody(requestParams.toString());
        HttpClient<JSONObject> httpClients = new HttpClient<JSONObject>();
        JSONObject response = httpClients.execute((request), new JsonResponseParser());

        // A non-zero errcode yields status "1" with the server's errmsg as the message, a null
        // fifth argument, and the amount and date taken from payParams instead of the server.
        if (response.getInt("errcode") != 0) {
            JSONObject JsResult = new JSONObject(response.toString());
            return SignHelper.sign("1", JsResult.optString("errmsg"),
                    payParams.getTransactionId(), payParams.getOrderId(), null,
                    payParams.getPayAmount(), payParams.getTransactionDate(),
                    payParams.getReturnUrl(), PayRequestParams.PayTypes.wechatpay.name());
        }

        // On success, the server's amount and out_trade_no fill the two arguments that the error
        // branch takes from payParams or leaves null. getString throws JSONException if amount,
        // out_trade_no or status is missing, and onResp turns that into a JSON error result.
        String paymentMode = response.getString("amount");
        String orderId = response.getString("out_trade_no");
        String status = response.getString("status");
        return buildResult(status, paymentMode, orderId);
    }

    /**
     * Maps the trimmed status to a message: "0" is success, "1" is failure, "2" is waiting for
     * payment, and anything else gives an empty message. The untrimmed status is still passed as
     * the code, and the date is the device's current time, not the request's transaction date.
     */
    private String buildResult(String status, String payMode, String orderId) {
        // HHmmss gives hour, minute and second, so 14:05:09 on 3 July gives "20xx0703140509".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String PayDate = dateFormat.format(new Date());

        return SignHelper
                .sign(status, status.trim().equals("0") ? "支付成功" : status.trim().equals("1") ? "支付失败"
                        : status.trim().equals("2") ? "等待支付" : "", payParams.getTransactionId(),
                        payParams.getOrderId(), orderId, payMode, PayDate, payParams.getReturnUrl(),
                        PayRequestParams.PayTypes.wechatpay.name());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // payParams is read from the static PAY_PARAMS before handleIntent, so any worker thread
        // started by a callback it triggers sees the value.
        payParams = PayConfig.PAY_PARAMS;
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // handleIntent reads the WeChat extras and calls back onReq or onResp on this object.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the handleIntent call below reads
        // the fresh callback and not the one that first launched the activity.
        setIntent(intent);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(final BaseResp resp) {
        Log.e("resp", "" + resp.errCode);
        if (resp.getType() == 5) { // 获取到微信支付结果
            // The status query is a network call, which Android forbids on the main thread, so the
            // work runs on a new thread and only the finished string returns through handler.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    String result;
                    // A user cancel skips the server query and reports 6001 with the amount and
                    // date from payParams. Every other error code, including failures, still asks
                    // the server for the status.
                    if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        result = SignHelper.sign("6001", "支付取消", payParams.getTransactionId(),
                                payParams.getOrderId(), null, payParams.getPayAmount(),
                                payParams.getTransactionDate(), payParams.getReturnUrl(),
                                PayRequestParams.PayTypes.wechatpay.name());
                    } else {
                        try {
                            result = queryPayStatus();
                        } catch (JSONException e) {
                            result = SignHelper.sign("1", "JSON转换错误",
                                    payParams.getTransactionId(), payParams.getOrderId(), null,
                                    payParams.getPayAmount(), payParams.getTransactionDate(),
                                    payParams.getReturnUrl(), PayRequestParams.PayTypes.wechatpay.name());
                            e.printStackTrace();
                        } catch (PayException2 e) {
                            result = SignHelper.sign("6002", "网络异常",
                                    payParams.getTransactionId(), payParams.getOrderId(), null,
                                    payParams.getPayAmount(), payParams.getTransactionDate(),
                                    payParams.getReturnUrl(), PayRequestParams.PayTypes.wechatpay.name());
                            e.printStackTrace();
                        }
                    }
                    // obtainMessage ties the message to handler, so sendToTarget delivers it to
                    // handleMessage on the activity's thread.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = result;
                    msg.sendToTarget();
                }
            }).start();
        }
    }
}
