/*
 * Builds JSON request messages for the WSMP server and sends each one to the server URL given at
 * construction. Each request method copies fields from ReqHead, ReqBody and sometimes the AP
 * parameter map into {"head":{...},"body":{...}}. It serializes that to a string, passes it with
 * the URL and timeout to a matching handler object, calls start() on it and returns an empty
 * string, so any reply comes back through the Android Handler argument. downDistribute is the
 * exception: it posts on the calling thread through DownDisHandler and returns the vnocode parsed
 * from the reply.
 */
package com.chinamobile.app.lib.bl;

import android.content.Context;
import android.os.Handler;

import com.chinamobile.app.lib.bl.handler.CustInfoHandler;
import com.chinamobile.app.lib.bl.handler.FlowHandler;
import com.chinamobile.app.lib.bl.handler.HeartbeatHandler;
import com.chinamobile.app.lib.bl.handler.LoginHandler;
import com.chinamobile.app.lib.bl.handler.LogoutHandler;
import com.chinamobile.app.lib.bl.handler.ModPassHandler;
import com.chinamobile.app.lib.bl.handler.RegHandler;
import com.chinamobile.app.lib.bl.handler.ResetPassHandler;
import com.chinamobile.app.lib.bl.handler.TimeoutHandler;
import com.chinamobile.app.lib.model.ReqBody;
import com.chinamobile.app.lib.model.ReqHead;
import com.chinamobile.app.lib.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WsmpAdmin {

	/**
	 * Server endpoint shared by every request method, passed unchanged to each handler and to
	 * DownDisHandler.
	 */
	private String wsmpurl;
	/**
	 * Read only by logout; logon takes its own ctx parameter, which hides this field inside that
	 * method.
	 */
	private Context ctx;

	public WsmpAdmin(String wsmpServUrl, Context c) {
		this.wsmpurl = wsmpServUrl;
		this.ctx = c;
	}

	/**
	 * 
	 * @param wsmpHandler
	 *            接收WSMP服务器回传的登陆响应
	 * @param apParamsMap
	 *            需要的AP参数
	 * @param head
	 *            WSMP登陆请求的包头
	 * @param body
	 *            WSMP登陆请求的包体
	 * @param ctx
	 *            登陆页面的当前上下文，用于和登陆页面交互。
	 * @return 空字符串，结果通过wsmpHandler回传
	 */
	public String logon(Handler wsmpHandler,HashMap<String, String> apParamsMap,
			ReqHead head,ReqBody body,Context ctx,int conntime) {
		String result="";
		// If building the JSON throws, this stays empty and the empty string is still handed to
		// the handler below.
		String paramStr="";
		try {
			JSONObject head_val = new JSONObject();
			head_val.put("action", head.action);
			head_val.put("vnoCode", head.vnoCode);
			JSONObject body_val = new JSONObject();
			body_val.put("custCode", body.custCode);
			body_val.put("ssid", body.ssid);
			body_val.put("mac", body.mac);
			body_val.put("nasid", body.nasid);
			body_val.put("wlanapmac", body.wlanapmac);
			// Body coordinates are used only when both exceed 1. For example, gisx=5 with gisy=0
			// fails the test, so both values come from the map's "gisx"/"gisy" entries rather than
			// mixing sources.
			if(body.gisx>1 && body.gisy>1){
				body_val.put("gisx", String.valueOf(body.gisx));
				body_val.put("gisy", String.valueOf(body.gisy));
			}else{
				body_val.put("gisx", apParamsMap.get("gisx"));
				body_val.put("gisy", apParamsMap.get("gisy"));
			}
			// With org.json, putting a null value removes the key, so any AP parameter missing
			// from the map is left out of the message rather than sent as null.
			body_val.put("wlanacname", apParamsMap.get("wlanacname"));
			body_val.put("wlanacip", apParamsMap.get("wlanacip"));
			// Falls back to the map's "wlanparameter" entry when StringUtil.isNotEmpty rejects the
			// "wlanusermac" entry.
			body_val.put("wlanusermac",StringUtil.isNotEmpty(apParamsMap.get("wlanusermac"))?apParamsMap.get("wlanusermac"):apParamsMap.get("wlanparameter"));
			body_val.put("apmac", apParamsMap.get("apmac"));
			body_val.put("pass", body.pass);
			body_val.put("BASIP",apParamsMap.get("BASIP"));
			body_val.put("USERIP",apParamsMap.get("USERIP"));
			// The "ip" field comes from the map's "wlanuserip" key, not from body.ip as in the
			// other requests.
			body_val.put("ip", apParamsMap.get("wlanuserip"));
			JSONObject param = new JSONObject();
			param.put("head", head_val);
			param.put("body", body_val);
			paramStr=param.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// custCode is passed separately from the serialized JSON, together with the raw map and
		// the ctx parameter rather than the field.
		LoginHandler login = new LoginHandler(wsmpHandler,wsmpurl,paramStr,apParamsMap,body.custCode,ctx,conntime);
		login.start();
		// Always the empty string; the login outcome reaches wsmpHandler instead.
		return result;
	}

	/**
	 * 注销
	 */
	public String logout(Handler quitHandler,ReqHead head,ReqBody body,int conntime) {
		String result="";
		String paramStr="";
		try {
			JSONObject head_val = new JSONObject();
			head_val.put("action", head.action);
			head_val.put("vnoCode", head.vnoCode);
			// Logout, heartbeat and the three query requests add desKey to the head; logon, reg,
			// modPass, resetPass and downDistribute do not.
			head_val.put("desKey", head.desKey);
			JSONObject body_val = new JSONObject();
			body_val.put("custCode", body.custCode);
			// Unlike logon, every AP-related value here is read from ReqBody rather than from a
			// parameter map.
			body_val.put("mac", body.mac);
			body_val.put("ip", body.ip);
			body_val.put("acip", body.acip);
			body_val.put("wlanapmac", body.wlanapmac);
			body_val.put("nasid",body.nasid);
			body_val.put("wlanacname", body.wlanacname);
			body_val.put("wlanacip",body.wlanacip);
			body_val.put("BASIP",body.BASIP);
			body_val.put("USERIP",body.USERIP);
			JSONObject param = new JSONObject();
			param.put("head", head_val);
			param.put("body", body_val);
			paramStr=param.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // This is the only request that hands the constructor's Context to its handler.
        LogoutHandler logoutHandler = new LogoutHandler(quitHandler,ctx,wsmpurl,paramStr,conntime);
        logoutHandler.start();
		return result;
	}

	/**
	 * 注册用户类封装
	 */
	public String reg(Handler wsmpHandler,HashMap<String, String> apParamsMap,
           ReqHead head,ReqBody body,int timeOut) {
        String result="";
        String paramStr="";
        try {
            JSONObject head_val = new JSONObject();
            head_val.put("action", head.action);
            head_val.put("vnoCode", head.vnoCode);
            JSONObject body_val = new JSONObject();
            body_val.put("custCode", body.custCode);
            // Registration sends the phone number alongside the identity and network fields, all
            // taken from ReqBody.
            body_val.put("mobilephone", body.mobilephone);
            body_val.put("ssid", body.ssid);
            body_val.put("mac",body.mac);
            body_val.put("ip", body.ip);
            body_val.put("apmac",body.apmac);
            body_val.put("acip",body.acip);
            body_val.put("pass", body.pass);
            JSONObject param = new JSONObject();
            param.put("head", head_val);
            param.put("body", body_val);
            paramStr = param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is delivered to wsmpHandler; the returned string stays empty.
        RegHandler reg = new RegHandler(wsmpHandler,wsmpurl,paramStr,timeOut);
        reg.start();
        return result;
	}

	/**
	 * 修改密码
	 */
	public String modPass(Handler wsmpHandler,HashMap<String, String> apParamsMap,
           ReqHead head,ReqBody body,int timeOut) {
        String result="";
        String paramStr="";
        try {
            JSONObject head_val = new JSONObject();
            head_val.put("action", head.action);
            head_val.put("vnoCode", head.vnoCode);
            JSONObject body_val = new JSONObject();
            body_val.put("custCode", body.custCode);
            // Both passwords are sent exactly as held in ReqBody.
            body_val.put("oldPass", body.oldPass);
            body_val.put("newPass", body.newPass);

            JSONObject param = new JSONObject();
            param.put("head", head_val);
            param.put("body", body_val);
            paramStr = param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModPassHandler modPassHandler = new ModPassHandler(wsmpHandler,wsmpurl,paramStr,timeOut);
        modPassHandler.start();
        return result;
	}

	/**
	 * 重置密码
	 */
	public String resetPass(Handler wsmpHandler,HashMap<String, String> apParamsMap,
	                       ReqHead head,ReqBody body,int timeOut) {
        String result="";
        String paramStr="";
        try {
            JSONObject head_val = new JSONObject();
            head_val.put("action", head.action);
            head_val.put("vnoCode", head.vnoCode);
            JSONObject body_val = new JSONObject();
            // The reset request carries only the customer code in its body.
            body_val.put("custCode", body.custCode);

            JSONObject param = new JSONObject();
            param.put("head", head_val);
            param.put("body", body_val);
            paramStr = param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResetPassHandler resetPassHandler
                = new ResetPassHandler(wsmpHandler,wsmpurl,paramStr,timeOut);
        resetPassHandler.start();
        return result;
	}

	/**
	 * 心跳的包体参数，封装
	 */
	public String heartbeat(Handler heartbeatHook,
                          ReqHead head,ReqBody body,int  timeOut) {
        String result="";
        String paramStr="";
        try {
            JSONObject head_val = new JSONObject();
            head_val.put("action", head.action);
            head_val.put("vnoCode", head.vnoCode);
            head_val.put("desKey", head.desKey);
            JSONObject body_val = new JSONObject();
            // Heartbeat bodies hold just custCode, mac and ip, so the caller must fill these three
            // in ReqBody.
            body_val.put("custCode", body.custCode);
            body_val.put("mac", body.mac);
            body_val.put("ip", body.ip);
            JSONObject param = new JSONObject();
            param.put("head", head_val);
            param.put("body", body_val);
            paramStr=param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is reported to heartbeatHook; the method returns immediately with an empty
        // string.
        HeartbeatHandler heartbeat = new HeartbeatHandler(heartbeatHook,wsmpurl,paramStr,timeOut);
        heartbeat.start();
        return result;
	}

	/**
	 * 修改登陆默认密码，当前未实现，返回null
	 */
	public String setDefaultPwd() {
		String headbody = null;
		return headbody;
	}

	/**
	 * 授权码认证，当前未实现，返回null
	 */
	public String doAuthorization(ReqHead head,ReqBody body){
		return null;
	}

	/**
	 * 用户信息查询
	 */
	public String qryCustInfo(Handler wsmpHandler, HashMap<String, String> apParamsMap,
			ReqHead head,ReqBody body,int timeOut) {
        String result="";
        String paramStr="";
		try {
			JSONObject head_val = new JSONObject();
			head_val.put("action", head.action);
			head_val.put("vnoCode", head.vnoCode);
			head_val.put("desKey", head.desKey);
			JSONObject body_val = new JSONObject();
			// The query body carries only custCode, while the head also carries desKey.
			body_val.put("custCode", body.custCode);
            JSONObject param = new JSONObject();
            param.put("head", head_val);
            param.put("body", body_val);
            paramStr=param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustInfoHandler custInfoHandler = new CustInfoHandler(wsmpHandler,wsmpurl,paramStr,timeOut);
        custInfoHandler.start();
        return result;
    }

	/**
	 * 分配请求，同步返回服务器下发的vnocode
	 */
	public String downDistribute( HashMap<String, String> apParamsMap,
                                 ReqHead head,ReqBody body,int  timeOut){
        // If JSON building fails, the empty string is posted and the reply parsing in
        // DownDisHandler then determines the return value.
        String paramStr="";
        try {
            JSONObject head_val = new JSONObject();
            head_val.put("action", head.action);
            head_val.put("vnoCode", head.vnoCode);
            JSONObject body_val = new JSONObject();
            body_val.put("custCode", body.custCode);
            body_val.put("ssid", body.ssid);
            body_val.put("mac", body.mac);
            body_val.put("ip", body.ip);
            body_val.put("apmac", body.apmac);
            body_val.put("wlanapmac", body.wlanapmac);
            body_val.put("nasid", body.nasid);
            body_val.put("wlanacname", body.wlanacname);
            body_val.put("acip", body.acip);
            body_val.put("pass", body.pass);

            JSONObject param = new JSONObject();
            param.put("head", head_val);
            param.put("body", body_val);
            paramStr=param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on the calling thread and returns only once the reply has been read or the request
        // has failed.
        return DownDisHandler(wsmpurl,paramStr,timeOut);
	}

    /**
     * Performs a blocking POST of params to wsmpserver and extracts body.vnocode from the JSON
     * reply. Every failure path ends with an empty string.
     */
    public static String DownDisHandler(String wsmpserver ,String params,int  timeOut){
        // Accumulates the reply text; it stays empty if any network step throws.
        String result = "";
        try {
            URL url = new URL(wsmpserver);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The timeout is in milliseconds and limits only establishing the connection, not
            // reading the reply.
            connection.setConnectTimeout(timeOut);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.connect();
            OutputStream os = connection.getOutputStream();
            // The request string is encoded with the platform's default charset.
            os.write(params.getBytes());
            os.flush();
            os.close();
            InputStream is = connection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            // Lines are joined without their line breaks; for example, a reply split into
            // "{\"head\":" and "{...}}" becomes one string, which JSON parsing accepts.
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                result+=line;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returned unchanged when the reply is empty, not JSON, or lacks any required key.
        String vnocode = "";
        try {
            // An empty result from a failed request makes this constructor throw, so the method
            // returns "".
            JSONObject resultJson = new JSONObject(result);
            // retflag and reason must be present, their values are not used
            resultJson.getJSONObject("head").getString("retflag");
            resultJson.getJSONObject("head").getString("reason");
            // For {"head":{"retflag":"0","reason":"ok"},"body":{"vnocode":"abc"}} this yields
            // "abc". If "reason" were missing, the earlier getString would throw and "" would be
            // returned even though vnocode is present.
            vnocode = resultJson.getJSONObject("body").getString("vnocode");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vnocode;
    }

	/**
	 * 用户超时时间查询
	 */
	public String qryTimeout(Handler wsmpHandler, ReqHead head,ReqBody body,int  timeOut) {
        String result="";
        String paramStr="";
        try {
            JSONObject head_val = new JSONObject();
            head_val.put("action", head.action);
            head_val.put("vnoCode", head.vnoCode);
            head_val.put("desKey", head.desKey);
            JSONObject body_val = new JSONObject();
            // Same message shape as qryCustInfo; only the handler type that processes the reply
            // differs.
            body_val.put("custCode", body.custCode);

            JSONObject param = new JSONObject();
            param.put("head", head_val);
            param.put("body", body_val);
            paramStr = param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TimeoutHandler timeoutHandler = new TimeoutHandler(wsmpHandler,wsmpurl,paramStr,timeOut);
        timeoutHandler.start();

		return result;
	}

	/**
	 * 用户流量查询
	 */
	public String qryFlow(Handler wsmpHandler, ReqHead head,ReqBody body,int  timeOut){
        String result="";
        String paramStr="";
        try {
            JSONObject head_val = new JSONObject();
            head_val.put("action", head.action);
            head_val.put("vnoCode", head.vnoCode);
            head_val.put("desKey", head.desKey);

            JSONObject body_val = new JSONObject();
            // Same head and body as the timeout query; FlowHandler receives the reply and reports
            // to wsmpHandler.
            body_val.put("custCode", body.custCode);

            JSONObject param = new JSONObject();
            param.put("head", head_val);
            param.put("body", body_val);
            paramStr = param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FlowHandler flowHandler = new FlowHandler(wsmpHandler,wsmpurl,paramStr,timeOut);
        flowHandler.start();
        return result;
	}

}
