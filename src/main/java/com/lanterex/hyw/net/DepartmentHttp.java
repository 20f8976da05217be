/*
 * Wraps the person-picker calls; each public method sends a JSON body that holds only the user id
 * to its own address and returns the server's text unchanged.
 */
package com.lanterex.hyw.net;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选人接口（部门人员、下级人员、部门领导、执行部门和值班长）；返回服务器的原始JSON文本
 */
public class DepartmentHttp {

    private static final String DEPARTMENT_USER_URL = HywHttp.BASE_URL + "/ContactPerson/getDepartmentUser";
    private static final String LOWER_PERSON_URL = HywHttp.BASE_URL + "/ContactPerson/getLowerPerson";
    /**
     * These paths are joined onto HywHttp.BASE_URL, so HywHttp is initialised first, and because
     * that base has no trailing slash the paths supply the slash themselves.
     */
    private static final String ZXBM_ZBZ_URL = HywHttp.BASE_URL + "/ContactPerson/getZxbmZbz";
    /**
     * 部门领导（departmentLeaders / deparmentLeaders）
     */
    public static final String GET_DEPARTMENT_LEADER = HywHttp.BASE_URL + "/ContactPerson/getDepartmentLeader";

    /**
     * 部门人员 deparmentUsers [{userId, name}]；出错时返回 "exception"
     */
    public static String postDepartmentUser(Context context, String userId) {
        return post(context, DEPARTMENT_USER_URL, userId);
    }

    /**
     * 下级人员 deparmentUsers [{userId, name}]；出错时返回 "exception"
     */
    public static String postLowerPerson(Context context, String userId) {
        return post(context, LOWER_PERSON_URL, userId);
    }

    /**
     * 执行部门 zxDep [{id, name}] 和值班长 zbz [{id, name}]；出错时返回 "exception"
     */
    public static String postZxbmZbz(Context context, String userId) {
        return post(context, ZXBM_ZBZ_URL, userId);
    }

    /**
     * 部门领导 deparmentLeaders [{userId, name}]
     */
    public static String getHeaderList(Context context, String userId) throws IOException {
        // Unlike post, this method turns only a JSON error into "exception"; a network IOException
        // is thrown to the caller.
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            return HttpUtils.getInstance(context).doPost(GET_DEPARTMENT_LEADER, obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * Shared by the three picker calls: it builds {"userId": id}, posts it, and turns either a
     * JSON error or a network error into the sentinel string "exception", which callers must test
     * for before parsing.
     */
    private static String post(Context context, String url, String userId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            return HttpUtils.getInstance(context).doPost(url, obj.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }
}
