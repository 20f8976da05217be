/*
 * Holds a reply's status code, body bytes and header map in final fields.
 */
package com.talterex.pay.sdk.http;

import java.util.Map;

public class NetworkResponse {

	public final int statusCode;

	public final byte[] data;

	public final Map<String, String> responseHeaders;

	public NetworkResponse(int statusCode, byte[] data,
			Map<String, String> responseHeaders) {
		this.statusCode = statusCode;
		// clone copies the body array, and a null data argument throws NullPointerException here.
		this.data = data.clone();
		this.responseHeaders = responseHeaders;
	}

}
