/*
 * Base for an HTTP request: a fixed method code and URL, an optional header map, a body and a
 * 20-second timeout, plus the abstract step that turns a NetworkResponse into a NetResponse. The
 * method code follows the transport's switch: 0 GET, 1 POST, 2 PUT, 3 DELETE. parseNetworkResponse
 * is package-private, so subclasses must be in this package.
 */
package com.talterex.pay.sdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {
  private final String url;
  private final int method;
  private Map<String, String> params;
  

  public Request(int method, String url) {
    this.method = method;
    this.url = url;
  }

  /**
   * Joins each entry as key=value& with both sides URL-encoded, leaving a trailing &; for example
   * {a: "1 2"} becomes a=1+2&.
   */
  private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
    StringBuilder encodedParams = new StringBuilder();
    try {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
        encodedParams.append('=');
        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
        encodedParams.append('&');
      }
      return encodedParams.toString().getBytes(paramsEncoding);
    } catch (UnsupportedEncodingException uee) {
      throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
    }
  }

  public String getBodyContentType() {
    return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
  }

  /**
   * The map stored in params is what getParams returns, and the transport adds its entries as
   * request headers.
   */
  public void setHeaders(Map<String, String> params) {
    this.params = params;
  }

  /**
   * Returns the raw POST or PUT body to be sent.
   * 
   * <p>
   * By default, the body consists of the request parameters in
   * application/x-www-form-urlencoded format. When overriding this method,
   * consider overriding {@link #getBodyContentType()} as well to match the new
   * body format.
   * </p>
   */
  public byte[] getBody() {
    Map<String, String> params = getBodyParams();
    if (params != null && params.size() > 0) {
      return encodeParameters(params, getParamsEncoding());
    }
    return null;
  }

  public int getMethod() {
    return this.method;
  }
  
  public String getUrl() {
    return this.url;
  }

  public Map<String, String> getParams() {
    return null == params ? Collections.<String, String>emptyMap() : params;
  }

  /**
   * Returns null by default, so getBody is null unless a subclass overrides this method or
   * getBody.
   */
  protected Map<String, String> getBodyParams() {
    return null;
  }

  protected String getParamsEncoding() {
    return "UTF-8";
  }
  
  public final int getTimeoutMs() {
    return 20000;
  }

  abstract NetResponse<T> parseNetworkResponse(NetworkResponse response);
}
