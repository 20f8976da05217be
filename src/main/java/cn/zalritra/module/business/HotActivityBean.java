package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 园区活动（活动列表的一行）
 */
public class HotActivityBean {
    @Expose
    long id;
    @Expose
    String imageId;
    @Expose
    String title;
    @Expose
    String content;

    public long getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
