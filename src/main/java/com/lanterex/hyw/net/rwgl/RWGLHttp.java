/*
 * Wraps the task-management endpoints: four JSON POSTs that look up distributors, relay users,
 * task types and task details, and two multipart uploads that submit a new work order or an
 * operation on an existing one, each with attached files. Every call goes through the HttpUtils
 * instance for the given context and logs the URL, the submitted data and the response. Failures
 * surface in mixed ways: the JSON lookups turn a JSONException into the EXCEPTION string but let
 * IOException propagate, while the multipart calls turn a null or empty response into EXCEPTION.
 */
package com.lanterex.hyw.net.rwgl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskOperateBean;
import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskOrderBean;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RWGLHttp {

    /**
     * Sentinel returned in place of a server body on failure; callers must check for this exact
     * string.
     */
    private static final String EXCEPTION = "exception";
    private static final String BASE_URL = HywHttp.BASE_URL;
    // 任务管理获取派发人员列表地址
    private static final String URL_TASK_GET_DISTRIBUTOR = BASE_URL + "/ContactPerson/getDepartmentUser";
    // 任务管理获取转发人员列表地址
    private static final String URL_TASK_GET_RELAY = BASE_URL + "/ContactPerson/getSameDepartmentUser";
    // 任务管理提交工单地址
    private static final String URL_TASK_SUBMIT = BASE_URL + "/task/taskSubmit";
    // 任务管理获取任务类型列表
    private static final String URL_TASK_GET_TYPE = BASE_URL + "/task/getTaskTypeList";
    // 任务管理获取工单详情列表
    private static final String URL_TASK_GET_DETAIL = BASE_URL + "/task/getTaskDetail";
    // 工单详情操作接口
    private static final String URL_TASK_OPERATE = BASE_URL + "/task/taskOperation";

    /**
     * 设定任务管理界面获取派发人员列表
     */
    public static String taskGetDistributor(Context context, @NonNull String userId) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            // The request is sent before anything is logged, so an IOException thrown here leaves
            // no log of the URL or payload.
            String result = HttpUtils.getInstance(context).doPost(URL_TASK_GET_DISTRIBUTOR, jsonObject.toString());
            Logger.d("任务管理获取派发人员列表url：" + URL_TASK_GET_DISTRIBUTOR);
            Logger.d("任务管理获取派发人员列表提交数据：" + jsonObject.toString());
            Logger.d("任务管理获取派发人员列表返回值：" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON body fails; network errors are thrown, not mapped to
        // this value.
        return EXCEPTION;
    }
    /**
     * 设定任务管理界面获取转发人员列表
     */
    public static String taskGetRelay(Context context, @NonNull String userId) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            String result = HttpUtils.getInstance(context).doPost(URL_TASK_GET_RELAY, jsonObject.toString());
            Logger.d("任务管理获取转发人员列表url：" + URL_TASK_GET_RELAY);
            Logger.d("任务管理获取转发人员列表提交数据：" + jsonObject.toString());
            Logger.d("任务管理获取转发人员列表返回值：" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return EXCEPTION;
    }
    /**
     * 设定任务管理界面获取任务类型列表
     */
    public static String taskGetType(Context context, @NonNull String userId) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            String result = HttpUtils.getInstance(context).doPost(URL_TASK_GET_TYPE, jsonObject.toString());
            Logger.d("任务管理获取任务类型列表url：" + URL_TASK_GET_TYPE);
            Logger.d("任务管理获取任务类型列表提交数据：" + jsonObject.toString());
            Logger.d("任务管理获取任务类型列表返回值：" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return EXCEPTION;
    }
    /**
     * 设定任务管理提交工单方法
     */
    public static String taskSubmit(Context context, @NonNull TaskOrderBean taskOrderBean) throws IOException, JSONException {
        // Each bean field becomes one multipart text part; the bean's task id is sent under
        // taskTypeId, and its start and stop dates under startTime and endTime.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", taskOrderBean.getUserId());
        paramsMap.put("userType", taskOrderBean.getUserType());
        paramsMap.put("taskTypeId", taskOrderBean.getTaskId());
        paramsMap.put("startTime", taskOrderBean.getDateStart());
        paramsMap.put("endTime", taskOrderBean.getDateStop());
        // The map holds only strings, so the numeric level is converted, e.g. 2 becomes "2".
        paramsMap.put("taskLevel", String.valueOf(taskOrderBean.getTaskLevelId()));
        paramsMap.put("taskdescribe", taskOrderBean.getTaskDescription());
        paramsMap.put("taskRemark", taskOrderBean.getTaskRemark());
        paramsMap.put("distributeIds", taskOrderBean.getDistributor());
        paramsMap.put("distributeRemark", taskOrderBean.getDistributeRemark());
        paramsMap.put("relayIds", taskOrderBean.getRelay());
        paramsMap.put("relayRemark", taskOrderBean.getRelayRemark());
        // A null list means no attachments; an empty list is still passed on, so doPostFile always
        // receives a list.
        ArrayList<FilePickerBean> filePickerBeanArrayList = taskOrderBean.getFilePickerBeanList();
        ArrayList<File> fileArrayList = new ArrayList<>();
        if (filePickerBeanArrayList != null) {
            for (FilePickerBean filePickerBean : filePickerBeanArrayList) {
                // Each file is built from its path alone; whether it exists is not checked here.
                File file = new File(filePickerBean.getPath());
                fileArrayList.add(file);
            }
        }
        String result = HttpUtils.getInstance(context).doPostFile(URL_TASK_SUBMIT, paramsMap, fileArrayList);
        Logger.d("任务管理提交工单列表url：" + URL_TASK_SUBMIT);
        Logger.d("任务管理提交工单列表提交数据：" + taskOrderBean.toString());
        Logger.d("任务管理提交工单列表返回值：" + result);
        // TextUtils.isEmpty is true for both null and "", so either response is reported as
        // EXCEPTION.
        if (!TextUtils.isEmpty(result)) {
            return result;
        } else {
            return EXCEPTION;
        }
    }
    /**
     * 设定任务管理界面获取任务管理详情列表
     */
    public static String taskGetDetail(Context context, @NonNull String userId, @NonNull int taskId) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            // The task id goes in as a JSON number, whereas taskOperateSubmit sends it as a text
            // part.
            jsonObject.put("taskId", taskId);
            String result = HttpUtils.getInstance(context).doPost(URL_TASK_GET_DETAIL, jsonObject.toString());
            Logger.d("任务管理获取任务管理详情列表url：" + URL_TASK_GET_DETAIL);
            Logger.d("任务管理获取任务管理详情列表提交数据：" + jsonObject.toString());
            Logger.d("任务管理获取任务管理详情列表返回值：" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return EXCEPTION;
    }
    /**
     * 设定任务管理工单操作提交方法
     */
    public static String taskOperateSubmit(Context context, @NonNull TaskOperateBean taskOperateBean) throws IOException, JSONException {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", taskOperateBean.getUserId());
        // Concatenating with "" turns the id into text, e.g. 42 becomes "42".
        paramsMap.put("taskId", "" + taskOperateBean.getTaskId());
        paramsMap.put("operationType", taskOperateBean.getOperationType());
        // Operation type "0" sends the distribution, relay and operation fields; any other value,
        // null included, sends a rating (star and evaluation) instead, so the two field groups are
        // never sent together.
        if (TextUtils.equals("0", taskOperateBean.getOperationType())) {
            paramsMap.put("distributeIds", taskOperateBean.getDistributorId());
            paramsMap.put("distributeRemark", taskOperateBean.getDistributeRemark());
            paramsMap.put("relayIds", taskOperateBean.getRelayId());
            paramsMap.put("relayRemark", taskOperateBean.getRelayRemark());
            paramsMap.put("operation", taskOperateBean.getOperateInfo());
            paramsMap.put("operationRemark", taskOperateBean.getOperateRemark());
        } else {
            // The cast drops any fractional part of the star value, e.g. 4.5 is sent as "4".
            paramsMap.put("star", "" + (int)taskOperateBean.getStar());
            paramsMap.put("evaluation", taskOperateBean.getEvaluation());
        }
        // Attachments are gathered the same way as in taskSubmit: a null list yields no files, and
        // each path becomes one File.
        ArrayList<FilePickerBean> filePickerBeanArrayList = taskOperateBean.getFilePickerBeanList();
        ArrayList<File> fileArrayList = new ArrayList<>();
        if (filePickerBeanArrayList != null) {
            for (FilePickerBean filePickerBean : filePickerBeanArrayList) {
                File file = new File(filePickerBean.getPath());
                fileArrayList.add(file);
            }
        }
        String result = HttpUtils.getInstance(context).doPostFile(URL_TASK_OPERATE, paramsMap, fileArrayList);
        Logger.d("任务管理操作提交列表url：" + URL_TASK_OPERATE);
        Logger.d("任务管理操作提交列表提交数据：" + taskOperateBean.toString());
        Logger.d("任务管理操作提交表返回值：" + result);
        // As in taskSubmit, a null or empty response is mapped to the EXCEPTION sentinel.
        if (!TextUtils.isEmpty(result)) {
            return result;
        } else {
            return EXCEPTION;
        }
    }
}
