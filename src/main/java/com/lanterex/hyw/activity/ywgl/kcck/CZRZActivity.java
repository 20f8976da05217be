/*
 * Shows a paged list of operation-log entries for the stored user, filtered by an operator and a
 * date range entered in a search dialog. Each request runs on a worker thread (GetDataThread),
 * which calls KCCKHttp.czrzList, parses the JSON reply into CZRZItemBean rows and posts one
 * Message to MyHandler. MyHandler then updates the list, the empty-state text and the
 * pull-to-refresh layout on the main thread. Pull gestures reach the handler as GETTING_DATA
 * messages. startItem, limitItem and lastSearchBean are shared by the activity, the worker and the
 * handler, and each request reuses lastSearchBean, so refreshes and later pages keep the last
 * confirmed criteria.
 */
package com.lanterex.hyw.activity.ywgl.kcck;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.adpter.CZRZListAdapter;
import com.lanterex.hyw.activity.ywgl.bean.kcck.CZRZItemBean;
import com.lanterex.hyw.activity.ywgl.bean.kcck.CZRZSearchBean;
import com.lanterex.hyw.activity.ywgl.utils.TimePickerUtils;
import com.lanterex.hyw.net.zcgl.KCCKHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.lanterex.hyw.view.pullableview.PullableListener;
import com.lanterex.hyw.view.pullableview.PullableTextView;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作日志
 *
 */
public class CZRZActivity extends BaseActivity {

    /**
     * Message codes read by MyHandler. GETTING_DATA carries a Boolean obj that is true for a
     * refresh and false for load-more; the other codes come from GetDataThread.
     */
    private static final int GET_DATA = 3, ERROR = 1, NETWORK_ERROR = 2, GETTING_DATA = 4;

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableTextView pullableTextView;

    /**
     * startItem is the offset of the next page to request and is reset to 0 by a search or a
     * refresh. limitItem is the page size, set to 10 whenever a GetDataThread is built.
     */
    private int startItem, limitItem;

    /**
     * Created in initData and passed to the PullableListener in initView, so initData has to run
     * first.
     */
    private Handler mHandler;
    private String userId;

    private AlertDialog searchDialog;
    private PullableListView pullableListView;

    private ProgressDialog progressDialog;

