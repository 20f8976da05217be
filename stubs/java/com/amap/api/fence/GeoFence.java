/**
 * Stand-in for the Amap geofence SDK's GeoFence (not served): one fence the stand-in
 * GeoFenceClient holds, with its outline, custom id and the actions that activate it.
 */
package com.amap.api.fence;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

public class GeoFence {

    private final List<DPoint> points;
    private final String customId;
    private final int activatesAction;

    GeoFence(List<DPoint> points, String customId, int activatesAction) {
        this.points = new ArrayList<>(points);
        this.customId = customId;
        this.activatesAction = activatesAction;
    }

    public int getActivatesAction() {
        return activatesAction;
    }
}
