/**
 * Stand-in for the Amap location SDK's AMapLocationClient (not served). This host has no location
 * source: the position is the run's setting, the system property "location" ("lat,lng", e.g.
 * bin/start ops -Dlocation=40.1478,116.2335). Each startLocation() reports one result to the
 * listener on the main thread: a fix at that position, or with none set a "no fix" result (nonzero
 * error code, no coordinates). No position is ever made up.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, whereas the Amap client applies its mode and interval.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Reports once here, whereas the Amap client by default keeps locating until stopped.
     */
    public void startLocation() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stopped or destroyed before the result came: nothing is reported.
                if (started && listener != null) {
                    String setting = System.getProperty("location");
                    listener.onLocationChanged(setting == null ? AMapLocation.noFix() : AMapLocation.fix(setting));
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
