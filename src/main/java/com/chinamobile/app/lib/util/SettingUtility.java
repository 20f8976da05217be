/*
 * Persists single app settings as key/value pairs, with one static setter and getter per key, all
 * routed through SettingHelper using the context that BaseSrv supplies. Each getter passes a
 * fallback as its last argument, so a key never written yields an empty string, false, zero, the
 * current time or a fixed timestamp string, depending on the accessor. A setter and its getter
 * must use the same key literal, and several keys differ from their method names. No state is held
 * here; every call goes straight to the store.
 */
package com.chinamobile.app.lib.util;

import android.content.Context;

import com.chinamobile.app.lib.data.BaseSrv;

public class SettingUtility {

	/**
	 * Private constructor keeps the class static-only.
	 */
	private SettingUtility() {

	}

	public static void setApInfo(String apinfo) {
		SettingHelper.setEditor(getContext(), "apinfo", apinfo);
	}

	public static String getApInfo() {
		return SettingHelper.getSharedPreferences(getContext(), "apinfo", "");
	}

	public static void setWifipwd(String Wifipwd) {
		SettingHelper.setEditor(getContext(), "Wifipwd", Wifipwd);
	}

	public static String getWifipwd() {
		return SettingHelper.getSharedPreferences(getContext(), "Wifipwd", "");
	}

	public static void setSsid(String ssid) {
		SettingHelper.setEditor(getContext(), "ssid", ssid);
	}

	public static String getSsid() {
		return SettingHelper.getSharedPreferences(getContext(), "ssid", "");
	}

	public static void setUserId(String user_id) {
		SettingHelper.setEditor(getContext(), "user_id", user_id);
	}

	public static String getUserId() {
		return SettingHelper.getSharedPreferences(getContext(), "user_id", "");
	}

	public static void setIsSafe(boolean IsSafe) {
		SettingHelper.setEditor(getContext(), "IsSafe", IsSafe);
	}

	public static boolean getIsSafe() {
		return SettingHelper.getSharedPreferences(getContext(), "IsSafe", false);
	}

	public static void setIsDebug(boolean isDebug) {
		SettingHelper.setEditor(getContext(), "isDebug", isDebug);
	}

	public static boolean getIsDebug() {
		return SettingHelper
				.getSharedPreferences(getContext(), "isDebug", false);
	}

	public static void setUsername(String username) {
		SettingHelper.setEditor(getContext(), "username", username);
	}

	public static String getUsername() {
		return SettingHelper.getSharedPreferences(getContext(), "username",
				"");
	}

	public static void setWsmpUserUUID(String UserUUID) {
		SettingHelper.setEditor(getContext(), "WsmpUserUUID", UserUUID);
	}

	public static String getWsmpUserUUID() {
		return SettingHelper.getSharedPreferences(getContext(), "WsmpUserUUID",
				"");
	}

	public static void setWsmpurl(String wsmpurl) {
		SettingHelper.setEditor(getContext(), "wsmpurl", wsmpurl);
	}

	public static String getWsmpurl() {
		return SettingHelper.getSharedPreferences(getContext(), "wsmpurl", "");
	}

	public static void setVnoCode(String vnocode) {
		SettingHelper.setEditor(getContext(), "vnocode", vnocode);
	}

	public static String getVnoCode() {
		return SettingHelper.getSharedPreferences(getContext(), "vnocode", "");
	}

	public static void setRefreshTime(long lastrefreshtime) {
		SettingHelper
				.setEditor(getContext(), "refreshTime", lastrefreshtime);
	}

	/**
	 * If no refresh time has been stored, the current time is returned. A caller computing now
	 * minus this value then gets about 0 ms and treats the data as freshly refreshed until
	 * setRefreshTime records a real moment.
	 */
	public static long getRefreshTime() {
		return SettingHelper.getSharedPreferences(getContext(), "refreshTime",
				System.currentTimeMillis());
	}

	public static void setPassword(String pwd) {
		SettingHelper.setEditor(getContext(), "password", pwd);

	}

	public static String getPassword() {
		return SettingHelper.getSharedPreferences(getContext(), "password", "");
	}

	public static void setAccountAvatar(String avatar) {
		SettingHelper.setEditor(getContext(), "avatar", avatar);
	}

	public static String getAccountAvatar() {
		return SettingHelper.getSharedPreferences(getContext(), "avatar", "");
	}

	public static void setNickName(String name) {
		SettingHelper.setEditor(getContext(), "nick_name", name);
	}

	public static String getNickName() {
		return SettingHelper.getSharedPreferences(getContext(), "nick_name", "");
	}

	public static void setPhoneId(String id) {
		SettingHelper.setEditor(getContext(), "phoneid", id);
	}

	public static String getPhoneId() {
		return SettingHelper.getSharedPreferences(getContext(), "phoneid", "");
	}

	/**
	 * Stored under the key redirect_host rather than host; getHost reads the same key.
	 */
	public static void setHost(String host) {
		SettingHelper.setEditor(getContext(), "redirect_host", host);
	}

