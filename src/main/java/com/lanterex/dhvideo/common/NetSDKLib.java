/*
 * Keeps a single process-wide instance that wraps the video SDK's global start-up and shutdown and
 * records whether start-up succeeded. cleanup resets both the flag and the stored log path, so
 * init can run again afterwards.
 */
package com.lanterex.dhvideo.common;

import com.company.NetSDK.CB_fDisConnect;
import com.company.NetSDK.INetSDK;

/**
 * Holds the Dahua NetSDK's one-time set-up for the camera-video part: init with the disconnect
 * callback (mbInit tells whether it succeeded), the SDK log file, and cleanup.
 */
public class NetSDKLib {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile NetSDKLib instance;

    /** True between a successful init and cleanup. */
    public boolean mbInit = false;
    private String logFile;

    private NetSDKLib() {
    }

    public static NetSDKLib getInstance() {
        if (instance == null) {
            synchronized (NetSDKLib.class) {
                // Checked again inside the lock, so two threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    instance = new NetSDKLib();
                }
            }
        }
        return instance;
    }

    public boolean init(CB_fDisConnect disConnect) {
        // mbInit mirrors the SDK's result, so a failed init leaves it false.
        mbInit = INetSDK.init(disConnect);
        return mbInit;
    }

    /**
     * Remembers where the SDK should log; the NetSDK stand-in keeps no log, so nothing is written.
     */
    public void openLog(String file) {
        logFile = file;
    }

    public void cleanup() {
        INetSDK.cleanup();
        mbInit = false;
        logFile = null;
    }
}
