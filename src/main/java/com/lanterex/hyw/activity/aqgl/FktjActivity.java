/*
 * Shows a month calendar of per-day counts fetched from the server for the stored user, and opens
 * FktjDetailActivity when a day is tapped. afterViewInit starts a fetch for the current month, and
 * the arrow callbacks move the calendar one month and fetch the month now shown, refusing to move
 * past the current month. Each fetch runs on its own worker thread, turns the reply into a
 * day-to-count list, and posts it to MyHandler. MyHandler applies the list only if the calendar
 * still shows that month. Error results reach the UI as toasts through showMessage, and the
 * loading dialog is toggled through runOnUiThread.
 */
package com.lanterex.hyw.activity.aqgl;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.net.aqgl.FktjHttp;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.customcalendar.CustomCalendar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FktjActivity extends BaseActivity {
    /**
     * Created lazily by the first showLoading call and reused by later calls.
     */
    private ProgressDialog pb;

    private CustomCalendar cal;
    /**
     * A Handler built without a Looper argument binds to the constructing thread's Looper, so
     * worker threads can send to it and handleMessage runs on that thread.
     */
    private MyHandler handler;
    private static final int REFRESH_VIEW = 101;
    private static final int SHOW_MESSAGE = 202;

    private String userId;
    /**
     * The same instance is passed to cal.setRenwu in afterViewInit and is later cleared and
     * refilled in place by REFRESH_VIEW, never replaced.
     */
    private List<DayFinish> list;

    private TextView tv_count;

    /**
     * Stays -1 until the first reply for the shown month is applied, then holds that reply's
     * monthCount.
     */
    private int monthCount = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqgl_fktj;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sent with every count request and passed on to the detail screen.
        userId = new SharedUtil(this).getStringValueByKey("userId");
        handler = new MyHandler();
    }

    @Override
    protected void initView() {
        cal = (CustomCalendar) findViewById(R.id.cal);
        tv_count = (TextView) findViewById(R.id.text);
    }

    @Override
    protected void afterViewInit() {
        list = new ArrayList<>();
        // Must use the same format as cal.getCurrentMonth(), because the two strings are compared
        // with equals in onRightRowClick and in the fetch.
        String currentMonth = DateUtils.getResultStringDate2Month(new Date(System.currentTimeMillis()));
        // The fetch is asynchronous, so list is still empty when setRenwu runs next; the days
        // arrive later through REFRESH_VIEW.
        getMonthDataList(currentMonth);

        cal.setRenwu(currentMonth, list);
        cal.setOnClickListener(new CustomCalendar.onClickListener() {
            @Override
            public void onTitleClick(String month, Date date) {

            }

            @Override
            public void onWeekClick(int position, String dayName) {

            }

            @Override
            public void onDayClick(int position, String dayName, DayFinish dayFinish) {
                Bundle bundle = new Bundle();
                bundle.putString("date", dayName);
                bundle.putString("userId", userId);
                startOtherActivity(FktjDetailActivity.class, bundle);
            }

            @Override
            public void onLeftRowClick() {
                // The month is changed before it is read back, so the fetch targets the newly
                // shown month; there is no lower bound on going back.
                cal.monthChange(-1);
                String monthStr = cal.getCurrentMonth();
                getMonthDataList(monthStr);
            }

            @Override
            public void onRightRowClick() {
                String calCurrentMonth = cal.getCurrentMonth();
                String currentMonth = DateUtils.getResultStringDate2Month(new Date(System.currentTimeMillis()));
                // Forward movement stops when the calendar already shows today's month, compared
                // as plain strings.
                if(currentMonth.equals(calCurrentMonth)){
                    ToastUtil.getInstance(FktjActivity.this).showToast("只能查看至当前月份");
                    return;
                }
                cal.monthChange(1);
                String monthStr = cal.getCurrentMonth();
                getMonthDataList(monthStr);
            }
        });
    }

    /**
     * Fetches one month's counts on a new thread. currentMonth must be in the "yyyy年MM月" form it
     * is parsed with. Each call starts its own thread, and successful replies for the month still
     * shown update the same list and monthCount on the UI thread.
     */
    private void getMonthDataList(final String currentMonth){
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                Date date = DateUtils.parseString(currentMonth,"yyyy年MM月");
                String monthParam =  DateUtils.formatDate(date,"yyyy-MM");
                String postData = FktjHttp.postVisitorCount(getApplicationContext(),userId,monthParam);
                // Dismissed before the reply is checked, so the dialog closes on the failure and
                // parse-error paths too.
                dismissLoading();
                // A failed request is only logged; no toast is shown.
                if(postData.equals("exception")){
                    Logger.e("网络错误");
                    return;
                }
                try {
                    JSONObject object = new JSONObject(postData);
                    int result = object.getInt("result");
                    // Only results 1, 200 and 201 are handled; any other code is silently ignored.
                    switch (result){
                        case 1:
                            int dayMonthCount = object.getInt("monthCount");
                            JSONArray dayArray = object.getJSONArray("dayArray");

                            List<DayFinish> dayList = new ArrayList<>();

                            // Days to fill: 31 by default, or today's day of month when the
                            // calendar currently shows this month. For example, on the 12th of the
                            // current month end is 12 and only days 1 to 12 get entries. The
                            // choice uses the month the calendar shows at this moment, not the
                            // month that was requested.
                            int end = 31;
                            Date currentDate = new Date(System.currentTimeMillis());
                            String currentMonth1 = DateUtils.getResultStringDate2Month(currentDate);
                            String calCurrentMonth = cal.getCurrentMonth();
                            if(calCurrentMonth.equals(currentMonth1)){
                                end = currentDate.getDate();
                            }

                            // 设置一张存当前月日期的表
                            Map<Integer,String> currentDateMap = new HashMap();
                            for(int i=1;i<=end;i++){
                                currentDateMap.put(i,"0");
                            }

                            // Each array element may hold any number of day-number keys; a later
                            // element overwrites an earlier one for the same day, and keys above
                            // end are ignored. For example, [{"3":5},{"3":7}] leaves day 3 as "7".
                            for(int arrayIndex = 0;arrayIndex < dayArray.length();arrayIndex++){
                                JSONObject dayObj =  dayArray.getJSONObject(arrayIndex);
                                for(int j=1;j<=end;j++){
                                    if(dayObj.has(j+"")){
                                        currentDateMap.put(j,dayObj.getInt(j+"")+"");
                                    }
                                }
                            }

                            // Converts the map into DayFinish objects; the list follows the
                            // HashMap's iteration order.
                            Iterator<Map.Entry<Integer, String>> iterator = currentDateMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<Integer, String> entry = iterator.next();
                                 dayList.add(new DayFinish(entry.getKey(),entry.getValue()));
                            }
                            // arg1 carries the month total and obj carries the day list. The
                            // "month" extra records which month was requested, so the handler can
                            // drop replies for a month that is no longer shown.
                            Message refreshMessage = handler.obtainMessage(REFRESH_VIEW, dayMonthCount, 0, dayList);
                            Bundle refreshData = new Bundle();
                            refreshData.putString("month", currentMonth);
                            refreshMessage.setData(refreshData);
                            refreshMessage.sendToTarget();

                            break;
                        case 200:
                            showMessage("缺少参数");
                            break;
                        case 201:
                            showMessage("服务器报错");
                            break;
                    }
                } catch (JSONException e) {
                    showMessage("数据解析错误");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(R.string.fktj);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeyBackDown();
            }
        });
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_VIEW:
                    // Drops a reply if the user moved to another month before it arrived.
                    if (!cal.getCurrentMonth().equals(msg.getData().getString("month"))) {
                        break;
                    }
                    monthCount = msg.arg1;
                    list.clear();
                    list.addAll((List<DayFinish>) msg.obj);
                    tv_count.setText(monthCount + "");
                    cal.setRenwu(list);
                    break;
                case SHOW_MESSAGE:
                    ToastUtil.getInstance(getApplicationContext()).showToast(msg.obj.toString());
                    break;
            }
        }
    }

    /**
     * Can be called from worker threads; the toast itself is shown in MyHandler.
     */
    private void showMessage(String mes) {
        Message message = Message.obtain();
        message.what = SHOW_MESSAGE;
        message.obj = mes;
        handler.sendMessage(message);
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {// called from worker threads
            @Override
            public void run() {
                // The first call only creates the dialog through DialogUtils; later calls show the
                // kept dialog again if it is hidden.
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(FktjActivity.this, null, getResources().getString(R.string.sending_data));
                } else {
                    if (!pb.isShowing()) {
                        pb.show();
                    }
                }
            }
        });
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no dialog has been created yet or it is already hidden.
                if (pb != null && pb.isShowing()) {
                    pb.dismiss();
                }
            }
        });
    }

    /**
     * One calendar day: day runs from 1 to the fill limit, and peopleCount is the count as a
     * string, "0" when the reply had none. As a non-static inner class, each instance is tied to
     * an enclosing FktjActivity.
     */
    public class DayFinish {

        public int day;
        public String peopleCount;

        public DayFinish(int day, String peopleCount) {
            this.day = day;
            this.peopleCount = peopleCount;
        }

    }
}
