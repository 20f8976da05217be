/*
 * Shows a paged, pull-to-refresh list of records fetched for the signed-in user, filtered by a
 * start and stop date picked in a search dialog, and lets each row's file be downloaded and
 * opened. The search dialog builds a PDLSSearchBean, resets the offset and runs GetDataThread off
 * the main thread; that thread calls KCCZHttp.pandian and posts exactly one result message to
 * MyHandler, which updates the list on the main thread. Pull gestures reach the same handler as
 * GETTING_DATA messages, which move the offset and start another GetDataThread with the stored
 * filter. The activity fields startItem, limitItem, searchBean and progressDialog are shared by
 * the dialog code, the worker threads and the handler, while the accumulated rows and the adapter
 * live in the handler.
 */
package com.lanterex.hyw.activity.ywgl.kccz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.adpter.PDLSListAdapter;
import com.lanterex.hyw.activity.ywgl.bean.kccz.PDLSItemBean;
import com.lanterex.hyw.activity.ywgl.bean.kccz.PDLSSearchBean;
import com.lanterex.hyw.activity.ywgl.utils.TimePickerUtils;
import com.lanterex.hyw.config.AppConfig;
import com.lanterex.hyw.interfaces.OnDownloadListener;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.zcgl.KCCZHttp;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.lanterex.hyw.view.pullableview.PullableListener;
import com.lanterex.hyw.view.pullableview.PullableTextView;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PDLSListActivity extends BaseActivity {
    private final static int ERROR = 1;//服务器错误
    private final static int NETWORK_ERROR = 2;//网络错误
    /**
     * Carries a parsed page, an ArrayList of PDLSItemBean, from GetDataThread to the handler; the
     * list may be empty.
     */
    private final static int GET_DATA = 3;
    /**
     * The handler reads its obj as a boolean: true restarts from the first page, false asks for
     * the next page.
     */
    private final static int GETTING_DATA = 4;//刷新或加载更多数据
    private final static int DOWNLOADED = 5;//下载完成
    private final static int DOWNLOAD_FAILED = 6;//下载失败

    /**
     * One progress dialog shared by search, paging and download; the handler dismisses it at the
     * start of every message it handles.
     */
    private ProgressDialog progressDialog;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private PullableTextView pullableTextView;

    private String userId;
    /**
     * Offset of the first record to request. It is set to 0 by a search or refresh and advanced by
     * limitItem on load more, and GET_DATA uses the value 0 to decide that a page replaces the
     * list instead of extending it.
     */
    private int startItem;
    /**
     * Page size; it stays 0 until a GetDataThread is built, and that constructor sets it to 10.
     */
    private int limitItem;
    private AlertDialog searchDialog;
    private Handler mHandler;
    /**
     * Last filter built by getSearchBean, reused for refresh and load more so later pages keep the
     * same date range; it is null before the first search, and GetDataThread then passes null to
     * the request.
     */
    private PDLSSearchBean searchBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kc;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(PDLSListActivity.this);
        // Read from shared preferences under the key "userId" and sent with every list request.
        userId = sharedUtil.getStringValueByKey("userId");
        // Created here because initView hands mHandler to PullableListener, so initData has to
        // have run before initView.
        mHandler = new MyHandler(PDLSListActivity.this);
    }

    @Override
    protected void initView() {
        pullableListView = findViewById(R.id.pull_list_view);
        pullableTextView = findViewById(R.id.none_data_tv);
        pullToRefreshLayout = findViewById(R.id.refresh_view);
        // Pull-down and pull-up gestures arrive as GETTING_DATA messages on mHandler.
        pullToRefreshLayout.setOnRefreshListener(new PullableListener(mHandler, GETTING_DATA));
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.wppd);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        feToolbar.setRightIcon(R.mipmap.icon_search);
        feToolbar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Builds the date-filter dialog. Each date field opens a picker that also receives the other
     * field's date, the start picker in the last slot and the stop picker in the one before it;
     * the import button then runs a fresh first-page query.
     */
    private void search() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PDLSListActivity.this);
        LayoutInflater factory = LayoutInflater.from(getApplicationContext());
        final View view = factory.inflate(R.layout.dialog_kccz_pdls_search_box, null);
        final TextView startTimeTV = view.findViewById(R.id.start_time_tv);
        final TextView endTimeTV = view.findViewById(R.id.stop_time_tv);
        startTimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String endDateStr = endTimeTV.getText().toString();
                Calendar endDate = null;
                // An empty stop field leaves endDate null. If the text does not parse as
                // yyyy-MM-dd, endDate stays as the Calendar from getInstance, that is the current
                // moment, not null.
                if (!TextUtils.isEmpty(endDateStr)) {
                    endDate = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        endDate.setTime(format.parse(endDateStr));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Logger.e("只能是 yyyy-MM-dd");
                    }
                }

                final TimePickerView tpv = TimePickerUtils.initTimePicker(PDLSListActivity.this.getApplicationContext(),
                        startTimeTV.getText().toString(), null, endDate);
                tpv.show(startTimeTV);
                tpv.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        // If the picker closes and the field is still empty or holds the text
                        // "null", today's date is filled in, for example a picker dismissed
                        // without a choice leaves today's yyyy-MM-dd in the field.
                        String date = String.valueOf(startTimeTV.getText());
                        if (TextUtils.isEmpty(date) || TextUtils.equals("null", date)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Calendar calendar = Calendar.getInstance();
                            date = format.format(calendar.getTime());
                            startTimeTV.setText(date);
                        }
                    }
                });
            }
        });

        // Mirror of the start field: the start date, parsed the same way, is passed to this picker
        // in the other slot.
        endTimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startDateStr = startTimeTV.getText().toString();
                Calendar startDate = null;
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

                final TimePickerView tpv = TimePickerUtils.initTimePicker(PDLSListActivity.this.getApplicationContext(),
                        endTimeTV.getText().toString(), startDate, null);
                tpv.show(endTimeTV);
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
        // show() returns the displayed dialog; it is kept so both buttons and onDestroy can
        // dismiss it.
        searchDialog = builder.show();

