/*
 * Holds one library-wide setting in a public static field; because the field is not final, any
 * code can reassign it at run time.
 */
package com.chinamobile.app.lib.inter;

public class WifiConst {

	/**
	 * The page the library opens to find out whether the wifi's access point sends it to the portal
	 * (a redirect) or lets it through. WifiSrvCtrl.init sets it from the setting wifi_probe_url;
	 * this is the default when that is missing.
	 */
	public static String FACT_REDIRECT_URL = "http://127.0.0.1:8090/portal/probe";
}
