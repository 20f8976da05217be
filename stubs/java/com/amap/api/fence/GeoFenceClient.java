/**
 * Stand-in for the Amap geofence SDK's GeoFenceClient (not served). Fences are really created and
 * held (creation is reported to the listener on the main thread with error code 0 and the custom
 * id), but this host has no location source, so no fence is ever entered or left and no fence
 * broadcast is sent.
 */
package com.amap.api.fence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceClient {

    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private int activateAction = GEOFENCE_IN;
    private String broadcastAction;
    private GeoFenceListener listener;

    public GeoFenceClient(Context context) {
    }

    public void setActivateAction(int action) {
        this.activateAction = action;
    }

    public void addGeoFence(List<DPoint> points, final String customId) {
        GeoFence fence = new GeoFence(points, customId, activateAction);
        fences.add(fence);
        final List<GeoFence> created = new ArrayList<>();
        created.add(fence);
        // Reported later on the main thread, so a listener set right after this call still hears it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeoFenceCreateFinished(created, 0, customId);
                }
            }
        });
    }

    public List<GeoFence> getAllGeoFence() {
        return new ArrayList<>(fences);
    }

    public void createPendingIntent(String action) {
        this.broadcastAction = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void removeGeoFence() {
        fences.clear();
    }
}
