/*
 * A read-only activity entry from Gson. The fields are package-private, so HotActivityBean, in the
 * same package, inherits them and reads them directly.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 园区首页热门活动
 */
public class HomeActivityBean {
    @Expose
    long id;
    @Expose
    String imageId;
    @Expose
    String title;

    public long getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
