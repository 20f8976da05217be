/*
 * A read-only item with no setters, so its values come only from deserialization. createTime is
 * kept as text and is never parsed here.
 */
package cn.zalritra.module.adapter;

import com.google.gson.annotations.Expose;

/**
 * 园区新闻：createTime 为 yyyy-MM-dd HH:mm:ss
 */
public class NewsBean {
    /**
     * A primitive long, so an id missing from the JSON reads as 0.
     */
    @Expose
    long id;
    @Expose
    String title;
    @Expose
    String intro;
    @Expose
    String imageId;
    @Expose
    String createTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getImageId() {
        return imageId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
