/*
 * Thread that POSTs a login request via doIPO and posts the outcome to wsmpHandler. Message.what
 * is head.retflag as an integer, and arg1 is a fixed 1800. obj is JSON holding retFlag, reason,
 * the request URL and body, the raw reply and any parse-error message. doAuthorization separately
 * builds a gateway auth URL from the access-point parameters and device data and passes it to
 * NetUtil.getApAuth.
 */
package com.chinamobile.app.lib.bl.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.chinamobile.app.lib.util.DeviceIDUtil;
import com.chinamobile.app.lib.util.L;
import com.chinamobile.app.lib.util.NetUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器发送登录请求,处理服务器返回数据结果
 */
public class LoginHandler extends BaseHandler {

	private String urlstr;
	private String params;
	private int timeout;
	private Handler wsmpHandler;
	private HashMap<String, String> apParamsMap;
	private String custcode;
	private Context ctx;

	public LoginHandler(Handler wsmpHandler, String urlstr, String params, HashMap<String, String> apParamsMap, String custcode, Context ctx, int timeout) {
		this.wsmpHandler = wsmpHandler;
		this.urlstr = urlstr;
		this.params = params;
		this.apParamsMap = apParamsMap;
		this.custcode = custcode;
		this.ctx = ctx;
		this.timeout = timeout;
	}

	@Override
	public void run(){
		String result = doIPO(urlstr, params, timeout);
		System.out.println("result:" + result);

		JSONObject resultJson;

		Message msg = null;
		JSONObject obj = null;

		// hbInterval is never taken from the reply, so arg1 is always 1800.
		int hbInterval = 1800;

		String retFlag = "999";
		String reason = "";
		String ExceptionInfo = "";

		try {
			resultJson = new JSONObject(result);
			retFlag = resultJson.getJSONObject("head").getString("retflag");
			reason = resultJson.getJSONObject("head").getString("reason");

			// A missing body.sessionid throws after retflag and reason were read, so those keep
			// their parsed values while ExceptionInfo records the message.
			String sessionid = resultJson.getJSONObject("body").getString("sessionid");
		} catch (Exception e) {
			e.printStackTrace();
			// ExceptionInfo stays "" when parsing succeeds, so an empty "error" field in obj means
			// the reply had head and body.sessionid.
			ExceptionInfo = e.getMessage();
		}finally{
			msg = Message.obtain();
			msg.what = new Integer(retFlag);
			msg.arg1 = new Integer(hbInterval);

			obj = new JSONObject();

			try {
				obj.put("retFlag", retFlag);
				obj.put("reason", reason);
				// The request URL, body and raw reply are included so the receiver has the full
				// exchange in one message.
				obj.put("urlstr", urlstr);
				obj.put("params", params);
				obj.put("result", result);
				obj.put("error", ExceptionInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			msg.obj = obj.toString();
			wsmpHandler.sendMessage(msg);
		}

	}
	/**
	 * 发送登录成功广播
	 */

	private void sendLogonOkMsg() {
		L.i(this, "============> .sendMsg");
		// Sends a broadcast with a fixed action string through ctx, so ctx must be non-null.
		Intent intent = new Intent();
		intent.setAction("cn.10086.wifi.message.logged.demo");
		ctx.sendBroadcast(intent);
	}

	public void startCheckOnline() {
	}

	public void startCheckOnlineSrv(String username) {
	}

	public void doAuthorization(String sessionid,String username,HashMap<String, String> apParamsMap) {
		//认证参数
		//http://gwip/portal/auth?gwip=**&ssid=**&apmac=**&apsn=**&token=**&wlanuserip=**&wlanusermac=**&retflag=**&sessionid=**&custcode=**&wlanuserfirsturl=**
		String auth_url = "http://"+apParamsMap.get("gwip")+"/portal/auth";
		String url = auth_url+"?"+
				"gwip="+apParamsMap.get("gwip")+"&"+
				"ssid="+apParamsMap.get("ssid")+"&"+
				"apmac="+apParamsMap.get("apmac")+"&"+
				"apsn="+"null"+"&"+
				"token="+apParamsMap.get("token")+"&"+
				"wlanuserip="+DeviceIDUtil.getLocalWifiIpAddress(ctx)+"&"+
				"wlanusermac="+DeviceIDUtil.getMacAddress0_6(ctx).toUpperCase()+"&"+
				"retflag="+"0"+"&"+
				"sessionid="+sessionid+"&"+
				"custcode="+username+"&"+
				"wlanuserfirsturl="+apParamsMap.get("wlanuserfirsturl");
		NetUtil.getApAuth(url);
	}

}
