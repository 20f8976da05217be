/*
 * Fetches safety-regulation menus, paged lists and single documents by posting small JSON bodies
 * through HttpUtils and returning the raw response text. The three methods are independent and
 * keep no state; each one logs the URL, the body and the result. Any caught exception is printed
 * and turned into the literal "exception", which callers must test for before parsing.
 */
package com.lanterex.hyw.net.aqgl;

import android.content.Context;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AqzdHttp {
	
	private static final String TAG = "AqzdHttp";

	public static final String GET_MENUS_LIST = HywHttp.BASE_URL + "/SecuritySystem/getSafetySystemMenus";
	
	public static final String GET_AQZD_LIST = HywHttp.BASE_URL + "/SecuritySystem/getSafetySystemList";
	
	public static final String GET_AQZD_DETAIL = HywHttp.BASE_URL + "/SecuritySystem/getSafetySystemDetail";
	
	/**
	 * The body is {"userId":...}; a null aqUserId is dropped by org.json, leaving {}.
	 */
	public static String postMenusList(Context context,String aqUserId){
		String url = GET_MENUS_LIST;
		Logger.i("====", url+"====");
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", aqUserId);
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
	 * menuId, start and limit are sent as JSON numbers, for example menuId 2, start 0 and limit
	 * 10.
	 */
	public static String postAqzdList(Context context,String userId,int menuId,int start,int limit){
		String url = GET_AQZD_LIST ;
		Logger.i("====", url+"====");
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			obj.put("menuId", menuId);
			obj.put("start", start);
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
	
	public static String postAqzdDetail(Context context,String userId,int aqzdId){
		String url = GET_AQZD_DETAIL ;
		Logger.i("====", url+"====");
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			// The aqzdId argument is sent under the key safetySystemId.
			obj.put("safetySystemId", aqzdId);
			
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
		// The catch of Exception after the two specific catches means every failure reaches this
		// sentinel.
		return "exception";
	}
	
}
