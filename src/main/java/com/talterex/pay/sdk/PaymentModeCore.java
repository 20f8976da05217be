/*
 * Runs one payment on the channel chosen by OpenPayCore. start2 records order data and installs
 * result listeners, then asks PayRouter on a worker thread for the channel's prepay data. The
 * worker's reply is posted to messageHandler as a code, which launches the China Mobile, Alipay or
 * UnionPay step, shows a toast, or shows the WeChat install dialog. Results arrive by three
 * routes: the handler, the broadcast receiver registered only for wechatpay, and the Mocam
 * listener. A result that is reported ends in notifyResult, which opens the notification screen
 * and calls cleanup. payType is set in start2 before any of these run.
 */
package com.talterex.pay.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cmcc.wallet.openpay.MocamOpenPayListener;
import com.cmcc.wallet.openpay.MocamOpenPayManager;
import com.talterex.pay.sdk.exception.PayException2;
import com.talterex.pay.sdk.bean.PayRequestParams;
import com.talterex.pay.sdk.talterex.PayRouter;
import com.talterex.pay.sdk.util.PayPrefs;
import com.talterex.pay.sdk.util.ResourceHelper2;
import com.talterex.pay.sdk.util.SignHelper;
import com.talterex.pay.sdk.util.ToastHelper2;
import com.talterex.pay.sdk.util.WeChatInstallDialog;
import com.unionpay.UPPayAssistEx;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentModeCore {
    private Context context;
    private String payTypeName;
    /**
     * Parsed from payTypeName in registerResultReceiver; it is null until start2 runs, and the
     * handler, the receiver and cleanup all read it.
     */
    private PayRequestParams.PayTypes payType;
    /**
     * Created in start2 and used by cleanup, so notifyResult must not run before start2.
     */
    private ToastHelper2 resultHandler;
    /**
     * Passed unchanged as the mode argument of UPPayAssistEx.startPay.
     */
    private final String unionPayMode = "00";
    private PayRouter payRouter;

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "result_response" is the same extra key that notifyResult writes, so the broadcast
            // body is forwarded as it arrives.
            String payResult = intent.getStringExtra("result_response");
            Log.d("PaymentModeCore", payResult);
            try {
                JSONObject jsonObject = new JSONObject(payResult);
                String status = jsonObject.optString("status");
                // A status of "6001" ends here without notifying and without cleanup, so the
                // receiver stays registered; a body that is not JSON is still forwarded.
                if ("6001".equals(status)) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 强制通知
            notifyResult(payResult);

        }

    };
    private Handler messageHandler = new Handler() {
        // Holds the last China Mobile reply after backslashes are stripped; it is kept on the
        // handler between messages.
        private String payResult;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 comes from a "dialog:" reply; the text after the prefix is not used,
                // because the dialog shows fixed string resources.
                case 1:
                    WeChatInstallDialog weChatInstallTip = new WeChatInstallDialog(
                            context);
                    weChatInstallTip.showDialog(ResourceHelper2.getStringId(context, "app_tip"),
                            ResourceHelper2.getStringId(context, "please_download_wechat_app"),
                            context.getString(ResourceHelper2.getStringId(context, "download_wechat_app_positive")),
                            context.getString(ResourceHelper2.getStringId(context, "download_wechat_app_negative")));
                    break;
                case 2:
                    notifyResult((String) msg.obj);
                    break;
                // requestPayAsync only sends codes 1, 4 and 5; code 3 is ignored.
                case 3:
                    break;
                case 4:
                    // Code 4 carries the router's reply unchanged, and its shape depends on the
                    // channel; for wechatpay no branch matches, and the result is left to
                    // resultReceiver.
                    if (PayRequestParams.PayTypes.cmpay.equals(payType)) {

                        payResult = (String) msg.obj;
                        try {

                            // Backslashes are removed before parsing, e.g. {\"MERID\":\"m1\"}
                            // becomes {"MERID":"m1"}; missing keys turn into empty strings.
                            payResult = payResult.replace("\\", "");
                            JSONObject jsonObject = new JSONObject(payResult);
                            String merchantId = jsonObject.optString("MERID", "");
                            String sessionId = jsonObject.optString("sessionId", "");
                            // The cast requires the constructor's context to be an Activity; any
                            // exception here is only logged, and no result is reported.
                            MocamOpenPayManager.getInstance().pay((Activity) context, sessionId,
                                    merchantId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("PaymentModeCore", e.getMessage());
                        }

                    } else if (PayRequestParams.PayTypes.alipay.equals(payType)
                            || PayRequestParams.PayTypes.huafei.equals(payType)) {
                        // call ali pay
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    (String) msg.obj);
                            String status = jsonObject.optString("status");
                            // "6001" also returns silently here, while any other status, including
                            // an empty one, is forwarded to the notification screen; a body that
                            // is not JSON is only logged.
                            if ("6001".equals(status)) {
                                return;
                            } else {
                                notifyResult((String) msg.obj);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (PayRequestParams.PayTypes.unionpay.equals(payType)) {

                        // Start the UnionPay SDK Activity
                        UPPayAssistEx.startPay(context, null, null,
                                (String) msg.obj, unionPayMode);
                    }
                    break;
                case 5:
                    // Code 5 falls through to -1 and shows its text as a toast, except the WeChat
                    // launch-success text, which is suppressed here.
                    String str = (String) msg.obj;
                    String wechatpaySuccess = context.getString(ResourceHelper2.getStringId(context, "send_wechat_client_success"));
                    if (wechatpaySuccess.equals(str)) {
                        return; // 微信调起支付成功后的Toast不在此处显示
                    }
                case -1:
                    resultHandler.show((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @param context
     * @param payType 支付方式
     */
    public PaymentModeCore(Context context, String payType) {
        this.context = context;
        this.payTypeName = payType;
    }

    /**
     * 通知支付结果
     *
     * @param payResult
     */
    private void notifyResult(String payResult) {
        Intent intent;
        // The result is delivered by starting the activity for this action; cleanup then runs, so
        // each reported result also cancels the toast helper and, for wechatpay, the receiver.
        intent = new Intent("com.talterex.pay.NotificationActivity");
        intent.putExtra("result_response", payResult);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        cleanup();
    }

    /**
     * 注册广播
     */
    private void registerResultReceiver() {
        // valueOf throws IllegalArgumentException for a name that is not an enum constant;
        // OpenPayCore passes only enum names taken from name().
        payType = PayRequestParams.PayTypes.valueOf(payTypeName);
        if (PayRequestParams.PayTypes.wechatpay.equals(payType)) {
            // 注册广播
            IntentFilter inIntentFilter = new IntentFilter();

            inIntentFilter.addAction("android.intent.action.MY_BROADCAST");
            // From API 33 a runtime receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED keeps it from receiving broadcasts sent by other apps.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(resultReceiver, inIntentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(resultReceiver, inIntentFilter);
            }
        }
    }

    /**
     * 请求支付
     */
    private void requestPayAsync() {
        // A new router is made per request; payType must already be set, since the thread routes
        // on it.
        payRouter = new PayRouter(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String val = null;

                // The default of 4 hands the reply to the channel step unchanged. For example,
                // "toast:Busy" becomes code 5 with "Busy", "dialog:x" becomes code 1 with "x", and
                // a plain body stays code 4.
                int resultCode = 4;
                try {
                    val = payRouter.route(payType);
                    // A null or empty reply, or one containing "timeout", is replaced by a fixed
                    // order-error message and shown as a toast with code 5.
                    if (val != null && val.length() > 0 && !val.contains("timeout")) {
                        if (val.startsWith("toast:")) {
                            val = val.substring("toast:".length());
                            resultCode = 5;
                        } else if (val.startsWith("dialog:")) {
                            val = val.substring("dialog:".length());
                            resultCode = 1;
                        }
                    } else {
                        val = "预订单错误";
                        resultCode = 5;
                    }

                } catch (JSONException e) {
                    resultCode = 5;
                    val = "JSON转换错误";
                    e.printStackTrace();
                } catch (PayException2 e) {
                    resultCode = 5;
                    val = e.toString();
                    e.printStackTrace();
                } finally {
                    // Sending from finally posts exactly one message per request; if an unchecked
                    // exception escapes, code 4 is sent with whatever val held at that point.
                    Message message = messageHandler.obtainMessage();
                    message.what = resultCode;
                    message.obj = val;
                    message.sendToTarget();
                }
            }
        }).start();

    }

    /**
     * 清理
     */
    private void cleanup() {
        // Unregistration mirrors registerResultReceiver and applies only to wechatpay, so other
        // channels never call unregisterReceiver.
        resultHandler.cancel();
        if (PayRequestParams.PayTypes.wechatpay.equals(payType)) {
            // 取消广播
            if (resultReceiver != null) {
                context.unregisterReceiver(resultReceiver);
            }
        }
    }

    /**
     * 启动支付
     */
    public void start2() {
        // Order matters: payType and the toast helper must exist before the async request can post
        // results back.
        registerResultReceiver();
        resultHandler = new ToastHelper2(context);

        // 相关参数保留
        PayPrefs.setOrderId(context, PayConfig.payParams.getOrderId());
        // The order and origin ids come from the parameters OpenPayCore stored in PayConfig, so
        // start2 depends on choosePayType having run first.
        PayPrefs.setOriginalId(context, PayConfig.payParams.getOriginId());

        // 监听支付结果
        MocamOpenPayManager.getInstance().setMocamOpenPayListener(
                mocamListener);
        // The listener is set before the request starts, so a China Mobile result reported after
        // the pay call in the handler reaches mocamListener.
        requestPayAsync();

    }

    private MocamOpenPayListener mocamListener = new MocamOpenPayListener() {

        @Override
        public void onMocamPayResponse(int resultCode, String errorCode,
                                       String errorMsg) {
            // The pattern uses "MM" for the month and "mm" for the minutes.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            // tradeDate is a 14-digit local timestamp at the moment the result arrives, built with
            // the pattern above.
            String tradeDate = format.format(new Date());

            // Codes -2 and -3 only show a toast; no result is signed or reported, and cleanup does
            // not run.
            if (resultCode == -3 || resultCode == -2) {
                Toast.makeText(context, "和包未安装或者版本过低，需要升级", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            String status = "";
            String msg = "";
            // -1 maps to status "3" and 0 maps to "0"; any other code, e.g. 5, maps to "1".
            switch (resultCode) {

                case -1:
                    status = "3";
                    msg = "支付取消";
                    break;
                case 0:
                    status = "0";
                    msg = "支付成功";
                    break;
                default:
                    status = "1";
                    msg = "支付失败";
                    break;
            }

            // Unlike the error path in OpenPayCore, this signature passes the cmpay channel name
            // and the current timestamp instead of the stored transaction date.
            String swmCaller = SignHelper.sign(status, msg, PayConfig.payParams.getTransactionId(), PayConfig.payParams.getOrderId(), null, PayConfig.payParams.getPayAmount(), tradeDate, PayConfig.payParams.getReturnUrl(), PayRequestParams.PayTypes.cmpay.name());
            notifyResult(swmCaller);
        }

    };

}
