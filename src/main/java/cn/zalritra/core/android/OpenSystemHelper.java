/*
 * Opens system screens through implicit intents: Bluetooth settings, Wi-Fi settings and the
 * uninstall dialog for a package. Each starts the intent from the given Context without
 * FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
 */
package cn.zalritra.core.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开系统设置
 *
 */

public class OpenSystemHelper {
    /**
     * 打开蓝牙设置
     * @param context
     */
    public static void openBluetoothSetting(Context context){
        Intent it = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        context.startActivity(it);
    }

    /**
     * 卸载应用程序对话框
     * @param context
     * @param parkName
     */
    public static void unistallApp(Context context, String parkName) {
        Intent uninstall_intent = new Intent();
        uninstall_intent.setAction(Intent.ACTION_DELETE);
        // For example, parkName "com.example.app" gives the data URI "package:com.example.app",
        // which ACTION_DELETE uses to pick the app.
        uninstall_intent.setData(Uri.parse("package:" + parkName));
        context.startActivity(uninstall_intent);
    }

    /**
     * 打开Wifi设置
     * @param context
     */
    public static void openWifiSetting(Context context){
        Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(it);
    }
}
