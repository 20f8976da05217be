/*
 * Shows, for one period, each department's completed versus not completed device work in a
 * horizontal RecyclerView. patrolType picks the period kind (1 patrol, 2 monthly, 3 quarterly, 4
 * yearly, per the inline comments) and selectDate holds the period key in the form that kind uses.
 * onResume resets to today, rebuilds the adapter and starts GetDeviceInfoThread; the date picker,
 * quarter wheel and popup menu change patrolType or selectDate and start the same fetch. The
 * thread queries the server, parses the JSON into AllStatisticsBean lists and passes them to the
 * UI thread, which refills the shared allStatisticsBeans list and refreshes the adapter.
 */
package com.lanterex.hyw.activity.ywgl.lxgd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.SubAppManager;
import com.lanterex.hyw.activity.ywgl.lxgd.adapter.AllUserStatisticsRecyclerAdapter;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.AllStatisticsBean;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.DeviceStatisticsBean;
import com.lanterex.hyw.activity.ywgl.lxgd.view.WheelView;
import com.lanterex.hyw.net.duty.LXGDHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.Utils;
import com.lanterex.hyw.utils.ValidateUtils;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 统计
 */
public class AllUserStatisticsActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = AllUserStatisticsActivity.class.getSimpleName();
    /**
     * Period kind from the intent, later changed by the popup menu; it selects both the date
     * format and the server query.
     */
    private int patrolType;
    /**
     * Period key sent to the server: year-month-day for type 1, year-month for 2, year followed by
     * the quarter digit for 3, the year alone for 4.
     */
    private String selectDate = "";
    private RecyclerView statisticsPieRV;
    private AllUserStatisticsRecyclerAdapter allUserStatisticsRecyclerAdapter;
    private ArrayList<AllStatisticsBean> allStatisticsBeans;
    private int currentYear;
    /**
     * Zero-based like Calendar and DatePicker; the padded month strings built elsewhere add one.
     */
    private int currentMonth;
    private int currentDay;
    private int userLevel;
    /**
     * Read from the from_page extra; when it is 0 the more button is shown.
     */
    private int fromPage = 0;
    private String username;
    /**
     * Shared between the dialog callbacks, onResume and the fetch thread; each fetch replaces it
     * and the UI callback dismisses it.
     */
    private ProgressDialog proDialog;

    private TextView date_tv;
    private TextView quarter_tv;
    /**
     * Quarter number 1 to 4, combined with currentYear to form the quarterly selectDate.
     */
    private int currentQuarter;
    private TextView statistics_title_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lxgd_alluser_statistics_1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering with SubAppManager lets the back-key handler finish this activity through
        // that manager.
        SubAppManager.getInstance().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; any missing key reads as 0 from getInt.
        patrolType = bundle.getInt("PATROL_TYPE");
        userLevel = bundle.getInt("userLevel");
        fromPage = bundle.getInt("from_page");
    }

    @Override
    protected void initView() {
        // The more button that opens the period menu is only made visible when from_page is 0.
        if (fromPage == 0) {
            ImageButton moreIB = findViewById(R.id.more);
            moreIB.setVisibility(View.VISIBLE);
        }
        date_tv = findViewById(R.id.date_tv);
        quarter_tv = findViewById(R.id.quarter_tv);
        statistics_title_tv = findViewById(R.id.statistics_title_tv);
        statisticsPieRV = findViewById(R.id.rv_statistics_pie);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the department items out in a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        statisticsPieRV.setLayoutManager(layoutManager);
    }

    @Override
    protected void afterViewInit() {
        SharedUtil sharedUtil = new SharedUtil(this);
        // The login name is read once here and sent with every statistics request.
        username = sharedUtil.getStringValueByKey("loginName");
    }

    @Override
    public void onClick(View view) {
        final Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.date_tv:
                // Passing the stored year, month and day opens the picker on the period last
                // chosen.
                dateTimePickStatisDialog(date_tv,patrolType,currentYear,currentMonth,currentDay);
                break;
            case R.id.quarter_tv:

                View outerView = LayoutInflater.from(AllUserStatisticsActivity.this).inflate(R.layout.dialog_lxgd_quarter_choose
                        , null);
                final WheelView wv = outerView.findViewById(R.id.wheel_view_wv);
                wv.setOffset(1);
                wv.setItems(Arrays.asList("1", "2", "3", "4"));
                wv.setSeletion(currentQuarter);
                AlertDialog.Builder ad = new AlertDialog.Builder(activity);
                ad.setTitle("季度选择");
                ad.setView(outerView);
                ad.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The wheel items are the strings 1 to 4.
                        String quarter = wv.getSeletedItem();

                        quarter_tv.setText(quarter);
                        quarter_tv.append("季度");
                        quarter_tv.clearFocus();
                        if (!ValidateUtils.isInteger(quarter)){
                            Logger.e(TAG, "quarter--" + quarter + "\nquarter is not a int value.");
                        }
                        currentQuarter = Integer.parseInt(quarter);
                        // int plus String concatenates, so year Y and quarter 3 give the key Y3.
                        selectDate = currentYear+quarter;
                        // The adapter gets the new key before the fetch so its items match the
                        // data that arrives.
                        allUserStatisticsRecyclerAdapter.updateSelectDate(selectDate);
                        // This dialog stays up until the fetch thread's UI callback dismisses it.
                        proDialog = DialogUtils.spinnerProgressDialog(AllUserStatisticsActivity.this, null, AllUserStatisticsActivity.this.getString(R.string.getting_data));
                        new GetDeviceInfoThread().start();
                    }
                });
                ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                ad.show();
                break;
        }
    }

    /**
     * Opens a date dialog whose visible fields follow formatType; on confirm it writes the
     * formatted label into the given TextView, stores the chosen date, builds selectDate for that
     * type and starts a new fetch.
     */
    public void dateTimePickStatisDialog(final TextView due_date_et, final int formatType, int year, int month,int day){
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        LinearLayout dateTimeLayout = (LinearLayout)inflater.inflate(R.layout.idc_dialog_date_choose, null);
        final DatePicker datePicker = dateTimeLayout.findViewById(R.id.date_picker);
        datePicker.init(year, month, day, null);
        // The nested getChildAt calls reach into the picker's internal layout: its third child is
        // hidden for monthly, and its second and third for quarterly and yearly.
        if (formatType == 2) { //月度统计
            ((ViewGroup)((ViewGroup)datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        } else if (formatType == 3) {//季度
            ((ViewGroup)((ViewGroup)datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            ((ViewGroup)((ViewGroup)datePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        }else if (formatType == 4){ //年度统计
            ((ViewGroup)((ViewGroup)datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            ((ViewGroup)((ViewGroup)datePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        //当前时间
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        Date parsedDate = null;
        try {
            // Formatting today as yyyy-MM-dd and parsing it back gives midnight today, used below
            // as the latest selectable date.
            parsedDate = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Capping at today keeps any future date from being picked.
        datePicker.setMaxDate(parsedDate.getTime());
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("日期选择");
        ad.setView(dateTimeLayout);
        ad.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                int mYear = datePicker.getYear();
                // getMonth is zero-based, so one is added for the text form while currentMonth
                // below keeps the zero-based value for the next init.
                int mMonth = datePicker.getMonth() + 1;
                int mDay = datePicker.getDayOfMonth();
                // Single digits are zero-padded, so month 3 becomes 03 and day 7 becomes 07.
                String month = mMonth < 10? "0"+mMonth :mMonth+"";
                String day = mDay < 10? "0"+ mDay : ""+ mDay;
                currentYear = mYear;
                currentMonth = datePicker.getMonth();
                currentDay = mDay;
                String date = "";
                if (formatType == 1) {
                    date = mYear+"年"+month+"月"+day+"日";
                    statistics_title_tv.setText("巡检情况统计");
                    selectDate = mYear+"-"+month+"-"+day;
                } else if (formatType == 2) {
                    selectDate = mYear+"-"+month;
                    date = mYear+"年"+month+"月";
                }else if (formatType == 3){//季度
                    date = mYear+"年";
                    // The quarterly key swaps only the year; the quarter comes from the wheel
                    // choice already stored in currentQuarter.
                    selectDate = ""+mYear+currentQuarter;
                } else if (formatType == 4) { //年
                    selectDate = ""+mYear;
                    date = mYear+"年";
                }
                due_date_et.setText(date);
                due_date_et.clearFocus();
                // The adapter learns the new key before the data is fetched for it.
                allUserStatisticsRecyclerAdapter.updateSelectDate(selectDate);
                proDialog = DialogUtils.spinnerProgressDialog(AllUserStatisticsActivity.this, null, AllUserStatisticsActivity.this.getString(R.string.getting_data));
                new GetDeviceInfoThread().start();
            }
        });
        ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        ad.show();
    }

    /**
     * Finishes through AppManager, while the back key goes through SubAppManager.
     */
    public void back(View view){
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through SubAppManager and returns true so the default handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SubAppManager.getInstance().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void more(View view){
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.lxgd_menu, popupMenu.getMenu());
        popupMenu.show();
        // The window is dimmed to half alpha while the menu is open and restored to full by the
        // dismiss listener.
        Utils.setWindowAslpha(this, 0.5f);
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
                Utils.setWindowAslpha(AllUserStatisticsActivity.this, 1.0f);
            }
        });
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem){
                int newPatrolType = 0;
                switch (menuItem.getItemId()){
                    case R.id.menu_lxxj: //巡检
                        newPatrolType = 1;
                        break;
                    case R.id.menu_ydwh: //月度
                        newPatrolType = 2;
                        break;
                    case R.id.menu_jdwh: //季度
                        newPatrolType = 3;
                        break;
                    case R.id.menu_ndwh: //年度
                        newPatrolType = 4;
                        break;
                    // An unknown item keeps the current type, so no reload follows, and a toast is
                    // shown.
                    default://找到未知错误
                        newPatrolType = patrolType;
                        ToastUtil.getInstance(AllUserStatisticsActivity.this.activity).showToast(R.string.find_unknown_error);
                        break;
                }
                // Only a real change of type re-runs onResume, which resets the date to today,
                // rebuilds the adapter and fetches again.
                if (patrolType != newPatrolType){
                    patrolType = newPatrolType;
                    onResume();
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets the period to today, so a date picked earlier is replaced whenever
        // the activity comes back to the front.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String month1 = month < 10? "0"+month :month+"";
        String day1 = day < 10? "0"+ day : ""+ day;
        currentYear = year;
        currentMonth = c.get(Calendar.MONTH);
        currentDay = day;

        // The quarter field is hidden by default and shown only in the quarterly branch.
        quarter_tv.setVisibility(View.GONE);
        if (patrolType == 1) { //巡检
            selectDate = year+"-"+month1+"-"+day1;
            date_tv.setText(year+"年"+month1+"月"+day1+"日");
            statistics_title_tv.setText("巡检情况统计");
        } else if (patrolType == 2) { //月度维护
            selectDate = year+"-"+month1;
            date_tv.setText(year+"年"+month1+"月");
        }else if (patrolType == 3) { //季度维护
            quarter_tv.setVisibility(View.VISIBLE);
            date_tv.setText(String.valueOf(year));
            date_tv.append("年");
            // The quarter is derived from the one-based month computed above.
            currentQuarter = ValidateUtils.getQuarterInMonth(month);
            quarter_tv.setText(String.valueOf(currentQuarter));
            quarter_tv.append("季度");
            quarter_tv.setOnClickListener(this);
            // The leading empty string forces string concatenation; without it year plus
            // currentQuarter would be added as numbers instead of giving the year followed by the
            // quarter digit.
            selectDate = ""+year+currentQuarter;
        }else if (patrolType == 4){ //年度维护
            selectDate = String.valueOf(year);
            date_tv.setText(selectDate);
            date_tv.append("年");
        }
        date_tv.setOnClickListener(this);

        // The list is created once and kept, so each rebuilt adapter is given the same list object
        // that the fetch callback refills.
        if (allStatisticsBeans == null)
            allStatisticsBeans = new ArrayList<AllStatisticsBean>();

        // The adapter is rebuilt on each resume with the current patrolType and selectDate. Later
        // date changes reach it through updateSelectDate.
        allUserStatisticsRecyclerAdapter = new AllUserStatisticsRecyclerAdapter(allStatisticsBeans,selectDate,userLevel,patrolType);
        statisticsPieRV.setAdapter(allUserStatisticsRecyclerAdapter);
        // Every resume shows a progress dialog and starts a new fetch thread for the current
        // patrolType and selectDate.
        proDialog = DialogUtils.spinnerProgressDialog(this, null, this.getString(R.string.getting_data));
        new GetDeviceInfoThread().start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a progress dialog from outliving the activity's window.
        if (proDialog != null &&proDialog.isShowing())
            proDialog.dismiss();
    }

    /**
     * 访问网络获取图表数据
     */
    private class GetDeviceInfoThread extends Thread{
        @Override
        public void run() {
            // Stays null when the request or parsing throws or flag is false; the UI callback
            // treats null as a data error.
            ArrayList<AllStatisticsBean> statisticsBeans = null;
            try {
                // patrolType and selectDate are read from the activity fields at the moment the
                // thread runs.
                String result = LXGDHttp.getAllUserStatistics(getApplicationContext(),username,patrolType,selectDate);
                Logger.i(TAG, "department----" + result);
                JSONObject jsonObject = new JSONObject(result);
                Boolean flag = jsonObject.getBoolean("flag");
                if (flag){
                    statisticsBeans = new ArrayList<>();
                    JSONArray array = jsonObject.getJSONArray("success");
                    // An empty success array still leaves a non-null empty list, which clears the
                    // displayed data.
                    if (array != null && array.length() > 0){
                        for (int i = 0; i < array.length(); i++) {
                            AllStatisticsBean statisticsBean = new AllStatisticsBean();
                            JSONObject obj_department = array.getJSONObject(i);
                            statisticsBean.setDepName(obj_department.getString("depName"));
                            statisticsBean.setDepId(obj_department.getString("depId"));
                            JSONArray wuye_array = obj_department.getJSONArray("device");
                            ArrayList<DeviceStatisticsBean> dspList = new ArrayList<>();
                            for (int j = 0; j < wuye_array.length(); j++) {
                                DeviceStatisticsBean dsb = new DeviceStatisticsBean();
                                JSONObject device_obj = wuye_array.getJSONObject(j);
                                int completedCount = device_obj.getInt("completedcount");
                                int notCompletedCount = device_obj.getInt("notcompletedcount");
                                String deviceType = device_obj.getString("equipmentType");
                                // -1 stands in when a device entry has no typeId key.
                                String deviceTypeId = "-1";
                                if (device_obj.has("typeId")){
                                    deviceTypeId = device_obj.getString("typeId");
                                }
                                dsb.setCompletedCount(completedCount);
                                dsb.setNotCompletedCount(notCompletedCount);
                                dsb.setDeviceType(deviceType);
                                dsb.setDeviceTypeId(deviceTypeId);
                                dspList.add(dsb);
                            }
                            statisticsBean.setDevice(dspList);
                            statisticsBeans.add(statisticsBean);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A final copy is needed so the anonymous Runnable can capture the result.
            final ArrayList<AllStatisticsBean> statisticsBeansNew = statisticsBeans;
            // Dialog and adapter changes must happen on the main thread, so the result is posted
            // there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (proDialog != null && proDialog.isShowing())
                        proDialog.dismiss();
                    if (statisticsBeansNew != null){
                        Logger.i(TAG, "ALLUserResult---" + statisticsBeansNew.toString());
                        if (allStatisticsBeans == null)
                            allStatisticsBeans = new ArrayList<AllStatisticsBean>();
                        // The list is refilled in place rather than replaced, since the adapter
                        // was constructed with this same object.
                        if (allStatisticsBeans.size() != 0){
                            allStatisticsBeans.clear();
                        }
                        allStatisticsBeans.addAll(statisticsBeansNew);
                        allUserStatisticsRecyclerAdapter.notifyDataSetChanged();
                    }else{
                        ToastUtil.getInstance(AllUserStatisticsActivity.this).showToast("数据错误");
                    }
                }
            });
        }
    }
}
