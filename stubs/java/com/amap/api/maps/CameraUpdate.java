/**
 * Stand-in for the Amap 3D map SDK's CameraUpdate (not served): a camera change (here only a zoom
 * level) for the stand-in AMap to hold.
 */
package com.amap.api.maps;

public class CameraUpdate {

    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
