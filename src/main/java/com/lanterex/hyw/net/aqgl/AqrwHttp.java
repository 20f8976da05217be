/*
 * Sends safety-task requests: a multipart task submission with files, a detail lookup, an
 * operation submit and a department-user fetch. reportCommit flattens its fields into a String map
 * for doPostFile. The other methods build a JSONObject body for doPost on
 * HttpUtils.getInstance(context). Each method returns the raw response string. A caught failure is
 * turned into the literal "exception", which callers must test for. The user-lookup URL is the
 * same path that the plan class defines.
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

public class AqrwHttp {

	public static final String SAFTY_TASK = HywHttp.BASE_URL + "/task/safetyTaskSubmit";
	
	public static final String SAFTY_TASK_DETAIL = HywHttp.BASE_URL + "/task/safetyTaskDetail";
	
	public static final String SAFTY_TASK_OPERATION = HywHttp.BASE_URL + "/task/bxdOperation";
	
	public static final String TEAM_USER_IDS = HywHttp.BASE_URL + "/ContactPerson/getDepartmentUser";
	
	/**
	 * This follows the same form-map scheme as the plan submit, adding deadline and planTitle and
	 * omitting checkIntent.
	 */
	public static String reportCommit(Context context,String userId,String deadline,int checkType,String checkTitle,String checkContent,
									  String planTitle,List<String> teamUserIdsList,final List<File> fileList){
		String url = SAFTY_TASK;
		Map<String, String> mapParams = new HashMap<String, String>();
		String result = "exception";
		mapParams.put("userId", userId);
		mapParams.put("checkType", checkType+"");
		mapParams.put("checkTitle", checkTitle);
		mapParams.put("checkContent", checkContent);
		// deadline is forwarded exactly as given; no format is checked here.
		mapParams.put("deadline", deadline);
		mapParams.put("planTitle", planTitle);
		JSONArray jsonArray = new JSONArray(teamUserIdsList);
		// The ids become JSON array text in one form field, for example ["3","5"].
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
		// Reached only after IOException or JSONException, while result still holds "exception";
		// other exceptions propagate.
		return result;
	}
	
	/**
	 * 安全任务详情
	 * 
	 * @param context
	 * @param userId
	 * @param safetyTaskId
	 * @return
	 */
	public static String getSaftyMissionDetail(Context context, String userId,
			String safetyTaskId) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			jsonObject.put("safetyTaskId", safetyTaskId);
			Log.i("安全任务详情提交", jsonObject.toString());
			String result = HttpUtils.getInstance(context).doPost(SAFTY_TASK_DETAIL,
					jsonObject.toString());
			Log.i("安全任务详情响应", result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}
	
	public static String submitSaftyTaskOperation(Context context,
			String userId, String safetyTaskId, int operationType,
			List<String> chooseOperatorIds, String operation, String remark,
			int star, String evaluation) {
		// Every field is put whatever operationType is; string fields that are null are dropped,
		// because org.json removes null values.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			jsonObject.put("safetyTaskId", safetyTaskId);
			jsonObject.put("operationType", operationType);
			JSONArray jsonArray = new JSONArray(chooseOperatorIds);
			// The chooser ids are nested as a real JSON array, not as array text.
			jsonObject.put("chooseOperatorIds", jsonArray);
			jsonObject.put("operation", operation);
			jsonObject.put("remark", remark);
			// star is an int here, so it is sent as a JSON number, for example 4.
			jsonObject.put("star", star);
			jsonObject.put("evaluation", evaluation);
			Log.i("安全任务操作提交", jsonObject.toString());
			String result = HttpUtils.getInstance(context).doPost(SAFTY_TASK_OPERATION,
					jsonObject.toString());
			Log.i("安全任务操作响应", result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}
	
	/**
	 * Only JSONException and IOException are caught, so runtime exceptions reach the caller
	 * instead of returning "exception".
	 */
	public static String getTeamUserIds(Context context, String userId) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("userId", userId);
			Log.i("获取具体负责人",jsonObj.toString());
			String result = HttpUtils.getInstance(context).doPost(TEAM_USER_IDS,
					jsonObj.toString());
			Log.i("具体负责人",result);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "exception";
	}
}
