/**
 * Stand-in for the Amap 3D map SDK's AMap (not served): holds the camera zoom, the minimum zoom
 * and the my-location settings the caller sets; nothing is rendered and no location is shown.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    private float zoom;
    private float minZoomLevel;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    AMap() {
    }

    public void moveCamera(CameraUpdate update) {
        zoom = update.zoom;
    }

    public void setMinZoomLevel(float level) {
        minZoomLevel = level;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * Only stored here; the Amap map then shows the device's location.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
