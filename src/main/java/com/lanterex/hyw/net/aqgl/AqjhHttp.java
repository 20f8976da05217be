/*
 * Sends safety-plan requests: a multipart submission with attached files, a detail lookup, a
 * follow-up operation that names responsible people, and a fetch of department users to choose
 * from. The submit path converts every value into a String map and passes it with the file list to
 * doPostFile. The other three methods serialise a JSONObject and use doPost. Each method returns
 * the server's raw text, or the literal "exception" when it catches a failure.
 */
package com.lanterex.hyw.net.aqgl;

import android.content.Context;
import android.util.Log;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AqjhHttp {

	public static final String SAFTY_PLAN = HywHttp.BASE_URL + "/plan/safetyPlanSubmit";
	
	public static final String SAFTY_PLAN_OPERATION = HywHttp.BASE_URL + "/plan/jtfzrSubmit";
	
	public static final String SAFTY_PLAN_DETAIL = HywHttp.BASE_URL + "/plan/safetyPlanDetail";
	
	public static final String TEAM_USER_IDS = HywHttp.BASE_URL + "/ContactPerson/getDepartmentUser";
	
	/**
	 * Numbers and lists are turned into text because the form map holds only Strings.
	 */
	public static String reportCommit(Context context,String userId,int checkType,String checkTitle,String checkContent,String checkIntent,List<String> teamUserIds,List<File> fileList){
		String url = SAFTY_PLAN;
		Map<String, String> mapParams = new HashMap<String, String>();
		String result = "exception";
		mapParams.put("userId", userId);
		// Concatenating with "" gives the decimal text, for example checkType 2 becomes "2".
		mapParams.put("checkType", checkType+"");
		mapParams.put("checkTitle", checkTitle);
		mapParams.put("checkContent", checkContent);
		mapParams.put("checkIntent", checkIntent);
		// The id list is sent as JSON array text inside a single form field, for example
		// ["7","9"].
		JSONArray jsonArray = new JSONArray(teamUserIds);
		mapParams.put("teamUserIds", jsonArray.toString());
		
		Logger.i("====",mapParams.toString()+"====");
		try {
			result = HttpUtils.getInstance(context).doPostFile(url, mapParams,
					fileList);
			Logger.i("====",result+"====");
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// result is still "exception" here because the assignment inside the try did not complete.
		// Exceptions other than IOException and JSONException are not caught and reach the caller.
		return result;
	}
	
	/**
	 * Only JSONException and IOException are caught, so a runtime exception propagates instead of
	 * producing "exception".
	 */
	public static String getTeamUserIds(Context context, String userId) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("userId", userId);
			String result = HttpUtils.getInstance(context).doPost(TEAM_USER_IDS,
					jsonObj.toString());
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "exception";
	}
	
	public static String getSafePlanDetail(Context context, String userId,
			String safetyPlanId) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			jsonObject.put("safetyPlanId", safetyPlanId);
			String result = HttpUtils.getInstance(context).doPost(SAFTY_PLAN_DETAIL,
					jsonObject.toString());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}
	
	/**
	 * 提交安全计划操作
	 * 
	 * @param context
	 * @param userId
	 * @param safetyPlanId
	 * @return
	 */
	public static String submitSafePlanOperation(Context context,
			String userId, String safetyPlanId, List<String> jtfzrList) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			jsonObject.put("safetyPlanId", safetyPlanId);
			// Unlike reportCommit, the list is put as a nested JSON array rather than as a string,
			// so the body contains "jtfzrList":[...].
			JSONArray jsonArray = new JSONArray(jtfzrList);
			jsonObject.put("jtfzrList", jsonArray);
			Log.i("submitSafePlanOperation", jsonObject.toString());
			String result = HttpUtils.getInstance(context).doPost(SAFTY_PLAN_OPERATION,
					jsonObject.toString());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}
}
