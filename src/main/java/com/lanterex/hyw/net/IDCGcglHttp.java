/*
 * Wraps the project endpoints under HywHttp.BASE_URL as static, blocking calls that each return
 * the server's reply as a raw string. Every method except postSubmitApply packs its arguments into
 * a JSONObject, posts its text through the HttpUtils instance obtained from the given Context,
 * logs request and reply, and returns the reply unparsed. postSubmitApply instead sends a string
 * map plus files through doPostFile. No state is kept between calls, so they can run in any order.
 * On a caught failure a method prints the stack trace and returns the literal "exception", which
 * callers must test for before parsing.
 */
package com.lanterex.hyw.net;

import android.content.Context;

import com.lanterex.hyw.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each URL constant joins HywHttp.BASE_URL with one fixed path; since they are public, changing a
 * path here changes the endpoint for every caller that reads the constant.
 */
public class IDCGcglHttp {
	private static final String TAG = "IDCGcglHttp";
	/**
	 * Used only by getLxxxDetail and points at the getLixiangInfo path.
	 */
	public static final String GET_LXXX_DETAIL = HywHttp.BASE_URL
			+ "/produce/getLixiangInfo";
	public static final String GET_PROJECT_LIST = HywHttp.BASE_URL
			+ "/produce/getProjectList";
	public static final String GET_PROJECT_DETAIL = HywHttp.BASE_URL
			+ "/produce/getProjectDetail";
	public static final String GET_PROJECT_OVERVIEW = HywHttp.BASE_URL
			+ "/produce/getProjectOverview";
	public static final String GET_PROJECT_HISTORY_LIST = HywHttp.BASE_URL
			+ "/produce/getHistoryList";
	public static final String GET_APPLY_USERS = HywHttp.BASE_URL
			+ "/produce/getApplyUsers";
	public static final String SUBMIT_APPLY = HywHttp.BASE_URL
			+ "/produce/submitApply";
	public static final String GET_INVESTMENT_PLAN_INFO = HywHttp.BASE_URL
			+ "/produce/getInvestmentPlanInfo";
	public static final String GET_APPLY_DETAIL = HywHttp.BASE_URL
			+ "/produce/getApplyDetail";
	/**
	 * Used only by getZxzy and points at the getApplyReaders path.
	 */
	public static final String GET_ZXZY = HywHttp.BASE_URL
			+ "/produce/getApplyReaders";

