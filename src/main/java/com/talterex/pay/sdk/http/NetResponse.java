/*
 * Holds either a result or an error and is built only through success or error; isSuccess checks
 * just the error, so success(null) counts as a success with a null result.
 */
package com.talterex.pay.sdk.http;

import com.talterex.pay.sdk.exception.RequestException;

public class NetResponse<T> {
  public final T result;

  public final RequestException error;

  private NetResponse(T result) {
    this.result = result;
    this.error = null;
  }

  private NetResponse(RequestException error) {
    this.result = null;
    this.error = error;
  }

  public static <T> NetResponse<T> error(RequestException error) {
    return new NetResponse<T>(error);
  }

  public static <T> NetResponse<T> success(T result) {
    return new NetResponse<T>(result);
  }

  public boolean isSuccess() {
    return error == null;
  }

}
