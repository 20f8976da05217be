/*
 * Holds one Wi-Fi sample as public String fields, set directly or through matching getters and
 * setters, with no checks or conversions. Even rssi and linkspeed are Strings, so whoever fills or
 * reads the object does the formatting and parsing. The wifi_info table in WifiDBHelper has
 * columns named ssid, bssid, apsinfo, gisx, gisy and infoid, a subset of these fields, plus a
 * sendflag column with no field here.
 */
package com.chinamobile.app.lib.data;

public class CWifiInfo {
	public String infoid; // 采集项ID
	public String ssid;
	public String bssid;
	public String mac;
	public String hiddenssid;

	/**
	 * These are kept as text, so a reading such as -60 must be turned into the String "-60" before
	 * it is stored.
	 */
	public String rssi;
	public String linkspeed;

	/**
	 * The address, DNS, gateway, lease and netmask values are free-form strings, and nothing here
	 * checks their format.
	 */
	public String ipaddress;
	public String dns1;
	public String dns2;
	public String gateway;
	
	public String leaseduration;
	public String netmask;
	public String serveraddress;

	public String describecontents; // wifi设置
	public String apsinfo; // ap设置
	public String wlanacname;
	public String sdk_version;

	public String gisx;
	public String gisy;

	/**
	 * Each accessor reads or writes the public field directly, so setting a field and calling its
	 * setter have the same effect.
	 */
	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getHiddenssid() {
		return hiddenssid;
	}

	public void setHiddenssid(String hiddenssid) {
		this.hiddenssid = hiddenssid;
	}

	public String getRssi() {
		return rssi;
	}

	public void setRssi(String rssi) {
		this.rssi = rssi;
	}

	public String getLinkspeed() {
		return linkspeed;
	}

	public void setLinkspeed(String linkspeed) {
		this.linkspeed = linkspeed;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getDns1() {
		return dns1;
	}

	public void setDns1(String dns1) {
		this.dns1 = dns1;
	}

	public String getDns2() {
		return dns2;
	}

	public void setDns2(String dns2) {
		this.dns2 = dns2;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getLeaseduration() {
		return leaseduration;
	}

	public void setLeaseduration(String leaseduration) {
		this.leaseduration = leaseduration;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public String getServeraddress() {
		return serveraddress;
	}

	public void setServeraddress(String serveraddress) {
		this.serveraddress = serveraddress;
	}

	public String getDescribecontents() {
		return describecontents;
	}

	public void setDescribecontents(String describecontents) {
		this.describecontents = describecontents;
	}

	public String getApsinfo() {
		return apsinfo;
	}

	public void setApsinfo(String apsinfo) {
		this.apsinfo = apsinfo;
	}

	public String getWlanacname() {
		return wlanacname;
	}

	public void setWlanacname(String wlanacname) {
		this.wlanacname = wlanacname;
	}

	public String getSdk_version() {
		return sdk_version;
	}

	public void setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
	}

	
	public String getGisx() {
		return gisx;
	}

	public void setGisx(String gisx) {
		this.gisx = gisx;
	}

	public String getGisy() {
		return gisy;
	}

	public void setGisy(String gisy) {
		this.gisy = gisy;
	}

	@Override
	public String toString() {
		// The text is labelled WifiInfo and leaves out infoid, so two samples that differ only in
		// their id print the same.
		return "WifiInfo [ssid=" + ssid + ", bssid=" + bssid + ", mac=" + mac
				+ ", hiddenssid=" + hiddenssid + ", rssi=" + rssi
				+ ", linkspeed=" + linkspeed + ", ipaddress=" + ipaddress
				+ ", dns1=" + dns1 + ", dns2=" + dns2 + ", gateway=" + gateway
				+ ", leaseduration=" + leaseduration + ", netmask=" + netmask
				+ ", serveraddress=" + serveraddress + ", describecontents="
				+ describecontents + ", apsinfo=" + apsinfo + ", wlanacname="
				+ wlanacname + ", sdk_version=" + sdk_version + ", gisx="
				+ gisx + ", gisy=" + gisy +"]";
	}
	
}
