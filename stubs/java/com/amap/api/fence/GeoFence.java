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

    /**
     * Package-private here, while the Amap GeoFence offers getCustomId publicly.
     */
    String getCustomId() {
        return customId;
    }

    /** Whether the position lies inside the fence's outline (a ray crossing its edges an odd number of times). */
    boolean contains(double latitude, double longitude) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            DPoint a = points.get(i);
            DPoint b = points.get(j);
            if ((a.getLatitude() > latitude) != (b.getLatitude() > latitude)
                    && longitude < a.getLongitude() + (latitude - a.getLatitude()) * (b.getLongitude() - a.getLongitude()) / (b.getLatitude() - a.getLatitude())) {
                inside = !inside;
            }
        }
        return inside;
    }
}
