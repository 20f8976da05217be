/*
 * Provides a null-or-empty string check and reads network settings by name from the host
 * application's string resources. A built-in default is used when the resource or the Context is
 * missing. The WSMP address is derived from the portal base by appending an interface path.
 */
package com.chinamobile.app.lib.util;

import android.content.Context;

import java.io.IOException;

/**
 * String checks and the library's network settings. The library has no R of its own: the settings
 * are string resources of the app that uses it, looked up by name (wifi_portal_url, wifi_lbs_url,
 * wifi_probe_url, wifi_vnocode, wifi_ssid); a missing one gives the default here. The getters that
 * BaseSrv.defaultNetParams calls declare IOException, as it expects of a settings source.
 */
public class StringUtil {

	public static boolean isNotEmpty(String s) {
		// null and the empty string give false, while a string of spaces counts as not empty.
		return s != null && s.length() > 0;
	}

	/** The WSMP interface: the setting wifi_portal_url (the portal's base) + "/interface?". */
	public static String getWsmpUrl(Context ctx) throws IOException {
		// The suffix ends in ?, so callers can append query parameters directly.
		return setting(ctx, "wifi_portal_url", "http://127.0.0.1:8090/wsmp") + "/interface?";
	}

	/** The location server (setting wifi_lbs_url). */
	public static String getLbsUrl(Context ctx) throws IOException {
		return setting(ctx, "wifi_lbs_url", "http://127.0.0.1:8090/lbs/");
	}

	public static String getVnocode(Context ctx) throws IOException {
		return setting(ctx, "wifi_vnocode", "");
	}

	public static String getSsid(Context ctx) throws IOException {
		return setting(ctx, "wifi_ssid", "CMCC-VIP");
	}

	/** The page probed for the access point's portal redirect (setting wifi_probe_url). */
	public static String getProbeUrl(Context ctx) {
		return setting(ctx, "wifi_probe_url", "http://127.0.0.1:8090/portal/probe");
	}

	private static String setting(Context ctx, String name, String defValue) {
		// A null Context skips the lookup entirely and yields the default.
		if (ctx == null) {
			return defValue;
		}
		// getIdentifier searches the host package's resources and returns 0 when no string of that
		// name exists, in which case the default is used.
		int id = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
		return id == 0 ? defValue : ctx.getString(id);
	}
}
