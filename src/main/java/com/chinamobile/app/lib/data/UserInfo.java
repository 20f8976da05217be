/*
 * Carries one online user's record as four public string fields, with no behaviour or checks of
 * its own.
 */
package com.chinamobile.app.lib.data;

/**
 * A user online at an access point, as the portal lists them (WifiInterface.selectUserByAP).
 */
public class UserInfo {
	public String custCode;
	public String mac;
	public String ip;
	public String loginTime;
}
