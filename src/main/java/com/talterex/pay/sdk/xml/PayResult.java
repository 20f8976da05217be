/*
 * Holds one payment outcome and turns it into the JSON string handed back to the caller. The
 * constructor takes every field at once, and toJsonString writes them under camel-case keys.
 */
package com.talterex.pay.sdk.xml;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回给调用者的json数据
 * 
 */
public class PayResult {

	private String status;// 支付结果码
	private String statusInfo;// 支付结果说明
	private String transactionId;// 交易ID
	private String orderId; // 交易流水号
	private String doneCode; // 完成号
	private String payAmount;
	private String payDate;
	private String payNotifyIntUrl;
	private String type;

	/**
	 * @param Status
	 *            支付结果
	 * @param statusInfo
	 *            支付结果说明
	 * @param TransactionId
	 *            交易ID
	 * @param OrderId
	 *            业务流水号
	 * @param DoneCode
	 *            手机支付平台交易流水号
	 * @param PayAmount
	 *            交易金额
	 * @param PayDate
	 *            支付请求时间
	 * @param PayNotifyIntURL
	 *            同步通知商户支付结果地址
	 * @param type
	 *            支付类型
	 */
	public PayResult(String Status, String statusInfo, String TransactionId, String OrderId, String DoneCode,
			String PayAmount, String PayDate, String PayNotifyIntURL, String type) {
		this.status = Status;
		this.statusInfo = statusInfo;
		this.orderId = OrderId;
		this.transactionId = TransactionId;
		this.doneCode = DoneCode;
		this.payAmount = PayAmount;
		this.payDate = PayDate;
		this.payNotifyIntUrl = PayNotifyIntURL;
		this.type = type;
	}

	/**
	 * status, transactionId, orderId, payAmount and type are always put, while statusInfo,
	 * doneCode, payDate and payNotifyIntUrl appear only when non-empty. For example, a cancel
	 * result with a null doneCode has no doneCode key. org.json's put with a null value removes
	 * the key, so the always-put fields also drop out when they are null.
	 */
	public String toJsonString() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("status", status);
		if (!TextUtils.isEmpty(statusInfo)) {
			json.put("statusInfo", statusInfo);
		}
		json.put("transactionId", transactionId);
		json.put("orderId", orderId);
		if (!TextUtils.isEmpty(doneCode)) {
			json.put("doneCode", doneCode);
		}
		json.put("payAmount", payAmount);
		
		if (!TextUtils.isEmpty(payDate)) {
			json.put("payDate", payDate);
		}

		if (!TextUtils.isEmpty(payNotifyIntUrl)) {
			json.put("payNotifyIntUrl", payNotifyIntUrl);
		}

		json.put("type", type);

		return json.toString();
	}
}
