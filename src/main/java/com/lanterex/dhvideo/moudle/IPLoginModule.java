/*
 * Each login replaces the stored handle and device info, and logout clears the handle even when
 * the SDK reports a failure, so an instance holds at most one session. Error details are read from
 * the SDK when asked for rather than stored here.
 */
package com.lanterex.dhvideo.moudle;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;

/**
 * Logs in to a Dahua device by address and port through the NetSDK and keeps the session: the
 * login handle (0 = not logged in), the device description the login filled in, and the SDK's
 * error code of the last failure.
 */
public class IPLoginModule {

    private long mLoginHandle = 0;
    private NET_DEVICEINFO_Ex mDeviceInfo;

    /**
     * Blocks until the device answers or the SDK gives up; returns whether a session was opened.
     */
    public boolean login(String address, String port, String username, String password) {
        // A fresh object for every attempt, so no information from an earlier login is mixed in.
        mDeviceInfo = new NET_DEVICEINFO_Ex();
        // Integer.parseInt throws NumberFormatException for a non-numeric port before the SDK is
        // called.
        mLoginHandle = INetSDK.login(address, Integer.parseInt(port), username, password, mDeviceInfo);
        return mLoginHandle != 0;
    }

    public boolean logout() {
        // Without a session there is nothing to close, so the SDK is not called.
        if (mLoginHandle == 0) {
            return false;
        }
        boolean result = INetSDK.logout(mLoginHandle);
        // Cleared whatever the SDK returns, so a second logout does nothing.
        mLoginHandle = 0;
        return result;
    }

    public long getLoginHandle() {
        return mLoginHandle;
    }

    public NET_DEVICEINFO_Ex getDeviceInfo() {
        return mDeviceInfo;
    }

    /** The NetSDK's code of the last error, e.g. a refused password or a device that did not answer. */
    public int errorCode() {
        // Read from the SDK's static state, so it reflects the latest SDK call made anywhere, not
        // only by this instance.
        return INetSDK.getLastError();
    }
}
