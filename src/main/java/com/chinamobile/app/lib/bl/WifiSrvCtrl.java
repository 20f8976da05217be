/*
 * Requests take two routes. Logon, logout, registration and the queries go through WsmpAdmin with
 * a ReqHead from head(). The rest go through call(), which posts the JSON on a thread of its own
 * and turns every failure into retflag 999. A successful logon passes through a Relay that records
 * the session in startSession before the caller hears of it, and a successful logout clears it in
 * endSession. Two runnables on the main-looper timer reschedule themselves: beat for heartbeats
 * and checkMsg for messages, both gated by isLogon. apParamsMap is filled by getApInfo, read by
 * logon, logout and reg, and emptied by clean.
 */
package com.chinamobile.app.lib.bl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chinamobile.app.lib.bl.handler.BaseHandler;
import com.chinamobile.app.lib.bl.handler.LoginHandler;
import com.chinamobile.app.lib.data.BaseSrv;
import com.chinamobile.app.lib.data.UserInfo;
import com.chinamobile.app.lib.inter.AsynResponse;
import com.chinamobile.app.lib.inter.WifiConst;
import com.chinamobile.app.lib.model.ReqBody;
import com.chinamobile.app.lib.model.ReqHead;
import com.chinamobile.app.lib.util.DeviceIDUtil;
import com.chinamobile.app.lib.util.L;
import com.chinamobile.app.lib.util.SettingUtility;
import com.chinamobile.app.lib.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's core behind WifiInterface. It keeps the portal session in BaseSrv's shared fields
 * (sessionid from the logon answer, sent as head.desKey), sends every WSMP request through WsmpAdmin
 * and its handler threads, keeps the session alive with heartbeats every hbInterval seconds while
 * logged on, and tells the access point's gateway (http://gwip/portal/auth) when the portal has let
 * the user in. The access point's parameters (gwip, apmac, token, wlanacname ...) come from the
 * portal redirect that getApInfo finds, or from the caller through apParamsMap.
 * Heartbeats and message checks run on the main looper; answers come to the caller's Handler with
 * what = the portal's retflag (0 = done, 999 = no answer).
 */
public class WifiSrvCtrl extends BaseSrv {

	/** Sent when the portal ends the session behind the user's back (as LogoutHandler does on logout). */
	private static final String ACTION_OFFLINE = "cn.10086.wifi.message.offline.demo";
	/** Sent for each message the portal holds for the user (startCheckMsg). */
	public static final String ACTION_MESSAGE = "cn.10086.wifi.message.received.demo";
	/**
	 * 60 * 1000 ms, so messages are checked once a minute.
	 */
	private static final long MSG_INTERVAL = 60 * 1000;
	/** The address in a page that refreshes to the portal (<meta http-equiv="refresh" content="0;url=...">). */
	private static final Pattern REFRESH_URL = Pattern.compile("(?i)http-equiv=[\"']?refresh[^>]*?url=([^\"'>\\s]+)");

	/**
	 * Created lazily by getInstance. The static methods use BaseSrv's static fields, except
	 * sendMsg, which reads this instance's custCode.
	 */
	private static WifiSrvCtrl instance;

	/**
	 * Bound to the main looper, so beat and checkMsg run on the main thread whichever thread
	 * starts them.
	 */
	private final Handler timer = new Handler(Looper.getMainLooper());
	/** The user logged on (heartbeats and message checks are for this user). */
	private String custCode;

	/**
	 * Synchronized, so two threads calling at the same time get the same instance.
	 */
	public static synchronized WifiSrvCtrl getInstance() {
		if (instance == null) {
			instance = new WifiSrvCtrl();
		}
		return instance;
	}

	/** Keeps the application context and reads the settings (see StringUtil). */
	public static void init(Context ctx) {
		// The application context lives as long as the process; keeping an Activity here would
		// keep that Activity alive.
		sContext = ctx.getApplicationContext();
		WifiConst.FACT_REDIRECT_URL = StringUtil.getProbeUrl(sContext);
		// Defaults are loaded only when no portal address is set yet, so an address set before
		// init, or by an earlier init, is kept.
		if (wsmpurl == null) {
			defaultNetParams();
		}
		// Creates the singleton now, so its main-looper handlers exist before the first request.
		getInstance();
	}

	public static void setSSID(String SSID) {
		ssid = SSID;
		SettingUtility.setSsid(SSID);
	}

