package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * Gson-mapped holder for one monitorUrl string, stored and returned without validation.
 */
public class MonitorBean {

    @Expose
    String monitorUrl;

    public String getMonitorUrl() {
        return monitorUrl;
    }

    public void setMonitorUrl(String monitorUrl) {
        this.monitorUrl = monitorUrl;
    }
}
