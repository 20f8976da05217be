/*
 * Builds a payment result string by passing all the fields to the xml-package PayResult and
 * returning its JSON form. If that conversion throws JSONException, the error is logged and an
 * empty string is returned.
 */
package com.talterex.pay.sdk.util;

import android.util.Log;

import com.talterex.pay.sdk.xml.PayResult;

import org.json.JSONException;

public class SignHelper {

	public static String sign(String status, String statusInfo,
			String transactionNo, String orderNo, String checkCode,
			String totalMoney, String date, String notifyUrl,
			String notifyDefinedNumber) {
		String sign = "";
		PayResult payResult = new PayResult(status, statusInfo, transactionNo,
				orderNo, checkCode, totalMoney, date, notifyUrl,
				notifyDefinedNumber);
		try {
			sign = payResult.toJsonString();
		} catch (JSONException e) {
			Log.e("VerifySignUtil", "", e);
		}
		return sign;
	}
}
