/*
 * Reports whether the device declares classic Bluetooth or Bluetooth Low Energy support by asking
 * the application's PackageManager for the matching system feature. It needs BaseApplication to
 * have been created first.
 */
package cn.zalritra.core.android;

import android.content.pm.PackageManager;

import cn.zalritra.core.BaseApplication;

/**
 * 蓝牙控制
 *
 */

public class BluetoothHelper {
	/**
	 * 是否支持BLE
	 * 
	 */
	public static boolean isSupportBLE() {
		PackageManager pm = BaseApplication.getApplication().getPackageManager();
		if (pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 是否支持蓝牙设备
	 * 
	 */
	public static boolean isSupportBluetooth() {
		PackageManager pm = BaseApplication.getApplication().getPackageManager();
		if (pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
			return true;
		}
		return false;
	}
}
