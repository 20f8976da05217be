/*
 * Builds JSON request bodies for the knowledge menu, list and detail endpoints, posts them with
 * doPost on HttpUtils.getInstance(context), and returns the raw response text. Each method creates
 * its own JSONObject, serialises it with toString() and pairs it with one of the three URL
 * constants, so no state is kept between calls. Any caught failure is printed and reported as the
 * literal string "exception", so callers must check for that value before parsing. The two list
 * methods use the same URL with different body fields, and so do the two detail methods.
 */
package com.lanterex.hyw.net;

import android.content.Context;
import android.util.Log;

import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ZskHttp {

	private static final String TAG = "ZskHttp";
	
	/**
	 * The URLs are computed once when the class is initialised, by appending a fixed path to
	 * HywHttp.BASE_URL.
	 */
	public static final String GET_MENUS_LIST = HywHttp.BASE_URL + "/knowledge/getKnowledgeMenus";
	
	public static final String GET_KNOWLEDGE_LIST = HywHttp.BASE_URL + "/knowledge/getKnowledgeList";
	
	public static final String GET_KNOWLEDGE_DETAIL = HywHttp.BASE_URL + "/knowledge/getKnowledgeDetail";
	
	public static String postMenusList(Context context,String aqUserId){
		String url = GET_MENUS_LIST;
		Logger.i("====", url+"====");
		try {
			JSONObject obj = new JSONObject();
			// org.json removes a key whose value is null, so a null aqUserId sends the empty
			// object {}.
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
		// This sentinel is reached only through one of the catches; the final catch of Exception
		// means runtime failures also end here.
		return "exception";
	}
	
	public static String postKnowledgeList(Context context,String userId,int menuId,int start,int limit){
		String url = GET_KNOWLEDGE_LIST ;
		Logger.i("====", url+"====");
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			obj.put("menuId", menuId);
			// start and limit go out as JSON numbers, for example userId "u", menuId 3, start 20
			// and limit 10 give {"userId":"u","menuId":3,"start":20,"limit":10}.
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
	
	public static String postKnowledgeDetail(Context context,String userId,int knowledgeId){
		String url = GET_KNOWLEDGE_DETAIL ;
		Logger.i("====", url+"====");
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			obj.put("knowledgeId", knowledgeId);
			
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
	 * 获取文件列表
	 * 
	 * @param context
	 * @param userId
	 * @param listId
	 * @return
	 */
	public static String getKnowledgeList(Context context, String userId,
			int listId) {
		// Starting with the sentinel lets the success path and the catch path share one variable.
		String result = "exception";
		
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			// This body carries listId and no menuId, start or limit, yet it posts to the same
			// GET_KNOWLEDGE_LIST URL as postKnowledgeList.
			obj.put("listId", listId);
			Log.i("获取文件列表请求", obj.toString());
			result = HttpUtils.getInstance(context).doPost(GET_KNOWLEDGE_LIST, obj.toString());
			Log.i("获取文件列表响应", result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			
			return "exception";
		}
	}
	
	/**
	 * 获取文件详情
	 * 
	 * @param context
	 * @param userId
	 * @param id
	 * @return
	 */
	public static String getKnowledgeDetail(Context context, String userId,
			int id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			// The key here is "id", whereas postKnowledgeDetail sends "knowledgeId" to the same
			// GET_KNOWLEDGE_DETAIL URL.
			jsonObject.put("id", id);
			Log.i("获取文件详情请求", jsonObject.toString());
			String result = HttpUtils.getInstance(context).doPost(
					GET_KNOWLEDGE_DETAIL, jsonObject.toString());
			Log.i("获取文件详情响应", result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}
}
