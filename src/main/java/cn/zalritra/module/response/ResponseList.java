/*
 * Generic envelope that adds a responseData object holding a list to the fields inherited from
 * BaseResponse. Items are reached with getResponseData().getList(), and either step is null if the
 * JSON omits that level.
 */
package cn.zalritra.module.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Comments：服务器返回-泛型集合（responseData.list）
 * <p>
 */
public class ResponseList<T> extends BaseResponse {

    @Expose
    Body<T> responseData;

    public Body<T> getResponseData() {
        return responseData;
    }

    public void setResponseData(Body<T> responseData) {
        this.responseData = responseData;
    }

    public static class Body<T> {
        @Expose
        List<T> list;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
