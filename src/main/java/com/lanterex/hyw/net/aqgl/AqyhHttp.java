/*
 * Sends safety-hazard requests: a multipart report with photos or files, a detail lookup, an
 * operation submit, and two contact lookups that supply the people a report or operation is
 * assigned to. The report goes through doPostFile with a String-only form map. Everything else
 * posts a JSONObject with doPost. Results are returned as raw text, and caught failures become the
 * literal "exception". The three hazard URLs derive from AQYH_URL, while the contact URLs hang
 * directly off HywHttp.BASE_URL.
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

public class AqyhHttp {

	/**
	 * All three hazard endpoints are built on this prefix, so changing it moves all of them.
	 */
	public static final String AQYH_URL = HywHttp.BASE_URL + "/Safetytrouble";
	
	public static final String SAFTY_TROUBLE = AQYH_URL + "/safetyTroubleSubmit";
	
	public static final String SAFTY_TROUBLE_DETAIL = AQYH_URL + "/safetyTroubleDetail";
	
	public static final String SAFTY_TROUBLE_OPERITION = AQYH_URL + "/safetyTroubleOperation";
	
	public static final String CHOOSE_DEP_LEADERS = HywHttp.BASE_URL + "/ContactPerson/getDepartmentLeader";
	
	/**
	 * This is the same path as the team-user lookups in the plan and task classes. It is private
	 * here and read only by getOperator.
	 */
	private static final String CHOOSE_DEP_OPERATOR = HywHttp.BASE_URL + "/ContactPerson/getDepartmentUser";
	
	/**
	 * Parameters are flattened to Strings for the form map, and doPostFile sends them together
	 * with fileList.
	 */
	public static String reportCommit(Context context,String userId,int userType,String troubleType,String troubleDesc,
									  List<String> chooseIds,final List<File> fileList){
		String url = SAFTY_TROUBLE;
		Map<String, String> mapParams = new HashMap<String, String>();
		String result = "exception";
		mapParams.put("userId", userId);
		// userType 1 becomes the text "1".
		mapParams.put("userType", userType+"");
		mapParams.put("troubleType", troubleType);
		// The form key is troubleDescribe, filled from the troubleDesc parameter.
		mapParams.put("troubleDescribe", troubleDesc);
		JSONArray jsonArray = new JSONArray(chooseIds);
		// The selected ids travel as JSON array text in one field, for example ["12","40"].
		mapParams.put("chooseIds", jsonArray.toString());
		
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
		// result still holds "exception" here; exceptions other than the two caught types
		// propagate.
		return result;
	}

	/**
	 * This method catches every Exception, so any failure, runtime ones included, yields
	 * "exception".
	 */
	public static String getDepLeaders(Context context, String userId) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("userId", userId);
			Log.i("getDepLeaders请求", jsonObj.toString());
			String result = HttpUtils.getInstance(context).doPost(CHOOSE_DEP_LEADERS,
					jsonObj.toString());
			Log.i("getDepLeaders响应",result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}
	
	public static String safetyTroubleDetail(Context context, String userId,
			String safetyTroubleId) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			jsonObject.put("safetyTroubleId", safetyTroubleId);
			Log.i("safetyTroubleDetail请求", jsonObject.toString());
			String result = HttpUtils.getInstance(context).doPost(SAFTY_TROUBLE_DETAIL,
					jsonObject.toString());
			Log.i("safetyTroubleDetail响应", result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}
	
	public static String getOperator(Context context, String userId) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("userId", userId);
			Log.i("getOperator请求", jsonObj.toString());
			String result = HttpUtils.getInstance(context).doPost(CHOOSE_DEP_OPERATOR,
					jsonObj.toString());
			Log.i("getOperator响应",result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}
	
	/**
	 * A single body shape serves all hazard operations. The id parameter is sent under
	 * safetyTroubleId, and step and operationType are passed through as given.
	 */
	public static String commitOperation(Context context, String userId,
			String step, String id, int operationType, String operateContent,
			String remark,List<String> deparmentMemberList, String star,
			String evaluation) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("step", step);
			jsonObject.put("safetyTroubleId", id);
			jsonObject.put("operationType", operationType);
			jsonObject.put("operation", operateContent);
			jsonObject.put("remark", remark);
			// star is a String here, so it goes out as a JSON string such as "4", unlike the
			// numeric star in the task operation.
			jsonObject.put("star", star);
			jsonObject.put("evaluation", evaluation);
			// The member list is nested as a JSON array under chooseOperatorIds.
			JSONArray chooseOperatorIds = new JSONArray(deparmentMemberList);
			jsonObject.put("chooseOperatorIds", chooseOperatorIds);
			Log.i("commitOperation请求", jsonObject.toString());
			String result = HttpUtils.getInstance(context).doPost(SAFTY_TROUBLE_OPERITION,
					jsonObject.toString());
			Log.i("commitOperation响应",result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}

}
