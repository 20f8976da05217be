/*
 * Reads the device's wifi IPv4 address and MAC address from Android's WifiManager and network
 * interfaces, and returns a string in every case instead of null. The MAC lookup tries the wlan0
 * interface first, then falls back to WifiManager, and finally to a fixed placeholder.
 */
package com.chinamobile.app.lib.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The device's address on the wifi, as the portal and the gateway are told it.
 */
public class DeviceIDUtil {

	/** The wifi IPv4 address as a dotted string ("0.0.0.0" when not on wifi). */
	public static String getLocalWifiIpAddress(Context ctx) {
		WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = 0;
		// A missing WifiManager or missing connection info leaves ip at 0, which formats as
		// 0.0.0.0.
		if (wm != null && wm.getConnectionInfo() != null) {
			ip = wm.getConnectionInfo().getIpAddress();
		}
		// The int holds the first octet in its lowest byte, so bytes are read from low to high:
		// 0x0101A8C0 gives 192.168.1.1.
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
	}

	/**
	 * The wifi MAC address. From Android 6 on WifiInfo only answers 02:00:00:00:00:00, so the wlan0
	 * interface is asked first.
	 */
	public static String getMacAddress0_6(Context ctx) {
		try {
			// Any failure while listing interfaces is caught below and falls through to the
			// WifiManager lookup.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] hw = ni.getHardwareAddress();
				// Only an interface named wlan0 with a six-byte hardware address is used; every
				// other interface is skipped.
				if ("wlan0".equalsIgnoreCase(ni.getName()) && hw != null && hw.length == 6) {
					StringBuilder sb = new StringBuilder();
					for (byte b : hw) {
						// %02X turns each byte, negative ones included, into two upper-case hex
						// digits, and the digits are joined by colons, e.g. AC:DE:48:00:11:22.
						sb.append(sb.length() > 0 ? ":" : "").append(String.format(Locale.US, "%02X", b));
					}
					return sb.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		// This placeholder is used when there is no WifiManager, no connection info or no MAC.
		return info != null && info.getMacAddress() != null ? info.getMacAddress() : "02:00:00:00:00:00";
	}
}
