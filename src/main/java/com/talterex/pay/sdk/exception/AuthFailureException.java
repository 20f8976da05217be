/*
 * Request failure for an authorization refusal. Like its siblings, it passes the NetworkResponse
 * on to RequestException.
 */
package com.talterex.pay.sdk.exception;

import com.talterex.pay.sdk.http.NetworkResponse;

/**
 * Thrown for a 401 or 403 response from the service.
 */
public class AuthFailureException extends RequestException {

    public AuthFailureException(NetworkResponse res) {
        super(res);
    }
}
