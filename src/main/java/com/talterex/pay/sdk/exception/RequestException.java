/*
 * Request failure that can carry a NetworkResponse, a cause or a message; toString returns the
 * message field, which stays null unless the String constructor was used.
 */
package com.talterex.pay.sdk.exception;

import com.talterex.pay.sdk.http.NetworkResponse;

public class RequestException extends PayException2 {
	private final NetworkResponse response;
	private String message;

	public RequestException() {
		this.response = null;
	}

	public RequestException(NetworkResponse response) {
		this.response = response;
	}

	public RequestException(Throwable t) {
		super(t);
		response = null;
	}

	public RequestException(String message) {
		super(message);
		this.message = message;
		response = null;
	}

	@Override
	public String toString() {
		return message;
	}
}
