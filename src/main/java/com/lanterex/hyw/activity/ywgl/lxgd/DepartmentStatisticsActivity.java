/*
 * Shows one department's inspection progress as a pie chart of completed versus not-completed
 * tasks, one device type at a time, chosen from a spinner. There are two ways in. A userLevel of 1
 * reads a ready AllStatisticsBean from the intent extras. Any other level builds a period string
 * for the patrol type from today's date and fetches the figures with getDeviceInfoTask. Both paths
 * end in initPie, which fills the spinner and draws the first device type. The date and quarter
 * dialogs rebuild the shared selectDate and fetch again, and the detail button forwards the
 * current selection to DevicePlanListActivity.
 */
package com.lanterex.hyw.activity.ywgl.lxgd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.SubAppManager;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.AllStatisticsBean;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.DeviceStatisticsBean;
import com.lanterex.hyw.activity.ywgl.lxgd.view.WheelView;
import com.lanterex.hyw.net.duty.LXGDHttp;
import com.lanterex.hyw.utils.DeviceUtil;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.SpinnerUtil;
import com.lanterex.hyw.utils.ValidateUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检部门统计图表
 */
public class DepartmentStatisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag and inside the exception message thrown when extras are missing.
     */
    private static final String TAG = DepartmentStatisticsActivity.class.getSimpleName();
    /**
     * Intent extras kept from initData so afterViewInit can read result, selectDate and
     * currentDeviceType on the level-1 path.
     */
    private Bundle bundle;
    private String department;//部门
    private String depId;//部门ID
    private ProgressDialog proDialog;//提示框
    private PieChart department_piechart;
    private Spinner department_spinner;
    private Button department_detail_btn;
    private TextView dateTV, department_count_tv, quarterTV;
    private String username;
    private FEToolbar feToolbar;
    /**
     * currentMonth is zero-based, as Calendar and DatePicker expect, while the displayed and
     * queried month strings are one-based; currentQuarter holds 1 to 4.
     */
    private int currentYear,currentMonth,currentDay,currentQuarter;
    /**
     * Written only by the spinner listener in initPie and read only when the detail button
     * forwards it.
     */
    private String currentDeviceType;
    private String currentDeviceTypeId;
    private RelativeLayout titleRL;
    private TextView titleTV;
    private TextView tv_no_date;
    /**
     * A value of 1 selects the prefilled-bundle path in afterViewInit; any other value, including
     * a missing extra read as 0, fetches from the server.
     */
    private int userLevel;//用户等级ID
    /**
     * Period sent to the server and forwarded to the detail screen: "yyyy-MM-dd" for patrol type
     * 1, "yyyy-MM" for 2, year followed by the quarter digit for 3 (e.g. "20243"), and "yyyy" for
     * 4.
     */
    private String selectDate = "";//获取所选日期
    /**
     * Values 1 to 4 pick the period granularity used in initSelectDate, the date dialog and the
     * query.
     */
    private int patrolType;//巡检类型判断

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lxgd_department_statistics;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering here lets SubAppManager's finishActivity and exit calls, used by the toolbar
        // and back key, close this screen.
        SubAppManager.getInstance().addActivity(this);
        bundle = getIntent().getExtras();
        // Every later step reads these extras, so a missing bundle shows a toast and then throws,
        // which ends the activity with a crash instead of drawing an empty screen.
        if (bundle == null){
            ToastUtil.getInstance(getApplicationContext()).showToast("数据出现错误，请联系开发人员解决!");
            throw new NullPointerException(TAG+"中从上一Activity获取到的bundle是null，不能获取到必需数据。");
        }
        // Bundle.getInt returns 0 for an absent key, so missing extras fall to the fetch path and
        // an unmatched patrol type.
        userLevel = bundle.getInt("userLevel");
        patrolType = bundle.getInt("PATROL_TYPE");
    }

    @Override
    protected void initView() {
        department_piechart = (PieChart) findViewById(R.id.department_piechart);
        setDPLayoutParams();
        department_spinner = (Spinner) findViewById(R.id.department_spinner);
        tv_no_date = (TextView) findViewById(R.id.tv_no_date);
        titleRL = (RelativeLayout) findViewById(R.id.title_rl);
        titleTV = (TextView) findViewById(R.id.title_tv);
        dateTV = (TextView) findViewById(R.id.date_tv);
        quarterTV = (TextView) findViewById(R.id.quarter_tv);
        department_count_tv = (TextView) findViewById(R.id.department_count_tv);
        department_detail_btn = (Button) findViewById(R.id.department_detail_btn);
        department_detail_btn.setOnClickListener(this);
    }

    /**
     * 设置饼状图大小
     */
    private void setDPLayoutParams() {
        // The chart becomes a square whose side is three fifths of the screen height; for a height
        // of 1920 the integer maths gives 5760 / 5 = 1152 pixels.
        int height = DeviceUtil.getDeviceScreenHeight(this);
        height = height * 3/5;
        department_piechart.setLayoutParams(new LinearLayout.LayoutParams(height, height));
        Logger.i(department_piechart.getLayoutParams().height +"");
    }

    @Override
    protected void afterViewInit() {
        // username is read later by getDeviceInfoTask for the statistics request.
        username = new SharedUtil(this).getStringValueByKey("loginName");   // 从 SharePreferences 获得登录名
        if (userLevel != 1) {
            // feToolbar is the field assigned in toolBar, so that callback must already have run
            // when this line executes.
            feToolbar.setVisibility(View.GONE);
            titleRL.setVisibility(View.VISIBLE);
            //初始化日期
            selectDate = initSelectDate();
            // The dialog is kept in proDialog so onPostExecute, or onDestroy if the screen closes
            // first, can dismiss it.
            proDialog = DialogUtils.spinnerProgressDialog(this,null,getString(R.string.getting_data));
            new getDeviceInfoTask(selectDate).execute();
        } else {
            feToolbar.setVisibility(View.VISIBLE);
            titleRL.setVisibility(View.GONE);
            // The parent screen supplies the parsed statistics, its period string and the spinner
            // index to show; the index defaults to 0, the first device type.
            AllStatisticsBean result = bundle.getParcelable("result");
            selectDate = bundle.getString("selectDate");
            int currentDeviceType = bundle.getInt("currentDeviceType",0);
            Logger.i(TAG , "department---result---"+result);
            // With no result nothing is drawn and the spinner keeps no adapter.
            if (result != null) {
                department = result.getDepName();
                depId = result.getDepId();
                feToolbar.setTitle(department);
                initPie(result);
                // Must follow initPie, which sets the adapter and the listener that redraws the
                // pie for the chosen index.
                setSpinner(currentDeviceType);
            }
        }
    }

    /**
     * 初始化日期
     */
    @NonNull
    private String initSelectDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // month is one-based for the strings and the quarter lookup, while currentMonth below
        // keeps Calendar's zero-based value for DatePicker.init.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        String mon = month < 10 ? "0"+month : month + "";
        String dat = day < 10 ? "0"+day : day + "";
        String today = "";
        currentYear = year;
        currentMonth = c.get(Calendar.MONTH);
        currentDay = day;
        // Example for 5 March 2024: type 1 gives "2024-03-05" and label 2024年03月05日; type 2 gives
        // "2024-03"; type 4 gives "2024".
        if (patrolType == 1){
            today = year + "-" + mon + "-" + dat;
            dateTV.setText(year+"年"+mon+"月"+dat+"日");
        }else if (patrolType == 2){
            today = year + "-" + mon;
            dateTV.setText(year+"年"+mon+"月");
        }else if (patrolType == 3) {
            quarterTV.setVisibility(View.VISIBLE);
            dateTV.setText(String.valueOf(year));
            dateTV.append("年");
            int quarter = ValidateUtils.getQuarterInMonth(month);
            currentQuarter = quarter;
            quarterTV.setText(String.valueOf(quarter));
            quarterTV.append("季度");
            quarterTV.setOnClickListener(this);
            // The leading empty string forces string concatenation, so year 2024 and quarter 1
            // give "20241" rather than the sum 2025.
            today = ""+year+quarter;
        }else if (patrolType == 4){
            today = ""+year;
            dateTV.setText(String.valueOf(year));
            dateTV.append("年");
        }
        // For a patrol type outside 1 to 4 the returned period stays "" and the label is left
        // unchanged, but the date text is still clickable.
        dateTV.setOnClickListener(this);
        return today;
    }

    /**
     * 统计信息的初始化
     * @param result 结果集
     */
    private void initPie(@NonNull AllStatisticsBean result) {
        // 创建用于Spinner设置的数据集合
        final List<DeviceStatisticsBean> deviceStatisticsBeans = result.getDevice();
        // Both a null list and an empty list end the screen through the dialog; the fetch path
        // produces a null list when the server's success array is empty.
        if (deviceStatisticsBeans == null || deviceStatisticsBeans.size() == 0){
            DialogUtils.showTipSingleBtnDialog(this, "请检查设备信息数据是否缺失！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AppManager.getAppManager().finishActivity();
                }
            });
            return;
        }
        // The maps carry the "name" and "id" keys passed to SpinnerUtil, in the same order as
        // deviceStatisticsBeans, so a spinner position indexes both lists.
        ArrayList<HashMap<String, String>> deviceTypeList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < deviceStatisticsBeans.size(); i++) {
            DeviceStatisticsBean dsBean = deviceStatisticsBeans.get(i);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", dsBean.getDeviceType());
            map.put("id", dsBean.getDeviceTypeId());
            deviceTypeList.add(map);
        }
        //默认饼状图显示第一个
        setPie(department_piechart, deviceStatisticsBeans.get(0).getCompletedCount(), deviceStatisticsBeans.get(0).getNotCompletedCount(), deviceStatisticsBeans.get(0).getDeviceType());
        //为Spinner设置适配器
         SpinnerUtil.initSpinnerBean(activity, deviceTypeList, department_spinner);
        //为Spinner设置监听事件
        department_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes the captured final list, which lines up with the adapter built from
                // the same beans.
                DeviceStatisticsBean dsBean = deviceStatisticsBeans.get(pos);
                currentDeviceType = dsBean.getDeviceType();
                currentDeviceTypeId = dsBean.getDeviceTypeId();
                setPie(department_piechart, dsBean.getCompletedCount(),
                        dsBean.getNotCompletedCount(), dsBean.getDeviceType());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 饼图的属性具体设置
     * @param pieChart 饼图控件
     * @param complete 完成的
     * @param uncomplete 未完成的
     * @param deviceType 设备类型
     */
    public void setPie(PieChart pieChart, int complete, int uncomplete, String deviceType) {
        // With percent values and the PercentFormatter set in setData, 3 completed and 1 not
        // completed show as 75% and 25%.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription(null);
        pieChart.setExtraOffsets(5, 5, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        //设置中间文字大小
        pieChart.setDrawCenterText(false);
        pieChart.setCenterTextSize(12f);

        pieChart.setDrawHoleEnabled(false);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setHoleRadius(58f);

        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setTransparentCircleRadius(58f+2);

        //设置旋转角度
        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(10f);

        //设置点击是否放大
        pieChart.setHighlightPerTapEnabled(true);

        // 修改 Tab 图例样式
        Legend l = pieChart.getLegend();
        l.setEnabled(false); //隐藏掉系统自带的图例
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(0f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);


        //设置扇形上文字的样式
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(10f);

        //设置饼图初始动画，Y轴
        pieChart.animateY(3400, Easing.EasingOption.EaseInQuad);

        ArrayList<PieEntry> entries = new ArrayList<>();
        // Negative counts are clamped to zero before drawing and summing; complete -2 and
        // uncomplete 5 give slices 0 and 5, a total of 5, and 0% / 100%.
        if (complete < 0){
            complete = 0;
        }
        if (uncomplete < 0){
            uncomplete = 0;
        }
        // Entry order matters: the first colour in setData goes to 已完成 and the second to 未完成.
        PieEntry entry = new PieEntry(complete, "已完成");
        entries.add(entry);
        entry = new PieEntry(uncomplete, "未完成");
        entries.add(entry);
        // The total shown is the clamped sum, so it can differ from the raw server counts.
        int sum = complete + uncomplete;
        department_count_tv.setText("任务总数：");
        department_count_tv.append(String.valueOf(sum));
        pieChart.setCenterText(deviceType);
        setData(pieChart,null,entries);
    }

    private void setData(PieChart pieChart, ArrayList<String> label, ArrayList<PieEntry> entries) {
        // The empty label is never shown because setPie disables the legend.
        PieDataSet dataSet = new PieDataSet(entries,"");
        //设置饼块间间隔。
        dataSet.setSliceSpace(2f);
        //设置选中的饼块偏离饼图的距离。
        dataSet.setSelectionShift(5f);

        //设置饼块的颜色
        ArrayList<Integer> colors = new ArrayList<>();
        // MPAndroidChart applies colours by entry index, so completed is drawn in blue_light_pie
        // and not-completed in red_pie.
        colors.add(getResources().getColor(R.color.blue_light_pie));
        colors.add(getResources().getColor(R.color.red_pie));
        dataSet.setColors(colors);

        //设置数据项文字的格式、字号和颜色
        PieData data = new PieData();
        data.setDataSet(dataSet);

        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);

        pieChart.setData(data);
        // Clears any slice highlighted on the previous data before the new data is drawn;
        // invalidate then asks for a redraw.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * 设置默认Spinner显示项
     */
    private void setSpinner(int currentDeviceType) {
        // Guards a call made before initView has bound the spinner.
        if (department_spinner != null) {
            department_spinner.setSelection(currentDeviceType, true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.department_detail_btn){
            // A new local bundle shadows the field; it forwards the device type last picked in the
            // spinner together with the department, period, patrol type and user level.
            Bundle bundle = new Bundle();
            bundle.putString("deviceType", currentDeviceType);
            bundle.putString("deviceTypeId", currentDeviceTypeId);
            bundle.putString("department", department);
            bundle.putString("depId", depId);
            bundle.putString("selectDate", selectDate);
            bundle.putInt("PATROL_TYPE", patrolType);
            bundle.putInt("userLevel", userLevel);
            startOtherActivity(DevicePlanListActivity.class, bundle);
        }else if (id == R.id.date_tv){
            // currentMonth is passed zero-based, as DatePicker.init requires.
            dateTimePickStatisDialog(dateTV,patrolType,currentYear,currentMonth,currentDay);
        }else if (id == R.id.quarter_tv){
            LayoutInflater inflater = LayoutInflater.from(this);
            View outerView = inflater.inflate(R.layout.dialog_lxgd_quarter_choose, null);
            final WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
            wv.setOffset(1);
            wv.setItems(Arrays.asList("1","2","3","4"));
            wv.setSeletion(currentQuarter);

            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("季度选择");
            ad.setView(outerView);
            ad.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // 点击确定按钮取得所选季度
                    dialog.cancel();
                    // The period is rebuilt from currentYear, which the date dialog keeps up to
                    // date; quarter 4 in 2023 gives "20234".
                    String quarter = wv.getSeletedItem();
                    quarterTV.setText(quarter);
                    quarterTV.clearFocus();
                    currentQuarter = Integer.parseInt(quarter);
                    selectDate = ""+currentYear+quarter;//设置查询年+季度
                    // A new progress dialog replaces the reference each time, and the task
                    // dismisses whichever one is current when it finishes.
                    proDialog = DialogUtils.spinnerProgressDialog(DepartmentStatisticsActivity.this,null,getString(R.string.getting_data));
                    new getDeviceInfoTask(selectDate).execute();
                }
            });
            ad.setNegativeButton("取消",new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog,int whichButton) {
                    dialog.cancel();
                }
            });
            ad.show();
        }
    }

    /**
     * Closes through AppManager, whereas the toolbar arrow and the back key close through
     * SubAppManager.
     */
    public void back(View view) {
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Ends every activity registered with SubAppManager, as the toolbar's right icon does.
     */
    public void exit(View view) {
        SubAppManager.getInstance().exit();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        // Keeping the toolbar in the field lets afterViewInit switch between the toolbar and the
        // custom title bar.
        super.toolBar(feToolbar);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        //点击标题栏返回的实现事件
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SubAppManager.getInstance().finishActivity();
            }
        });
        feToolbar.setRightIcon(R.mipmap.icon_exit);
        //点击标题栏退出的实现事件
        feToolbar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubAppManager.getInstance().exit();
            }
        });
        this.feToolbar = feToolbar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not run after
        // SubAppManager has finished the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SubAppManager.getInstance().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a progress dialog from outliving the window when the screen closes
        // while a fetch is still running.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    @SuppressLint("InflateParams")
    public void dateTimePickStatisDialog(final TextView due_date_et, final int formatType, int year, int month, int day){
        LinearLayout dateTimeLayout = (LinearLayout)this.getLayoutInflater()
                .inflate(R.layout.idc_dialog_date_choose, null);
        final DatePicker datePicker = (DatePicker)dateTimeLayout.findViewById(R.id.date_picker);
        datePicker.init(year, month, day, null);
        // 按巡检类型隐藏DatePicker内部的第三个或第二、第三个Spinner
        if (formatType == 2){
            ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }else if (formatType == 3){
            ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        }else if (formatType == 4){
            ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        }
        // 获得日历实例
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Date currentTime = new Date();
        // Formatting today as yyyy-MM-dd and parsing it back drops the time of day, so the
        // picker's maximum is the start of today; if parsing fails, the current instant is used
        // instead.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateString = formatter.format(currentTime);
        Date currentTime_2;
        try {
            currentTime_2 = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            currentTime_2 = new Date();
        }
        datePicker.setMaxDate(currentTime_2.getTime());
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("日期选择");
        ad.setView(dateTimeLayout);
        ad.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // 点击确定按钮取得所选日期
                dialog.cancel();
                int mYear = datePicker.getYear();
                // mMonth is one-based for the strings, while currentMonth stores the picker's
                // zero-based value for the next DatePicker.init.
                int mMonth = datePicker.getMonth() + 1;
                int mDay = datePicker.getDayOfMonth();
                String mon = mMonth < 10 ? "0"+mMonth : mMonth + "";
                String dat = mDay < 10 ? "0"+mDay : mDay + "";
                currentYear = mYear;
                currentMonth = datePicker.getMonth();
                currentDay = mDay;
                String date = "";
                if (formatType == 1){
                    date = mYear+ "年"+mon+"月"+dat+"日";
                    selectDate = mYear+"-"+mon+"-"+dat;
                }else if (formatType == 2){
                    selectDate = mYear + "-" + mon;
                    date = mYear+ "年"+mon+"月";
                }else if (formatType == 3){
                    date = mYear+ "年";
                    // Quarter mode changes only the year and keeps currentQuarter; year 2022 with
                    // quarter 3 gives "20223".
                    selectDate = ""+mYear+currentQuarter;
                }else if (formatType == 4){
                    selectDate = ""+mYear;
                    date = mYear+ "年";
                }
                // due_date_et is dateTV, so the label changes before the new data arrives.
                due_date_et.setText(date);
                due_date_et.clearFocus();
                proDialog = DialogUtils.spinnerProgressDialog(DepartmentStatisticsActivity.this,null,getString(R.string.getting_data));
                // Every confirm starts a fetch, even if the chosen period equals the current one.
                new getDeviceInfoTask(selectDate).execute();
            }
        });
        ad.setNegativeButton("取消",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog,int whichButton) {
            }
        });
        ad.show();

    }

    /**
     * 异步获取部门巡检信息内容
     */
    private class getDeviceInfoTask extends AsyncTask<String, String, AllStatisticsBean> {

        /**
         * The period is fixed at construction; doInBackground ignores its varargs.
         */
        String selectDate;

        getDeviceInfoTask(String selectDate){
            this.selectDate = selectDate;
        }

        @Override
        protected AllStatisticsBean doInBackground(String... params) {
            String result;
            AllStatisticsBean statisticsBean = null;
            try {
                // Network call run off the UI thread; it reads username and patrolType from the
                // activity.
                result = LXGDHttp.getAllUserStatistics(getApplicationContext(),username,patrolType,selectDate);
                Logger.i(TAG , "department----"+result );
                JSONObject jsonObject = new JSONObject(result);
                // getBoolean throws JSONException when "flag" is absent, which the catch below
                // turns into a null result, the same as flag being false.
                boolean flag = jsonObject.getBoolean("flag");
                if (flag) {
                    statisticsBean = new AllStatisticsBean();
                    JSONArray array = jsonObject.getJSONArray("success");
                    if (array != null && array.length() > 0) {
                        // Only the first department in the success array is used.
                        JSONObject obj_department = array.getJSONObject(0);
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
                            // "-1" marks a device entry whose response has no typeId.
                            String deviceTypeId = "-1";
                            if (device_obj.has("typeId")) {
                                deviceTypeId = device_obj.getString("typeId");
                            }
                            dsb.setCompletedCount(completedCount);
                            dsb.setNotCompletedCount(notCompletedCount);
                            dsb.setDeviceType(deviceType);
                            dsb.setDeviceTypeId(deviceTypeId);
                            dspList.add(dsb);
                        }
                        statisticsBean.setDevice(dspList);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return statisticsBean;
        }

        @Override
        protected void onPostExecute(AllStatisticsBean result) {
            super.onPostExecute(result);
            if (proDialog != null && proDialog.isShowing()){
                proDialog.dismiss();
            }
            if (result != null) {
                tv_no_date.setVisibility(View.GONE);
                department_spinner.setVisibility(View.VISIBLE);
                department_piechart.setVisibility(View.VISIBLE);
                department_detail_btn.setVisibility(View.VISIBLE);
                // titleTV lives in the custom title bar, which is shown only on the fetch path.
                titleTV.setText(result.getDepName());
                department = result.getDepName();
                depId = result.getDepId();
                initPie(result);
            } else {
                ToastUtil.getInstance(DepartmentStatisticsActivity.this).showToast("数据错误");
                // On failure the chart, spinner and detail button are hidden and only the no-data
                // text shows; a later successful load makes them visible again.
                tv_no_date.setVisibility(View.VISIBLE);
                department_spinner.setVisibility(View.GONE);
                department_piechart.setVisibility(View.GONE);
                department_detail_btn.setVisibility(View.GONE);
            }
        }
    }
}
