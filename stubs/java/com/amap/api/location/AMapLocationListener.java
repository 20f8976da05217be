/**
 * Stand-in for the Amap location SDK's AMapLocationListener (not served): the callback the
 * stand-in AMapLocationClient reports its results to.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
