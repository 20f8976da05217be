/**
 * Stand-in for the Amap location SDK's AMapLocationClientOption (not served): holds the mode and
 * interval the caller sets; the stand-in client has no location source to apply them to.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /**
         * Only this mode here; the Amap enum has more.
         */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode;
    private long interval;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
