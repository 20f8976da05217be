/*
 * Holds the three query values of the asset budget chart as strings with plain accessors, plus a
 * copy method and a text form that includes every value.
 */
package com.lanterex.hyw.activity.ywgl.zcgl.bean;

/**
 * Request of the asset budget chart, sent as JSON by Gson ("assetRealNameCode", "startTime",
 * "endTime" years). toString covers every field: the view model compares it to skip unchanged
 * requests; clone lets the screen publish a changed copy.
 */
public class AssetsBudgetRequireBean implements Cloneable {
    private String assetRealNameCode;
    private String startTime;
    private String endTime;

    public String getAssetRealNameCode() {
        return assetRealNameCode;
    }

    public void setAssetRealNameCode(String assetRealNameCode) {
        this.assetRealNameCode = assetRealNameCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Object.clone copies the three String references; Strings are immutable, so setting a field
     * on the copy leaves the original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Any field added to the class must be added here too. Otherwise two requests that differ only
     * in that field print the same text, and a comparison on toString treats them as equal.
     */
    @Override
    public String toString() {
        return "AssetsBudgetRequireBean{" +
                "assetRealNameCode='" + assetRealNameCode + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
