/*
 * Three helpers that post a small JSON body to fixed endpoints under HywHttp.BASE_URL and return
 * the response text, logging the URL, the body and the result along the way. Any Exception inside
 * a call is printed and replaced by the literal return value "exception", so callers check for
 * that string instead of catching.
 */
package com.lanterex.hyw.net.idcgcjs;

import android.content.Context;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LjfkHttp {

    /**
     * This list constant holds the same path as GcxmHttp.PROJECT_LIST, so both classes post to one
     * endpoint.
     */
    public static final String FANGKONG_LIST = HywHttp.BASE_URL + "/produce/getProjectList";
    public static final String FANGKONG_DETAIL = HywHttp.BASE_URL + "/fangkong/getFangkongDetail";
    public static final String FILE_LIST = HywHttp.BASE_URL + "/produce/getWordsFileList";

    /**
     * 获取防控列表
     */
    public static String getFangKongList(Context pContext, String userId,
                                         int projectId, String step) {
        try {
            String url = FANGKONG_LIST;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            obj.put("projectId", projectId);
            // The step argument goes out under the key "applyType"; a null step removes that key
            // on Android's org.json.
            obj.put("applyType", step);
            Logger.i("====", obj.toString() + "====");
            String result = HttpUtils.getInstance(pContext).doPost(url, obj.toString());
            Logger.i("====", result + "====");
            return result;
        } catch (JSONException pE) {
            pE.printStackTrace();
        } catch (IOException pE) {
            pE.printStackTrace();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return "exception";
    }

    /**
     * 获取防控详情
     */
    public static String getFangKongDetail(Context pContext, String userId,
                                           int projectId) {
        try {
            String url = FANGKONG_DETAIL;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            // The body is userId plus projectId as a JSON number, e.g.
            // {"userId":"5","projectId":3}.
            obj.put("projectId", projectId);
            Logger.i("====", obj.toString() + "====");
            String result = HttpUtils.getInstance(pContext).doPost(url, obj.toString());
            Logger.i("====", result + "====");
            return result;
        } catch (JSONException pE) {
            pE.printStackTrace();
        } catch (IOException pE) {
            pE.printStackTrace();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return "exception";
    }

    public static String getFileList(Context pContext, String userId, String wordsId) {
        try {
            String url = FILE_LIST;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            // wordsId is a String here, so it is sent quoted, e.g. "wordsId":"8", not as a number.
            obj.put("wordsId", wordsId);
            Logger.i("====", obj.toString() + "====");
            String result = HttpUtils.getInstance(pContext).doPost(url, obj.toString());
            Logger.i("====", result + "====");
            return result;
        } catch (JSONException pE) {
            pE.printStackTrace();
        } catch (IOException pE) {
            pE.printStackTrace();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        // Reached only through one of the catches above.
        return "exception";
    }
}
