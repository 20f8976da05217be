/**
 * Stand-in for the Amap 3D map SDK's MyLocationStyle (not served): holds the my-location refresh
 * interval the caller sets.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    private long interval;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }
}
