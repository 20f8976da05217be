package com.talterex.pay.sdk.exception;

import com.talterex.pay.sdk.http.NetworkResponse;

/********************************************************************
 Thrown when a failed response from the service carries no data.
 *********************************************************************/
public class ResponseException extends RequestException {
	public ResponseException() {
		super();
	}

	/**
	 * RequestExecutor calls this with null, so the stored response is null when data is missing.
	 */
	public ResponseException(NetworkResponse res) {
		super(res);
	}
}
