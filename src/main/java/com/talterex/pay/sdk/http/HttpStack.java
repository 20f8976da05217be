/*
 * Sends a Request and returns its status, body and headers, throwing IOException on transport
 * failure.
 */
package com.talterex.pay.sdk.http;

import java.io.IOException;

public interface HttpStack {

    NetworkResponse performRequest(Request<?> request) throws IOException;

}
