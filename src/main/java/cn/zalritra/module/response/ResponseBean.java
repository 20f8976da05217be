/*
 * Server response carrying a single payload of type T in responseData, next to the notification
 * inherited from BaseResponse.
 */
package cn.zalritra.module.response;

import com.google.gson.annotations.Expose;

/**
 * Comments：服务器返回-泛型数据
 * <p>
 */
public class ResponseBean<T> extends BaseResponse {

    @Expose
    T responseData;

    public T getResponseData() {
        return responseData;
    }

    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }
}
