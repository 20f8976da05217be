/*
 * A read-only banner from Gson. Which field matters depends on type: some types use url and others
 * use relatedId, and the unused one stays null or 0.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 园区首页轮播图：type 0/1 打开 url（应用协议或网页），2 活动详情，3 园区新闻（relatedId 为对应 id）
 */
public class ParkBannerBean {
    @Expose
    String imageId;
    @Expose
    int type;
    @Expose
    long relatedId;
    @Expose
    String url;

    public String getImageId() {
        return imageId;
    }

    public int getType() {
        return type;
    }

    public long getRelatedId() {
        return relatedId;
    }

    public String getUrl() {
        return url;
    }
}
