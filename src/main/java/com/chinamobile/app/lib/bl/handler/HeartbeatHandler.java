/*
 * Thread that sends one heartbeat POST through doIPO and reports head.retflag and head.reason to
 * heartbeatHook. Message.what carries retflag as an integer. Unlike the other handlers, obj holds
 * only the {"retFlag","reason"} JSON, without the raw reply.
 */
package com.chinamobile.app.lib.bl.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端与服务器心跳保持
 */
public class HeartbeatHandler extends BaseHandler {

	private String urlstr;
	private String params;
	private int timeout;
	private Handler heartbeatHook;

	
	public HeartbeatHandler(Handler heartbeatHook, String urlstr, String params, int timeout) {
		this.heartbeatHook = heartbeatHook;
		this.urlstr = urlstr;
		this.params = params;
		this.timeout = timeout;
	}

	/**
	 * 向服务器发送心跳,并将结果发送给heartbeatHook
	 */
	@Override
	public void run(){
		String result = doIPO(urlstr, params, timeout);
		
		JSONObject resultJson;

		Message msg = null;
		JSONObject obj = null;
		
		// These defaults are reported if the reply cannot be parsed. Because a failed request
		// already yields "999" JSON from doIPO, both paths give what = 999.
		String retFlag = "999";
		String reason= "";
		
		try {
			resultJson = new JSONObject(result);
			retFlag = resultJson.getJSONObject("head").getString("retflag");
			reason = resultJson.getJSONObject("head").getString("reason");
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}finally{
			// Built in finally, so the hook receives a message even when parsing throws.
			msg = Message.obtain();
			msg.what = new Integer(retFlag);
			
			obj = new JSONObject();

			try {
				obj.put("retFlag", retFlag);
				obj.put("reason", reason);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			msg.obj = obj.toString();
			heartbeatHook.sendMessage(msg);
		}
		
	}
}
