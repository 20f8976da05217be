/*
 * An app-grid item filled by Gson. Only noReadCount has a setter, so the badge count can be
 * replaced after loading while the other fields stay as received.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 园区首页应用格子：url 为应用协议（zalritra://...），noReadCount 为角标数（审批应用由首页数据填入）
 */
public class ApplicationBean {
    @Expose
    String imageId;
    @Expose
    String name;
    @Expose
    String url;
    /**
     * Defaults to 0 when the JSON omits it.
     */
    @Expose
    int noReadCount;

    public String getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }
}
