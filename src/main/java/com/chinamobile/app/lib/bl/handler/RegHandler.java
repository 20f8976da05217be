/*
 * Sends a self-registration request through doIPO and posts head.retflag, head.reason and body.pwd
 * to wsmpHandler as a Message. The Message's what is the numeric flag and its obj is JSON text.
 * Parse failures leave the flag at 999.
 */
package com.chinamobile.app.lib.bl.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 自注册处理
 */
public class RegHandler extends BaseHandler {

	private Handler wsmpHandler;
	private String urlstr;
	private String params;
	private int timeout;
	
	public RegHandler(Handler wsmpHandler, String urlstr, String params, int timeout) {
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
		String pwd = "";
		JSONObject r2hJson = new JSONObject();
		try {
			JSONObject htmlJsonObj = new JSONObject(html);
			retFlag = htmlJsonObj.getJSONObject("head").getString("retflag");
			reason = htmlJsonObj.getJSONObject("head").getString("reason");
			// Read last, so a reply without a body or pwd still reports its flag and reason, with
			// pwd left as an empty string.
			pwd = htmlJsonObj.getJSONObject("body").getString("pwd");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Message msg = Message.obtain();
			// The flag text is parsed to an int; for example, retflag "0" gives what 0 and the
			// default gives 999.
			msg.what = new Integer(retFlag);
			try {
				r2hJson.put("retFlag", retFlag);
				r2hJson.put("reason", reason);
				r2hJson.put("pwd", pwd);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			msg.obj = r2hJson.toString();
			wsmpHandler.sendMessage(msg);
		}
	}
}
