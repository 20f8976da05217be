/**
 * Stand-in for the Amap geofence SDK's GeoFenceClient (not served). Fences are really created and
 * held (creation is reported to the listener on the main thread with error code 0 and the custom
 * id). Like the SDK it locates itself (the stand-in AMapLocationClient: the run's set position, or
 * no fix): at a fix it sends each fence's status as the broadcast given to createPendingIntent,
 * with "event" 1 inside / 2 outside (where the activate action asks for it) and the fence's
 * "customId". With no fix no fence is entered or left and no fence broadcast is sent.
 */
package com.amap.api.fence;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceClient {

    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private final Context context;
    private final AMapLocationClient locationClient;
    private int activateAction = GEOFENCE_IN;
    private String broadcastAction;
    private GeoFenceListener listener;

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext();
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() == 0 && broadcastAction != null) {
                    for (GeoFence fence : new ArrayList<>(fences)) {
                        // the fence status: 1 inside, 2 outside (the same values as the activate actions)
                        int status = fence.contains(location.getLatitude(), location.getLongitude()) ? GEOFENCE_IN : GEOFENCE_OUT;
                        if ((fence.getActivatesAction() & status) != 0) {
                            GeoFenceClient.this.context.sendBroadcast(new Intent(broadcastAction).setPackage(GeoFenceClient.this.context.getPackageName())
                                    .putExtra("event", status).putExtra("customId", fence.getCustomId()));
                        }
                    }
                }
            }
        });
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
        // the fence's status follows once located (also on the main thread, after the pending intent is set)
        locationClient.startLocation();
    }

    public List<GeoFence> getAllGeoFence() {
        return new ArrayList<>(fences);
    }

    /**
     * Returns nothing here, whereas the Amap client returns the PendingIntent it builds for this
     * action.
     */
    public void createPendingIntent(String action) {
        this.broadcastAction = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void removeGeoFence() {
        fences.clear();
        locationClient.stopLocation();
    }
}
