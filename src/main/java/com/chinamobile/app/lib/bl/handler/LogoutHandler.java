/*
 * Sends a logout request built from the stored URL, parameters and timeout through doIPO. It reads
 * retflag and reason from the reply's head object and reports both to quitHandler as one Message.
 * A retflag of exactly "0" first fires a broadcast through the stored Context. When the reply
 * can't be parsed, the flag stays 999, and the raw reply plus the exception message go under the
 * error key.
 */
package com.chinamobile.app.lib.bl.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.chinamobile.app.lib.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 登出处理
 */
public class LogoutHandler extends BaseHandler {

	private Handler quitHandler;
	private Context ctx;
	private String urlstr;
	private String params;
	private int timeout;
	
	public LogoutHandler(Handler quitHandler, Context ctx, String urlstr, String params, int timeout) {
		this.quitHandler = quitHandler;
		this.ctx = ctx;
		this.urlstr = urlstr;
		this.params = params;
		this.timeout = timeout;
	}
	
	@Override
	public void run() {
		String html = doIPO(urlstr,params,timeout);
		html.replaceAll("无线接入控制失败", "");
		// Stays 999 when parsing fails or a head field is missing, so msg.what becomes 999 in that
		// case.
		String retFlag = "999";
		String reason = "";
		JSONObject r2hJson = new JSONObject();
		String ExceptionInfo = "";
		try {
			JSONObject htmlJsonObj = new JSONObject(html);
			retFlag = htmlJsonObj.getJSONObject("head").getString("retflag");
			reason = htmlJsonObj.getJSONObject("head").getString("reason");
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionInfo = html + " " + e.getMessage();
		}finally{
			// The broadcast goes out before the result message is queued.
			if("0".equals(retFlag)){
				sendLogoutMsg();
			}
			Message msg = Message.obtain();
			msg.what = new Integer(retFlag);
			try {
				r2hJson.put("retFlag", retFlag);
				r2hJson.put("reason", reason);
				r2hJson.put("urlstr", urlstr);
				r2hJson.put("params", params);
				r2hJson.put("result", html);
				r2hJson.put("error", ExceptionInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// obj is JSON text carrying retFlag, reason, urlstr, params, result and error, so the
			// receiver gets the request as well as the reply.
			msg.obj = r2hJson.toString();
			quitHandler.sendMessage(msg);
		}
	}
	private void sendLogoutMsg() {
		L.i(this, "============> .sendMsg");
		Intent intent = new Intent();
		intent.setAction("cn.10086.wifi.message.offline.demo");
		ctx.sendBroadcast(intent);
	}
	public void stopCheckOnline() {
	}
}
