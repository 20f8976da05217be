/*
 * Turns a result Intent carrying a pay_result extra into a notification for the app. unionResponse
 * reads the extra, and unionPayResult maps it to a status code and builds a result string with
 * SignHelper from PayConfig.params. goToNotifyActivity then starts the notification activity with
 * that string.
 */
package com.talterex.pay.sdk.talterex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.talterex.pay.sdk.PayConfig;
import com.talterex.pay.sdk.bean.PayRequestParams;
import com.talterex.pay.sdk.util.SignHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayResult {
	private static void goToNotifyActivity(String xml, Context context) {

		Intent intent = new Intent("com.talterex.pay.NotificationActivity");
		intent.putExtra("result_response", xml);
		// setFlags replaces any flags and SINGLE_TOP is then added; with CLEAR_TOP, an existing
		// instance of the activity is reused instead of a new one being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);

	}

	static private void unionPayResult(String result, Context context) {
		SimpleDateFormat sdf = new SimpleDateFormat("");
		Date dt = new Date();
		String status = "";
		// The match ignores case, so "SUCCESS" gives status 0; any other value, which the caller
		// limits to "fail", gives 1.
		if ("success".equalsIgnoreCase(result)) {
			status = "0";
		} else {
			status = "1";
		}
		String time = sdf.format(dt);
		String sign = SignHelper.sign(status, "",
				PayConfig.params.getTransactionId(),
				PayConfig.params.getOrderId(), null, PayConfig.params.getPayAmount(),
				time, PayConfig.params.getReturnUrl(),
				PayRequestParams.PayTypes.unionpay.name());

		goToNotifyActivity(sign, context);
	}

	public static void unionResponse(Context context, Intent data) {
		if (data == null) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		// Empty or missing results are ignored, and values other than success or fail are only
		// logged, so no notification starts for them.
		if (!TextUtils.isEmpty(str)) {
			if ("success".equalsIgnoreCase(str) || "fail".equalsIgnoreCase(str)) {
				unionPayResult(str, context);
			} else {

				Log.e("result", str);
			}
		}
	}
}
