/*
 * List-shaped counterpart of ResponseQuery: responseData holds a list of T in query, plus a count
 * string and a succeed flag, beside the inherited notification.
 */
package cn.zalritra.module.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Comments：网络请求回的数据bean 泛型集合
 * <p>
 */
public class ResponseQueryIsList<T> extends BaseResponse {

    @Expose
    ResponseQueryIsList.Body<T> responseData;

    public Body<T> getResponseData() {
        return responseData;
    }

    public void setResponseData(Body<T> responseData) {
        this.responseData = responseData;
    }

    /**
     * Static nested class, so a Body needs no enclosing ResponseQueryIsList instance; its T is
     * separate from the outer T and is bound only through the field type Body<T>.
     */
    public static class Body<T> {
        @Expose
        String count;
        @Expose
        List<T> query;
        @Expose
        boolean succeed;

        public List<T> getQuery() {
            return query;
        }

        public void setQuery(List<T> query) {
            this.query = query;
        }

        public boolean isSucceed() {
            return succeed;
        }

        public void setSucceed(boolean succeed) {
            this.succeed = succeed;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
