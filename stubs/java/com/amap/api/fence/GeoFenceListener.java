/**
 * Stand-in for the Amap geofence SDK's GeoFenceListener (not served): told when a fence added to
 * the stand-in GeoFenceClient has been created.
 */
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {

    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String msg);
}
