/**
 * Stand-in for the Amap location SDK's AMapLocation (not served): one location result. The
 * stand-in client produces a fix at the run's set position (error code 0), or with none set the
 * "no fix" result, whose error code is nonzero and whose coordinates are all 0.
 */
package com.amap.api.location;

public class AMapLocation {

    /** Nonzero: no position could be determined (this host has no location source). */
    private static final int ERROR_NO_FIX = 1;

    /** The result's source when a position was found (GPS). */
    private static final int LOCATION_TYPE_GPS = 1;

    private final int errorCode;
    private final String errorInfo;
    private double latitude;
    private double longitude;

    private AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    static AMapLocation noFix() {
        return new AMapLocation(ERROR_NO_FIX, "no location fix: this host has no location source");
    }

    /** A fix at the set position "lat,lng". */
    static AMapLocation fix(String position) {
        String[] latLng = position.split(",");
        AMapLocation location = new AMapLocation(0, "success");
        location.latitude = Double.parseDouble(latLng[0].trim());
        location.longitude = Double.parseDouble(latLng[1].trim());
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return errorCode == 0 ? LOCATION_TYPE_GPS : 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always 0 in this stub, whereas the Amap SDK reports the fix's accuracy in metres.
     */
    public float getAccuracy() {
        return 0;
    }
}