	/** 1: wifi, 0: another network, -1: none. */
	public static int getCurNetType() {
		// sContext is set only by init; before init this line throws a NullPointerException.
		ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		if (ni == null || !ni.isConnected()) {
			return -1;
		}
		// For example, a connected mobile-data network gives 0.
		return ni.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}

	public boolean checkWifi() {
		return getCurNetType() == 1;
	}

	// ---- logon, logout and the session ----

	@Override
	public void doLogon(Handler logonHandler, String username) {
		// Uses the password stored in SettingUtility, no position (0.0, 0.0) and a timeout of 0.
		doLogon(logonHandler, username, SettingUtility.getPassword(), 0.0, 0.0, 0);
	}

	@Override
	public void doLogon(final Handler logonHandler, final String username, String password, double gisx, double gisy, final int timeout) {
		ReqBody body = new ReqBody();
		body.custCode = username;
		body.pass = password;
		body.ssid = ssid;
		body.mac = DeviceIDUtil.getMacAddress0_6(sContext);
		// Read from apParamsMap, so getApInfo or the caller must have filled it first; otherwise
		// nasid and wlanapmac are null.
		body.nasid = apParamsMap.get("nasid");
		body.wlanapmac = apParamsMap.get("apmac");
		body.gisx = gisx;
		body.gisy = gisy;
		// Relay runs onAnswer before it forwards the message. By the time logonHandler sees what
		// 0, sessionid is already stored and isLogon is set.
		new WsmpAdmin(wsmpurl, sContext).logon(new Relay(logonHandler) {
			@Override
			void onAnswer(Message msg) {
				if (msg.what == 0) {
					startSession(username, msg, timeout);
				}
			}
		}, apParamsMap, head("logon"), body, sContext, timeout);
	}

	/** The portal let the user in: keep the session, open the gateway, start the heartbeats. */
	private void startSession(final String username, Message msg, final int timeout) {
		try {
			// The message carries a JSON string whose "result" field is itself JSON text, so it is
			// parsed twice. {"result":"{\"body\":{\"sessionid\":\"s1\",\"hbInterval\":120}}"}
			// gives sessionid s1 and an interval of 120 seconds; without hbInterval the interval
			// is msg.arg1.
			JSONObject reply = new JSONObject(new JSONObject((String) msg.obj).getString("result"));
			JSONObject body = reply.getJSONObject("body");
			sessionid = body.getString("sessionid");
			hbInterval = body.optLong("hbInterval", msg.arg1);
		} catch (JSONException e) {
			e.printStackTrace();
			// With no body or no sessionid, nothing is recorded: isLogon keeps its old value and
			// no heartbeats start, though the caller's handler still receives the message.
			return;
		}
		custCode = username;
		isLogon = true;
		SettingUtility.setUsername(username);
		// Gateway authorization runs only when the portal address carried a gwip.
		if (apParamsMap.get("gwip") != null) {
			// The session id and a copy of apParamsMap are taken now, so the thread works with
			// this session's values even if clean() or a later getApInfo changes the shared ones
			// in the meantime.
			final String sid = sessionid;
			final HashMap<String, String> ap = new HashMap<String, String>(apParamsMap);
			new Thread() {
				@Override
				public void run() {
					new LoginHandler(null, wsmpurl, null, ap, username, sContext, timeout).doAuthorization(sid, username, ap);
				}
			}.start();
		}
		// The first heartbeat comes hbInterval seconds after logon, not right away.
		startCheckOnline();
	}

	@Override
	public void doLogout(Handler quitHandler, String username) {
		doLogout(quitHandler, username, 0);
	}

	@Override
	public void doLogout(Handler quitHandler, String username, int timeout) {
		ReqBody body = new ReqBody();
		body.custCode = username;
		body.mac = DeviceIDUtil.getMacAddress0_6(sContext);
		body.ip = DeviceIDUtil.getLocalWifiIpAddress(sContext);
		// acip and wlanacip are both filled from the wlanacip parameter.
		body.acip = apParamsMap.get("wlanacip");
		body.wlanapmac = apParamsMap.get("apmac");
		body.nasid = apParamsMap.get("nasid");
		body.wlanacname = apParamsMap.get("wlanacname");
		body.wlanacip = apParamsMap.get("wlanacip");
		body.BASIP = apParamsMap.get("BASIP");
		body.USERIP = apParamsMap.get("USERIP");
		// Only a what 0 answer ends the local session; after any other answer the session and its
		// heartbeats go on.
		new WsmpAdmin(wsmpurl, sContext).logout(new Relay(quitHandler) {
			@Override
			void onAnswer(Message msg) {
				if (msg.what == 0) {
					endSession();
				}
			}
		}, head("logout"), body, timeout);
	}

