/*
 * Runs one Request through a new RequestExecutor over the given stack, parses the reply, and
 * returns the result or throws the parsed error.
 */
package com.talterex.pay.sdk.http;

import android.util.Log;

import com.talterex.pay.sdk.exception.RequestException;

public class HttpClient<T> {

  public T execute(Request<T> request, HttpStack stack) throws RequestException {
    RequestExecutor executor = new RequestExecutor(stack);
    NetResponse<T> response = null;
    try {
      NetworkResponse networkResponse = executor.execute(request);
      response = request.parseNetworkResponse(networkResponse);
    } catch (RequestException e) {
      Log.e("异常", "异常", e);
      // Each executor failure, timeouts and auth failures included, is replaced by one generic
      // RequestException, so callers cannot tell the subtypes apart.
      response = NetResponse.error(new RequestException("网络异常"));
    }
    if (!response.isSuccess()) {
      throw response.error;
    }
    return response.result;
  }
}