//        导入
        view.findViewById(R.id.import_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSearchBean also stores the new filter in the activity's searchBean, which
                // this local shadows, so later paging reuses it.
                PDLSSearchBean searchBean = getSearchBean(view);
                progressDialog = DialogUtils.showProgressDialog(progressDialog, PDLSListActivity.this);
                // A search always starts again from item 0, and its first page replaces the list.
                startItem = 0;
                // The request runs on a background thread; its result reaches the list only
                // through mHandler.
                new Thread(new GetDataThread(searchBean)).start();
                searchDialog.dismiss();
            }
        });

//        取消
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
            }
        });
    }

    /**
     * Copies the two field texts as they are, so a date never picked is sent as an empty string,
     * and replaces the activity's stored filter.
     */
    private PDLSSearchBean getSearchBean(View view) {
        searchBean = new PDLSSearchBean();

        TextView startTimeTV = view.findViewById(R.id.start_time_tv);
        String startTime = startTimeTV.getText().toString();
        searchBean.setStartDate(startTime);

        TextView endTimeTV = view.findViewById(R.id.stop_time_tv);
        String endTime = endTimeTV.getText().toString();
        searchBean.setStopDate(endTime);

        return searchBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed and dropped here so neither is left showing on a destroyed
        // activity.
        DialogUtils.dismissProgressDialog(progressDialog);
        progressDialog = null;
        DialogUtils.dismissProgressDialog(searchDialog);
        searchDialog = null;
    }

    /**
     * 请求数据
     */
    private class GetDataThread implements Runnable {
        /**
         * Filter captured at construction; null means the request is sent without one.
         */
        PDLSSearchBean searchBean;

        GetDataThread() {
            this(null);
        }

        GetDataThread(@Nullable PDLSSearchBean searchBean) {
            this.searchBean = searchBean;
            // Every new request thread resets the shared page size to 10, and GETTING_DATA adds
            // this value to startItem.
            limitItem = 10;
        }

        @Override
        public void run() {
            // The message starts as ERROR with no text, so any result code outside the switch
            // arrives as ERROR with null obj and the handler falls back to the data_error text;
            // for example a result of 7 only shows that generic toast.
            Message msg = mHandler.obtainMessage();
            msg.what = ERROR;

            try {
                // startItem and limitItem are read when the thread runs, not when it is built, so
                // the handler's changes to them just before start() are the ones sent.
                String result = KCCZHttp.pandian(getApplicationContext(),
                        userId, searchBean, startItem, limitItem);
                JSONObject jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("result");

                // Each known failure code maps to a fixed message and keeps what as ERROR.
                switch (resultCode) {
                    case 100:
                        msg.obj = "没有此用户";
                        break;
                    case 200:
                        msg.obj = "缺少参数";
                        break;
                    case 201:
                        msg.obj = "服务器报错";
                        break;
                    case 1:
                        // A success reply without warehousePDList stays ERROR, carrying the
                        // none_data text, so the handler toasts none_data while its text view
                        // shows data_error.
                        if (jsonObject.has("warehousePDList")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("warehousePDList");
                            ArrayList<PDLSItemBean> itemBeans = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject pandianJO = jsonArray.getJSONObject(i);
                                PDLSItemBean bean = new PDLSItemBean();

                                // getInt and getString throw JSONException when a key is missing,
                                // so one incomplete row drops the whole page and the message stays
                                // ERROR with the data_error text.
                                int id = pandianJO.getInt("id");
                                bean.setId(id);
                                String department = pandianJO.getString("department");
                                bean.setDepartment(department);
                                String warehouseName = pandianJO.getString("warehouseName");
                                bean.setWarehouseName(warehouseName);
                                String startPerson = pandianJO.getString("startPerson");
                                bean.setStartPerson(startPerson);
                                String endPerson = pandianJO.getString("endPerson");
                                bean.setEndPerson(endPerson);
                                String time = pandianJO.getString("time");
                                bean.setTime(time);
                                String fileUrl = pandianJO.getString("fileUrl");
                                bean.setFileUrl(fileUrl);
                                String fileName = pandianJO.getString("fileName");
                                bean.setFileName(fileName);

                                itemBeans.add(bean);
                            }

                            // An empty array still yields GET_DATA with an empty list; the handler
                            // then shows the empty view on the first page or NO_MORE on later
                            // ones.
                            msg.what = GET_DATA;
                            msg.obj = itemBeans;
                        } else {
                            msg.obj = getString(R.string.none_data);
                        }
                        break;
                }
            } catch (IOException e) {
                Logger.e(e);
                msg.what = NETWORK_ERROR;
                msg.obj = getString(R.string.network_error);
            } catch (JSONException e) {
                Logger.e(e);
                msg.obj = getString(R.string.data_error);
            } finally {
                // Sending from finally means each run posts one message even when parsing throws,
                // so the progress dialog is always dismissed by the handler.
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 下载文件
     */
    private class DownloadThread implements Runnable {
        private String fileUrl;
        private String fileName;

        /**
         * The progress dialog is shown when this object is built, so it has to be built on the
         * main thread; only run() executes on the worker thread.
         */
        DownloadThread(@NonNull String fileUrl, @NonNull String fileName) {
            this.fileUrl = fileUrl;
            this.fileName = fileName;
            progressDialog = DialogUtils.showProgressDialog(progressDialog, PDLSListActivity.this,
                    getString(R.string.downloading));
        }

        @Override
        public void run() {
            // For a name such as a.xls the target is the pdls folder under AppConfig.AppFilePath
            // followed by the separator and a.xls.
            String dirPath = AppConfig.AppFilePath + "pdls";
            String filePath = dirPath + File.separator + fileName;
            // The file name comes from the server. Canonical paths are compared so a name
            // containing ".." or separators cannot place the download outside the pdls folder. A
            // rejected name sends DOWNLOAD_FAILED with the data_error text, which the handler
            // shows as a toast.
            if (!isInsideFolder(dirPath, filePath)) {
                mHandler.obtainMessage(DOWNLOAD_FAILED, getString(R.string.data_error)).sendToTarget();
                return;
            }
            // The download listener callbacks only post messages, so the result is handled on the
            // main thread; DOWNLOADED carries the saved path.
            HttpUtils.getInstance(getApplicationContext()).downloadFile(fileUrl, filePath, fileName,
                    new OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            Message msg = mHandler.obtainMessage();
                            msg.what = DOWNLOADED;
                            msg.obj = filePath;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadFailed() {
                            // This message has no obj, so the handler shows the network_timeout
                            // text.
                            mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                        }
                    });
        }

        /**
         * Worked case with folder /x/pdls: the name a.xls resolves to /x/pdls/a.xls and passes,
         * while ../a resolves to /x/a and fails. The added separator stops a sibling such as
         * /x/pdlsold from matching, and an empty name resolves to /x/pdls itself and also fails.
         */
        private boolean isInsideFolder(String dirPath, String filePath) {
            try {
                String base = new File(dirPath).getCanonicalPath();
                String target = new File(filePath).getCanonicalPath();
                return target.startsWith(base + File.separator);
            } catch (IOException e) {
                Logger.e(e);
                // If canonical paths cannot be computed, the path is treated as outside the folder
                // and the download is refused.
                return false;
            }
        }
    }

    /**
     * Static and holding the activity only weakly, so queued messages do not keep a closed
     * activity alive; it owns the accumulated rows and the adapter across pages.
     */
    private static class MyHandler extends Handler {
        WeakReference<PDLSListActivity> mActivity;
        PDLSListAdapter adapter;
        ArrayList<PDLSItemBean> itemBeans;

        MyHandler(PDLSListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PDLSListActivity activity = mActivity.get();
            // Messages that arrive after the activity is gone or finishing are dropped without
            // touching views.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            DialogUtils.dismissProgressDialog(activity.progressDialog);
            switch (msg.what) {
                case ERROR:
                    String error = (String) msg.obj;
                    // On a server or parse error the refresh indicator still ends as SUCCEED, the
                    // list is hidden and the toast shows the thread's message, or data_error when
                    // none was set.
                    activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    activity.pullableListView.setVisibility(View.GONE);
                    activity.pullableTextView.setVisibility(View.VISIBLE);
                    activity.pullableTextView.setText(R.string.data_error);
                    if (TextUtils.isEmpty(error)) {
                        error = activity.getString(R.string.data_error);
                    }
                    ToastUtil.getInstance(activity).showToast(error);
                    break;
                case DOWNLOADED:
                    String filePath = (String) msg.obj;
                    String downloadedTips = "文件下载完成";
                    ToastUtil.getInstance(activity).showToast(downloadedTips);
                    // The downloaded file is handed to AppUtils.openFile right after the toast.
                    AppUtils.openFile(activity.getApplicationContext(), new File(filePath));
                    break;
                case NETWORK_ERROR:
                    String network_error = (String) msg.obj;
                    // Unlike ERROR, a network failure ends the refresh indicator as FAIL and falls
                    // back to the network_timeout text.
                    activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    activity.pullableListView.setVisibility(View.GONE);
                    activity.pullableTextView.setVisibility(View.VISIBLE);
                    activity.pullableTextView.setText(R.string.network_timeout_again);
                    if (TextUtils.isEmpty(network_error)) {
                        network_error = activity.getString(R.string.network_timeout);
                    }
                    ToastUtil.getInstance(activity).showToast(network_error);
                    break;
                case DOWNLOAD_FAILED:
                    String downloadError = (String) msg.obj;
                    if (TextUtils.isEmpty(downloadError)) {
                        downloadError = activity.getString(R.string.network_timeout);
                    }
                    ToastUtil.getInstance(activity).showToast(downloadError);
                    break;
                case GETTING_DATA:
                    boolean isRefresh = (boolean) msg.obj;
                    if (isRefresh) {//刷新
                        activity.startItem = 0;
                    } else {
                        // Worked case: startItem 10, page size 10 and 15 rows shown gives 20 > 15,
                        // so NO_MORE is reported and no request is made; with 20 rows shown, 20 is
                        // not greater than 20 and the next page is fetched.
                        activity.startItem += activity.limitItem;
                        if (activity.startItem > activity.pullableListView.getCount()) {
                            activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            return;
                        }
                    }
                    activity.progressDialog = DialogUtils.showProgressDialog(activity.progressDialog, activity);
                    // The stored filter is reused, so refresh and load more keep the last search's
                    // dates.
                    new Thread(Objects.requireNonNull(activity).new GetDataThread(activity.searchBean)).start();
                    break;
                case GET_DATA:
                    DialogUtils.dismissProgressDialog(activity.progressDialog);
                    ArrayList beans = (ArrayList) msg.obj;
                    // A first page, from a search or a pull-to-refresh, replaces the held list.
                    if (activity.startItem == 0 && itemBeans != null) {
                        itemBeans.clear();
                    }
                    if (beans != null && !beans.isEmpty()) {
                        // The list lives in the handler, so load-more pages accumulate, and
                        // the adapter keeps this same list.
                        if (itemBeans == null) {
                            itemBeans = new ArrayList<>();
                        }
                        activity.pullableListView.setVisibility(View.VISIBLE);
                        activity.pullableTextView.setVisibility(View.GONE);
                        boolean hasMore = true;
                        for (int i = 0; i < beans.size(); i++) {
                            // A row counts as a duplicate when its toString text appears inside
                            // the held list's toString, which depends on PDLSItemBean's toString.
                            // At the first duplicate the rest of the page is skipped and NO_MORE
                            // is reported; for example, in a 3-row page whose second row is
                            // already held, only the first row is added.
                            if (!itemBeans.toString().contains(beans.get(i).toString())) {
                                itemBeans.add((PDLSItemBean) beans.get(i));
                            } else {
                                activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                                hasMore = false;
                                break;
                            }
                        }
                        // A first page always ends the pull-down indicator; a later page ends the
                        // pull-up indicator as SUCCEED only when no duplicate has already reported
                        // NO_MORE.
                        if (activity.startItem == 0) {
                            activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } else if (hasMore) {
                            activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        }
                        setDataForLV();
                    } else if (activity.startItem > 0) {
                        activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    } else {
                        activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        activity.pullableListView.setVisibility(View.GONE);
                        activity.pullableTextView.setVisibility(View.VISIBLE);
                        activity.pullableTextView.setText(R.string.none_data);
                    }
                    break;
            }
        }

        /**
         * Creates the adapter once over itemBeans and afterwards only calls notifyDataSetChanged,
         * so the clears and additions made in handleMessage become visible on that same list.
         */
        private void setDataForLV() {
            PDLSListActivity activity = mActivity.get();
            if (itemBeans != null) {
                if (adapter == null) {
                    adapter = new PDLSListAdapter(activity.getBaseContext(), itemBeans);
                    // A row's download action starts a DownloadThread for that row's URL and file
                    // name.
                    adapter.setOnDownloadListener(new PDLSListAdapter.OnDownloadListener() {
                        @Override
                        public void onDownloadListener(@NonNull String fileUrl, @NonNull String fileName) {
                            PDLSListActivity.DownloadThread thread = Objects.requireNonNull(activity).new DownloadThread(fileUrl, fileName);
                            new Thread(thread).start();
                        }
                    });
                    activity.pullableListView.setAdapter(adapter);
                    activity.pullableListView.setItemsCanFocus(true);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                activity.pullableListView.setVisibility(View.GONE);
                activity.pullableTextView.setVisibility(View.VISIBLE);
                activity.pullableTextView.setText(R.string.none_data);
            }
        }
    }
}
