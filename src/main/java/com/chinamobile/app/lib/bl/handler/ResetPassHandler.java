/*
 * Sends a password-reset request through doIPO and posts head.retflag and head.reason to
 * wsmpHandler as a Message. The Message's what is the numeric flag and its obj is JSON text. Parse
 * failures leave the flag at 999.
 */
package com.chinamobile.app.lib.bl.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 密码重置
 */
public class ResetPassHandler extends BaseHandler {

	private Handler wsmpHandler;
	private String urlstr;
	private String params;
	private int timeout;
	
	public ResetPassHandler(Handler wsmpHandler, String urlstr, String params, int timeout) {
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
			// defaultPass is read only as a check and is not passed on. A missing value throws
			// after retFlag and reason are set, so both still reach the receiver.
			htmlJsonObj.getJSONObject("body").getString("defaultPass");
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
			msg.obj = r2hJson.toString();
			wsmpHandler.sendMessage(msg);
		}
	}
}
