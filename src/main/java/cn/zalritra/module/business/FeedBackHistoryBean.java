/*
 * A read-only feedback record from Gson. Because type counts from 1, an array lookup uses type -
 * 1: type 1 reads index 0. A missing type gives 0, which points at no entry.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 意见反馈记录（我的反馈列表与反馈详情）：type 为反馈类型（从 1 起，对应 feedBackType 数组）
 */
public class FeedBackHistoryBean {
    @Expose
    long id;
    @Expose
    String content;
    @Expose
    int type;
    @Expose
    String picId;
    @Expose
    String createTime;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getPicId() {
        return picId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
