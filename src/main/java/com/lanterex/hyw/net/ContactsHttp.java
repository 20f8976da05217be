/*
 * Static helpers for the contact endpoints: each builds a small JSON object, posts its text with
 * HttpUtils.doPost and returns the response string as is. Any caught exception is printed and the
 * literal "exception" is returned instead, so callers check for that string. The URL, request and
 * response are logged under the literal tag "====" rather than TAG.
 */
package com.lanterex.hyw.net;

import android.content.Context;

import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsHttp
{
	private static final String TAG = "ContactsHttp";
	/**
	 * 联系人部门
	 */
	public static final String GET_DEPARTMENT_LIST_URL = HywHttp.BASE_URL + "/ContactPerson/getDepartmentList";
	/**
	 * 联系人
	 */
	public static final String GET_DEPARTMENT_USER_LIST_URL = HywHttp.BASE_URL + "/ContactPerson/getContactList";
	/**
	 * 联系人详细信息
	 */
	public static final String GET_DEPARTMENT_USER_DETAIL_URL = HywHttp.BASE_URL + "/ContactPerson/getContactDetal";
	/**
	 * 联系人搜索
	 */
	public static final String GET_DEPARTMENT_SEARCH_URL = HywHttp.BASE_URL + "/ContactPerson/getContactsByLikeName";
	
	/**
	 * 获取联系人部门列表
	 * @param context
	 * @param userId
	 * @return
	 */
	public static String postDepartmentList(Context context, String userId)
	{
		try
		{
			String url = GET_DEPARTMENT_LIST_URL;
			Logger.i("====", url + "====");
			JSONObject obj = new JSONObject();
			// The body holds only userId, e.g. {"userId":"5"}.
			obj.put("userId", userId);
			Logger.i("====", obj.toString() + "====");
			// The string from doPost is logged and returned without parsing.
			String result = HttpUtils.getInstance(context).doPost(url, obj.toString()); 
			Logger.i("====", result + "====");
			return result;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "exception";
	}
	
	/**
	 * 根据部门id获取用户列表
	 * @param context
	 * @param userId
	 * @param departmentId
	 * @return
	 */
	public static String postUserList(Context context, String userId, String departmentId)
	{
		try
		{
			String url = GET_DEPARTMENT_USER_LIST_URL;
			Logger.i("====", url + "====");
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			// Adds departmentId next to userId in the same JSON body.
			obj.put("departmentId", departmentId);
			Logger.i("====", obj.toString() + "====");
			String result = HttpUtils.getInstance(context).doPost(url, obj.toString()); 
			Logger.i("====", result + "====");
			return result;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "exception";
	}
	
	/**
	 * 联系人的详细信息
	 * @param context
	 * @param userId
	 * @return
	 */
	public static String postContactsDetail(Context context, String userId)
	{
		try
		{
			String url = GET_DEPARTMENT_USER_DETAIL_URL;
			Logger.i("====", url + "====");
			JSONObject obj = new JSONObject();
			// Only the userId key is sent; the detail request has no other field.
			obj.put("userId", userId);
			Logger.i("====", obj.toString() + "====");
			String result = HttpUtils.getInstance(context).doPost(url, obj.toString()); 
			Logger.i("====", result + "====");
			return result;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "exception";
	}
	
	/**
	 * 搜索联系人
	 * @param context
	 * @param name
	 * @return
	 */
	public static String postContactsSearch(Context context, String name)
	{
		try
		{
			String url = GET_DEPARTMENT_SEARCH_URL;
			Logger.i("====", url + "====");
			JSONObject obj = new JSONObject();
			// The search sends only name, with no userId, unlike the other three requests.
			obj.put("name", name);
			Logger.i("====", obj.toString() + "====");
			String result = HttpUtils.getInstance(context).doPost(url, obj.toString()); 
			Logger.i("====", result + "====");
			return result;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached after any caught exception; the literal "exception" is the failure value.
		return "exception";
	}
}