    /**
     * Criteria of the last confirmed search. It stays null until a search is made, and until then
     * requests are sent with a null bean.
     */
    private CZRZSearchBean lastSearchBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kc;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(CZRZActivity.this);
        // Sent with every list request as the user whose operation log is fetched.
        userId = sharedUtil.getStringValueByKey("userId");
        mHandler = new MyHandler(CZRZActivity.this);
    }

    @Override
    protected void initView() {
        pullableListView = (PullableListView) findViewById(R.id.pull_list_view);
        pullableTextView = (PullableTextView) findViewById(R.id.none_data_tv);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Pull gestures become GETTING_DATA messages on mHandler, so all paging decisions are made
        // in MyHandler.
        pullToRefreshLayout.setOnRefreshListener(new PullableListener(mHandler, GETTING_DATA));
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.czrz);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
        feToolbar.setRightIcon(R.mipmap.icon_search);
        feToolbar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    /**
     * Builds and shows a new search dialog on every call. Only the confirm button starts a
     * request.
     */
    private void search() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CZRZActivity.this);
        final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_kcck_czrz_search_box, null);

        final TextView startTimeV = (TextView) view.findViewById(R.id.start_time_tv);
        final TextView endTimeTV = (TextView) view.findViewById(R.id.stop_time_tv);
        startTimeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end field's current date is handed to the picker as its last argument; the
                // end field's handler mirrors this by passing the start date as the third
                // argument.
                String endDateStr = endTimeTV.getText().toString();
                Calendar endDate = null;
                if (!TextUtils.isEmpty(endDateStr)) {
                    endDate = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        // If the text does not parse, endDate is not reset to null, so it keeps
                        // the current time from Calendar.getInstance().
                        endDate.setTime(format.parse(endDateStr));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Logger.e("只能是 yyyy-MM-dd");
                    }
                }

                TimePickerView tpv = TimePickerUtils.initTimePicker(getApplicationContext(), startTimeV.getText().toString(), null, endDate);
                tpv.show(startTimeV);
                // When the picker closes, an empty field, or one holding the literal text "null",
                // is filled with today's date as yyyy-MM-dd. Closing the picker on a blank field
                // without choosing therefore leaves today's date.
                tpv.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        String date = String.valueOf(startTimeV.getText());
                        if (TextUtils.isEmpty(date) || TextUtils.equals("null", date)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Calendar calendar = Calendar.getInstance();
                            date = format.format(calendar.getTime());
                            startTimeV.setText(date);
                        }
                    }
                });
            }
        });
        endTimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String startDateStr = startTimeV.getText().toString();
                Calendar startDate = null;
                // Same parsing as the start field: a bad value leaves startDate at the current
                // time rather than null.
                if (!TextUtils.isEmpty(startDateStr)) {
                    startDate = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        startDate.setTime(format.parse(startDateStr));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Logger.e("只能是 yyyy-MM-dd");
                    }
                }
                TimePickerView tpv = TimePickerUtils.initTimePicker(getApplicationContext(), endTimeTV.getText().toString(), startDate, null);

                tpv.show(endTimeTV);
                // Same fallback as the start field: an empty or "null" end date becomes today.
                tpv.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        String date = String.valueOf(endTimeTV.getText());
                        if (TextUtils.isEmpty(date) || TextUtils.equals("null", date)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Calendar calendar = Calendar.getInstance();
                            date = format.format(calendar.getTime());
                            endTimeTV.setText(date);
                        }
                    }
                });
            }
        });
        builder.setView(view);
        // builder.show() returns the dialog, which is kept so the buttons and onDestroy can
        // dismiss it.
        searchDialog = builder.show();
        view.findViewById(R.id.import_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存搜索项
                CZRZSearchBean searchBean = getSearchBean(view);
                // The current progressDialog is passed in and the returned dialog is stored, so
                // MyHandler can dismiss it when the reply arrives.
                progressDialog = DialogUtils.showProgressDialog(progressDialog, CZRZActivity.this);
                // A search request carries the operator and the date range and starts again from
                // the first item; the criteria are kept for later refreshes and pages.
                lastSearchBean = searchBean;
                startItem = 0;
                new Thread(new GetDataThread(searchBean)).start();
                searchDialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchDialog.dismiss();
            }
        });
    }

    /**
     * Reads the three fields as raw text. An empty field gives an empty string, and the order of
     * the start and end dates is not checked here.
     */
    private CZRZSearchBean getSearchBean(View view) {
        // 保存搜索项
        CZRZSearchBean searchBean = new CZRZSearchBean();
        // 操作人
        EditText operatorET = (EditText) view.findViewById(R.id.czrz_operator_et);
        String operator = operatorET.getText().toString();
        searchBean.setOperator(operator);
        // 开始时间
        TextView startTimeV = (TextView) view.findViewById(R.id.start_time_tv);
        String startTime = startTimeV.getText().toString();
        searchBean.setStartTime(startTime);
        // 结束时间
        TextView endTimeTV = (TextView) view.findViewById(R.id.stop_time_tv);
        String endTime = endTimeTV.getText().toString();
        searchBean.setEndTime(endTime);
        return searchBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both dialogs are dismissed and their references dropped when the activity is destroyed.
        DialogUtils.dismissProgressDialog(progressDialog);
        progressDialog = null;
        DialogUtils.dismissProgressDialog(searchDialog);
        searchDialog = null;
    }

    /**
     * One request for the page at startItem. It reads startItem and limitItem from the activity
     * when run() executes, not when it is constructed.
     */
    private class GetDataThread implements Runnable {

        CZRZSearchBean searchBean;

        /**
         * Builds a request with no search criteria by delegating with null.
         */
        GetDataThread() {
            this(null);
        }

        GetDataThread(@Nullable CZRZSearchBean searchBean) {
            this.searchBean = searchBean;
            // Writes the activity's page size, so every request, and the paging step in MyHandler,
            // uses 10.
            limitItem = 10;
        }

        @Override
        public void run() {
            Message msg = mHandler.obtainMessage();

            // ERROR is the default, so any result code other than 1, 100, 200 or 201 arrives as
            // ERROR with a null obj. MyHandler then shows the data_error text.
            msg.what = ERROR;
            try {
                // Blocking network call, which is why this runs off the main thread.
                String result = KCCKHttp.czrzList(getApplicationContext(), userId, searchBean,
                        startItem, limitItem);
                JSONObject jsonObject = new JSONObject(result);
                // A reply without an integer "result" throws JSONException and is reported as a
                // data error.
                switch (jsonObject.getInt("result")) {
                    case 1:
                        // A successful reply that has no operationList stays ERROR, with the
                        // none_data text as its message.
                        if (jsonObject.has("operationList")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("operationList");
                            ArrayList<CZRZItemBean> itemBeans = new ArrayList<>();
                            // Every entry must have id, operator, operation and time. One missing
                            // key throws JSONException and drops the whole page as a data error.
                            // An empty array still gives GET_DATA with an empty list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject operationJO = jsonArray.getJSONObject(i);
                                CZRZItemBean bean = new CZRZItemBean();
                                int id = operationJO.getInt("id");
                                bean.setId(id);
                                String operator = operationJO.getString("operator");
                                bean.setOperator(operator);
                                String operation = operationJO.getString("operation");
                                bean.setOperation(operation);
                                String time = operationJO.getString("time");
                                bean.setTime(time);
                                itemBeans.add(bean);
                            }
                            msg.what = GET_DATA;
                            msg.obj = itemBeans;
                        } else {
                            msg.obj = getString(R.string.none_data);
                        }
                        break;
                    case 100:
                        msg.obj = "没有此用户";
                        break;
                    case 200:
                        msg.obj = "缺少参数";
                        break;
                    case 201:
                        msg.obj = "服务器报错";
                        break;
                }

            } catch (IOException e) {
                Logger.e(e);
                // Only I/O failures switch to NETWORK_ERROR; parse failures keep the ERROR code.
                msg.what = NETWORK_ERROR;
                msg.obj = getString(R.string.network_error);
            } catch (JSONException e) {
                Logger.e(e);
                msg.obj = getString(R.string.data_error);
            } finally {
                // Runs on every path, so each run posts exactly one message, even if a runtime
                // exception then propagates.
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive. It
     * also owns the accumulated rows (itemBeans) and the adapter across pages.
     */
    private static class MyHandler extends Handler {

        WeakReference<CZRZActivity> mActivity;
        ArrayList<CZRZItemBean> itemBeans;

        MyHandler(CZRZActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        CZRZListAdapter adapter;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CZRZActivity activity = mActivity.get();
            // Messages that arrive after the activity is gone or finishing are dropped without
            // touching any views.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Every message closes the progress dialog, whatever its code.
            DialogUtils.dismissProgressDialog(activity.progressDialog);
            switch (msg.what) {
                case GETTING_DATA:
                    boolean isRefresh = (boolean) msg.obj;
                    if (isRefresh) {
                        // A refresh starts again from the first page, with the same
                        // lastSearchBean.
                        activity.startItem = 0;
                    } else {
                        // With 10 per page, a list holding 10 rows moves startItem to 10, which is
                        // not past the row count, while a short last page of 7 rows gives 10 > 7
                        // and the load-more is closed with state 2. Otherwise a request is started
                        // for the next page.
                        activity.startItem += activity.limitItem;

                        if (activity.startItem > activity.pullableListView.getCount()) {
                            activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            break;
                        }
                    }
                    // Refreshes and next pages both reuse the last search criteria, which are null
                    // if no search was made.
                    new Thread(activity.new GetDataThread(activity.lastSearchBean)).start();
                    break;
                case GET_DATA:
                    DialogUtils.dismissProgressDialog(activity.progressDialog);
                    // An empty list here means the page had no entries, not that an error
                    // occurred.
                    ArrayList beans = (ArrayList) msg.obj;
                    if (beans != null && !beans.isEmpty()) {

                        if (itemBeans == null) {
                            itemBeans = new ArrayList<>();
                        }
                        // Offset 0 means a search or a refresh, so earlier rows are replaced
                        // rather than appended to.
                        if (activity.startItem == 0) {
                            itemBeans.clear();
                        }

                        for (int i = 0; i < beans.size(); i++) {
                            // Compares the row's string form against the combined string of all
                            // kept rows. At the first match it reports NO_MORE and stops, keeping
                            // the rows added before it.
                            if (itemBeans.toString().contains(beans.get(i).toString())) {
                                activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                                break;
                            }
                            itemBeans.add((CZRZItemBean) beans.get(i));
                        }
                        activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        setDataForLV();
                        break;
                    } else if (activity.startItem > 0) {
                        activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    } else {
                        activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        activity.pullableListView.setVisibility(View.GONE);
                        activity.pullableTextView.setVisibility(View.VISIBLE);
                        activity.pullableTextView.setText(R.string.none_data);
                    }
                    break;
                case ERROR:
                    String error = (String) msg.obj;
                    // The on-screen text is always the generic data_error text. The toast carries
                    // the specific message, for example "没有此用户" for result code 100, or data_error
                    // when obj is null.
                    activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    activity.pullableListView.setVisibility(View.GONE);
                    activity.pullableTextView.setVisibility(View.VISIBLE);
                    activity.pullableTextView.setText(R.string.data_error);

                    if (TextUtils.isEmpty(error)) {
                        error = activity.getString(R.string.data_error);
                    }

                    ToastUtil.getInstance(activity).showToast(error);
                    break;

                case NETWORK_ERROR:
                    String network_error = (String) msg.obj;
                    // Unlike ERROR, the refresh is finished with FAIL. The toast falls back to
                    // network_timeout when no message came with it.
                    activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    activity.pullableListView.setVisibility(View.GONE);
                    activity.pullableTextView.setVisibility(View.VISIBLE);
                    activity.pullableTextView.setText(R.string.network_timeout_again);

                    if (TextUtils.isEmpty(network_error)) {
                        network_error = activity.getString(R.string.network_timeout);
                    }

                    ToastUtil.getInstance(activity).showToast(network_error);
                    break;
            }

        }

        /**
         * Called only from handleMessage after the activity null check. The first call creates the
         * adapter over itemBeans and sets it on the list. Later calls only call
         * notifyDataSetChanged on that adapter.
         */
        private void setDataForLV() {
            // 数据无误了，设置数据
            CZRZActivity activity = mActivity.get();

            if (itemBeans != null) {
                activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                activity.pullableListView.setVisibility(View.VISIBLE);
                activity.pullableTextView.setVisibility(View.GONE);
                if (adapter == null) {
                    adapter = new CZRZListAdapter(activity.getBaseContext(), itemBeans);
                    activity.pullableListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Reached only if itemBeans was never created, in which case the none_data text is
                // shown.
                activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                activity.pullableListView.setVisibility(View.GONE);
                activity.pullableTextView.setVisibility(View.VISIBLE);
                activity.pullableTextView.setText(R.string.none_data);
            }
        }
    }
}
