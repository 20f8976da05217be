/**
 * Stand-in for the Amap 3D map SDK's CameraUpdateFactory (not served): makes the zoom change the
 * caller asks for.
 */
package com.amap.api.maps;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
