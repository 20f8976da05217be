/*
 * Holds one configuration value as text; turning it into another type is left to the caller.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 服务器配置项（按 key 查询）的取值
 */
public class ConfigBean {
    @Expose
    String paramValue;

    public String getParamValue() {
        return paramValue;
    }
}
