/*
 * Sends one payment request to the stored pay URL and turns the JSON reply into a result string.
 * pay2 gathers the pay type, trade number, version and amounts from PayPrefs and the static
 * PayConfig.params. It sends them with the saved session id as a Cookie header, then reads
 * errcode. Subclasses decide through buildResult what the params field of a successful reply
 * becomes.
 */
package com.talterex.pay.sdk.talterex;

import android.content.Context;
import android.util.Log;

import com.talterex.pay.sdk.PayConfig;
import com.talterex.pay.sdk.PayKeys;
import com.talterex.pay.sdk.exception.PayException2;
import com.talterex.pay.sdk.bean.PayRequestParams;
import com.talterex.pay.sdk.http.HttpClient;
import com.talterex.pay.sdk.http.HttpRequest;
import com.talterex.pay.sdk.http.JsonResponseParser;
import com.talterex.pay.sdk.util.PayPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePay {
	protected Context context;
	protected static String logTag = "Basepay";
	public BasePay(Context context) {
		this.context = context;
	}

	/**
	 * errcode 0 gives buildResult(params), and errcode 2 returns errmsg as an ordinary result
	 * rather than throwing. Any other code throws PayException2 with errmsg, and a reply without
	 * errcode makes getInt throw JSONException.
	 */
	public String pay2(PayRequestParams.PayTypes type) throws PayException2, JSONException {

		JSONObject object = new JSONObject();
		object.put("pay_type", type.name());

		object.put("tradeNo", PayPrefs.getTradeNo(context));
		object.put("version", PayKeys.version);
		object.put("amount", PayConfig.params.getJfNumber());
		object.put("verify", PayConfig.params.getPhonecode());

		object.put("otherAmount", PayConfig.params.getPayAmount());
		object.put("jf_amount", PayConfig.params.getJfPayAmount());
		object.put("VirtualType", PayConfig.params.getVirtualType());

		HttpRequest request = new HttpRequest(1,
				PayPrefs.getPayUrl(context)
						+ "", object);
		Log.e(logTag, PayPrefs.getPayUrl(context)+"/choose-pay.html");
		Map<String, String> headers = new HashMap<String, String>();
		// The session id is read through PayPrefs, which XmlPayRequest fills from the Set-Cookie
		// header of its own reply.
		headers.put("Cookie", PayPrefs.getSessionId(context));
		request.setHeaders(headers);
		HttpClient<JSONObject> httpClient = new HttpClient<JSONObject>();
		JSONObject result = httpClient.execute(request,
				new JsonResponseParser());

		String realResult = null;
		if (result.getInt("errcode") == 0) {

			realResult = buildResult(result.getString("params"));

		} else if (result.getInt("errcode") == 2) {
			realResult = result.getString("errmsg");
		} else {
			throw new PayException2(result.getString("errmsg"));
		}
        Log.e("Result", "**"+realResult);
		return realResult;

	}
	/**
	 * Receives the params string of a reply with errcode 0; the subclasses shown return it as is.
	 */
	protected abstract String buildResult(String tag) throws JSONException; 

}
