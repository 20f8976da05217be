/*
 * Static helpers that build requests for the apply endpoints, send them through HttpUtils and
 * return the response body string unchanged. Two request styles are used: a JSON object sent as
 * text with doPost, or a string map sent with doPostFile along with a file list, which is empty
 * everywhere except submitApply. Any caught exception is printed and the method returns the
 * literal "exception", so callers tell failure apart by comparing with that string. Five operation
 * methods share APPLY_OPERATION_URL and differ in their keys and operationType value; each method
 * logs the URL, request and response with TAG appended.
 */
package com.lanterex.hyw.net;

import android.content.Context;

import com.lanterex.hyw.activity.zhgl.spgl.bean.ApplyBasicResultBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;
import com.lanterex.hyw.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyHttp
{
	/**
	 * Log tag, also appended to the end of every logged message.
	 */
	private static final String TAG = "ApplyHttp";
	//申请基础数据
	public final static String GET_BASE_DATA_URL = HywHttp.BASE_URL + "/apply/baseData";
	//获取扩展字段信息
	public final static String GET_FIRLD_URL = HywHttp.BASE_URL + "/apply/getField";
	//提交申请
	public final static String APPLY_SUBMIT_URL = HywHttp.BASE_URL + "/apply/applySubmit";
	//申请详情
	public final static String GET_APPLY_DETAIL_URL = HywHttp.BASE_URL + "/apply/applyDetail";
	//操作接口
	public final static String APPLY_OPERATION_URL = HywHttp.BASE_URL + "/apply/applyOperation";
	
	/**
	 * 获取申请基础数据
	 * @param context
	 * @param userId
	 * @return
	 */
	public static String postBaseData(Context context, String userId)
	{
		try
		{
			String url = GET_BASE_DATA_URL;
			Logger.i(TAG, url + TAG);
			JSONObject obj = new JSONObject();
			// The body is a one-key JSON object, e.g. {"userId":"12"} for userId "12".
			obj.put("userId", userId);
			Logger.i(TAG, obj.toString() + TAG);
			// doPost receives the JSON text, and its return value is logged and passed back as is.
			String result = HttpUtils.getInstance(context).doPost(url, obj.toString()); 
			Logger.i(TAG, result + TAG);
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
		// Reached only after an exception was caught and printed; the literal "exception" is the
		// failure value callers check for.
		return "exception";
	}
	
	/**
	 * 获取申请扩展字段
	 * @param context
	 * @param userId
	 * @param applyTypeId
	 * @return
	 */
	public static String postField(Context context, String userId, String applyTypeId)
	{
		try
		{
			String url = GET_FIRLD_URL;
			Logger.i(TAG, url + TAG);
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			// Sends applyTypeId next to userId, both as JSON strings.
			obj.put("applyTypeId", applyTypeId);
			Logger.i(TAG, obj.toString() + TAG);
			String result = HttpUtils.getInstance(context).doPost(url, obj.toString()); 
			Logger.i(TAG, result + TAG);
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
	 * 提交申请
	 * @param context
	 * @param userId
	 * @param basicResult
	 * @param files 附件
	 * @return
	 */
	public static String submitApply(Context context, String userId, ApplyBasicResultBean basicResult, ArrayList<File> files)
	{
		try
		{
			Logger.i(TAG, APPLY_SUBMIT_URL + TAG);
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			
			// All values go as strings in one map; isYfApply is turned into text by concatenation,
			// and basicResult with its lists must be non-null, or the call ends in "exception".
			paramsMap.put("userId", userId);
			paramsMap.put("applyTypeCode", basicResult.applyTypeCode);
			paramsMap.put("projectId", basicResult.projectId);
			paramsMap.put("jffzrId", basicResult.jffzrId);
			paramsMap.put("bId", basicResult.bId);
			paramsMap.put("isYfApply", basicResult.isYfApply + "");
			ArrayList<FieldExtendResultBean> extendResults = basicResult.extendResults;
			// fieldList carries the extension fields as one JSON array string: two fields give
			// [{"id":..,"value":..},{"id":..,"value":..}], and an empty list gives "[]".
			JSONArray array = new JSONArray();
			for (int i = 0; i < extendResults.size(); i++)
			{
				FieldExtendResultBean extendResult = extendResults.get(i);
				JSONObject extend_obj = new JSONObject();
				extend_obj.put("id", extendResult.id);
				extend_obj.put("value", extendResult.value);
				array.put(extend_obj);
			}
			paramsMap.put("fieldList", array.toString());
			
			ArrayList<ArrayList<FieldExtendResultBean>> addExtendResults = basicResult.addExtendResults;
			JSONArray add_array = new JSONArray();
			for (int i = 0; i < addExtendResults.size(); i++)
			{
				// Each inner list becomes one object wrapping its own array, so two groups give
				// [{"addFieldList":[...]},{"addFieldList":[...]}] under the addList key.
				JSONArray add_array2 = new JSONArray();
				ArrayList<FieldExtendResultBean> add = addExtendResults.get(i);
				JSONObject add_obj = new JSONObject();
				for (int j = 0; j < add.size(); j++)
				{
					FieldExtendResultBean extendResult = add.get(j);
					JSONObject extend_obj = new JSONObject();
					extend_obj.put("id", extendResult.id);
					extend_obj.put("value", extendResult.value);
					add_array2.put(extend_obj);
				}
				add_obj.put("addFieldList", add_array2);
				add_array.put(add_obj);
			}
			paramsMap.put("addList", add_array.toString());
			Logger.i(TAG, paramsMap.toString() + TAG);
			
			// Unlike the JSON calls, this posts the map and the attachment files together with
			// doPostFile.
			String result = HttpUtils.getInstance(context).doPostFile(APPLY_SUBMIT_URL, paramsMap, files);
			Logger.i(TAG, result + TAG);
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
	 * 申请详情
	 * @param context
	 * @param userId
	 * @param applyId
	 * @return
	 */
	public static String postDetail(Context context, String userId, String applyId)
	{
		try
		{
			String url = GET_APPLY_DETAIL_URL;
			Logger.i(TAG, url + TAG);
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			obj.put("applyId", applyId);
			Logger.i(TAG, obj.toString() + TAG);
			String result = HttpUtils.getInstance(context).doPost(url, obj.toString());
			Logger.i(TAG, result + TAG);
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
	 * 审批操作（operationType 为 0）
	 * @param context
	 * @param userId
	 * @param applyId
	 * @param apply
	 * @param remark
	 * @return
	 */
	public static String postOperationYfsp(Context context, String userId, String applyId, int apply, String remark)
	{
		try
		{
			String url = APPLY_OPERATION_URL;
			Logger.i(TAG, url + TAG);
			// Only a map is built here, no JSONObject, so no JSONException can arise and only
			// IOException and other exceptions are caught.
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userId", userId);
			paramsMap.put("applyId", applyId);
			// apply is sent as its decimal text, e.g. 1 becomes "1"; operationType is fixed at
			// "0".
			paramsMap.put("apply", apply + "");
			paramsMap.put("applyRemark", remark);
			paramsMap.put("operationType", "0");
			Logger.i(TAG, paramsMap.toString() + TAG);
			
			List<File> fileList = new ArrayList<File>();
			// An empty file list is passed, so only the map fields are posted through doPostFile.
			String result = HttpUtils.getInstance(context).doPostFile(url, paramsMap, fileList);
			Logger.i(TAG, result + TAG);
			return result;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return "exception";
	}
	
	/**
	 * 审批操作（operationType 为 1）
	 * @param context
	 * @param userId
	 * @param applyId
	 * @param apply
	 * @param jfApplyType
	 * @param remark
	 * @return
	 */
	public static String postOperationJfsp(Context context, String userId, String applyId, int apply, int jfApplyType, String remark)
	{
		try
		{
			String url = APPLY_OPERATION_URL;
			Logger.i(TAG, url + TAG);
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userId", userId);
			paramsMap.put("applyId", applyId);
			paramsMap.put("apply", apply + "");
			// Same fields as postOperationYfsp plus jfApplyType, with operationType fixed at "1".
			paramsMap.put("jfApplyType", jfApplyType + "");
			paramsMap.put("applyRemark", remark);
			paramsMap.put("operationType", "1");
			Logger.i(TAG, paramsMap.toString() + TAG);
			
			List<File> fileList = new ArrayList<File>();
			String result = HttpUtils.getInstance(context).doPostFile(url, paramsMap, fileList);
			Logger.i(TAG, result + TAG);
			return result;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return "exception";
	}
	
	/**
	 * 审批操作（operationType 为 2），附带执行部门列表
	 * @param context
	 * @param userId
	 * @param applyId
	 * @param apply
	 * @param zxbmIds
	 * @param cszbz
	 * @param remark
	 * @return
	 */
	public static String postOperationFj(Context context, String userId, String applyId, int apply, ArrayList<String> zxbmIds, String cszbz, String remark)
	{
		try
		{
			Logger.i(TAG, APPLY_OPERATION_URL + TAG);
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userId", userId);
			paramsMap.put("applyId", applyId);
			paramsMap.put("apply", apply + "");
			// zxbmIds must be non-null; it is sent as a JSON array string under zxDepIds, e.g.
			// ["3","7"], or "[]" when empty.
			JSONArray array = new JSONArray();
			for (String zxbmId : zxbmIds)
			{
				array.put(zxbmId);
			}
			paramsMap.put("zxDepIds", array.toString());
			// cszbz goes under the key zbzId; operationType is fixed at "2".
			paramsMap.put("zbzId", cszbz);
			paramsMap.put("operationType", "2");
			paramsMap.put("applyRemark", remark);
			Logger.i(TAG, paramsMap.toString() + TAG);
			
			List<File> fileList = new ArrayList<File>();
			// Same empty file list and doPostFile path as the other map-based operations.
			String result = HttpUtils.getInstance(context).doPostFile(APPLY_OPERATION_URL, paramsMap, fileList);
			Logger.i(TAG, result + TAG);
			return result;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return "exception";
	}
	
	/**
	 * 申请操作（仅提交 userId 和 applyId）
	 * @param context
	 * @param userId
	 * @param applyId
	 * @return
	 */
	public static String postOperationFp(Context context, String userId, String applyId)
	{
		try
		{
			String url = APPLY_OPERATION_URL;
			Logger.i(TAG, url + TAG);
			// Unlike the map-based operations, this posts a JSON body with only userId and applyId
			// and no operationType key.
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			obj.put("applyId", applyId);
			Logger.i(TAG, obj.toString() + TAG);
			
			String result = HttpUtils.getInstance(context).doPost(url, obj.toString());
			Logger.i(TAG, result + TAG);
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
	 * 申请操作（仅提交 userId 和 applyId）
	 * @param context
	 * @param userId
	 * @param applyId
	 * @return
	 */
	public static String postOperationZx(Context context, String userId, String applyId)
	{
		try
		{
			String url = APPLY_OPERATION_URL;
			Logger.i(TAG, url + TAG);
			// Builds the same body and hits the same URL as postOperationFp, so the two requests
			// are identical.
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			obj.put("applyId", applyId);
			Logger.i(TAG, obj.toString() + TAG);
			
			String result = HttpUtils.getInstance(context).doPost(url, obj.toString());
			Logger.i(TAG, result + TAG);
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
	 * 完成
	 * @param context
	 * @param userId
	 * @param applyId
	 * @param operationType
	 * @return
	 */
	public static String postOperationWc(Context context, String userId, String applyId, int operationType)
	{
		try
		{
			String url = APPLY_OPERATION_URL;
			Logger.i(TAG, url + TAG);
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userId", userId);
			paramsMap.put("applyId", applyId);
			// operationType comes from the caller as decimal text, e.g. 3 is sent as "3"; no apply
			// or remark field is sent.
			paramsMap.put("operationType", operationType + "");
			
			Logger.i(TAG, paramsMap.toString() + TAG);
			
			List<File> fileList = new ArrayList<File>();
			String result = HttpUtils.getInstance(context).doPostFile(url, paramsMap, fileList);
			Logger.i(TAG, result + TAG);
			return result;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return "exception";
	}
}
