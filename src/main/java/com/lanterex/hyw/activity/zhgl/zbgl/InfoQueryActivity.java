/*
 * Shows a paged, pull-to-refresh list of duty handover records for the user id kept in shared
 * preferences. The first view shows a spinner and starts a background fetch, and later pull
 * gestures reach MyHandler as REFRESHING messages whose Boolean says refresh or load more. Each
 * MyThread turns the server JSON into DutyConnectBean rows and posts REFRESHED, NO_CONTENT or
 * ERROR back to MyHandler. MyHandler then replaces or appends rows, toggles between the list and
 * the empty-state text, and finishes the pull layout. The worker threads reach the handler and
 * context through static fields, so myHandler must exist before initView passes it to the
 * listener.
 */
package com.lanterex.hyw.activity.zhgl.zbgl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.zbgl.adapter.DutyInfoQueryAdapter;
import com.lanterex.hyw.activity.zhgl.zbgl.bean.DutyConnectBean;
import com.lanterex.hyw.net.duty.ZBGLHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 通知查询.
 */

public class InfoQueryActivity extends BaseActivity {

    /**
     * 正在刷新类型
     */
    private static final int REFRESHING = 1;
    /**
     * 刷新完毕类型
     */
    private static final int REFRESHED = 2;
    /**
     * 无内容类型
     */
    private static final int NO_CONTENT = 3;
    /**
     * 错误类型
     */
    private static final int ERROR = 999;

    // 可拉取的 ListView
    private ListView pullableListView;
    // 可拉取的 TextView
    private TextView pullableTextView;
    // 控件顶层 View
    private PullToRefreshLayout ptrl;
    /**
     * Shown only for the first load. The REFRESHED, NO_CONTENT and ERROR branches each dismiss it
     * if it is still showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Static so that MyThread, a static nested class, can post to it. Each run of initData
     * replaces it, so workers post to the newest handler.
     */
    private static Handler myHandler;

    /**
     * Application context that MyThread passes to the HTTP call; MyThread does not take the
     * activity for this.
     */
    private static Context mApplicationContext;
    private String userId;
    /**
     * True until the first afterViewInit. Any later call hides the list and shows the empty-state
     * text instead of loading.
     */
    private boolean isFirstIn = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pullable_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {// 创建 myHandler
        // Built with no Looper argument, so it binds to the thread that runs initData, and
        // handleMessage runs there.
        myHandler = new MyHandler(this);

        SharedUtil mSharedUtil = new SharedUtil(this);
        // Read once here; the first request and every request MyHandler starts later send this
        // value.
        userId = mSharedUtil.getStringValueByKey("userId");

    }