	public static String getHost() {
		return SettingHelper.getSharedPreferences(getContext(), "redirect_host",
				"");
	}

	public static void setHeaderADtime(String time) {
		SettingHelper.setEditor(getContext(), "headerad_time", time);
	}

	/**
	 * The fallback is a fixed timestamp string that getWPtime and getPromotiontime share, so all
	 * three start from one common baseline until first set.
	 */
	public static String getHeaderADtime() {
		return SettingHelper.getSharedPreferences(getContext(), "headerad_time",
				"2013-09-01 00:00:00");
	}

	public static void setWPtime(String time) {
		SettingHelper.setEditor(getContext(), "wp_time", time);
	}

	public static String getWPtime() {
		return SettingHelper.getSharedPreferences(getContext(), "wp_time",
				"2013-09-01 00:00:00");
	}

	public static void setPromotiontime(String time) {
		SettingHelper.setEditor(getContext(), "promotion_time", time);
	}

	public static String getPromotiontime() {
		return SettingHelper.getSharedPreferences(getContext(), "promotion_time",
				"2013-09-01 00:00:00");
	}

	/**
	 * Writes the key clientid, which getClientid reads back despite the differing method name.
	 */
	public static void setGeXinClientid(String clientid) {
		SettingHelper.setEditor(getContext(), "clientid", clientid);
	}

	public static String getClientid() {
		return SettingHelper.getSharedPreferences(getContext(), "clientid", "");
	}

	/**
	 * Stored under the key sended and read back by getGeXinIsSended, which returns false when it
	 * is unset.
	 */
	public static void setGeXinIsSended(Boolean sended) {
		SettingHelper.setEditor(getContext(), "sended", sended);
	}

	public static boolean getGeXinIsSended() {
		return SettingHelper.getSharedPreferences(getContext(), "sended", false);
	}

	/**
	 * Writes 0, resetting the counter that addCommentToMeCount increments.
	 */
	public static void clearCommentToMeCount() {
		SettingHelper.setEditor(getContext(), "commenttome", 0);
	}

	/**
	 * The read, increment and write-back are separate store calls. Starting from an unset key, the
	 * read yields 0 and 1 is written; after clearCommentToMeCount, the next call writes 1 again.
	 */
	public static void addCommentToMeCount() {
		int count = getCommentToMeCount();
		count++;
		SettingHelper.setEditor(getContext(), "commenttome", count);
	}

	public static int getCommentToMeCount() {
		return SettingHelper.getSharedPreferences(getContext(), "commenttome", 0);
	}

	public static void setUserInfo(String userinfo) {
		SettingHelper.setEditor(getContext(), "userinfo", userinfo);
	}

	public static String getUserInfo() {
		return SettingHelper.getSharedPreferences(getContext(), "userinfo", "");
	}

	public static void setAppid(String appid) {
		SettingHelper.setEditor(getContext(), "appid", appid);
	}

	public static String getAppid() {
		return SettingHelper.getSharedPreferences(getContext(), "appid", "");
	}

	public static void setModulus(String modulus) {
		SettingHelper.setEditor(getContext(), "modulus", modulus);
	}

	public static String getModulus() {
		return SettingHelper.getSharedPreferences(getContext(), "modulus", "");
	}

	public static void setExponent(String exponent) {
		SettingHelper.setEditor(getContext(), "exponent", exponent);
	}

	public static String getExponent() {
		return SettingHelper.getSharedPreferences(getContext(), "exponent", "");
	}

	public static void setWlanacname(String wlanacname) {
		SettingHelper.setEditor(getContext(), "wlanacname", wlanacname);
	}

	public static String getWlanacname() {
		return SettingHelper.getSharedPreferences(getContext(), "wlanacname",
				"");
	}

	/**
	 * The key literal is GZSJ, not GZS.
	 */
	public static void setGZS(String gz) {
		SettingHelper.setEditor(getContext(), "GZSJ", gz);
	}

	public static String getGZS() {
		return SettingHelper.getSharedPreferences(getContext(), "GZSJ", "");
	}

	/**
	 * Synchronized on the SettingUtility class, so this method and getErrors exclude each other;
	 * the other accessors do not take that lock.
	 */
	public synchronized static void setErrors(String time) {
		SettingHelper.setEditor(getContext(), "errors", time);
	}

	public synchronized static String getErrors() {
		return SettingHelper.getSharedPreferences(getContext(), "errors", "");
	}

	/**
	 * The key ssids is separate from the single-value ssid key used by setSsid.
	 */
	public static void setSsids(String ssid) {
		SettingHelper.setEditor(getContext(), "ssids", ssid);
	}

	public static String getSsids() {
		return SettingHelper.getSharedPreferences(getContext(), "ssids", "");
	}

	/**
	 * Looks up the context from BaseSrv on every call instead of caching it, so every accessor
	 * depends on BaseSrv having a context at the moment it runs.
	 */
	private static Context getContext() {
		return BaseSrv.getContext();
	}

}
