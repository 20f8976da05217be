/*
 * Chooses a payment provider from the pay type and returns that provider's pay2 result. Each payBy
 * method builds a fresh provider on the stored context and writes its answer into the result
 * field, which route then returns. The huafei type makes no request and builds a fixed status
 * string from PayConfig.params instead.
 */
package com.talterex.pay.sdk.talterex;

import android.content.Context;

import com.talterex.pay.sdk.PayConfig;
import com.talterex.pay.sdk.alipay.AlipayPayment;
import com.talterex.pay.sdk.bean.PayRequestParams;
import com.talterex.pay.sdk.exception.PayException2;
import com.talterex.pay.sdk.provider.UnionPay;
import com.talterex.pay.sdk.wxapi.WXPayHandler;

import org.json.JSONException;

public class PayRouter {

	private Context context;
	/**
	 * Holds the last answer. A type matched by no case leaves it as an earlier route call set it,
	 * or null on a new router.
	 */
	private String result;

	public PayRouter(Context context) {

		this.context = context;

	}
	
	private void buildRedirectResult(){
		// Uses status 8010 with the amount, ids and return URL from PayConfig.params; no network
		// call is made.
		result = "{\"status\":\"8010\",\"payAmount\":\"" + PayConfig.params.getPayAmount()
				+ "\",\"orderId\":\"" + PayConfig.params.getOrderId()
				+ "\",\"transactionId\":\"" + PayConfig.params.getTransactionId()
				+ "\",\"statusInfo\":\"重定向\",\"payNotifyIntURL\":\""
				+ PayConfig.params.getReturnUrl() + "";
	}
	private void payByIntegral(PayRequestParams.PayTypes type) throws PayException2, JSONException{
		IntegralPayProvider pieProvider = new IntegralPayProvider(context);
		result = pieProvider.pay2(type);
	}

	private void payByUnion(PayRequestParams.PayTypes type) throws PayException2, JSONException {
		UnionPay unionPay = new UnionPay(context);
		result = unionPay.pay2(type);

	}

	private void payByCmpay(PayRequestParams.PayTypes type) throws PayException2, JSONException {
		CmPay cmPay = new CmPay(context);
		result = cmPay.pay2(type);

	}

	private void payByAlipay(PayRequestParams.PayTypes type) throws PayException2, JSONException {
		AlipayPayment alipay = new AlipayPayment(context);
		result =  alipay.pay2(type);
	}

	private void payByWechat(PayRequestParams.PayTypes type) throws PayException2, JSONException {
		result = new WXPayHandler(context).pay2(type);
	}

	/**
	 * An exception from a provider's pay2 passes straight to the caller, and result is then left
	 * unchanged.
	 */
	public String route(PayRequestParams.PayTypes type) throws PayException2, JSONException {
		switch (type) {
		case cmpay:
			payByCmpay(type);
			break;
		case alipay:
			payByAlipay(type);
			break;
		case unionpay:
			payByUnion(type);
			break;
		case wechatpay:
			payByWechat(type);
			break;
		case huafei:
			buildRedirectResult();
			break;
		case IntegralPay:
			payByIntegral(type);
		default:
			break;
		}

		return result;
	}

}
