/*
 * Response whose responseData wraps a single query result of type T, together with a count and a
 * success flag, beside the inherited notification.
 */
package cn.zalritra.module.response;

import com.google.gson.annotations.Expose;

public class ResponseQuery<T> extends BaseResponse {

    @Expose
    Body<T> responseData;

    public Body<T> getResponseData() {
        return responseData;
    }

    public void setResponseData(Body<T> responseData) {
        this.responseData = responseData;
    }

    /**
     * Non-static inner class whose T hides the outer T; the field type Body<T> ties the two
     * together.
     */
    public class Body<T> {
        @Expose
        String count;
        @Expose
        T query;
        @Expose
        boolean succeed;

        public T getQuery() {
            return query;
        }

        public void setQuery(T query) {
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
