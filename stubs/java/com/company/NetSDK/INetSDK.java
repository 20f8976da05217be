/**
 * Stand-in for the Dahua NetSDK device API (not served). Behaves as when no device answers:
 * login returns handle 0 and getLastError then reports NET_LOGIN_ERROR_CONNECT.
 */
package com.company.NetSDK;

public final class INetSDK {

    /** "Connect failed", the code the app's own error table (dhvideo.Main) maps to that message. */
    public static final int NET_LOGIN_ERROR_CONNECT = -2147483541;

    private static volatile int lastError;

    private INetSDK() {
    }

    /** Sets up the library; the callback would hear disconnects, which never happen here. */
    public static boolean init(CB_fDisConnect disConnect) {
        return true;
    }

    public static void cleanup() {
    }

    /** Returns the login handle, 0 when the login failed (always: no device answers). */
    public static long login(String address, int port, String username, String password,
                             NET_DEVICEINFO_Ex deviceInfo) {
        lastError = NET_LOGIN_ERROR_CONNECT;
        return 0;
    }

    public static boolean logout(long loginHandle) {
        return false;
    }

    public static int getLastError() {
        return lastError;
    }
}
