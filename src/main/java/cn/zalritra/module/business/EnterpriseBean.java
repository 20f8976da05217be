/*
 * A read-only id and image id from Gson, with no setters; a missing id reads as 0.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 园区首页入驻企业
 */
public class EnterpriseBean {
    @Expose
    long id;
    @Expose
    String imageId;

    public long getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }
}
