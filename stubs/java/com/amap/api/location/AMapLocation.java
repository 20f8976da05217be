/**
 * Stand-in for the Amap location SDK's AMapLocation (not served): one location result. The
 * stand-in client only ever produces the "no fix" result, whose error code is nonzero and whose
 * coordinates are all 0.
 */
package com.amap.api.location;

public class AMapLocation {

    /** Nonzero: no position could be determined (this host has no location source). */
    private static final int ERROR_NO_FIX = 1;

    private final int errorCode;
    private final String errorInfo;

    private AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    static AMapLocation noFix() {
        return new AMapLocation(ERROR_NO_FIX, "no location fix: this host has no location source");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public float getAccuracy() {
        return 0;
    }
}
