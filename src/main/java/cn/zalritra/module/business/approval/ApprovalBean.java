/*
 * A read-only approval summary from Gson. json is declared as a LinkedHashMap, so Gson builds that
 * type and keeps the entries in the order the JSON lists them, which keeps the displayed summary
 * order stable.
 */
package cn.zalritra.module.business.approval;

import com.google.gson.annotations.Expose;

import java.util.LinkedHashMap;

/**
 * 审批列表中的一项：json 为按顺序显示的摘要（名称-内容），status 为 0~4 的审批状态；id、type 用于打开详情
 */
public class ApprovalBean {
    @Expose
    long id;
    @Expose
    int type;
    @Expose
    String title;
    @Expose
    LinkedHashMap<String, String> json;
    /**
     * Defaults to 0 when absent, and 0 is also a real status, so a missing value cannot be told
     * apart from status 0.
     */
    @Expose
    int status;
    @Expose
    String time;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public LinkedHashMap<String, String> getJson() {
        return json;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