    @Override
    protected void initView() {
        mApplicationContext = getApplicationContext();

        pullableTextView = (TextView) findViewById(R.id.none_data_tv);

        pullableListView = (ListView) findViewById(R.id.pull_list_view);
        pullableListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.xxcx_list_divider_height));

        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // The listener posts REFRESHING to the handler, and MyHandler casts that message's obj to
        // Boolean: true means refresh, false means load more.
        ptrl.setOnRefreshListener(new PullableListener(this, myHandler, REFRESHING));
    }

    @Override
    protected void afterViewInit() {
        if (isFirstIn) {
            isFirstIn = false;

            // 显示菊花加载框
            progressDialog = DialogUtils.spinnerProgressDialog(
                    this, null, getString(R.string.getting_data));

            // The first load asks for page 1 with 10 rows, but the handler pages in steps of
            // pageSize 5. The handler therefore starts at page 2, so the first load-more requests
            // page 3 of size 5, which follows the first 10.
            ((MyHandler) myHandler).pageNum = 2;
            // isRefresh is still at its default of true here, so this result replaces the list and
            // ends with refreshFinish.
            new Thread(new MyThread(1, 10, userId)).start();
        } else {
            // Repeat calls do not reload; they only switch to the empty-state text.
            pullableListView.setVisibility(View.GONE);
            pullableTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void toolBar(FEToolbar toolbar) {

        super.toolBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow finishes through AppManager, the same way the back key does.
                AppManager.getAppManager().finishActivity(InfoQueryActivity.this);
            }
        });

        toolbar.setTitle(R.string.xxcx);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through AppManager and consumes the event. Every other key
        // returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
            return true;
        }
        return false;
    }

    /**
     * Carries one page request. Each run makes a single blocking HTTP call and reports the outcome
     * to myHandler as a message.
     */
    private static class MyThread implements Runnable {

        private int mPageNum;
        private int mPageSize;
        private String mUserId;

        private MyThread(int pageNum, int pageSize, String userId) {
            this.mPageNum = pageNum;
            this.mPageSize = pageSize;
            this.mUserId = userId;
        }

        @Override
        public void run() {
            try {
                // A body that is not valid JSON throws JSONException at the next line, and that is
                // reported as ERROR.
                String result = ZBGLHttp.postDutyInfoList(mApplicationContext, mPageNum, mPageSize, mUserId);
                JSONObject resultJO = new JSONObject(result);
                Logger.d("Duty info query list JSON is " + resultJO.toString(2));
                // A reply without flag is treated as a failure. When flag is false and an error
                // text is present, that text goes to NO_CONTENT for display.
                if (resultJO.has("flag")) {
                    Message msg = myHandler.obtainMessage();
                    if (resultJO.getBoolean("flag")) {
                        if (resultJO.has("success") && resultJO.getJSONObject("success") != null) {
                            JSONObject successJO = resultJO.getJSONObject("success");
                            if (successJO.has("list") && successJO.getJSONArray("list") != null) {
                                JSONArray jsonArray = successJO.getJSONArray("list");

                                List<DutyConnectBean> sourceList = new ArrayList<>();
                                // Each array element becomes one bean. Keys that are absent leave
                                // that bean field unset rather than failing.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    DutyConnectBean dutyConnectBean = new DutyConnectBean();
                                    if (jsonObject.has("id")) {
                                        dutyConnectBean.setId(jsonObject.getString("id"));
                                    }
                                    if (jsonObject.has("duDate")) {
                                        dutyConnectBean.setDutyDate(jsonObject.getString("duDate"));
                                    }
                                    if (jsonObject.has("duTimes")) {
                                        dutyConnectBean.setDutyClass(jsonObject.getString("duTimes"));
                                    }
                                    if (jsonObject.has("duOnPerson")) {
                                        dutyConnectBean.setHandOverSir(jsonObject.getString("duOnPerson"));
                                    }
                                    if (jsonObject.has("duOnTime")) {
                                        dutyConnectBean.setHandOverDate(jsonObject.getString("duOnTime"));
                                    }
                                    if (jsonObject.has("duNextPerson")) {
                                        dutyConnectBean.setHandInSir(jsonObject.getString("duNextPerson"));
                                    }
                                    if (jsonObject.has("duNextTime")) {
                                        dutyConnectBean.setHandInDate(jsonObject.getString("duNextTime"));
                                    }
                                    if (jsonObject.has("workFlow")) {
                                        String workFlow = jsonObject.getString("workFlow");
                                        // 0:交接流程;1:交班异常;其他:接班异常
                                        if (TextUtils.equals("0", workFlow)) {
                                            // With workFlow "0", the status text depends on
                                            // status: "0" means waiting for handover, and any
                                            // other value means handed over.
                                            if (jsonObject.has("status")) {
                                                String handStatus = jsonObject.getString("status");
                                                // 0:待接班;其他:已交接
                                                if (TextUtils.equals("0", handStatus)) {
                                                    dutyConnectBean.setStatus("待接班");
                                                } else {
                                                    dutyConnectBean.setStatus("已交接");
                                                }
                                                dutyConnectBean.setError(false);
                                            }

                                            // This runs after the status step and overrides it.
                                            // For example, workFlow "0", status "0", handOverIsIn
                                            // "true" and handInIsIn "false" end as the
                                            // out-of-range text with error set to true. The flags
                                            // are compared as text.
                                            if (jsonObject.has("handOverIsIn") && jsonObject.has("handInIsIn")) {
                                                String handOverIsIn = jsonObject.getString("handOverIsIn");
                                                String handInIsIn = jsonObject.getString("handInIsIn");

                                                // 有false，说明不在交接班范围内进行操作
                                                if (TextUtils.equals("false", handOverIsIn)
                                                        || TextUtils.equals("false", handInIsIn)) {
                                                    dutyConnectBean.setStatus("未在交接班范围内操作");
                                                    dutyConnectBean.setError(true);
                                                }
                                            }
                                        } else if (TextUtils.equals("1", workFlow)) {
                                            // Any workFlow other than "0" or "1" falls to the next
                                            // branch and is shown as a shift-taking error.
                                            dutyConnectBean.setStatus("交班异常");
                                            dutyConnectBean.setError(true);
                                        } else {
                                            dutyConnectBean.setStatus("接班异常");
                                            dutyConnectBean.setError(true);
                                        }
                                    }

                                    sourceList.add(dutyConnectBean);
                                }

                                // A successful reply with an empty array still sends REFRESHED,
                                // with an empty list.
                                msg.what = REFRESHED;
                                msg.obj = sourceList;
                            }
                        }
                    } else {
                        if (resultJO.has("error")) {
                            String error = resultJO.getString("error");
                            msg.what = NO_CONTENT;
                            msg.obj = error;
                        }
                    }
                    myHandler.sendMessage(msg);
                } else {
                    myHandler.sendEmptyMessage(ERROR);
                }
            } catch (JSONException e) {
                // Both parse and network failures become ERROR, which also pops a failure dialog.
                Logger.e("Duty info query list JSONException.\n" + e);
                myHandler.sendEmptyMessage(ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(ERROR);
            }
        }

    }

    /**
     * Runs on the thread that created it and keeps the accumulated rows and paging state across
     * requests. The activity is held weakly, and messages that arrive after it is gone are
     * ignored.
     */
    private static class MyHandler extends Handler {

        /**
         * Last page requested, in units of pageSize. The first load presets it to 2.
         */
        private int pageNum;
        private int pageSize = 5;
        /**
         * Mode of the latest request. It decides replace versus append and whether refreshFinish
         * or loadmoreFinish is called.
         */
        private boolean isRefresh = true;
        /**
         * Created on the first changeListView; later calls only notify it.
         */
        private DutyInfoQueryAdapter adapter;
        private WeakReference<InfoQueryActivity> activity;

        /**
         * The same list object is handed to the adapter, and every change to it is followed by
         * changeListView.
         */
        private List<DutyConnectBean> sourceList;

        private MyHandler(InfoQueryActivity activity) {
            this.activity = new WeakReference<>(activity);
            sourceList = new ArrayList<>();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // All branches below dereference the activity, so a collected activity drops the
            // message.
            if (activity.get() == null) {
                return;
            }
            switch (msg.what) {
                case REFRESHING:
                    isRefresh = (Boolean) msg.obj;
                    // Example: after the first load, pageNum is 2, so a load more makes it 3. A
                    // refresh always resets it to 1.
                    pageNum = isRefresh ? 1 : pageNum + 1;

                    if (pageNum > 1) {
                        int currentResult = activity.get().pullableListView.getCount();
                        // Pages before this one should already fill (pageNum - 1) * pageSize rows.
                        // Example: at page 3 with size 5 the list needs at least 10 rows; with 8
                        // rows the server has nothing further, and no request is sent.
                        if (currentResult < (pageNum - 1) * pageSize) {
                            // 没有更多数据
                            activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            return;
                        }
                    }
                    // The user id is read from the activity at request time, not stored in the
                    // handler.
                    new Thread(new MyThread(pageNum, pageSize, activity.get().userId)).start();
                    break;
                case REFRESHED:
                    activity.get().pullableTextView.setVisibility(View.GONE);
                    activity.get().pullableListView.setVisibility(View.VISIBLE);
                    if (activity.get().progressDialog != null && activity.get().progressDialog.isShowing()) {
                        activity.get().progressDialog.dismiss();
                    }

                    // msg.obj is untyped, so each row is cast back to DutyConnectBean when copied.
                    List<?> resultList = (List<?>) msg.obj;
                    // A refresh replaces the whole list. If the refresh comes back with no rows,
                    // the adapter is still updated to show an empty list.
                    if (isRefresh) {
                        sourceList.clear();
                        for (Object bean : resultList) {
                            sourceList.add((DutyConnectBean) bean);
                        }
                        activity.get().ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                        changeListView();
                    } else if (resultList.isEmpty()) {
                        activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    } else {
                        // If the last new row prints the same as the last row already held, the
                        // server returned a page the list already has, and loading stops as
                        // NO_MORE.
                        DutyConnectBean dutyConnectBean = (DutyConnectBean) resultList.get(resultList.size() - 1);
                        // 最后一条与已有数据相同，说明已全部加载
                        if (sourceList.get(sourceList.size() - 1).toString().equals(dutyConnectBean.toString())) {
                            activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                        } else {
                            for (Object bean : resultList) {
                                sourceList.add((DutyConnectBean) bean);
                                activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                            changeListView();
                        }
                    }
                    break;
                case NO_CONTENT:
                    activity.get().pullableTextView.setVisibility(View.VISIBLE);
                    activity.get().pullableListView.setVisibility(View.GONE);
                    if (activity.get().progressDialog != null && activity.get().progressDialog.isShowing()) {
                        activity.get().progressDialog.dismiss();
                    }
                    // String.valueOf turns a null error into the text "null" rather than failing.
                    String error = (String) msg.obj;
                    activity.get().pullableTextView.setText(String.valueOf(error));

                    // Even with no content, the pull layout finishes as SUCCEED, in the mode of
                    // the request that produced this reply.
                    if (isRefresh) {
                        activity.get().ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                    break;
                case ERROR:
                    activity.get().pullableTextView.setVisibility(View.VISIBLE);
                    activity.get().pullableListView.setVisibility(View.GONE);
                    if (activity.get().progressDialog != null && activity.get().progressDialog.isShowing()) {
                        activity.get().progressDialog.dismiss();
                    }
                    // Failure text and pull-layout state both follow the request's mode; the list
                    // is hidden either way.
                    if (isRefresh) {
                        activity.get().pullableTextView.setText(activity.get().getString(R.string.refresh_fail));
                        activity.get().ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        activity.get().pullableTextView.setText(activity.get().getString(R.string.load_fail));
                        activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                    // Every ERROR also shows a single-button tip dialog on the activity.
                    DialogUtils.showTipSingleBtnDialog(activity.get(), "获取数据失败", null);
                    break;
            }
        }

        /**
         * Binds sourceList to the list view: it creates the adapter once and afterwards only
         * notifies it. The click listener is set again on each call and opens the detail screen
         * for the tapped row.
         */
        private void changeListView() {
            if (adapter == null) {
                adapter = new DutyInfoQueryAdapter(activity.get(), sourceList);
                activity.get().pullableListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            activity.get().pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    DutyConnectBean dutyConnectBean = adapter.getItem(position);
                    Logger.d("the duty connect query item is " + dutyConnectBean);
                    String id2 = null;
                    if (dutyConnectBean != null) {
                        id2 = dutyConnectBean.getId();
                    }
                    // A row opens InfoDetailActivity only if its bean has an id. Without one, the
                    // error is logged and a tip dialog appears instead.
                    if (id2 != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id2);
                        activity.get().startOtherActivity(InfoDetailActivity.class, bundle);
                    } else {
                        Logger.e("duty connect query id is null");
                        DialogUtils.showTipSingleBtnDialog((Activity) activity.get(), "获取通知出错", null);
                    }
                }
            });
        }
    }
}
