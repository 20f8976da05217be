/*
 * Posts an XML payment document, wrapped in JSON, to the stored pay URL and captures the session
 * cookie from the reply. The constructor builds one request whose response parsing saves the
 * Set-Cookie value through PayPrefs.setSessionId. BasePay and PayCodeRequest later send that value
 * as their Cookie header. postXml reuses the same request on each call and replaces its body.
 */
package com.talterex.pay.sdk.talterex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talterex.pay.sdk.exception.PayException;
import com.talterex.pay.sdk.exception.PayException2;
import com.talterex.pay.sdk.http.HttpClient;
import com.talterex.pay.sdk.http.HttpRequest;
import com.talterex.pay.sdk.http.JsonResponseParser;
import com.talterex.pay.sdk.http.NetResponse;
import com.talterex.pay.sdk.http.NetworkResponse;
import com.talterex.pay.sdk.util.PayPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class XmlPayRequest {
	private HttpRequest request = null;
	private HttpClient<JSONObject> responseParser = new HttpClient<JSONObject>();

	public XmlPayRequest(final Context context) {

		Log.e("", PayPrefs.getPayUrl(context)+"/unified-pay.html");
		request = new HttpRequest(1,
				PayPrefs.getPayUrl(context)
						+ "") {
			@Override
			protected NetResponse<JSONObject> parseNetworkResponse(NetworkResponse response) {
				final String COOKIE_TAG = "Set-Cookie";
				String cookie = response.responseHeaders.get(COOKIE_TAG);
				Log.d("code", response.statusCode+"");
				// A reply without Set-Cookie keeps the session id already saved.
				if (!TextUtils.isEmpty(cookie)) {
					// keep only the name=value part of the cookie
					int end = cookie.indexOf(";");
					// For "abc=1; Path=/" the stored id is "abc=1"; a cookie without ';' is stored
					// whole.
					PayPrefs.setSessionId(context,
							end >= 0 ? cookie.substring(0, end) : cookie);
				}
				return super.parseNetworkResponse(response);
			}

		};
	}

	public String postXml(String xml) throws PayException, PayException2,
			JSONException {

		JSONObject object = new JSONObject();
		object.put("xml", xml);
		request.setBody(object.toString());
		JSONObject transactionId = responseParser.execute(request,
				new JsonResponseParser());
		// A failure here throws PayException, not the PayException2 used by the other requests.
		// Success returns the whole reply JSON as text.
		if (transactionId.getInt("errcode") != 0) {
			throw new PayException(transactionId.getString("errmsg"));
		}

		return transactionId.toString();
	}
}
