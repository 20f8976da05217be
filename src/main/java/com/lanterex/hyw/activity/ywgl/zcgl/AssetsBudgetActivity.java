/*
 * Shows an asset budget screen: it loads the device list, then fetches budget figures for one
 * device and year range and draws them in a two-series histogram. Each network call runs on its
 * own worker thread and reports back through a main-looper Handler by message code. The Handler
 * hides the progress dialog and pushes results into the AssetsViewModel. Two LiveData observers
 * drive the flow: a new device bean sets up the options grid and seeds the request, and a new
 * request bean with device code, start year and end year all set starts the budget fetch. The year
 * and device dialogs post an edited clone of the request instead of changing it in place.
 */
package com.lanterex.hyw.activity.ywgl.zcgl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.zcgl.adapter.AssetsDeviceAdapter;
import com.lanterex.hyw.activity.ywgl.zcgl.adapter.OptionsRVAdapter;
import com.lanterex.hyw.activity.ywgl.zcgl.bean.AssetsBudgetRequireBean;
import com.lanterex.hyw.activity.ywgl.zcgl.bean.AssetsDataBean;
import com.lanterex.hyw.activity.ywgl.zcgl.bean.AssetsDeviceBean;
import com.lanterex.hyw.activity.ywgl.zcgl.recycler.GridSpacingItemDecoration;
import com.lanterex.hyw.activity.ywgl.zcgl.vm.AssetsViewModel;
import com.lanterex.hyw.net.ywgl.AssetsHttp;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.chartview.DoubleHistogramView;
import com.lanterex.hyw.view.wheelpicker.date.YearPicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

public class AssetsBudgetActivity extends BaseActivity {
    private static final String TAG = AssetsBudgetActivity.class.getSimpleName();

    /**
     * Holds the device and request LiveData. Setting a value there is what moves the screen to its
     * next step.
     */
    private AssetsViewModel assetsViewModel;

    private RecyclerView optionsRV;
    private DoubleHistogramView chartDHV;
    private ScrollView contentSV;
    private TextView noneDataTV;

    private ProgressDialog progressDialog;
    private AlertDialog deviceDialog;
    private AlertDialog doubleYearDialog;

