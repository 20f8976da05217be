/*
 * Sends a password-change request through doIPO and posts the reply's head.retflag and head.reason
 * to wsmpHandler as a Message. The Message's what is the numeric flag and its obj is JSON text.
 * Any parse failure leaves the flag at 999.
 */
package com.chinamobile.app.lib.bl.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 修改密码
 */
public class ModPassHandler extends BaseHandler {

	private Handler wsmpHandler;
	private String urlstr;
	private String params;
	private int timeout;
	
	public ModPassHandler(Handler wsmpHandler, String urlstr, String params, int timeout) {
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
			// The hbInterval value is discarded. If it is missing, retFlag and reason are already
			// set, so the server's flag is still reported.
			htmlJsonObj.getJSONObject("body").getString("hbInterval");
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
			// Only retFlag and reason are passed on; the raw reply is not included.
			msg.obj = r2hJson.toString();
			wsmpHandler.sendMessage(msg);
		}
	}
}
