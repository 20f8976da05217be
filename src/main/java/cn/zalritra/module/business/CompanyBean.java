/*
 * A key-value pair read from JSON; both parts are strings, so the id is never parsed as a number
 * here.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 公司（键值对）：key 为公司 id，value 为公司名称
 */
public class CompanyBean {
    @Expose
    String key;
    @Expose
    String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
