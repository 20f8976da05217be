/*
 * Sends a request through doIPO, reads head.retflag and head.reason, and posts them to wsmpHandler
 * with the raw reply attached. The body's custId and custCode are read but not passed on. Parse
 * failures leave the flag at 999.
 */
package com.chinamobile.app.lib.bl.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 超时处理
 */
public class TimeoutHandler extends BaseHandler {

	private Handler wsmpHandler;
	private String urlstr;
	private String params;
	private int timeout;
	
	public TimeoutHandler(Handler wsmpHandler, String urlstr, String params, int timeout) {
		this.wsmpHandler = wsmpHandler;
		this.urlstr = urlstr;
		this.params = params;
		this.timeout = timeout;
	}
	
	@Override
	public void run() {
		String html = doIPO(urlstr,params,timeout);
		String retFlag = "999";
		String reason = "";
		JSONObject r2hJson = new JSONObject();
		try {
			JSONObject htmlJsonObj = new JSONObject(html);
			retFlag = htmlJsonObj.getJSONObject("head").getString("retflag");
			reason = htmlJsonObj.getJSONObject("head").getString("reason");
			// Read after the head fields, so a missing custId or custCode still leaves the reply's
			// flag and reason in place.
			htmlJsonObj.getJSONObject("body").getString("custId");
			htmlJsonObj.getJSONObject("body").getString("custCode");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Message msg = Message.obtain();
			msg.what = new Integer(retFlag);
			try {
				r2hJson.put("retFlag", retFlag);
				r2hJson.put("reason", reason);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// obj is the JSON text, a space, then the raw reply, so the whole string is not a
			// single JSON object and the receiver must split it before parsing.
			msg.obj = r2hJson.toString() + " " + html;
			wsmpHandler.sendMessage(msg);
		}
	}
}
