/*
 * Request subclass that sends a string body encoded as UTF-8 and labelled application/json;
 * subclasses still supply the response parsing.
 */
package com.talterex.pay.sdk.http;

import java.io.UnsupportedEncodingException;

public abstract class JsonRequest<T> extends Request<T> {
  private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");

  private String body;

  public JsonRequest(int method, String url) {
    super(method, url);
  }

  public JsonRequest(int method, String url, String body) {
    super(method, url);
    this.body = body;
  }

  @Override
  public String getBodyContentType() {
    return CONTENT_TYPE;
  }
  

  public void setBody(String body) {
    this.body = body;
  }

  @Override
  public byte[] getBody() {
    // A null body gives null here, so the transport writes neither a body nor a Content-Type
    // header, even for POST or PUT.
    byte[] bytes = null;
    try {
      bytes = null == body ? null : body.getBytes("utf-8");
    } catch (UnsupportedEncodingException e) {
      return null;
    }
    return bytes;
  }
}
