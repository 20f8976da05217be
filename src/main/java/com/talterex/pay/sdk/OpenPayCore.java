/*
 * Starts a payment from a JSON string that carries an "xml" request. pay() extracts the XML,
 * stores the pay URL, shows a loading dialog and posts the XML on a background thread. The reply
 * comes back through the Handler, which dismisses the dialog. It then either chooses a payment
 * channel or opens the notification screen with a signed error result. Choosing a channel parses
 * the same XML into PayConfig's shared parameters, then hands a recognised channel to
 * PaymentModeCore or falls back to PaymentModeActivity. advPayXml and the dialog are instance
 * state shared by pay(), the worker thread and the handler.
 */
package com.talterex.pay.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talterex.pay.sdk.activity.PaymentModeActivity;
import com.talterex.pay.sdk.exception.PayException;
import com.talterex.pay.sdk.exception.PayException2;
import com.talterex.pay.sdk.bean.PayRequestParams;
import com.talterex.pay.sdk.talterex.XmlPayRequest;
import com.talterex.pay.sdk.util.LoadingDialog;
import com.talterex.pay.sdk.util.PayPrefs;
import com.talterex.pay.sdk.util.ResourceHelper2;
import com.talterex.pay.sdk.util.SignHelper;
import com.talterex.pay.sdk.xml.PayParamsXmlParser;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 网营支付核心类
 *
 */
public class OpenPayCore {
    private static final String TAG = "OpenPayCore";
    private Context context;
    private LoadingDialog mPayRequestProg;
    private Intent intent;
    /**
     * Set by pay() from the "xml" key and read again by choosePayType, so it must be filled before
     * the backend reply is handled.
     */
    private String advPayXml;
    private String jsonString;
    /**
     * advPay only ever sends VERIFY_NORMAL or NOTIFICATION, and only those two are handled; the
     * other codes would fall to the handler's default branch and be ignored.
     */
    private static final int RESULT_HANDLE_VERIFY_NORMAL = 0;
    private static final int RESULT_HANDLE_DIALOG = 1;
    private static final int RESULT_HANDLE_NOTIFICATION = 2;
    private static final int RESULT_HANDLE_IGNORE = 3;
    private static final int RESULT_HANDLE_PAY_NORMAL = 4;
    private static final int RESULT_HANDLE_TOAST_PAY = 5;

    public OpenPayCore(Context context, String jsonString, String baseUrl) {
        this.context = context;
        this.jsonString = jsonString;
        // baseUrl is written to a static field, so it applies to every later reader of PayConfig,
        // not only to this instance.
        PayConfig.baseUrl = baseUrl;
    }

