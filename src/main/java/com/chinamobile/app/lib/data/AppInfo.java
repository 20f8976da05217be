/*
 * Holds one app record in private fields reached through plain getters and setters. Nothing is
 * checked, so any field stays null or zero until it is set. The field names match the app_info
 * columns created in WifiDBHelper, except page_name, which has no field here.
 */
package com.chinamobile.app.lib.data;

public class AppInfo {

	/**
	 * Only the two ids are ints and default to 0. Every other field is a String, pv_num, size and
	 * star included, so any parsing is left to the caller.
	 */
	private int app_id;
	private int cat_id;
	private String picpath;
	private String respath;
	private String appname;
	private String appvion;
	private String summary;
	private String pv_num;
	private String size;
	private String pkg;

	private String star;
	private String sec_id;

	public int getApp_id() {
		return app_id;
	}
	
	public int getCat_id() {
		return cat_id;
	}

	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}

	public void setApp_id(int app_id) {
		this.app_id = app_id;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getRespath() {
		return respath;
	}

	public void setRespath(String respath) {
		this.respath = respath;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getAppvion() {
		return appvion;
	}

	public void setAppvion(String appvion) {
		this.appvion = appvion;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPv_num() {
		return pv_num;
	}

	public void setPv_num(String pv_num) {
		this.pv_num = pv_num;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getSec_id() {
		return sec_id;
	}

	public void setSec_id(String sec_id) {
		this.sec_id = sec_id;
	}

	@Override
	public String toString() {
		// The text is labelled VideoInfo and prints nine fields. cat_id, star and sec_id are not
		// included.
		return "VideoInfo [app_id=" + app_id + ", picpath=" + picpath
				+ ", respath=" + respath + ", appname=" + appname
				+ ", appvion=" + appvion + ", summary=" + summary + ", pv_num="
				+ pv_num + ", size=" + size + ", pkg=" + pkg + "]";
	}
}