    /**
     * The request the budget thread sends. The request observer replaces it with each value posted
     * to the ViewModel, and the budget thread reads it when it runs, not when it is created.
     */
    private AssetsBudgetRequireBean requireBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assets_budget;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        assetsViewModel = ViewModelProviders.of(this).get(AssetsViewModel.class);
        // Starts with empty fields, so the request observer won't fetch budget data until
        // configView or a dialog has filled the device code and both years.
        requireBean = new AssetsBudgetRequireBean();
    }

    @Override
    protected void initView() {
        optionsRV = findViewById(R.id.options_rv);
        chartDHV = findViewById(R.id.chart_dhv);
        contentSV = findViewById(R.id.content_sv);
        noneDataTV = findViewById(R.id.none_data_tv);
    }

    @Override
    protected void afterViewInit() {
        // Fires for every request value posted. The empty-field check stops a fetch when the
        // device list was empty and no request could be built.
        assetsViewModel.getRequireBeanLiveData().observe(this, new Observer<AssetsBudgetRequireBean>() {
            @Override
            public void onChanged(AssetsBudgetRequireBean assetsBudgetRequireBean) {
                requireBean = assetsBudgetRequireBean;
                Logger.i(TAG, "This AssetsBudgetRequireBean is changed!\n"+
                        requireBean.toString());
                if (!TextUtils.isEmpty(requireBean.getAssetRealNameCode()) &&
                        !TextUtils.isEmpty(requireBean.getStartTime()) &&
                        !TextUtils.isEmpty(requireBean.getEndTime())) {
                    progressDialog = DialogUtils.showProgressDialog(progressDialog,
                            AssetsBudgetActivity.this, "正在获取测算数据...");
                    // No other fetch is cancelled here. Each change to a complete request starts
                    // one more budget thread.
                    new GetBudgetDataThread().start();
                }
            }
        });
        // The device list only reaches the screen through this observer, after the Handler stores
        // the SUCCESS_DEVICE result in the ViewModel.
        assetsViewModel.getDeviceBeanLiveData().observe(this, new Observer<AssetsDeviceBean>() {
            @Override
            public void onChanged(AssetsDeviceBean assetsDeviceBean) {
                Logger.i(TAG, "This AssetsDeviceBean is changed!\n"+
                        assetsDeviceBean.toString());
                configView(assetsDeviceBean);
            }
        });
        // The first request of the screen. Everything else follows from its result through the
        // Handler and the two observers.
        progressDialog = DialogUtils.showProgressDialog(progressDialog, this);
        new GetDeviceThread().start();
    }

    /**
     * Builds the three-column options grid from the device list and, when the list is not empty,
     * seeds the request with the first device and the default year range.
     */
    private void configView(@NonNull final AssetsDeviceBean deviceBean) {
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        optionsRV.setLayoutManager(manager);
        // 7.5 dp is turned into pixels, so the gaps between grid cells keep the same size on every
        // screen density.
        int spacePixel = AppUtils.dip2px(getApplicationContext(), (float) 7.5);
        optionsRV.addItemDecoration(new GridSpacingItemDecoration(3, spacePixel, false));
        // The default range ends at the current year and starts three years earlier. It never goes
        // below YearPicker.DEFAULT_START: with current year Y the start is Y-3, or DEFAULT_START
        // if Y-3 is smaller.
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        int startYear;
        if (endYear-3 < YearPicker.DEFAULT_START)
            startYear = YearPicker.DEFAULT_START;
        else
            startYear = endYear-3;
        // A null device list is treated as bad data. The ERROR_DATA message shows a one-button
        // dialog that leaves the screen.
        if (deviceBean.getReturnMap() == null) {
            Logger.e(TAG, "The deviceBean's returnMap is null");
            Message msg = handler.obtainMessage();
            msg.obj = getString(R.string.data_error);
            msg.what = ERROR_DATA;
            handler.sendMessage(msg);
            return;
        }
        final List<AssetsDeviceBean.AssetMapBean> deviceBeans = deviceBean.getReturnMap();
        // The adapter gets the starting labels: the year range text and the first device's name,
        // or the placeholder text when the list is empty.
        final OptionsRVAdapter optionsRVAdapter = new OptionsRVAdapter(
                String.format("%s - %s", startYear, endYear),
                deviceBeans.size() < 1 ? "无" :deviceBean.getReturnMap().get(0).getAssetRealName());
        optionsRVAdapter.setOnItemClickListener(new OptionsRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, @NonNull TextView textView) {
                // Only option positions 1 and 2 open a picker. Clicks on any other position do
                // nothing.
                switch (position) {
                    case 1:
                        showDateDialog(textView);
                        break;
                    case 2:
                        showDeviceDialog(textView, deviceBean);
                        break;
                }
            }
        });
        optionsRV.setAdapter(optionsRVAdapter);
        // An empty list shows the no-data text and posts no request, so no budget fetch is made.
        if (deviceBean.getReturnMap().size() < 1) {
            contentSV.setVisibility(View.GONE);
            noneDataTV.setVisibility(View.VISIBLE);
        } else {
            requireBean.setAssetRealNameCode(deviceBean.getReturnMap().get(0).getAssetRealNameCode());
            requireBean.setStartTime(String.valueOf(startYear));
            requireBean.setEndTime(String.valueOf(endYear));
            // Posting the request triggers the request observer, which shows the progress dialog
            // and starts GetBudgetDataThread.
            assetsViewModel.setRequireBeanMLD(requireBean);
        }
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle("资产测算");
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });
    }

    /**
     * 设置开始、结束日期
     */
    private void showDateDialog(@NonNull final TextView textView) {
        // The dialog is built once and then reused, so later openings keep the years last chosen
        // in the pickers.
        if (doubleYearDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_double_year_scope, null);
            final YearPicker start = view.findViewById(R.id.start_yp);
            final YearPicker end = view.findViewById(R.id.end_yp);
            Button positive = view.findViewById(R.id.positive_btn);
            Button negative = view.findViewById(R.id.negative_btn);

            builder.setView(view);
            // builder.show() both creates and shows the dialog, which is why the closing isShowing
            // check is needed to show it again on later calls.
            doubleYearDialog = builder.show();

            // The start picker defaults to three years before the end picker's current year,
            // clamped to YearPicker.DEFAULT_START. That matches the range that configView puts in
            // the options label.
            int defaultStartYear = end.getSelectedYear()-3;
            if (defaultStartYear > YearPicker.DEFAULT_START)
                start.setSelectedYear(defaultStartYear);
            else
                start.setSelectedYear(YearPicker.DEFAULT_START);

            // Touching a picker highlights it and greys the other one. Returning false lets the
            // picker still handle the touch for scrolling.
            start.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    start.setCurtainColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    end.setCurtainColor(ContextCompat.getColor(getApplicationContext(), R.color.grey_light));
                    start.setSelectedItemTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    end.setSelectedItemTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                    return false;
                }
            });

            end.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    start.setCurtainColor(ContextCompat.getColor(getApplicationContext(), R.color.grey_light));
                    end.setCurtainColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    start.setSelectedItemTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                    end.setSelectedItemTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    return false;
                }
            });

            // The end picker can't go before the chosen start year. Its range is cut to begin at
            // that year, and a selection that is now too early is moved up to it. For example, if
            // start becomes 5 while end shows 3, end becomes 5.
            start.setOnYearSelectedListener(new YearPicker.OnYearSelectedListener() {
                @Override
                public void onYearSelected(int year) {
                    end.setStartYear(year);
                    if (end.getSelectedYear() < year)
                        end.setSelectedYear(year);
                }
            });

            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A clone is posted, not the current requireBean, so the device code is
                        // kept and the observer receives a separate object carrying only the new
                        // years.
                        AssetsBudgetRequireBean mRequireBean = (AssetsBudgetRequireBean) requireBean.clone();
                        mRequireBean.setStartTime(String.valueOf(start.getSelectedYear()));
                        mRequireBean.setEndTime(String.valueOf(end.getSelectedYear()));
                        assetsViewModel.setRequireBeanMLD(mRequireBean);
                        // The label is updated only after the request is posted. If cloning fails,
                        // the label, the request and the dialog all stay as they were.
                        textView.setText(String.format("%s - %s",
                                start.getSelectedYear(), end.getSelectedYear()));
                        doubleYearDialog.dismiss();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });

            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doubleYearDialog.dismiss();
                }
            });
        }
        if (!doubleYearDialog.isShowing())
            doubleYearDialog.show();
    }

    /**
     * 设置设备
     */
    private void showDeviceDialog(@NonNull final TextView textView,
                                  @NonNull final AssetsDeviceBean deviceBean) {
        // The adapter and the click handler capture the device bean passed in on the first call.
        // Later calls reuse that dialog.
        if (deviceDialog == null) {
            AssetsDeviceAdapter assetsDeviceAdapter = new AssetsDeviceAdapter(this, R.layout.item_single_list, deviceBean.getReturnMap());
            deviceDialog = DialogUtils.customListDialog(this, "设备类型", assetsDeviceAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Logger.i(TAG, deviceBean.getReturnMap().get(position).getAssetRealName()+"被选中");
                    try {
                        // Same clone-and-post pattern as the year dialog: only the device code
                        // changes, and the observer starts a new fetch with the current years.
                        AssetsBudgetRequireBean mRequireBean = (AssetsBudgetRequireBean) requireBean.clone();
                        mRequireBean.setAssetRealNameCode(deviceBean.getReturnMap().get(position).getAssetRealNameCode());
                        assetsViewModel.setRequireBeanMLD(mRequireBean);
                        textView.setText(deviceBean.getReturnMap().get(position).getAssetRealName());
                        deviceDialog.dismiss();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (!deviceDialog.isShowing())
            deviceDialog.show();
    }

    /**
     * Runs on the main looper, so worker threads can hand results to views and the ViewModel
     * through it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, success or failure, first hides the progress dialog shown before the
            // request.
            DialogUtils.dismissProgressDialog(progressDialog);
            switch (msg.what) {
                case SUCCESS_DEVICE:
                    // Storing the device bean fires the device observer, which calls configView.
                    assetsViewModel.setDeviceBeanMLD((AssetsDeviceBean) msg.obj);
                    break;
                case ERROR_DATA:
                    DialogUtils.showTipSingleBtnDialog(AssetsBudgetActivity.this,
                            (String) msg.obj, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onKeyBackDown();
                                }
                            });
                    break;
                case ERROR_NETWORK:
                    // arg1 says which request failed, so the retry button can restart the same
                    // kind of thread. An unknown code leaves the screen instead.
                    final int requireCode = msg.arg1;
                    DialogUtils.showTipDoubleBtnDialog(AssetsBudgetActivity.this,
                            (String) msg.obj, "重新请求", "返回上页", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (requireCode == REQUIRE_DEVICE) {
                                        progressDialog = DialogUtils.showProgressDialog(progressDialog,
                                                AssetsBudgetActivity.this);
                                        new GetDeviceThread().start();
                                    } else if (requireCode == REQUIRE_BUDGET_DATA) {
                                        progressDialog = DialogUtils.showProgressDialog(progressDialog,
                                                AssetsBudgetActivity.this, "正在获取测算数据...");
                                        new GetBudgetDataThread().start();
                                    } else
                                        onKeyBackDown();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onKeyBackDown();
                                }
                            });
                    break;
                case SUCCESS_BUDGET_DATA:
                    AssetsDataBean dataBean = (AssetsDataBean) msg.obj;
                    Logger.i(TAG, dataBean.toString());
                    // A null result body is turned into an ERROR_DATA message and handled again
                    // right here. The error dialog then goes through the same path as a parse
                    // failure.
                    if (dataBean.getReturnMap() == null) {
                        msg.obj = getString(R.string.data_error);
                        msg.what = ERROR_DATA;
                        handleMessage(msg);
                    } else {
                        List<Integer> yearList = dataBean.getReturnMap().getTravels();
                        List<Double> yBudgetDataList = dataBean.getReturnMap().getColumns();
                        // The chart needs both the year list and the budget column list. If either
                        // is missing, the chart is hidden and the no-data text is shown.
                        if (yearList == null || yBudgetDataList == null) {
                            contentSV.setVisibility(View.GONE);
                            noneDataTV.setVisibility(View.VISIBLE);
                        } else {
                            contentSV.setVisibility(View.VISIBLE);
                            noneDataTV.setVisibility(View.GONE);
                            chartDHV.setYearList(dataBean.getReturnMap().getTravels());
                            chartDHV.setYBudgetDataList(dataBean.getReturnMap().getColumns());
                            // Actual values are optional. A missing list becomes an empty one, so
                            // the chart always gets a non-null list for its second series.
                            List<Double> columnReal = dataBean.getReturnMap().getColumnReals();
                            if (columnReal == null)
                                columnReal = new ArrayList<>();
                            chartDHV.setYRealDataList(columnReal);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Message codes: ERROR_* and SUCCESS_* values go in Message.what, and REQUIRE_* values go in
     * arg1 of network errors. Only their distinctness matters to the Handler.
     */
    private static final int ERROR_DATA = 777;
    private static final int ERROR_NETWORK = 888;
    private static final int REQUIRE_DEVICE = 111;
    private static final int REQUIRE_BUDGET_DATA = 222;
    private static final int SUCCESS_DEVICE = 1;
    private static final int SUCCESS_BUDGET_DATA = 2;

    /**
     * 获取设备类型
     */
    private class GetDeviceThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The message is taken from the main Handler before the call, so every outcome below
            // fills the same message.
            Message msg = handler.obtainMessage();
            try {
                AssetsDeviceBean assetsDeviceBean = AssetsHttp.requireDevices(getApplicationContext());
                if (assetsDeviceBean == null) {
                    // A null parse result is thrown as a JSONException, so it lands in the same
                    // data-error branch as malformed JSON.
                    throw new JSONException("解析失败，返回值为null");
                } else {
                    msg.what = SUCCESS_DEVICE;
                    msg.obj = assetsDeviceBean;
                }
            } catch (JsonSyntaxException | JSONException e) {
                e.printStackTrace();
                msg.what = ERROR_DATA;
                msg.obj = getString(R.string.data_error);
            } catch (IOException e) {
                e.printStackTrace();
                msg.what = ERROR_NETWORK;
                msg.arg1 = REQUIRE_DEVICE;
                msg.obj = getString(R.string.network_error);
            } finally {
                // The message is sent from finally, so it goes out on every path and the Handler
                // always hides the progress dialog.
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 获取资产测算
     * 默认年份范围过近3年
     */
    private class GetBudgetDataThread extends Thread {
        @Override
        public void run() {
            super.run();
            Message msg = handler.obtainMessage();
            try {
                // Sends whatever requireBean holds when the thread runs. A retry from the
                // network-error dialog therefore reuses the last request the observer adopted.
                AssetsDataBean assetsDataBean = AssetsHttp.requireBudgetData(getApplicationContext(), requireBean);
                if (assetsDataBean == null) {
                    throw new JSONException("解析失败，返回值为null");
                } else {
                    msg.what = SUCCESS_BUDGET_DATA;
                    msg.obj = assetsDataBean;
                }
            } catch (JsonSyntaxException | JSONException e) {
                e.printStackTrace();
                msg.what = ERROR_DATA;
                msg.obj = getString(R.string.data_error);
            } catch (IOException e) {
                e.printStackTrace();
                msg.what = ERROR_NETWORK;
                // Tags the error so the retry button restarts GetBudgetDataThread and not the
                // device request.
                msg.arg1 = REQUIRE_BUDGET_DATA;
                msg.obj = getString(R.string.network_error);
            } finally {
                handler.sendMessage(msg);
            }
        }
    }
}
