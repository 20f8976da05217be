/*
 * Response whose responseData is a plain string rather than a parsed object, beside the
 * notification inherited from BaseResponse.
 */
package cn.zalritra.module.response;

import com.google.gson.annotations.Expose;

/**
 * Comments：服务器返回-字符串
 * <p>
 */

public class ResponseStringBean extends BaseResponse {
    @Expose
    String responseData;

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getResponseData() {
        return responseData;
    }
}
