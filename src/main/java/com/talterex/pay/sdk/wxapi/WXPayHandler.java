/*
 * Launches WeChat payment from the server's prepay JSON. buildResult copies the seven fields the
 * WeChat client needs into a PayReq, registers the app id, and sends the request through the
 * WeChat API. It returns a localized message prefixed "toast:" when the request was handed off and
 * "dialog:" when it was not. The payment outcome itself comes back later through
 * WXPayEntryActivity.
 */
package com.talterex.pay.sdk.wxapi;

import android.content.Context;

import com.talterex.pay.sdk.talterex.BasePay;
import com.talterex.pay.sdk.util.ResourceHelper2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayHandler extends BasePay {

    public WXPayHandler(Context context) {
        super(context);

    }

    @Override
    protected String buildResult(String result) throws JSONException {
        // 通过预支付交易会话ID 调起微信支付，提示用户完成付款
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);

        PayReq payReq = new PayReq();

        // Every field is read with getString, so a missing key throws JSONException to the caller
        // before anything is sent.
        JSONObject jsonObject = new JSONObject(result);

        payReq.appId = jsonObject.getString("appid");

        // The app id is registered before sendReq and is taken from the server response, not from
        // local configuration.
        wxapi.registerApp(payReq.appId);

        payReq.partnerId = jsonObject.getString("partnerid");

        payReq.prepayId = jsonObject.getString("prepayid"); // 预支付交易会话ID

        payReq.packageValue = jsonObject.getString("package");

        payReq.nonceStr = jsonObject.getString("noncestr");

        payReq.timeStamp = jsonObject.getString("timestamp");

        payReq.sign = jsonObject.getString("sign");

        // sendReq reports only whether the request reached the WeChat client, not whether the user
        // paid.
        if (wxapi.sendReq(payReq)) {

            return "toast:"
                    + context.getString(ResourceHelper2.getStringId(context, "send_wechat_client_success"));
        }

        return "dialog:"
                + context.getString(ResourceHelper2.getStringId(context, "send_wechat_client_failure"));
    }

}
