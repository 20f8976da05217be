/*
 * Calls the HttpStack for a request and turns every outcome other than status 200 into a typed
 * exception. The non-200 check throws an IOException inside the try, so that case reaches the same
 * handler as transport errors. That handler picks the type by whether a response exists.
 */
package com.talterex.pay.sdk.http;

import com.talterex.pay.sdk.exception.AuthFailureException;
import com.talterex.pay.sdk.exception.ConnectTimeoutException;
import com.talterex.pay.sdk.exception.ResponseException;
import com.talterex.pay.sdk.exception.ResultException;
import com.talterex.pay.sdk.exception.WrappedException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

public class RequestExecutor {
  protected final HttpStack stack;

  public RequestExecutor(HttpStack stack) {
    this.stack = stack;
  }

  public NetworkResponse execute(Request<?> request) throws AuthFailureException, ResponseException,
      WrappedException, ResultException, ConnectTimeoutException {
    NetworkResponse response = null;
    try {
      response = stack.performRequest(request);
      int statusCode = response.statusCode;

      if (200 != statusCode) {// 执行 HTTP错误
        throw new IOException();
      }
      return response;
    } catch (SocketTimeoutException e) {
      e.printStackTrace();
      throw new ConnectTimeoutException();
    } catch (MalformedURLException e) {
      e.printStackTrace();
      throw new RuntimeException("Bad URL " + request.getUrl(), e);
    } catch (IOException e) {
      // For example, a refused connection gives WrappedException, 403 gives AuthFailureException,
      // and 404 or even 201 gives ResultException.
      if (null == response) {// 网络中断或其他原因导致请求无响应
        throw new WrappedException(e);
      } else {
        int statusCode = response.statusCode;
        if (null == response.data) {
          throw new ResponseException(null);
        } else if (statusCode == 401 || statusCode == 403) {
          throw new AuthFailureException(response);
        } else {
          throw new ResultException(response);
        }
      }
    }

  }
}
