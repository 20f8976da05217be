/*
 * Calls for questionnaires (问卷): a paged list, one questionnaire's content, and submission of
 * answers. Each is posted as JSON to its own endpoint under HywHttp.BASE_URL. Every method builds
 * a fresh JSONObject, posts it through HttpUtils, logs the body and reply, and returns the reply
 * string, or "exception" if anything throws. submitBallot is the only method that reads app
 * objects: it turns each QuestionBean into an id/type/option entry nested in the body.
 */
package com.lanterex.hyw.net.khfw;

import android.content.Context;

import com.lanterex.hyw.activity.fwgl.bean.QuestionBean;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyddcHttp {
    private static final String TAG = "MyddcHttp";
    /**
     * 获取问卷列表
     */
    public static final String GET_BALLOTLIST = HywHttp.BASE_URL + "/investigation/getBallotList";
    /**
     * 获取问卷内容
     */
    public static final String GET_BALLOTDETAIL = HywHttp.BASE_URL + "/investigation/getBallotDetail";
    /**
     * 提交问卷(无图片)
     */
    public static final String SUBMIT_BALLOT = HywHttp.BASE_URL + "/investigation/submitBallot";

    /**
     * 获取问卷列表
     *
     * @param context
     * @param userId        用户id
     * @param ballotType    执行状态(0未执行或执行延期，1已执行或不执行，-1已结束)
     * @param start         起始位置
     * @param limit         每页大小
     * @return
     */
    public static String getBallotlist(Context context, String userId, int ballotType, int start, int  limit) {
        // ballotType takes 0, 1 or -1 per the doc comment, and start and limit are documented as
        // start position and page size. All three are forwarded as JSON numbers with no range
        // check, so paging arithmetic is left to the caller.
        try {
            final String requestUrl = GET_BALLOTLIST;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("ballotType", ballotType);
            object.put("start", start);
            object.put("limit", limit);
            Logger.i("====", object.toString() + "====");
            String ret = HttpUtils.getInstance(context).doPost(requestUrl, object.toString());
            Logger.i("====", ret + "====");
            return ret;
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
     * 获取问卷内容
     *
     * @param context
     * @param userId
     * @param ballotId
     * @return
     */
    public static String getBallotDetail(Context context, String userId, int ballotId) {
        // ballotId is an int here and goes out as a JSON number, unlike the string ids used by the
        // order helpers in this package.
        try {
            final String requestUrl = GET_BALLOTDETAIL;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("ballotId", ballotId);
            Logger.i("====", object.toString() + "====");
            String ret = HttpUtils.getInstance(context).doPost(requestUrl, object.toString());
            Logger.i("====", ret + "====");
            return ret;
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
     * 提交问卷(无图片)
     * @param context
     * @param userId
     * @param ballotId
     * @param questions
     * @return
     */
    public static String submitBallot(Context context, String userId, int ballotId, ArrayList<QuestionBean> questions) {
        try {
            final String requestUrl = SUBMIT_BALLOT;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("ballotId", ballotId);
            JSONArray question = new JSONArray();
            // Builds one JSON entry per QuestionBean in list order, shaped {"id", "type",
            // "option"}. An empty questions list gives "question": [], and a null list throws
            // NullPointerException, caught below as "exception".
            for(int i=0;i<questions.size();i++){
                QuestionBean bean = questions.get(i);
                JSONObject  object_i = new JSONObject();
                object_i.put("id", bean.getId());
                object_i.put("type", bean.getType());
                // 题目答案
                List<Integer> answer = bean.getAnswer();
                JSONArray option = new JSONArray();
                // Each Integer answer is appended as given, e.g. answers [2, 4] become
                // "option":[2,4] and an empty list gives []. A null answer list makes the loop
                // throw, which ends in the "exception" return.
                for(Integer ans : answer){
                    option.put(ans);
                }
                object_i.put("option", option);
                question.put(object_i);
            }
            // The array is attached only after every question is converted, so a failure on any
            // bean sends nothing at all.
            object.put("question", question);

            Logger.i("====", object.toString() + "====");
            String ret = HttpUtils.getInstance(context).doPost(requestUrl, object.toString());
            Logger.i("====", ret + "====");
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "exception";
    }

}
