/*
 * Carries the two date bounds of the stocktaking search as plain strings; nothing here parses or
 * orders them.
 */
package com.lanterex.hyw.activity.ywgl.bean.kccz;

/**
 * Date range of the stocktaking-record search (sent as "startTime" / "endTime", yyyy-MM-dd).
 */
public class PDLSSearchBean {
    private String startDate;
    private String stopDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }
}
