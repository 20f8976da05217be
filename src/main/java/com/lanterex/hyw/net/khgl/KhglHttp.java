/*
 * Wraps two exam-statistics endpoints under the shared base URL: a JSON POST for the per-user list
 * and a plain GET for the summary, both sent through the HttpUtils instance for the given context.
 * The list call catches every exception and returns the literal "exception", while the summary
 * call lets its IOException reach the caller, so callers handle the two failure styles
 * differently.
 */
package com.lanterex.hyw.net.khgl;

import android.content.Context;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class KhglHttp {

    private static final String TAG = KhglHttp.class.getSimpleName();
    /**
     *  获取考核统计列表
     */
    private static final String EXAMIN_STATISTICS = HywHttp.BASE_URL + "/examinStatistics";
    /**
     *  获取考核统计汇总
     */
    private static final String EXAMIN_STATISTICS_SUM = HywHttp.BASE_URL + "/examinStatisticsSUM";

    /**
     * 功能描述：获取考核统计列表
     */
    public static String getExaminStatistics(Context context, String userId, String date, int team) {
        try {
            Logger.i(TAG, EXAMIN_STATISTICS);
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("date", date);
            // A team of -1 means no team filter and is sent as an empty string; any other value is
            // sent as its decimal text, e.g. 3 becomes "3".
            object.put("team", team == -1 ? "" : String.valueOf(team));
            Logger.i(TAG, object.toString());
            String jsonStr = HttpUtils.getInstance(context).doPost(EXAMIN_STATISTICS, object.toString());
            Logger.i(TAG, jsonStr);
            return jsonStr;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after one of the catches above; callers must compare the result against
        // this literal to detect failure.
        return "exception";
    }
    /**
     * 功能描述：获取考核统计汇总
     */
    public static String getExaminStatisticsSum(Context context) throws IOException, JSONException {
        Logger.i(TAG, "url: " + EXAMIN_STATISTICS_SUM);
        String data = HttpUtils.getInstance(context).doGet(EXAMIN_STATISTICS_SUM);
        Logger.i(TAG, "result:\n" + data);
        return data;
    }
}