	private void endSession() {
		// Stopping the timer removes the pending beat, and isLogon false makes a beat that is
		// already running return. The message loop keeps running, but it skips its request while
		// logged out.
		stopCheckOnline();
		isLogon = false;
		sessionid = null;
		custCode = null;
	}

	/** Starts the heartbeats (one every hbInterval seconds). */
	@Override
	public void startCheckOnline() {
		// Removing any pending beat first keeps a single chain, so calling this twice does not
		// double the rate. With hbInterval 300, the first beat comes 300000 ms later.
		timer.removeCallbacks(beat);
		timer.postDelayed(beat, hbInterval * 1000);
	}

	@Override
	public void stopCheckOnline() {
		timer.removeCallbacks(beat);
	}

	private final Runnable beat = new Runnable() {
		@Override
		public void run() {
			// Returns without posting again, so the chain ends after logout and only
			// startCheckOnline starts it again.
			if (!isLogon) {
				return;
			}
			ReqBody body = new ReqBody();
			body.custCode = custCode;
			body.mac = DeviceIDUtil.getMacAddress0_6(sContext);
			body.ip = DeviceIDUtil.getLocalWifiIpAddress(sContext);
			// Heartbeats use timeout 0 and report to heartbeatHook, not to a caller.
			new WsmpAdmin(wsmpurl, sContext).heartbeat(heartbeatHook, head("heartbeat"), body, 0);
			// Each run schedules the next one; only the isLogon check above ends the chain.
			timer.postDelayed(this, hbInterval * 1000);
		}
	};

