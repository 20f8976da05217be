/*
 * Shows a short toast; callers must be on a thread with a Looper, normally the main thread.
 */
package com.lanterex.dhvideo.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Small helpers of the camera-video part.
 */
public class ToolKits {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
