/*
 * JsonRequest whose body is a JSONObject's text; the reply bytes are decoded as UTF-8 and parsed
 * into a JSONObject, and both success and failure are returned inside a NetResponse rather than
 * thrown.
 */
package com.talterex.pay.sdk.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.talterex.pay.sdk.exception.RequestException;

public class HttpRequest extends JsonRequest<JSONObject> {

  public HttpRequest(int method, String url) {
    super(method, url);
  }

  public HttpRequest(int method, String url, JSONObject context) {
    super(method, url, null == context ? null : context.toString());
  }

  @Override
  protected NetResponse<JSONObject> parseNetworkResponse(NetworkResponse response) {
    try {
      String jsonString = new String(response.data, "UTF-8");
      Log.d("jsonObjectReq", jsonString);
      return NetResponse.success(new JSONObject(jsonString));
    } catch (UnsupportedEncodingException e) {
      return NetResponse.error(new RequestException(e));
    } catch (JSONException e) {
      e.printStackTrace();
      // A reply that is valid JSON but not an object, for example [1], also ends here and gives an
      // error result.
      return NetResponse.error(new RequestException("JSON转换错误"));
    }
  }

}
