/*
 * Read-only update info from Gson. editionNo is a string, so any version comparison is left to the
 * caller. status defaults to 0 when absent, which is not the forcing value 1.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 版本更新检查结果：status 为 1 时强制升级
 */
public class UpdateBean {
    @Expose
    String editionNo;
    @Expose
    String intro;
    @Expose
    String url;
    @Expose
    int status;

    public String getEditionNo() {
        return editionNo;
    }

    public String getIntro() {
        return intro;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
