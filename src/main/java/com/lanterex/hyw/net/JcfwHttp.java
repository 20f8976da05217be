/*
 * Wraps the service-request endpoints under HywHttp.BASE_URL in two shapes: lookups that post a
 * one-field JSON body, and submissions that send a string map plus attached files through
 * doPostFile. Lookups return the raw reply string and map only JSONException to the EXCEPTION
 * sentinel; IOException is declared and left to the caller. The bean-based apply and submit unpack
 * their bean into form fields and turn each FilePickerBean path into a File, then return EXCEPTION
 * for an empty reply. The map-based overloads pass caller-built fields and files straight through
 * and return the reply as is. No state is held between calls.
 */
package com.lanterex.hyw.net;

import android.content.Context;
import android.text.TextUtils;

import com.lanterex.hyw.activity.zhgl.jcfw.bean.JCFWApplyBean;
import com.lanterex.hyw.activity.zhgl.jcfw.bean.JCFWSubmitBean;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All constants are private, so these endpoints are reachable only through the static methods
 * below.
 */
public class JcfwHttp {
	/**
	 * Not valid JSON, so a caller must compare a reply with this literal before parsing it.
	 */
	private static final String EXCEPTION = "exception";
	private static final String GET_APPROVER_LIST = HywHttp.BASE_URL
			+ "/ContactPerson/getDepartmentLeader";
	private static final String GET_CENTER_LIST = HywHttp.BASE_URL
			+ "/ContactPerson/getDepartmentLeaderThrees";
	/**
	 * Unlike the other people lookups, this one sits under the service path rather than
	 * ContactPerson.
	 */
	private static final String GET_HEADER_LIST = HywHttp.BASE_URL+"/service/fingDivisionChief";
	private static final String GET_DISTRIBUTOR_LIST = HywHttp.BASE_URL
			+ "/ContactPerson/getDepartmentUser";
	private static final String GET_RELAY_LIST = HywHttp.BASE_URL
			+ "/ContactPerson/getSameDepartmentUser";
	
	private static final String APPLY = HywHttp.BASE_URL+"/service/serviceSubmit";
	
	private static final String GET_TASK_TYPE_LIST = HywHttp.BASE_URL+"/service/getServiceTypeList";
	private static final String GET_DETAIL = HywHttp.BASE_URL+"/service/getServiceDetail";
	private static final String SUBMIT = HywHttp.BASE_URL+"/service/serviceOperation";
	private static final String GET_CONTRACT_INFO = HywHttp.BASE_URL+"/service/getContractInfo"; 

