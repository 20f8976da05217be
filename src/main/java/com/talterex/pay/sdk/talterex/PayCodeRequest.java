/*
 * Fetches a code from PayConfig.codeUrl using the saved session cookie and returns the params
 * field of the JSON reply. Any non-zero errcode becomes a PayException2 carrying errmsg.
 */
package com.talterex.pay.sdk.talterex;

import android.content.Context;

import com.talterex.pay.sdk.PayConfig;
import com.talterex.pay.sdk.exception.PayException2;
import com.talterex.pay.sdk.bean.CodeParams;
import com.talterex.pay.sdk.http.HttpClient;
import com.talterex.pay.sdk.http.HttpRequest;
import com.talterex.pay.sdk.http.JsonResponseParser;
import com.talterex.pay.sdk.util.PayPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCodeRequest {
	protected Context context;
	protected static String actionName = "GetCode";

	public PayCodeRequest(Context context) {
		this.context = context;
	}

	public String fetchCode(CodeParams params) throws PayException2, JSONException {
		// The URL is PayConfig.codeUrl followed directly by params.toString(), so whatever that
		// returns is appended as is.
		HttpRequest request = new HttpRequest(1,
				PayConfig.codeUrl + "" + params.toString());

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", PayPrefs.getSessionId(context));
		request.setHeaders(headers);
		HttpClient<JSONObject> httpClient = new HttpClient<JSONObject>();
		JSONObject result = httpClient.execute(request,
				new JsonResponseParser());

		// Only errcode 0 counts as success here; unlike BasePay.pay2, there is no errcode 2 case
		// that returns errmsg.
		if (result.getInt("errcode") != 0) {
			throw new PayException2(result.getString("errmsg"));
		}
		return result.getString("params");
	}
}
