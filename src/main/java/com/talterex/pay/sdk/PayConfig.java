/*
 * Holds one payment's settings in static fields shared across the process. setPayParams fills in
 * the request and every value derived from it in one step.
 */
package com.talterex.pay.sdk;

import com.talterex.pay.sdk.bean.PayRequestParams;

/**
 * The SDK's shared state for the payment in progress, read and written as static fields by its
 * classes. Some classes read the same value under another name: config, params and PAY_PARAMS are
 * the one request that payParams holds, BASE_URL is baseUrl.
 */
public class PayConfig {
    /**
     * Gateway address given to OpenPayCore.
     */
    public static String baseUrl;
    public static String BASE_URL;

    /**
     * Where PaymentModeActivity asks for the SMS code of a points payment.
     */
    public static String codeUrl;

    /**
     * The merchant's account code from the request (AccountCode), sent with the SMS code request.
     */
    public static String merchantId;

    /**
     * The request being paid. Empty until the first request is parsed, so an error before that is
     * reported without order fields.
     */
    public static PayRequestParams payParams = new PayRequestParams();
    /**
     * Until setPayParams runs, all four names point at the same empty object. setPayParams
     * re-points them together, so they stay in step when it is the only writer.
     */
    public static PayRequestParams config = payParams;
    public static PayRequestParams params = payParams;
    public static PayRequestParams PAY_PARAMS = payParams;

    /**
     * Values PayPrefs keeps in memory besides the shared preferences.
     */
    public static String sessionId;
    public static String tradeNo;
    public static String payUrl;
    public static String orderId;
    public static String originalId;

    /**
     * Called once the request XML is parsed, before any channel starts.
     */
    public static void setPayParams(PayRequestParams payParams) {
        // baseUrl must be set before this call, because BASE_URL and codeUrl copy it now and do
        // not follow later changes.
        PayConfig.payParams = config = params = PAY_PARAMS = payParams;
        BASE_URL = baseUrl;
        codeUrl = baseUrl + "/core/paymanage/get-code.html";
        // payParams must not be null, since its account code is read here.
        merchantId = payParams.getAccountCode();
    }
}