	/** A heartbeat the portal refuses means the session is over (999: no answer, try again next time). */
	private final Handler heartbeatHook = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			L.i(WifiSrvCtrl.this, "heartbeat: " + msg.obj);
			// what 0 keeps the session. 999 keeps it too, and the next beat tries again. Any other
			// code, such as 1, ends the session. The isLogon check means a second refusal arriving
			// afterwards does not broadcast again.
			if (msg.what != 0 && msg.what != 999 && isLogon) {
				endSession();
				sContext.sendBroadcast(new Intent(ACTION_OFFLINE));
			}
		}
	};

	/** Drops the session kept here (not at the portal) and the access point's parameters. */
	public void clean() {
		// endSession stops the heartbeats, and stopCheckMsg stops the message loop that endSession
		// leaves running.
		endSession();
		stopCheckMsg();
		apParamsMap.clear();
	}

	// ---- registration, passwords, queries ----

	public void doRegister(Handler regHandler, String phone, int timeout) {
		ReqBody body = new ReqBody();
		body.custCode = phone;
		body.mobilephone = phone;
		body.ssid = ssid;
		body.mac = DeviceIDUtil.getMacAddress0_6(sContext);
		body.ip = DeviceIDUtil.getLocalWifiIpAddress(sContext);
		body.apmac = apParamsMap.get("apmac");
		body.acip = apParamsMap.get("wlanacip");
		// Unlike the queries below, reg also passes apParamsMap to WsmpAdmin.
		new WsmpAdmin(wsmpurl, sContext).reg(regHandler, apParamsMap, head("reg"), body, timeout);
	}

	public void doModPass(Handler modPassHandler, String username, String oldPass, String newPass, int timeout) {
		ReqBody body = new ReqBody();
		body.custCode = username;
		body.oldPass = oldPass;
		body.newPass = newPass;
		new WsmpAdmin(wsmpurl, sContext).modPass(modPassHandler, apParamsMap, head("modPass"), body, timeout);
	}

	/** The portal sends the new password to the user's phone (the request carries only custCode). */
	public void doResetPass(Handler resetHandler, String username, String validcode, int timeout) {
		new WsmpAdmin(wsmpurl, sContext).resetPass(resetHandler, apParamsMap, head("resetPass"), user(username), timeout);
	}

	public void qryCustInfo(Handler queryCustHandler, String username, int timeout) {
		new WsmpAdmin(wsmpurl, sContext).qryCustInfo(queryCustHandler, apParamsMap, head("qryCustInfo"), user(username), timeout);
	}

	public void qryTimeout(Handler timeHandler, String username, int timeout) {
		new WsmpAdmin(wsmpurl, sContext).qryTimeout(timeHandler, head("qryTimeout"), user(username), timeout);
	}

	public void qryFlow(Handler flowHandler, String username, int timeout) {
		new WsmpAdmin(wsmpurl, sContext).qryFlow(flowHandler, head("qryFlow"), user(username), timeout);
	}

	private static ReqHead head(String action) {
		ReqHead head = new ReqHead();
		head.action = action;
		head.vnoCode = vnocode;
		// desKey carries the session id from logon. It is null before logon and after endSession,
		// so requests made then go without one.
		head.desKey = sessionid;
		return head;
	}

	private static ReqBody user(String username) {
		ReqBody body = new ReqBody();
		body.custCode = username;
		return body;
	}

	// ---- the access point ----

	/**
	 * Opens the probe page without following redirects. An answer that sends the device on to the
	 * portal (a redirect, or a page that refreshes to it) is the access point asking for a logon:
	 * the portal address's parameters go into apParamsMap and the address is returned. Any other
	 * page that answers means the wifi lets the device through: the probe address is returned. ""
	 * when nothing answered.
	 */
	public String getApInfo(int timeout) {
		// A host stored in SettingUtility takes precedence over the probe address init found.
		String probe = StringUtil.isNotEmpty(SettingUtility.getHost()) ? SettingUtility.getHost() : WifiConst.FACT_REDIRECT_URL;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(probe).openConnection();
			// Redirects must not be followed, because the 3xx code and its Location header are
			// what reveal the portal.
			connection.setInstanceFollowRedirects(false);
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			int code = connection.getResponseCode();
			String portal = connection.getHeaderField("Location");
			// A 302 keeps its Location. A 200 or a 500 instead has its body read (the error stream
			// for codes from 400 up) to look for a refresh tag.
			if (code < 300 || code >= 400) {
				portal = null;
				InputStream is = code < 400 ? connection.getInputStream() : connection.getErrorStream();
				if (is != null) {
					ByteArrayOutputStream page = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					// Reads to the end of the stream, where read returns -1.
					for (int n; (n = is.read(buf)) > 0; ) {
						page.write(buf, 0, n);
					}
					is.close();
					Matcher refresh = REFRESH_URL.matcher(page.toString("UTF-8"));
					portal = refresh.find() ? refresh.group(1).replace("&amp;", "&") : null;
				}
			}
			if (portal == null) {
				// A 204 with an empty body gives the probe address, meaning online. A 302 without
				// Location, or a 5xx page without a refresh tag, gives "".
				return code >= 200 && code < 300 ? probe : "";
			}
			int q = portal.indexOf('?');
			for (String pair : q < 0 ? new String[0] : portal.substring(q + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					apParamsMap.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			return portal;
		} catch (IOException e) {
			e.printStackTrace();
			// Timeouts and unreachable hosts end here and give "", the same as no answer.
			return "";
		} finally {
			if (connection != null) {
				// Runs on every path, the early returns included.
				connection.disconnect();
			}
		}
	}

	/** Whether the wifi lets the device through (the probe page answers without a portal redirect). */
	public boolean isOnline(int timeout) {
		String probe = StringUtil.isNotEmpty(SettingUtility.getHost()) ? SettingUtility.getHost() : WifiConst.FACT_REDIRECT_URL;
		// True only for a 2xx answer with no redirect or refresh. A portal answer still fills
		// apParamsMap on the way.
		return probe.equals(getApInfo(timeout));
	}

	/** Records the user's position with the location server (lbs_url); the answer goes to handler. */
	public void updateGis(final Handler handler, String gisx, String gisy, String gis_type, String flag, final int timeout) {
		final JSONObject body = new JSONObject();
		try {
			// Falls back to the stored username when no session is active.
			body.put("custCode", custCode != null ? custCode : SettingUtility.getUsername());
			body.put("mac", DeviceIDUtil.getMacAddress0_6(sContext));
			body.put("gisx", gisx);
			body.put("gisy", gisy);
			body.put("gisType", gis_type);
			body.put("flag", flag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request runs on a new thread, because Android does not allow network I/O on the main
		// thread.
		new Thread() {
			@Override
			public void run() {
				JSONObject reply = call(lbs_url, "updateGis", vnocode, body, timeout);
				// what is the retflag and obj the whole reply text; a reply that cannot be read
				// gives 999.
				handler.sendMessage(Message.obtain(handler, retflag(reply), reply.toString()));
			}
		}.start();
	}

	/** How many users are online at the access point (the portal's count; "" when it did not answer). */
	public static String countOnlineUser(String AP_MAC, String vno_code) {
		// Waits for call() on the caller's thread, using the vno_code passed in rather than
		// vnocode.
		JSONObject reply = call(wsmpurl, "countOnlineUser", vno_code, apmac(AP_MAC), 0);
		return retflag(reply) == 0 ? reply.optJSONObject("body").optString("count") : "";
	}

	/** The users online at the access point (empty when the portal did not answer). */
	public static ArrayList<UserInfo> selectUserByAP(String AP_MAC, String vno_code) {
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		JSONObject reply = call(wsmpurl, "selectUserByAP", vno_code, apmac(AP_MAC), 0);
		// When retflag is not 0, list stays null and the loop adds nothing, so the result is an
		// empty list.
		JSONArray list = retflag(reply) == 0 ? reply.optJSONObject("body").optJSONArray("users") : null;
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			UserInfo user = new UserInfo();
			user.custCode = o.optString("custCode");
			user.mac = o.optString("mac");
			user.ip = o.optString("ip");
			user.loginTime = o.optString("loginTime");
			users.add(user);
		}
		return users;
	}

	private static JSONObject apmac(String AP_MAC) {
		JSONObject body = new JSONObject();
		try {
			body.put("apmac", AP_MAC);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}

	// ---- devices and messages ----

	/** Registers the device's push token for the user with the portal. */
	public void regDev(String cust_code, String mac, String device_token, AsynResponse resp) {
		JSONObject body = new JSONObject();
		try {
			body.put("custCode", cust_code);
			body.put("mac", mac);
			body.put("deviceToken", device_token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The answer reaches resp on the main thread; a null resp discards it.
		callLater("regDev", body, resp);
	}

	/** Leaves a message with the portal for the user to_phone. */
	public static void sendP2P(String from_phone, String to_phone, String title, String content, AsynResponse resp) {
		JSONObject body = new JSONObject();
		try {
			body.put("fromPhone", from_phone);
			body.put("toPhone", to_phone);
			body.put("title", title);
			body.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callLater("sendP2P", body, resp);
	}

	/** Leaves a message from the user logged on with the portal for everyone else online. */
	public static void sendMsg(String msgstr, AsynResponse resp) {
		JSONObject body = new JSONObject();
		try {
			// With no one logged on, custCode is null, and JSONObject.put with a null value
			// removes the key, so the request goes without custCode.
			body.put("custCode", getInstance().custCode);
			body.put("content", msgstr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callLater("sendMsg", body, resp);
	}

	/** Asks the portal for the user's messages every minute; each one is broadcast as ACTION_MESSAGE. */
	public void startCheckMsg() {
		timer.removeCallbacks(checkMsg);
		// The first check runs right away, then one every MSG_INTERVAL.
		timer.post(checkMsg);
	}

	public void stopCheckMsg() {
		timer.removeCallbacks(checkMsg);
	}

	private final Runnable checkMsg = new Runnable() {
		@Override
		public void run() {
			// While logged out, the request is skipped but the loop goes on, so checks resume
			// within a minute of the next logon without calling startCheckMsg again.
			if (isLogon) {
				callLater("qryMsg", user(custCode), new AsynResponse() {
					@Override
					public void onResponse(int retflag, String result) {
						// Any non-zero code, 999 included, is ignored and the next tick tries
						// again.
						if (retflag != 0) {
							return;
						}
						try {
							JSONArray msgs = new JSONObject(result).getJSONObject("body").getJSONArray("msgs");
							for (int i = 0; i < msgs.length(); i++) {
								JSONObject m = msgs.getJSONObject(i);
								Intent intent = new Intent(ACTION_MESSAGE);
								intent.putExtra("from", m.optString("from"));
								intent.putExtra("title", m.optString("title"));
								intent.putExtra("content", m.optString("content"));
								sContext.sendBroadcast(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
			// Rescheduled whether or not a request was sent, so only stopCheckMsg or clean ends
			// the loop.
			timer.postDelayed(this, MSG_INTERVAL);
		}
	};

	// ---- requests without a handler thread of their own ----

	/** Posts {head: {action, vnoCode, desKey}, body} to url and returns the reply (head.retflag 999 when there was none). */
	private static JSONObject call(String url, String action, String vno, Object body, int timeout) {
		String reply = "";
		try {
			JSONObject head = new JSONObject();
			head.put("action", action);
			head.put("vnoCode", vno);
			// Carries the same session id that head() puts in desKey.
			head.put("desKey", sessionid);
			JSONObject request = new JSONObject();
			request.put("head", head);
			request.put("body", body);
			reply = new BaseHandler().doIPO(url, request.toString(), timeout);
			return new JSONObject(reply);
		} catch (JSONException e) {
			JSONObject failed = new JSONObject();
			try {
				failed.put("head", new JSONObject().put("retflag", "999").put("reason", reply));
				failed.put("body", new JSONObject());
			} catch (JSONException ignored) {
				// cannot happen with these values
			}
			return failed;
		}
	}

	/** call() on its own thread; resp hears the answer on the main thread. */
	private static void callLater(final String action, final Object body, final AsynResponse resp) {
		new Thread() {
			@Override
			public void run() {
				// Reads wsmpurl and vnocode when the thread runs, with timeout 0.
				final JSONObject reply = call(wsmpurl, action, vnocode, body, 0);
				if (resp != null) {
					// Posting to the main looper lets resp touch views directly.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							resp.onResponse(retflag(reply), reply.toString());
						}
					});
				}
			}
		}.start();
	}

	private static int retflag(JSONObject reply) {
		try {
			// retflag is a string in the head, so "0" gives 0. A missing head, a missing field or
			// text that is not a number gives 999, the same code as no answer.
			return Integer.parseInt(reply.getJSONObject("head").getString("retflag"));
		} catch (Exception e) {
			return 999;
		}
	}

	/** Passes a handler thread's answer on to the caller's handler after onAnswer has seen it. */
	private abstract static class Relay extends Handler {
		private final Handler target;

		Relay(Handler target) {
			// The main looper makes onAnswer run on the main thread, the same thread as the
			// timer's runnables, whichever thread WsmpAdmin answers from.
			super(Looper.getMainLooper());
			this.target = target;
		}

		@Override
		public void handleMessage(Message msg) {
			onAnswer(msg);
			// With a null target, onAnswer still updates the session state; only the forwarding is
			// skipped.
			if (target != null) {
				// The looper recycles msg once handleMessage returns, so a copy is forwarded
				// instead of the original.
				target.sendMessage(Message.obtain(msg));
			}
		}

		abstract void onAnswer(Message msg);
	}

	// ---- stored values ----

	@Override
	public void setUserInfo(String userinfo) {
		SettingUtility.setUserInfo(userinfo);
	}

	@Override
	public String getUserInfo() {
		return SettingUtility.getUserInfo();
	}

	@Override
	public void setAppid(String appid) {
		SettingUtility.setAppid(appid);
	}

	@Override
	public String getAppid() {
		return SettingUtility.getAppid();
	}

	@Override
	public void setModulus(String modulus) {
		SettingUtility.setModulus(modulus);
	}

	@Override
	public String getModulus() {
		return SettingUtility.getModulus();
	}

	@Override
	public void setExponent(String exponent) {
		SettingUtility.setExponent(exponent);
	}

	@Override
	public String getExponent() {
		return SettingUtility.getExponent();
	}

	// ---- the app's own files ----

	/** A keystore file from the app's assets. */
	public static InputStream getAssetsInputStreamByBLS(String name) throws IOException {
		// The caller owns the stream and must close it.
		return sContext.getAssets().open(name);
	}

	/** A meta-data value of the app's manifest ("" when there is none). */
	public static String getMetaDataByKey(String key) {
		try {
			// Without GET_META_DATA, metaData would always be null.
			ApplicationInfo ai = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
			Object value = ai.metaData == null ? null : ai.metaData.get(key);
			// Numbers and booleans come back as text, so an integer 5 gives "5".
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			// Reached only if the app's own package cannot be found.
			return "";
		}
	}
}
