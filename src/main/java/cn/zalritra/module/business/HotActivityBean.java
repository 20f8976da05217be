/*
 * Adds one exposed field to its parent, so a single Gson parse fills both the inherited fields and
 * content.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 园区活动（活动列表的一行）：首页热门活动的字段，加上活动简介
 */
public class HotActivityBean extends HomeActivityBean {
    @Expose
    String content;

    public String getContent() {
        return content;
    }
}