    /**
     * A Handler built with the no-argument constructor binds to the Looper of the thread creating
     * this object, so OpenPayCore must be constructed on the main thread for the dialog and
     * activity calls to run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before the switch, so every message clears it, whether it
            // reports success or failure.
            if (mPayRequestProg != null) {
                mPayRequestProg.dismiss();
            }
            switch (msg.what) {
                case RESULT_HANDLE_VERIFY_NORMAL:
                    // advPay sends code 0 with a null body when an unchecked exception escapes
                    // postXml; this return then leaves only the dismissed dialog.
                    if (msg.obj == null) {
                        return;
                    }
                    choosePayType((String) msg.obj);
                    break;
                case RESULT_HANDLE_NOTIFICATION:
                    // The signed error XML from getErrorMsg goes to the activity registered for
                    // this action; CLEAR_TOP with SINGLE_TOP reuses an instance already at the top
                    // instead of stacking a new one.
                    intent = new Intent("com.talterex.pay.NotificationActivity");
                    intent.putExtra("result_response", (String) msg.obj);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 选择支付方式
     *
     * @param advPayResp 后台响应
     */
    private void choosePayType(String advPayResp) {
        // 拿到相关参数
        try {
            // The trade number is saved only when the reply is a JSON object holding tradeNo; a
            // missing key or bad JSON is logged, and the flow still continues with the XML parse
            // below.
            JSONObject obj = new JSONObject(advPayResp);
            if (obj.has("tradeNo")) {
                PayPrefs.setTradeNo(context, obj.getString("tradeNo"));
            } else {
                Log.e(TAG, "choosePayType: 后台验签结果返回格式错误");
            }
        }catch (JSONException e) {
            Log.e(TAG, "choosePayType: 后台验签结果返回格式错误", e);
        }

        PayParamsXmlParser ppx = new PayParamsXmlParser(advPayXml);
        PayRequestParams payParams = new PayRequestParams();
        // If parsing fails, the default-constructed PayRequestParams is kept and still stored in
        // PayConfig.
        try {
            payParams = ppx.parse();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        PayConfig.setPayParams(payParams);
        String payType = payParams.getPayType();
        String payTypeName = "";
        // Codes map to enum names, e.g. "4" gives "wechatpay"; any other code, including "3",
        // leaves the name empty and takes the PaymentModeActivity path.
        if ("1".equals(payType)) {
            // 中国移动
            payTypeName = PayRequestParams.PayTypes.cmpay.name();
        } else if ("2".equals(payType)) {
            // 支付宝
            payTypeName = PayRequestParams.PayTypes.alipay.name();
        } else if ("4".equals(payType)) {
            // 微信
            payTypeName = PayRequestParams.PayTypes.wechatpay.name();
        } else if ("5".equals(payType)) {
            // 银联
            payTypeName = PayRequestParams.PayTypes.unionpay.name();
        }
        if (!TextUtils.isEmpty(payTypeName)) {
            // 启动原生支付
            new PaymentModeCore(context, payTypeName).start2();
        } else {
            intent = new Intent(context, PaymentModeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The raw backend reply is passed on so the activity can build its own choice from it.
            intent.putExtra("advPayResp", advPayResp);
            context.startActivity(intent);
        }
    }

    /**
     * 获取错误码信息
     *
     * @param rspCode 返回码
     * @param rspMsg  返回信息
     * @return 错误信息XML
     */
    private String getErrorMsg(String rspCode, String rspMsg) {

        // Signs the error with the order fields currently held in PayConfig.payParams, using null
        // in the fifth position and an empty string as the last argument; the result becomes the
        // body shown by the notification screen.
        String advErrXml = SignHelper.sign(rspCode, rspMsg, PayConfig.payParams.getTransactionId(), PayConfig.payParams.getOrderId(), null, PayConfig.payParams.getPayAmount(), PayConfig.payParams.getTransactionDate(), PayConfig.payParams.getReturnUrl(), "");
        return advErrXml;
    }

    /**
     * 预支付
     *
     * @param advReqxml 请求XML
     */
    private void prepay(final String advReqxml) {
        // The dialog is created once and reused across later calls to pay().
        if (mPayRequestProg == null) {
            mPayRequestProg = new LoadingDialog(context);
        }
        mPayRequestProg.show(context.getString(ResourceHelper2.getStringId(context, "app_progress_msg")));
        // The network post runs off the calling thread, and its outcome returns only through the
        // handler message sent in advPay.
        new Thread(new Runnable() {

            @Override
            public void run() {
                advPay(advReqxml);

            }
        }).start();

    }

    /**
     * 网营支付
     *
     * @param advReqxml 请求XML
     */
    private void advPay(String advReqxml) {

        String advPayMsg = null;
        int messageId = 0;
        try {

            XmlPayRequest xmlPayRequest = new XmlPayRequest(context);
            // Any body returned here, empty or not, is treated as success and passed on to
            // choosePayType.
            advPayMsg = xmlPayRequest.postXml(advReqxml);

            messageId = RESULT_HANDLE_VERIFY_NORMAL;

        } catch (PayException e) {
            // Each checked failure becomes code 2 with a signed error: "4001" with the exception
            // message, "6002" for PayException2 and "1" for JSON errors.
            messageId = RESULT_HANDLE_NOTIFICATION;
            advPayMsg = getErrorMsg("4001", e.getMessage());
            e.printStackTrace();
        } catch (PayException2 e) {
            messageId = RESULT_HANDLE_NOTIFICATION;
            advPayMsg = getErrorMsg("6002", "网络异常");
            e.printStackTrace();
        } catch (JSONException e) {
            messageId = RESULT_HANDLE_NOTIFICATION;
            advPayMsg = getErrorMsg("1", "JSON转换错误");
            e.printStackTrace();
        } finally {
            // Posting from finally sends one message per request, so the dialog is dismissed even
            // when an unchecked exception escapes.
            Message message = handler.obtainMessage();
            message.what = messageId;
            message.obj = advPayMsg;
            message.sendToTarget();
        }

    }

    /**
     * 开始支付
     */
    public void pay() {
        try {

            // A malformed JSON string is only logged; advPayXml then keeps its earlier value,
            // which is null on the first call, and prepay still runs with it.
            JSONObject obj = new JSONObject(jsonString);
            advPayXml = obj.optString("xml");

        } catch (JSONException e) {

            Log.e(TAG, "pay: 请求参数JSON转换错误", e);

        }
        // The pay URL is baseUrl with "/core/iflow/paymanage" appended, so baseUrl should not end
        // in a slash.
        PayPrefs.setPayUrl(context, PayConfig.baseUrl + "/core/iflow/paymanage");
        prepay(advPayXml);

    }
}
