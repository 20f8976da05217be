/*
 * Shows a month calendar and, for the selected day, fetches that day's duty roster from the server
 * and lists it. Every fetch starts in afterCalendarOperate, which is called for the initial day,
 * for a tapped day and for the toolbar's today icon. It sets the month title, shows a progress
 * dialog and starts the background task in thread. That task formats the date, posts it through
 * ZBGLHttp, parses the JSON reply into DutyTableBean objects and reports the outcome as a Message
 * to the static myHandler. MyHandler handles messages on the main thread: it dismisses the dialog,
 * then either shows an error dialog or refills the list through one reused adapter.
 */
package com.lanterex.hyw.activity.zhgl.zbgl;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.zbgl.adapter.DutyTableAdapter;
import com.lanterex.hyw.activity.zhgl.zbgl.bean.DutyTableBean;
import com.lanterex.hyw.net.duty.ZBGLHttp;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FEToolbar;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.weiget.CalendarView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DutyTableActivity extends BaseActivity {

    private static final String TAG = DutyTableActivity.class.getSimpleName();
    private CalendarView calendarView;
    private ProgressDialog progressDialog;
    /**
     * Static so the background Runnable can post to it; it is created in initData and must exist
     * before the first fetch finishes.
     */
    private static Handler myHandler;
    /**
     * Message codes shared by the background task and MyHandler.handleMessage, which switches on
     * them.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int GET_DATA = 3;
    private TextView titleTV;
    private ListView dataInfoLV;
    private ScrollView scrollView;
    private TextView noHaveInfoTV;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zbgl_duty_table;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        calendarView = findViewById(R.id.calendarView);
        initCalendarView();
        scrollView = findViewById(R.id.scrollView);
        dataInfoLV = findViewById(R.id.list_duty_info);
        noHaveInfoTV = findViewById(R.id.no_have_info);
    }

    /**
     * Wires the month arrows, starts the calendar on today and triggers the first fetch before the
     * tap listener is attached.
     */
    private void initCalendarView() {
        titleTV = findViewById(R.id.title);
        findViewById(R.id.last_month_ib)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        calendarView.lastMonth();
                    }
                });
        findViewById(R.id.next_month_ib)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        calendarView.nextMonth();
                    }
                });
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.MONTH is zero-based, hence the +1; for the third month this string ends in
        // ".3", the "year.month" form the calendar setters take.
        String initDate = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1);
        String singleDate = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1)+"."+calendar.get(Calendar.DATE);
        //init
        calendarView.setStartEndDate("1900.1", "2900.12")
                .setInitDate(initDate)
                .setSingleDate(singleDate)
                .init();
        // Read after init(), so it holds the single date just set to today; it seeds the first
        // fetch below.
        DateBean bean = calendarView.getSingleDate();
        // Paging months only rewrites the title from date[0] (year) and date[1] (month); it
        // selects no day and starts no fetch.
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                titleTV.setText(String.valueOf(date[0]));
                titleTV.append("年");
                titleTV.append(String.valueOf(date[1]));
                titleTV.append("月");

            }
        });
        //设置初始值
        afterCalendarOperate(titleTV, bean);
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                afterCalendarOperate(titleTV,date);
            }
        });
    }

    /**
     * Common entry for every date change: the title follows the chosen day's month, then the
     * roster for that exact day is requested.
     */
    private void afterCalendarOperate(TextView calendarTitle, DateBean bean) {
        calendarTitle.setText(String.valueOf(bean.getSolar()[0]));
        calendarTitle.append("年");
        calendarTitle.append(String.valueOf(bean.getSolar()[1]));
        calendarTitle.append("月");
        //execute network operate
        if (progressDialog == null) {
            progressDialog = DialogUtils.spinnerProgressDialog(this, null, getString(R.string.getting_data));
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        thread(bean);
    }

    /**
     * Each call makes its own single-thread executor, so overlapping requests run in parallel and
     * their replies reach the handler in completion order, not request order.
     */
    private void thread(@NonNull DateBean curBean) {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    int year = curBean.getSolar()[0];
                    int month = curBean.getSolar()[1];
                    int day = curBean.getSolar()[2];
                    // Zero-pads month and day; month 3 and day 7 become "03" and "07", giving
                    // year-03-07 as the query date.
                    String curMonth = month<10?"0"+month:month+"";
                    String curDay =day<10?"0"+day:day+"";
                    String curYear = year+"-"+curMonth+"-"+curDay;
                    String resultStr = ZBGLHttp.postDutyInfo(getApplicationContext(),curYear);
                    JSONObject object = new JSONObject(resultStr);
                    Logger.e(TAG, "the duty_log_query'result is " + object.toString());
                    // The reply is read as an object with a boolean flag, a success array on true
                    // and an optional error string on false.
                    if (object.has("flag")) {
                        boolean flag = object.getBoolean("flag");
                        Logger.e(TAG, "the duty_log_query'flag is " + flag);
                        if (flag) {//请求成功
                            if (object.has("success")) {
                                JSONArray array = object.getJSONArray("success");
                                Logger.e(TAG, "the duty_log_query'JSONArray is " + array);
                                // An empty or missing array is sent as ERROR with no text, so the
                                // handler shows the generic unknown-error message and the
                                // empty-state view.
                                if (array != null && array.length() != 0) {
                                    List<DutyTableBean> mDataList = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        DutyTableBean dutyTableBean = new DutyTableBean();
                                        JSONObject info = array.getJSONObject(i);
                                        // Each field is copied only when present and non-empty, so
                                        // absent fields keep the bean's defaults instead of
                                        // holding empty strings.
                                        if (info.has("id") && !TextUtils.isEmpty(info.getString("id"))) {
                                            String id = info.getString("id");
                                            dutyTableBean.setId(id);
                                        }
                                        if (info.has("duPTimes") && !TextUtils.isEmpty(info.getString("duPTimes"))) {
                                            String dutyType = info.getString("duPTimes");
                                            dutyTableBean.setDutyType(dutyType);
                                        }

                                        if (info.has("duPPerson") && !TextUtils.isEmpty(info.getString("duPPerson"))) {
                                            String dutySir = info.getString("duPPerson");
                                            dutyTableBean.setDutySir(dutySir);
                                        }

                                        if (info.has("duPManager") && !TextUtils.isEmpty(info.getString("duPManager"))) {
                                            String dutyAdmin = info.getString("duPManager");
                                            dutyTableBean.setDutyManager(dutyAdmin);
                                        }

                                        if (info.has("duPChangeShifts") && !TextUtils.isEmpty(info.getString("duPChangeShifts"))) {
                                            String changeShift = info.getString("duPChangeShifts");
                                            // duPChangeShifts is stored through
                                            // setEmergencyVehicleInfo; the adapter reads it from
                                            // that property.
                                            dutyTableBean.setEmergencyVehicleInfo(changeShift);

                                        }

                                        if (info.has("duPTstaff") && !TextUtils.isEmpty(info.getString("duPTstaff"))) {
                                            String daysOffPerson = info.getString("duPTstaff");
                                            dutyTableBean.setDaysOffPerson(daysOffPerson);

                                        }
                                        mDataList.add(dutyTableBean);

                                    }
                                    // The parsed list goes in msg.obj so the UI work happens on
                                    // the handler's thread, not this worker thread.
                                    Message message = myHandler.obtainMessage();
                                    message.obj = mDataList;
                                    message.what = GET_DATA;
                                    myHandler.sendMessage(message);
                                } else {//数据为空
                                    myHandler.sendEmptyMessage(ERROR);
                                }
                            }
                        } else {//请求失败，错误信息在error字段
                            Message message = myHandler.obtainMessage();
                            message.what = ERROR;
                            // An empty error text is sent as null obj, which the handler replaces
                            // with the generic unknown-error string.
                            if (object.has("error") && !TextUtils.isEmpty(object.getString("error"))) {
                                String errorStr = object.getString("error");
                                message.obj = errorStr;
                            } else {
                                message.obj = null;
                            }
                            myHandler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(ERROR);
                } catch (IOException i) {
                    i.printStackTrace();
                    myHandler.sendEmptyMessage(NETWORK_ERROR);
                }
            }
        };
        // shutdown() after execute() lets the queued task run to completion and then ends the
        // executor's thread.
        executor.execute(runnable);
        //关闭线程
        executor.shutdown();
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected void toolBar(FEToolbar toolbar) {
        super.toolBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        toolbar.setRightIcon(R.mipmap.icon_today);
        // The right-hand icon jumps the calendar to today and refetches; the title is set again
        // here because today() alone does not update it.
        toolbar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.today();
                //title处文字正确显示时间
                afterCalendarOperate(titleTV, calendarView.getSingleDate());
            }
        });
        toolbar.setTitle(R.string.zbb);
    }

    /**
     * Static nested class holding the activity weakly, so queued messages do not keep a finished
     * activity in memory.
     */
    private static class MyHandler extends Handler {

        private WeakReference<DutyTableActivity> mActivity;
        /**
         * Backing list handed to the adapter; it is cleared and refilled in place so
         * notifyDataSetChanged sees the new rows.
         */
        private List<DutyTableBean> mDataList;
        private DutyTableAdapter adapter;

        private MyHandler(DutyTableActivity activity) {
            mActivity = new WeakReference<>(activity);
            mDataList = new ArrayList<>();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is dropped once the activity has been collected.
            DutyTableActivity activity = mActivity.get();
            // the activity may already have been collected when the reply arrives
            if (activity == null) {
                return;
            }
            // Any outcome ends the loading state, so the dialog is dismissed before the switch.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            List list;
            switch (msg.what) {
                case ERROR:
                    String errorStr = msg.obj == null ? null : String.valueOf(msg.obj);
                    if (TextUtils.isEmpty(errorStr)) {
                        errorStr = activity.getString(R.string.find_unknown_error);
                    }
                    // An error hides the list and shows the no-info view, so a failed day never
                    // keeps the previous day's rows.
                    activity.dataInfoLV.setVisibility(View.GONE);
                    activity.noHaveInfoTV.setVisibility(View.VISIBLE);
                    DialogUtils.showTipSingleBtnDialog(activity, errorStr, null);
                    break;
                // A network failure leaves the list visibility as it was and only shows the
                // timeout dialog.
                case NETWORK_ERROR:
                    DialogUtils.showTipSingleBtnDialog(activity, activity.getString(R.string.network_timeout), null);
                    break;
                case GET_DATA:
                    list = (List) msg.obj;
                    bindDataForList(list);
                    break;
                default:
                    break;
            }
        }

        /**
         * A null list switches to the empty view; otherwise rows are copied one by one, casting
         * each element to DutyTableBean.
         */
        private void bindDataForList(@Nullable List dataList) {
            DutyTableActivity activity = mActivity.get();
            if (dataList == null) {
                activity.dataInfoLV.setVisibility(View.GONE);
                activity.noHaveInfoTV.setVisibility(View.VISIBLE);
            } else {
                activity.dataInfoLV.setVisibility(View.VISIBLE);
                activity.noHaveInfoTV.setVisibility(View.GONE);
                mDataList.clear();
                for (Object o : dataList) {
                    DutyTableBean bean = (DutyTableBean) o;
                    mDataList.add(bean);
                }

                // The adapter is created and attached once; later results reuse it through the
                // shared mDataList.
                if (adapter == null) {
                    adapter = new DutyTableAdapter(activity, mDataList);
                    activity.dataInfoLV.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // The list sits inside the ScrollView; the height helper runs after the adapter
                // update so it works from the new row set.
                activity.scrollView.smoothScrollBy(0, 0);
                AppUtils.setListViewHeightBasedOnChildren(activity.dataInfoLV);

            }
        }
    }
}
