/*
 * Items are reached by three getters in a row, and each returns null if its level is missing from
 * the JSON. Body and Query are static nested classes, so Gson can create them without an enclosing
 * instance.
 */
package cn.zalritra.module.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Comments：服务器返回-查询结果中的集合（responseData.query.list）
 * <p>
 */
public class ResponseQueryList<T> extends BaseResponse {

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
        Query<T> query;

        public Query<T> getQuery() {
            return query;
        }

        public void setQuery(Query<T> query) {
            this.query = query;
        }
    }

    /**
     * Kept separate from Body so that the extra query level maps one-to-one onto the JSON nesting.
     */
    public static class Query<T> {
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