	/**
	 * 我负责的项目
	 * 
	 * @param context
	 * @param userId
	 * @param start
	 *            显示起始条数
	 * @param limit
	 *            每次显示限制
	 * @return
	 */
	public static String postProjectList(Context context, String userId,
			int start, int limit) {
		// start and limit go in as JSON numbers, so start 20 with limit 10 sends the number fields
		// 20 and 10 beside the userId string.
		try {
			String url = GET_PROJECT_LIST;
			Logger.i("====", url + "====");
			JSONObject obj = new JSONObject();
			// JSONObject.put with a null value removes the key, so a null userId is left out of
			// the body rather than sent as null.
			obj.put("userId", userId);
			obj.put("start", start);
			obj.put("limit", limit);
			Logger.i("====", obj.toString() + "====");
			String result = HttpUtils.getInstance(context).doPost(url,
					obj.toString());

			Logger.i("====", result + "====");
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception; the sentinel is not JSON, so new
		// JSONObject("exception") in a caller would throw.
		return "exception";
	}

	/**
	 * 项目详情
	 * 
	 * @param context
	 * @param userId
	 * @param projectId
	 * @return
	 */
	public static String postProjectDetail(Context context, String userId,
			String projectId) {
		try {
			String url = GET_PROJECT_DETAIL;
			Logger.i("====", url + "====");
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			// projectId is a String here and goes out as a JSON string, while postProjectOverview
			// sends it as a number.
			obj.put("projectId", projectId);
			Logger.i("====", obj.toString() + "====");
			String result = HttpUtils.getInstance(context).doPost(url,
					obj.toString());

			Logger.i("====", result + "====");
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
	 * 项目概览
	 * 
	 * @param context
	 * @param userId
	 * @param projectId
	 * @return
	 */
	public static String postProjectOverview(Context context, String userId,
			int projectId) {
		try {
			String url = GET_PROJECT_OVERVIEW;
			Logger.i("====", url + "====");
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			// projectId is an int in this method only, so 42 is sent as the JSON number 42, not
			// the string "42".
			obj.put("projectId", projectId);
			Logger.i("====", obj.toString() + "====");
			String result = HttpUtils.getInstance(context).doPost(url,
					obj.toString());

			Logger.i("====", result + "====");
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
	 * 获取立项详情
	 * 
	 * @param context
	 * @return
	 */
	public static String getLxxxDetail(Context context, String id,
			String projectId) {
		// Built outside the try because the JSONObject constructor throws nothing checked.
		JSONObject jsonObj = new JSONObject();
		// Only JSONException and IOException are caught, so a RuntimeException raised in this
		// block reaches the caller instead of becoming "exception".
		try {
			jsonObj.put("userId", id);
			jsonObj.put("projectId", projectId);
			Logger.i(TAG + "/getLxxxDetail", jsonObj.toString());
			String response = HttpUtils.getInstance(context).doPost(
					GET_LXXX_DETAIL, jsonObj.toString());
			Logger.i(TAG + "/getLxxxDetail", response);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "exception";
	}

	/**
	 * 评审历史接口
	 * 
	 * @param context
	 * @param userId
	 * @param projectId
	 * @param applyType
	 * @return
	 */
	public static String postHistoryList(Context context, String userId,
			String projectId, String applyType) {
		try {
			String url = GET_PROJECT_HISTORY_LIST;
			Logger.i("====", url + "====");
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			obj.put("projectId", projectId);
			// applyType is forwarded as given, with no check of its value.
			obj.put("applyType", applyType);
			Logger.i("====", obj.toString() + "====");
			String result = HttpUtils.getInstance(context).doPost(url,
					obj.toString());

			Logger.i("====", result + "====");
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
	 * 获取获取可选择人员接口
	 * 
	 * @param context
	 * @param userId
	 * @param projectId
	 * @param applyType
	 * @param state
	 * @return
	 */
	public static String postUserList(Context context, String userId,
			String projectId, String applyType, int state) {
		try {
			String url = GET_APPLY_USERS;
			Logger.i("====", url + "====");
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			obj.put("projectId", projectId);
			obj.put("applyType", applyType);
			// state is the only numeric field in this body; the other three go as strings.
			obj.put("state", state);
			Logger.i(TAG + "/getApplyUsers", obj.toString() + "====");
			String result = HttpUtils.getInstance(context).doPost(url,
					obj.toString());

			Logger.i(TAG + "/getApplyUsers", result + "====");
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
	 * 提交重要会议接口
	 * 
	 * @param context
	 * @param userId
	 * @param applyType
	 * @param projectId
	 * @param applyUserId
	 * @param copyUserId
	 * @param agree
	 * @param remark
	 * @param files
	 * @return
	 */
	public static String postSubmitApply(Context context, String userId,
			String projectId, String applyType, String applyUserId,
			String copyUserId, int agree, String remark, String meetingType,
			String stepLength, String step, ArrayList<File> files) {
		try {
			// Fields go into a string map for doPostFile, which also receives the files, instead
			// of a JSON body like the other methods.
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			String url = SUBMIT_APPLY;
			Logger.i("====", url + "====");
			// HashMap accepts null values, so a null argument stays in the map as a null entry;
			// how doPostFile treats it depends on HttpUtils.
			paramsMap.put("userId", userId);
			paramsMap.put("projectId", projectId);
			paramsMap.put("applyUserId", applyUserId);
			paramsMap.put("copyUserId", copyUserId);
			paramsMap.put("applyType", applyType);
			// agree + "" turns the int into text, so agree 1 is sent as "1".
			paramsMap.put("agree", agree + "");
			paramsMap.put("remark", remark);
			paramsMap.put("meetingType", meetingType);
			paramsMap.put("stepLength", stepLength);
			paramsMap.put("step", step);
			Logger.i(TAG + "/postSubmitApply", paramsMap.toString() + "====");
			String result = HttpUtils.getInstance(context).doPostFile(url,
					paramsMap, files);

			Logger.i(TAG + "/postSubmitApply", result + "====");
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "exception";
	}

	/**
	 * 投资计划接口
	 * 
	 * @param context
	 * @param userId
	 * @param projectId
	 * @return
	 */
	public static String postInvestmentPlanInfo(Context context,
			String userId, String projectId) {
		try {
			String url = GET_INVESTMENT_PLAN_INFO;
			Logger.i("====", url + "====");
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			obj.put("projectId", projectId);
			Logger.i("====", obj.toString() + "====");
			String result = HttpUtils.getInstance(context).doPost(url,
					obj.toString());

			Logger.i("====", result + "====");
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
	 * 获取立项评审、计划任务书、变更申请、中期评估、中止申请、结项验收详情
	 * 
	 * @param context
	 * @param userId
	 * @param projectId
	 * @param applyType
	 * @return
	 */
	public static String getApplyDetail(Context context, String userId,
			String projectId, String applyType) {
		// A single catch of Exception covers JSON, I/O and runtime failures alike, mapping them
		// all to "exception".
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			jsonObject.put("projectId", projectId);
			jsonObject.put("applyType", applyType);
			Logger.i(TAG + "/getApplyDetail", jsonObject.toString());
			String response = HttpUtils.getInstance(context).doPost(
					GET_APPLY_DETAIL, jsonObject.toString());
			Logger.i(TAG + "/getApplyDetail", response);
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "exception";
	}

	/**
	 * 获取申请阅读人员
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static String getZxzy(Context context, String id) {
		// Only userId goes in the body; as in getLxxxDetail, only JSONException and IOException
		// are caught, so runtime exceptions propagate to the caller.
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("userId", id);
			Logger.i("IDCGcglHttp/produce/getApplyReaders", jsonObj.toString());
			String result = HttpUtils.getInstance(context).doPost(GET_ZXZY,
					jsonObj.toString());
			Logger.i("IDCGcglHttp/produce/getApplyReaders", result);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "exception";
	}
}
