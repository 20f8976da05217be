/*
 * Plain request body whose public fields a caller fills for each action; string fields left unset
 * stay null.
 */
package com.chinamobile.app.lib.model;

/**
 * Body of a request to the WSMP server (WsmpAdmin writes the fields each action needs as "body").
 */
public class ReqBody {
	public String custCode;
	public String mobilephone;
	public String pass;
	public String oldPass;
	public String newPass;
	public String ssid;
	public String mac;
	public String ip;
	public String apmac;
	public String acip;
	public String nasid;
	public String wlanapmac;
	public String wlanacname;
	public String wlanacip;
	public String BASIP;
	public String USERIP;
	/**
	 * The coordinates are primitive doubles, so an unset position is 0.0 rather than absent.
	 */
	public double gisx;
	public double gisy;
}
