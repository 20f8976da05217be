/*
 * Keeps the session id, trade number, pay URL, order id and original id in static PayConfig
 * fields, backed by shared preferences. Each getter reloads its field from preferences when the
 * field is empty, then returns it. Each setter updates the field and writes it through. Values are
 * stored as Base642 text of their UTF-8 bytes.
 */
package com.talterex.pay.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.talterex.pay.sdk.PayConfig;

import java.io.UnsupportedEncodingException;

public class PayPrefs {
	public static String getSessionId(Context context) {
		// An empty cached value counts as unset, so it is read from preferences again on each call
		// until a non-empty value turns up.
		if (TextUtils.isEmpty(PayConfig.sessionId)) {
			PayConfig.sessionId = loadDecoded(context, "sessionId");
		}
		return PayConfig.sessionId;
	}

	public static void setSessionId(Context context, String id) {
		PayConfig.sessionId = id;
		saveEncoded(context, "sessionId", id);
	}

	private static void saveEncoded(Context context, String key, String value) {
		byte[] result = null;
		try {
			result = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = new byte[0];
		}
		
		// commit writes synchronously, and "abc" is stored as "YWJj".
		context.getSharedPreferences("", 0).edit()
				.putString(key, Base642.encode(result)).commit();
	}

	public static String getTradeNo(Context context) {
		if (TextUtils.isEmpty(PayConfig.tradeNo)) {
			PayConfig.tradeNo = loadDecoded(context, "tradeNo");
		}
		return PayConfig.tradeNo;
	}

	public static void setTradeNo(Context context, String value) {
		PayConfig.tradeNo = value;
		saveEncoded(context, "tradeNo", value);
	}

	/**
	 * 获取payUrl
	 * 
	 * @param context
	 * @return
	 */
	public static String getPayUrl(Context context) {
		if (TextUtils.isEmpty(PayConfig.payUrl)) {
			PayConfig.payUrl = loadDecoded(context, "urlPay");
		}
		return PayConfig.payUrl;
	}

	public static void setPayUrl(Context context, String value) {
		PayConfig.payUrl = value;
		saveEncoded(context, "urlPay", value);
	}

	public static String getOrderId(Context context) {
		if (TextUtils.isEmpty(PayConfig.orderId)) {
			PayConfig.orderId = loadDecoded(context, "orderId");
		}
		return PayConfig.orderId;
	}

	public static void setOrderId(Context context, String value) {
		PayConfig.orderId = value;
		saveEncoded(context, "orderId", value);
	}

	public static String getOriginalId(Context context) {
		if (TextUtils.isEmpty(PayConfig.originalId)) {
			PayConfig.originalId = loadDecoded(context, "originalId");
		}
		return PayConfig.originalId;
	}

	public static void setOriginalId(Context context, String value) {
		PayConfig.originalId = value;
		saveEncoded(context, "originalId", value);
	}

	private static String loadDecoded(Context context, String key) {
		// Reads the same preferences that saveEncoded writes. A missing key yields "", which is
		// returned without decoding.
		String saved = context.getSharedPreferences("", 0)
				.getString(key, "");
		String str = saved;
		if (saved != null && !saved.equals("")) {
			try {
				// Reverses saveEncoded: Base642.decode first, then the bytes are read as UTF-8.
				str = new String(Base642.decode(saved), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "";
			}
		}
		return str;
	}
}
