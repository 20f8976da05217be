/*
 * Shows a park's energy figures: a grid of base values, a total, a PUE value, and a bar chart of
 * five consumption categories for a location chosen in a spinner. Network requests run on plain
 * threads: BaseRunnable fills the base list once at start-up, and DetailRunnable fills the detail
 * list plus the sum and pue fields for each spinner choice. DetailRunnable falls back to the
 * PowerDao cache when no live total arrives, and stores fresh values in it when one does. Workers
 * report back through WeakHandler messages, which run on the UI thread, dismiss the progress
 * dialog and redraw the matching views from the shared lists and fields.
 */
package com.lanterex.hyw.activity.ywgl.yqyy;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.view.ScrollGridView;
import com.lanterex.hyw.net.ywgl.YqyyHttp;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YqyyActivity extends BaseActivity {

    /**
     * Message codes that the runnables send and WeakHandler.handleMessage dispatches. EXCEPTION
     * may carry error text in obj.
     */
    private static final int REFRESH_DETAIL = 1;
    private static final int REFRESH_BASE = 2;
    private static final int EXCEPTION = -1;

    private ImageView iv_back;
    private ProgressDialog proDialog;

    /**
     * Built around the same list object as mBaseList, so refilling that list and notifying the
     * adapter refreshes the grid.
     */
    private GridAdapter mAdapter;

    private TextView tv_sum;
    private TextView tv_pue;
    private WeakHandler mHandler;
    private List<DetailBean> mBaseList;
    private List<DetailBean> mDetailList;
    private BarChart mBarChart;
    private BarData mBarData;
    /**
     * Written by DetailRunnable on its worker thread and read on the UI thread after
     * REFRESH_DETAIL. sum also chooses the unit and scale used by the formatting methods.
     */
    private String sum;
    private String pue;
    private ScrollGridView mGridView;
    private Spinner mSpinner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yqyy;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Created on the UI thread, so the handler is bound to the main looper and its messages
        // run there.
        mHandler = new WeakHandler(this);
        mBaseList = new ArrayList<>();
        mDetailList = new ArrayList<>();
        mAdapter = new GridAdapter(this, mBaseList);
    }

    @Override
    protected void initView() {

        proDialog = new ProgressDialog(this);
        proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.setMessage("正在加载,请稍等...");
        // Any key dismisses the dialog and is then passed to the activity's onKeyDown, so Back
        // both closes the dialog and acts on the screen.
        proDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (proDialog != null && proDialog.isShowing()) {
                    proDialog.dismiss();
                }
                return onKeyDown(keyCode, event);
            }
        });

        iv_back = (ImageView) findViewById(R.id.iv_back);
        mGridView = (ScrollGridView) findViewById(R.id.yqyy_grid_view);
        mBarChart = (BarChart) findViewById(R.id.yqyy_bar_chart);
        mSpinner = (Spinner) findViewById(R.id.yqyy_spinner);
        tv_sum = (TextView) findViewById(R.id.yqyy_tv_sum);
        tv_pue = (TextView) findViewById(R.id.yqyy_tv_pue);
    }

    @Override
    protected void afterViewInit() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });

        mGridView.setAdapter(mAdapter);

        // The chart is configured before the spinner gets its adapter, because the spinner's
        // selection callback leads to formatChartData using this chart.
        initBarChart();

        initSpinner();

        // Base data is fetched once here, while detail data is fetched on each spinner selection.
        new Thread(new BaseRunnable()).start();
    }

    private void initSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(YqyyActivity.this, R.layout.layout_yqyy_spinner_tv, Arrays.asList(getResources().getStringArray(R.array.yqyy_spinner_room)));
        adapter.setDropDownViewResource(R.layout.item_yqyy_spinner);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selected position maps to a location code; any position above 5 keeps the
                // default "A". The cases must follow the order of the yqyy_spinner_room string
                // array.
                String locale = "A";
                switch (position) {
                    case 0:
                        locale = "A";
                        break;
                    case 1:
                        locale = "A020206";
                        break;
                    case 2:
                        locale = "A020209";
                        break;
                    case 3:
                        locale = "A010305";
                        break;
                    case 4:
                        locale = "A020305";
                        break;
                    case 5:
                        locale = "A010307";
                        break;
                }

                getElectricityDetail(locale);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 请求设备用能详情
     *
     * @param locale
     */
    private void getElectricityDetail(String locale) {
        // Shown before the thread starts; WeakHandler dismisses it on whatever message the thread
        // sends back.
        proDialog.show();

        // Each selection starts a separate thread.
        new Thread(new DetailRunnable(locale)).start();

    }

    private void initBarChart() {

        mBarChart.setDescription(null);
        mBarChart.setScaleEnabled(false);
        mBarChart.setDrawBarShadow(true);
        //隐藏图例
        mBarChart.getLegend().setEnabled(false);

        XAxis xAxis = mBarChart.getXAxis();
        //x轴的标志放到下面
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8f);
        xAxis.setTextColor(getResources().getColor(R.color.yqyy_tv_title));
        xAxis.setAxisLineColor(getResources().getColor(R.color.yqyy_tv_title));
        xAxis.setDrawGridLines(false);
        // Five labels, one for each bar. The formatter below turns the x index of each bar, 0 to
        // 4, into its category name, and any other index gets the fallback label.
        xAxis.setLabelCount(5);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                int target = (int) value;
                String ax;
                switch (target) {
                    case 0:
                        ax = "IT设备";
                        break;
                    case 1:
                        ax = "UPS系统";
                        break;
                    case 2:
                        ax = "照明及其他";
                        break;
                    case 3:
                        ax = "公共制冷";
                        break;
                    case 4:
                        ax = "末端空调";
                        break;
                    default:
                        ax = "未知能耗";
                }
                return ax;
            }
        });

        YAxis mRAxis = mBarChart.getAxisRight();
        mRAxis.setEnabled(false);

        YAxis mLAxis = mBarChart.getAxisLeft();
        mLAxis.setTextColor(getResources().getColor(R.color.yqyy_tv_title));
        mLAxis.setTextSize(8f);
        mLAxis.setAxisLineColor(getResources().getColor(R.color.yqyy_tv_title));
        mLAxis.setDrawGridLines(false);
        // The axis starts at zero and steps by at least 5 between labels.
        mLAxis.setAxisMinimum(0f);
        mLAxis.setGranularity(5f);
    }

    /**
     * The adapter already holds mBaseList, so notifying it is enough to show the refilled list.
     */
    private void initGridView() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one bar per entry of mDetailList, with the list index as the x value. Heights and
     * labels are scaled by the current sum, so sum must parse as a float whenever the list is not
     * empty; with an empty list the chart gets no bars.
     */
    private void formatChartData() {

        mBarData = null;

        List<BarEntry> yVals1 = new ArrayList<>();


        for (int i = 0; i < mDetailList.size(); i++) {
            DetailBean detailBean = mDetailList.get(i);

            // Example: with sum "25000", a value of "12345" becomes 12345/10000 = 1.2345, which
            // rounds to 1.23. With sum "800", a value of "300" stays 300.0.
            yVals1.add(new BarEntry(i, formatData(Float.valueOf(detailBean.getValue()), Float.valueOf(sum))));
        }

        // No label is given because the legend is hidden.
        BarDataSet set1 = new BarDataSet(yVals1, null);

        set1.setHighlightEnabled(false);
        set1.setColor(getResources().getColor(R.color.yqyy_line));
        set1.setBarShadowColor(getResources().getColor(R.color.yqyy_line_unfilled));
        set1.setValueTextSize(9f);
        set1.setValueTextColor(Color.WHITE);
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                // The unit is chosen from the same sum as the bar height, so 1.23 under a 25000
                // total is labelled with the ten-thousand unit.
                return formatUnit(value, Float.valueOf(sum));
            }
        });

        mBarData = new BarData(set1);
        mBarData.setBarWidth(0.5f);
        mBarChart.setData(mBarData);

        mBarChart.invalidate();
    }

    /**
     * A negative total means unknown; the handler passes -1 when sum is empty. Example: 800 shows
     * as "800.0" with the base unit, and 25000 becomes 2.5 with the ten-thousand unit.
     */
    public String formatSum(float oldSum) {
        if (oldSum < 0) {
            return "未知";
        } else if (oldSum < 10000) {
            return (oldSum + "度");
        } else {
            return (formatDecimal(oldSum / 10000) + "万度");
        }
    }

    /**
     * The scale is chosen from the total rather than from each item, so every bar uses the same
     * unit. A negative total gives a height of 0.
     */
    public float formatData(float oldData, float oldSum) {
        if (oldSum < 0) {
            return 0f;
        } else if (oldSum < 10000) {
            return formatDecimal(oldData);
        } else {
            return formatDecimal(oldData / 10000);
        }
    }

    /**
     * Uses the same thresholds as formatSum, so the unit on each bar label matches the unit of the
     * total.
     */
    public String formatUnit(float value, float oldSum) {
        if (oldSum < 0) {
            return "未知";
        } else if (oldSum < 10000) {
            return (value + "度");
        } else {
            return (value + "万度");
        }
    }

    /**
     * new BigDecimal(float) keeps the float's exact binary value before rounding half-up to two
     * places. Example: 2.675f is stored as 2.67499995..., so the result is 2.67, not 2.68.
     */
    public float formatDecimal(float oldData) {
        BigDecimal newData = new BigDecimal(oldData);

        return newData.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the reference is dropped so its window is not left
        // attached to the finished activity.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }

        proDialog = null;

        mBaseList = null;
        mDetailList = null;
        mBarData = null;

        // Drops pending messages before clearing the field; a worker still running posts through
        // the handler it took, and handleMessage ignores it once mHandler is null.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a destroyed activity in memory.
     * handleMessage casts the referent to YqyyActivity, so the handler must be built with one.
     */
    static class WeakHandler extends Handler {
        private WeakReference<BaseActivity> weakReference;

        public WeakHandler(BaseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            YqyyActivity activity = (YqyyActivity) weakReference.get();
            if (activity != null && activity.mHandler != null) {
                // Reached only while the activity is still referenced and not yet destroyed;
                // onDestroy clears mHandler.
                if (activity.proDialog.isShowing()) {
                    activity.proDialog.dismiss();
                }

                // Every message first closes the progress dialog and then refreshes the views that
                // match its code.
                switch (msg.what) {
                    case REFRESH_DETAIL:
                        // An empty sum becomes -1, which formatSum shows as unknown.
                        activity.tv_sum.setText(activity.formatSum(TextUtils.isEmpty(activity.sum) ? -1f : Float.valueOf(activity.sum)));
                        activity.tv_pue.setText(activity.pue);
                        activity.formatChartData();
                        break;
                    case REFRESH_BASE:
                        activity.initGridView();
                        break;
                    case EXCEPTION:
                        // The chart is still redrawn on failure, so it shows whatever mDetailList
                        // holds at that moment, which is often nothing. A toast shows the server's
                        // text when obj carries it, and a generic network message otherwise.
                        activity.formatChartData();
                        if (msg.obj != null) {
                            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "发生错误，请检查网络状况后重试！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    }

    private class BaseRunnable implements Runnable {

        // Taken on the UI thread when the runnable is created, so a running request keeps them
        // after onDestroy clears the activity's fields.
        private final WeakHandler mHandler = YqyyActivity.this.mHandler;
        private final List<DetailBean> mBaseList = YqyyActivity.this.mBaseList;

        @Override
        public void run() {

            // A result equal to the string "exception" is handled as a failed request.
            String result = YqyyHttp.getBaseData(getApplicationContext());

            if ("exception".equals(result)) {
                mHandler.sendEmptyMessage(EXCEPTION);
                return;
            }

            try {

                JSONObject jsonObject = new JSONObject(result);

                int code = jsonObject.getInt("code");
                // A code of 1 means success. Any other code sends EXCEPTION with no text, so the
                // generic toast is shown.
                if (code == 1) {
                    String name;
                    String value;

                    JSONArray baseOpt = jsonObject.getJSONArray("retrunValue");

                    // The list is cleared before refilling, so loading again does not duplicate
                    // entries.
                    mBaseList.clear();

                    for (int i = 0; i < baseOpt.length(); i++) {
                        JSONObject jsonObject1 = baseOpt.getJSONObject(i);

                        name = jsonObject1.getString("name");
                        value = jsonObject1.getString("value");

                        mBaseList.add(new DetailBean(name, value));
                    }

                    mHandler.sendEmptyMessage(REFRESH_BASE);

                } else {
                    mHandler.sendEmptyMessage(EXCEPTION);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key ends up here and shows the generic toast.
                mHandler.sendEmptyMessage(EXCEPTION);
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the five category values, the total and the PUE for one location code, and falls
     * back to or refreshes the local cache.
     */
    private class DetailRunnable implements Runnable {

        private String locale;

        // Taken on the UI thread when the runnable is created, so a running request keeps them
        // after onDestroy clears the activity's fields.
        private final WeakHandler mHandler = YqyyActivity.this.mHandler;
        private final List<DetailBean> mDetailList = YqyyActivity.this.mDetailList;

        public DetailRunnable(String locale) {
            this.locale = locale;
        }

        @Override
        public void run() {
            String name;
            String value;

            // Cleared before the request, so a failed request leaves an empty list and the
            // EXCEPTION redraw shows no bars.
            mDetailList.clear();

            String result = YqyyHttp.getParkElectricity(getApplicationContext(), locale);

            if ("exception".equals(result)) {
                mHandler.sendEmptyMessage(EXCEPTION);
                return;
            }

            try {

                JSONObject jsonObject = new JSONObject(result);

                int code = jsonObject.getInt("code");

                if (code == 1) {
                    // These assign the activity's sum and pue fields, which the UI thread reads
                    // once REFRESH_DETAIL arrives.
                    sum = jsonObject.getString("sum");
                    pue = jsonObject.getString("PUE");

                    // An empty or zero total is treated as "no live data". Example: sum "0" with a
                    // cached row replaces sum with the cached total and adds the five cached
                    // values in x-axis order. With no cached row the list stays empty and the
                    // total shows as 0.0 in the base unit.
                    if (TextUtils.isEmpty(sum) || Float.valueOf(sum) == 0f) {
                        // 无实时数据时使用本地缓存
                        PowerDao.PowerBean powerBean = PowerDao.select(YqyyActivity.this, locale);
                        if (powerBean != null) {
                            sum = powerBean.getSum();

                            mDetailList.add(new DetailBean("IT设备", powerBean.getIt()));
                            mDetailList.add(new DetailBean("UPS系统", powerBean.getUps()));
                            mDetailList.add(new DetailBean("照明及其他", powerBean.getLight()));
                            mDetailList.add(new DetailBean("公共制冷", powerBean.getCold()));
                            mDetailList.add(new DetailBean("末端空调", powerBean.getAir()));
                        }
                    } else {
                        // Live entries are added in the order the server sends them, and the
                        // x-axis labels assume that order.
                        JSONArray baseOpt = jsonObject.getJSONArray("parkOperatorList");
                        for (int i = 0; i < baseOpt.length(); i++) {
                            JSONObject jsonObject1 = baseOpt.getJSONObject(i);

                            name = jsonObject1.getString("name");
                            value = jsonObject1.getString("value");

                            mDetailList.add(new DetailBean(name, value));
                        }

                        // The first five entries are cached by position as it, ups, light, cold,
                        // air. With fewer than five entries getJSONObject throws, the list keeps
                        // what was parsed, and EXCEPTION is sent instead of REFRESH_DETAIL.
                        PowerDao.insertOrUpdate(YqyyActivity.this,
                                locale,
                                baseOpt.getJSONObject(0).getString("value"),
                                baseOpt.getJSONObject(1).getString("value"),
                                baseOpt.getJSONObject(2).getString("value"),
                                baseOpt.getJSONObject(3).getString("value"),
                                baseOpt.getJSONObject(4).getString("value"),
                                sum);
                    }
                    // Sent for both live and cached data; pue always shows the value received from
                    // the server.
                    mHandler.sendEmptyMessage(REFRESH_DETAIL);
                } else {
                    Message message = Message.obtain();
                    // The server's result field becomes the toast text. If that field is missing,
                    // get throws and the generic message is shown instead.
                    message.obj = jsonObject.get("result").toString();
                    message.what = EXCEPTION;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                mHandler.sendEmptyMessage(EXCEPTION);
                e.printStackTrace();
            }
        }
    }

}
