/*
 * Gives a base implementation of IWifiSrvCtrl whose instance methods do nothing or return false or
 * null. It also holds static network settings shared by every instance and caller. Setup goes
 * through initEnv, which first loads defaults from StringUtil using the static context and then
 * lets non-empty arguments replace them. The static fields are public and unsynchronized, so any
 * code can read or overwrite them at any time.
 */
package com.chinamobile.app.lib.data;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.TextView;

import com.chinamobile.app.lib.inter.IWifiSrvCtrl;
import com.chinamobile.app.lib.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;

public class BaseSrv implements IWifiSrvCtrl {

	/**
	 * There is one map for the whole process, and nothing in this class fills or clears it.
	 */
	public static HashMap<String, String> apParamsMap = new HashMap<String, String>();
	public static boolean isLoginAP = false;
	public static String cgiurl;
	public static String ssid;     // ssid
	public static String isnotify;
	public static String wsmpurl;
	public static String wsmpurl_ac;
	public static String lbsurl;    // lbs
	public static String lbs_url;   // lbs
	public static String sessionid;  // sessionid
	public static String vnocode;
	public static int scan_interval;
	public static int wifi_type;
	public static long hbInterval;
	public static boolean isLogon;

	public boolean isNetEnabled() {
		return false;
	};

	public void setCurNetType(int type) {};

	public void setNetEnabled(boolean netEnabled) {};

	public void detectNetWork() {};

	public void startCheckOnline() {};

	public void startCheckOnlineSrv(String mac) {};

	public void stopCheckOnline() {};

	protected void doLogon(Handler mHandler, String mac) {};

	protected void doLogon(Handler mHandler, String mac, String whiteContent, double x, double y, int wi_type) {};

	protected void doLogout(Handler mHandler, String mac) {};

	protected void doLogout(Handler mHandler, String mac, int wi_type) {};

	public TextView trigger;
	public TextView exit;
	public TextView logMsg;
	public TextView mLocationResult;
	public Vibrator mVibrator;

	/**
	 * Nothing in this class assigns sContext, yet defaultNetParams passes it to every StringUtil
	 * lookup, so it has to be set before initEnv or defaultNetParams runs.
	 */
	protected static Context sContext;
	public static Context getContext() {
		return sContext;
	}

	public static void defaultNetParams() {
		// The four lookups share one try block, so if one throws, the lookups after it are skipped
		// and keep their earlier values. For example, a failure in getLbsUrl leaves wsmpurl
		// updated but vnocode and ssid unchanged.
		try {
			wsmpurl = StringUtil.getWsmpUrl(sContext);
			lbs_url = StringUtil.getLbsUrl(sContext);
			vnocode = StringUtil.getVnocode(sContext);
			ssid = StringUtil.getSsid(sContext);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getApInfo() {
		return null;
	}

	public void setUserInfo(String mUserInfo) {
		
	}

	public String getUserInfo() {
		return null;
	}

	public void setAppid(String alipayid) {
	}

	public String getAppid() {
		return null;
	}

	/**
	 * Empty or null arguments fall back to the built-in defaults; for example, passing an empty
	 * SSID gives "CMCC-VIP". vnocode falls back to an empty string. The servers default to the
	 * settings (StringUtil: wifi_portal_url, wifi_lbs_url).
	 */
	public static void initEnv(String URL, String LBS_URL, String SSID, String vno) {
		// The vnocode and ssid loaded here are always replaced on the next lines. Only wsmpurl and
		// lbs_url can keep what defaultNetParams read.
		defaultNetParams();
		wsmpurl = StringUtil.isNotEmpty(URL) ? URL : wsmpurl;
		lbs_url = StringUtil.isNotEmpty(LBS_URL) ? LBS_URL : lbs_url;
		vnocode = StringUtil.isNotEmpty(vno) ? vno : "";
		ssid = StringUtil.isNotEmpty(SSID) ? SSID : "CMCC-VIP";
	}

	public boolean isSDCardAvailable() {
		String status = Environment.getExternalStorageState();
		// Only the mounted state counts, so a read-only mount returns false.
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setModulus(String mProperty) {

	}

	@Override
	public String getModulus() {
		return null;
	}

	@Override
	public void setExponent(String ex) {

	}

	@Override
	public String getExponent() {
		return null;
	}

}