	/**
	 * 获取中心职员列表
	 * 
	 * @param userId
	 * @return
	 * @throws IOException
	 */
	public static String getCenterList(Context context, String userId)
			throws IOException {
		// Only the JSON step is guarded; an IOException from doPost propagates through the
		// declared throws clause.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			String result = HttpUtils.getInstance(context).doPost(
					GET_CENTER_LIST, jsonObject.toString());
			// URL and body are logged after the reply arrives, so a request that throws leaves no
			// log lines at all.
			Logger.e("获取中心职员列表url：" + GET_CENTER_LIST);
			Logger.e("获取中心职员列表提交数据：" + jsonObject.toString());
			Logger.e("获取中心职员列表返回值：" + result);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return EXCEPTION;
		}
	}
	
	/**
	 * 获取处长列表
	 * 
	 * @param userId
	 * @return
	 * @throws IOException
	 */
	public static String getHeaderList(Context context, String userId)
			throws IOException {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			String result = HttpUtils.getInstance(context).doPost(
					GET_HEADER_LIST, jsonObject.toString());
			Logger.e("获取处长列表url：" + GET_HEADER_LIST);
			Logger.e("获取处长列表提交数据：" + jsonObject.toString());
			Logger.e("获取处长列表返回值：" + result);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return EXCEPTION;
		}
	}

	/**
	 * 获取审批人员列表
	 * 
	 * @param userId
	 * @return
	 */
	public static String getApproverList(Context context, String userId)
			throws IOException {
		// Same single-field request shape as getCenterList, with the same IOException propagation
		// and late logging.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			String result = HttpUtils.getInstance(context).doPost(
					GET_APPROVER_LIST, jsonObject.toString());
			Logger.e("获取审批人员列表url：" + GET_APPROVER_LIST);
			Logger.e("获取审批人员列表提交数据：" + jsonObject.toString());
			Logger.e("获取审批人员列表返回值：" + result);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return EXCEPTION;
		}
	}

	/**
	 * 获取派发人员列表
	 * 
	 * @param userId
	 * @return
	 */
	public static String getDistributorList(Context context, String userId)
			throws IOException {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			String result = HttpUtils.getInstance(context).doPost(
					GET_DISTRIBUTOR_LIST, jsonObject.toString());
			Logger.e("获取派发人员列表url：" + GET_DISTRIBUTOR_LIST);
			Logger.e("获取派发人员列表提交数据：" + jsonObject.toString());
			Logger.e("获取派发人员列表返回值：" + result);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return EXCEPTION;
		}
	}

	/**
	 * 获取转发人员列表
	 * 
	 * @param userId
	 * @return
	 * @throws IOException
	 */
	public static String getRelayList(Context context, String userId)
			throws IOException {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			String result = HttpUtils.getInstance(context).doPost(
					GET_RELAY_LIST, jsonObject.toString());
			Logger.e("获取转发人员列表url：" + GET_RELAY_LIST);
			Logger.e("获取转发人员列表提交数据：" + jsonObject.toString());
			Logger.e("获取转发人员列表返回值：" + result);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return EXCEPTION;
		}
	}

	/**
	 * Same request shape as the people lookups, posted to the service type list path.
	 */
	public static String getServiceTypeList(Context context, String userId) throws IOException{
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			String result = HttpUtils.getInstance(context).doPost(
					GET_TASK_TYPE_LIST, jsonObject.toString());
			Logger.e("获取任务类型列表url：" + GET_TASK_TYPE_LIST);
			Logger.e("获取任务类型列表提交数据：" + jsonObject.toString());
			Logger.e("获取任务类型列表返回值：" + result);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return EXCEPTION;
		}
	}
	
	/**
	 * JSONException is declared though no JSON is built here, so callers still have to handle it.
	 */
	public static String apply(Context context, JCFWApplyBean bean) throws IOException, JSONException{
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", bean.getUserId());
		paramsMap.put("serviceType", bean.getServiceType());
		// Bean and wire names differ: getDateStart goes out as startTime and getDateStop as
		// endTime.
		paramsMap.put("startTime", bean.getDateStart());
		paramsMap.put("endTime", bean.getDateStop());
		paramsMap.put("contractId", bean.getContractId());
		paramsMap.put("serviceId", bean.getServiceId());
		paramsMap.put("serviceContent", bean.getServiceContent());
		paramsMap.put("serviceRemark", bean.getServiceRemark());
		paramsMap.put("examineId", bean.getExamineId());
		paramsMap.put("examineRemark", bean.getExamineRemark());
		
		// A null picker list sends no files; a null path makes the File constructor throw
		// NullPointerException, which is not caught.
		ArrayList<FilePickerBean> filePickerBeanArrayList = bean.getFilePickerBeanList();
		ArrayList<File> fileArrayList = new ArrayList<File>();
		if(filePickerBeanArrayList != null){
			for (FilePickerBean filePickerBean :filePickerBeanArrayList) {
				File file = new File(filePickerBean.getPath());
				fileArrayList.add(file);
			}
		}
		
		String result = HttpUtils.getInstance(context).doPostFile(APPLY, paramsMap, fileArrayList);
		Logger.e("提交工单列表url：" + APPLY);
		Logger.e("提交工单列表提交数据：" + bean.toString());
		Logger.e("提交工单列表返回值：" + result);
		// TextUtils.isEmpty is true for both null and "", so either comes back as EXCEPTION rather
		// than an empty reply.
		if (!TextUtils.isEmpty(result)) {
			return result;
		}
		return EXCEPTION;
	}
	/**
	 * Takes fields and files built by the caller and logs before sending; unlike the bean version
	 * it returns the reply even when null or empty.
	 */
	public static String apply(Context context,HashMap<String, String> params, ArrayList<File> files) throws IOException, JSONException{
		String url = APPLY;
		Logger.e("提交工单列表url：" + url);
		Logger.e("提交工单列表提交数据：" + params.toString());
		String result = HttpUtils.getInstance(context).doPostFile(url, params, files);
		Logger.e("提交工单列表返回值：" + result);
		return result;
	}
	
	/**
	 * serviceId goes as a JSON string next to userId; the reply is returned unparsed.
	 */
	public static String getDetail(Context context, String userId, String serviceId) throws IOException{
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			jsonObject.put("serviceId", serviceId);
			String result = HttpUtils.getInstance(context).doPost(GET_DETAIL, jsonObject.toString());
			Logger.e("获取任务管理详情列表url：" + GET_DETAIL);
			Logger.e("获取任务管理详情列表提交数据：" + jsonObject.toString());
			Logger.e("获取任务管理详情列表返回值：" + result);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return EXCEPTION;
		}
	}
	
	/**
	 * 操作提交
	 * @param context
	 * @param bean
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public static String submit(Context context, JCFWSubmitBean bean) throws IOException, JSONException{
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", bean.getUserId());
		// + "" turns the service id into text whatever its type, so 15 becomes "15".
		paramsMap.put("serviceId", bean.getServiceId()+"");
		paramsMap.put("operationType", bean.getOperationType());
		// Only operationType "0" sends the examine, distribute, relay and operation fields; any
		// other value, including null since TextUtils.equals accepts it, sends just evaluation, so
		// "1" yields userId, serviceId, operationType and evaluation.
		if(TextUtils.equals("0", bean.getOperationType())){
			paramsMap.put("examineIds", bean.getExamineIds());
			paramsMap.put("examineResult", bean.getExamineResult());
			paramsMap.put("examineRemark", bean.getExamineRemark());
			// Wire name distributeIds is filled from getDistributorIds, and operation from
			// getOperateInfo.
			paramsMap.put("distributeIds", bean.getDistributorIds());
			paramsMap.put("distributeRemark", bean.getDistributeRemark());
			paramsMap.put("relayIds", bean.getRelayIds());
			paramsMap.put("relayRemark", bean.getRelayRemark());
			paramsMap.put("operation", bean.getOperateInfo());
			paramsMap.put("operationRemark", bean.getOperateRemark());
		}else{
			paramsMap.put("evaluation", bean.getEvaluation());
		}
		
		// Same path-to-File conversion as apply, with the same null-list and null-path behavior.
		ArrayList<FilePickerBean> filePickerBeanArrayList = bean.getFilePickerBeanList();
		ArrayList<File> fileArrayList = new ArrayList<File>();
		if(filePickerBeanArrayList != null){
			for (FilePickerBean filePickerBean :filePickerBeanArrayList) {
				File file = new File(filePickerBean.getPath());
				fileArrayList.add(file);
			}
		}
		
		String result = HttpUtils.getInstance(context).doPostFile(SUBMIT, paramsMap, fileArrayList);
		Logger.e("操作提交列表url：" + SUBMIT);
		Logger.e("操作提交列表提交数据：" + bean.toString());
		Logger.e("操作提交表返回值：" + result);
		// An empty or null reply is mapped to EXCEPTION, matching apply.
		if (!TextUtils.isEmpty(result)) {
			return result;
		}
		return EXCEPTION;
	}
	/**
	 * Passes caller-built fields and files unchanged and returns the reply even if empty.
	 */
	public static String submit(Context context,HashMap<String, String> params, ArrayList<File> filePickerBeans) throws IOException, JSONException{
		String url = SUBMIT;
		Logger.e("操作提交列表url：" + url);
		String result = HttpUtils.getInstance(context).doPostFile(url, params, filePickerBeans);
		Logger.e("操作提交列表提交数据：" + params);
		Logger.e("操作提交表返回值：" + result);
		return result;
	}
	/**
	 * Adds a name-to-File map handed to the four-argument doPostFile with the file list; how the
	 * two are combined depends on HttpUtils.
	 */
	public static String submit(Context context, HashMap<String, String> paramsMap, ArrayList<File> fileArrayList, HashMap<String, File> fileHashMap) throws IOException, JSONException{
		String url = SUBMIT;
		Logger.e("操作提交列表url：" + url);
		String result = HttpUtils.getInstance(context).doPostFile(url, paramsMap, fileArrayList, fileHashMap);
		Logger.e("操作提交列表提交数据：" + paramsMap);
		Logger.e("操作提交表返回值：" + result);
		return result;
	}
	
	
	/**
	 * Unlike the other lookups, JSONException is declared rather than caught, and the request is
	 * logged before it is sent.
	 */
	public static String getContractInfo(Context context, String userId) throws IOException, JSONException{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);

		String url = GET_CONTRACT_INFO;
		Logger.e("获取合同信息列表url：" + url);
		Logger.e("获取合同信息提交数据：" + jsonObject.toString());
		String result = HttpUtils.getInstance(context).doPost(url, jsonObject.toString());
		Logger.e("获取转发人员列表返回值：" + result);
		return result;
	}
	
}
