/*
 * Queries and acts on visitor records: a count and a paged list for a date, a detail lookup by
 * application id, and an approve-or-reject style operation with a remark. Every method serialises
 * a JSONObject, posts it with doPost on HttpUtils.getInstance(context), and returns the raw
 * response string. Caught failures return the literal "exception". getVisitorDetail catches only
 * JSONException and IOException, so its runtime failures propagate, while the other three catch
 * every Exception.
 */
package com.lanterex.hyw.net.aqgl;

import android.content.Context;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FktjHttp {

	/**
	 * The count and list URLs sit under /guest, and the detail and operation URLs sit under
	 * /visitor.
	 */
	public static final String VISITOR_COUNT = HywHttp.BASE_URL + "/guest/visitorCount";
	
	public static final String VISITOR_LIST = HywHttp.BASE_URL + "/guest/getVisitorList";
	
	public static final String VISITOR_DETAIL = HywHttp.BASE_URL + "/visitor/getDetail";
	
	public static final String VISITOR_OPERATE = HywHttp.BASE_URL + "/visitor/submitOperation";
	
	public static String postVisitorCount(Context context,String aqUserId,String time){
		String url = VISITOR_COUNT;
		Logger.i("====", url+"====");
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", aqUserId);
			// time is sent under the key date exactly as given; no date format is checked or
			// converted here.
			obj.put("date", time);
			Logger.i("====", obj.toString()+"====");
			String result = HttpUtils.getInstance(context).doPost(url, obj.toString());
			Logger.i("====", result+"====");
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "exception";
	}
	
	public static String postVisitorList(Context context,String userId,String time,int start,int limit){
		String url = VISITOR_LIST ;
		Logger.i("====", url+"====");
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			obj.put("date", time);
			obj.put("start", start);
			// start and limit page the list as JSON numbers, for example start 10 and limit 10.
			obj.put("limit", limit);
			
			Logger.i("====", obj.toString()+"====");
			String result = HttpUtils.getInstance(context).doPost(url, obj.toString());
			Logger.i("====", result+"====");
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "exception";
	}
	
	/**
	 * 获取访客详情
	 * 
	 * @param context
	 * @param userId
	 * @param applyId
	 * @return
	 */
	public static String getVisitorDetail(Context context, String userId,
			String applyId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("applyId", applyId);
			String url = VISITOR_DETAIL;
			// The log tag is the URL followed by "===", and the request body is the message.
			Logger.i(url + "===", jsonObject.toString());
			String response = HttpUtils.getInstance(context).doPost(url,
					jsonObject.toString());
			Logger.i(url + "===", response);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only JSONException and IOException reach this line; any other exception propagates to
		// the caller.
		return "exception";
	}
	
	/**
	 * 访客操作
	 * 
	 * @param context
	 * @param userId
	 * @param applyId
	 * @param apply
	 * @param remark
	 * @return
	 */
	public static String postVisitorOperate(Context context, String userId,
			String applyId, int apply, String remark) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("applyId", applyId);
			// apply is an int, so it is sent as a JSON number alongside the free-text remark.
			jsonObject.put("apply", apply);
			jsonObject.put("remark", remark);
			String url = VISITOR_OPERATE;
			Logger.i(url + "===", jsonObject.toString());
			String response = HttpUtils.getInstance(context).doPost(url,
					jsonObject.toString());
			Logger.i(url + "===", response);
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}
	
}
