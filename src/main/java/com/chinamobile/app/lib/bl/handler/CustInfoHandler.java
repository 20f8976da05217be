/*
 * Thread that POSTs via doIPO and reports the reply to wsmpHandler. Message.what is head.retflag
 * parsed as an integer. Message.obj is a small {"retFlag","reason"} JSON followed by a space and
 * the raw reply.
 */
package com.chinamobile.app.lib.bl.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class CustInfoHandler extends BaseHandler{

	private Handler wsmpHandler;
	private String urlstr;
	private String params;
	private int timeout;
	
	public CustInfoHandler(Handler wsmpHandler, String urlstr, String params, int timeout) {
		this.urlstr = urlstr;
		this.wsmpHandler = wsmpHandler;
		this.params = params;
		this.timeout = timeout;
	}
	
	@Override
	public void run(){
		String result = doIPO(urlstr, params, timeout);
		
		JSONObject resultJson;

		Message msg = null;
		JSONObject obj = null;
		
		// These defaults stay in place if parsing fails before the corresponding field is read.
		String retFlag = "999";
		String reason = "";
		
		try {
			resultJson = new JSONObject(result);
			retFlag = resultJson.getJSONObject("head").getString("retflag");
			reason = resultJson.getJSONObject("head").getString("reason");
			
			// If custId or custCode is missing, the exception comes after retflag and reason were
			// read, so both keep their parsed values.
			String custId = resultJson.getJSONObject("body").getString("custId");
			String custCode = resultJson.getJSONObject("body").getString("custCode");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// The message is always built and sent, whether parsing succeeded or not.
			msg = Message.obtain();
			msg.what = new Integer(retFlag);
			obj = new JSONObject();

			try {
				obj.put("retFlag", retFlag);
				obj.put("reason", reason);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// For example, retflag "0" and reason "ok" give obj = {"retFlag":"0","reason":"ok"}
			// followed by a space and the raw reply.
			msg.obj = obj.toString() + " " + result;
			wsmpHandler.sendMessage(msg);
		}
		
	}

}
