package com.talterex.pay.sdk.exception;

import com.talterex.pay.sdk.http.NetworkResponse;

/********************************************************************
 Thrown for a non-200 HTTP response with data, other than 401 or 403.
 *********************************************************************/
public class ResultException extends RequestException {
	public ResultException() {
		super();
	}

	/**
	 * RequestExecutor passes a response whose data is present and whose status is not 200, 401 or
	 * 403.
	 */
	public ResultException(NetworkResponse res) {
		super(res);
	}
}
