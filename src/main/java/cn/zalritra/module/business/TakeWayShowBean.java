/*
 * Holds a single url string from Gson; it is null when the JSON omits it.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 发现页外卖入口的展示页（取第一条的网页地址）
 */
public class TakeWayShowBean {
    @Expose
    String url;

    public String getUrl() {
        return url;
    }
}
