/*
 * Shows a paged list of park reports with pull-to-refresh and load-more, and opens a detail screen
 * for a tapped item. The refresh listener posts REFRESHING to the shared handler. MyHandler works
 * out the page number and starts a MyThread, which downloads that page, parses the JSON into
 * ParkReportBean objects and posts REFRESHED, NO_CONTENT or ERROR back. MyHandler then merges the
 * page into its own sourceList, finishes the refresh or load-more indicator and rebinds the
 * adapter. The handler and application context sit in static fields so the static worker can reach
 * them, and initData must run before initView, which hands myHandler to the listener.
 */
package com.lanterex.hyw.activity.zhgl.yqrb;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.ParkReportBean;
import com.lanterex.hyw.activity.zhgl.adpter.ParkReportAdapter;
import com.lanterex.hyw.net.duty.IDCYGBasicHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.lanterex.hyw.view.pullableview.PullableListener;
import com.lanterex.hyw.view.pullableview.PullableTextView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkReportActivity extends BaseActivity {

    /**
     * Message what codes used by the listener, MyHandler and MyThread; a message whose what
     * matches none of them, such as an unset 0, is ignored by the default branch.
     */
    private static final int REFRESHING = 1;
    private static final int REFRESHED = 2;
    private static final int NO_CONTENT = 3;
    private static final int ERROR = 999;

    /**
     * Static so MyThread, a static nested class, can post results; each new activity replaces it
     * in initData, so a worker started earlier posts to whichever handler is current when it
     * finishes.
     */
    private static Handler myHandler;
    /**
     * Application context used for the network call made off the main thread; set in initView.
     */
    private static Context mApplicationContext;
    private PullToRefreshLayout ptrl;
    private PullableTextView pullableTextView;
    private PullableListView pullableListView;
    /**
     * Cleared on the first afterViewInit so the automatic refresh happens only once per activity
     * instance.
     */
    private boolean isFirstIn = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pullable_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        mApplicationContext = getApplicationContext();
        pullableTextView = (PullableTextView) findViewById(R.id.none_data_tv);
        pullableListView = (PullableListView) findViewById(R.id.pull_list_view);
        pullableListView.setDividerHeight((int) getResources().getDimension(R.dimen.module_space_margin));
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        ptrl.setOnRefreshListener(new PullableListener(ParkReportActivity.this, myHandler, REFRESHING));
    }

    @Override
    protected void afterViewInit() {
        // On the first pass the list is shown and a refresh starts automatically; any later pass
        // shows the placeholder text view instead of the list.
        if (isFirstIn) {
            pullableListView.setVisibility(View.VISIBLE);
            pullableTextView.setVisibility(View.GONE);
            isFirstIn = false;
            ptrl.autoRefresh();
        } else {
            pullableListView.setVisibility(View.GONE);
            pullableTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity(ParkReportActivity.this);
            }
        });
        feToolbar.setTitle(R.string.yqrb);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity through AppManager and consumes the key; every other key
        // returns false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(ParkReportActivity.this);
            return true;
        }
        return false;
    }

    /**
     * Swaps between the list and the placeholder text view: true shows the text, false the list.
     */
    private void isFail(boolean hasFailed) {
        if (hasFailed) {
            pullableListView.setVisibility(View.GONE);
            pullableTextView.setVisibility(View.VISIBLE);
        } else {
            pullableListView.setVisibility(View.VISIBLE);
            pullableTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps all paging state on the main thread: the accumulated sourceList, the adapter over it,
     * the current pageNum and whether the request in flight is a refresh. The activity is held
     * weakly so a pending message does not keep a finished screen alive.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ParkReportActivity> activity;
        private ParkReportAdapter adapter;
        private List<ParkReportBean> sourceList;
        /**
         * Starts at 0 and holds the page of the request in flight; it is rolled back when a
         * load-more is refused or fails, so the next pull asks for the same page again.
         */
        private int pageNum;
        private int pageSize = 10;
        /**
         * Set from each REFRESHING message and read by the later reply to decide whether to finish
         * the refresh or the load-more indicator and whether to replace or append rows.
         */
        private boolean isRefresh;

        private MyHandler(ParkReportActivity activity) {
            this.activity = new WeakReference<>(activity);
            sourceList = new ArrayList<>();
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESHING:
                    // msg.obj carries a Boolean; true restarts at page 1, false asks for the next
                    // page, so after two loaded pages pageNum goes from 2 to 3.
                    isRefresh = (boolean) msg.obj;
                    pageNum = isRefresh ? 1 : pageNum + 1;
                    if (pageNum > 1) {
                        // Example with pageSize 10 asking for page 3: the two earlier pages can
                        // hold 20 rows, so a list showing 15 means page 2 was short; load-more
                        // ends with NO_MORE and pageNum drops back to 2 without a request.
                        int listViewDataSize = activity.get().pullableListView.getCount();
                        // fewer items than the loaded pages can hold: nothing more to load
                        if (listViewDataSize < (pageNum - 1) * pageSize) {
                            activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            pageNum--;
                            break;
                        }
                    }
                    // The page values are copied into the worker now, so a later change to pageNum
                    // does not affect this request.
                    new Thread(new MyThread(pageNum, pageSize)).start();
                    break;
                case REFRESHED:
                    // This checks the referent, so nothing is touched after the activity is
                    // collected.
                    if (activity.get() != null) {
                        activity.get().pullableTextView.setVisibility(View.GONE);
                        activity.get().pullableListView.setVisibility(View.VISIBLE);
                        List<?> resultList = (List<?>) msg.obj;
                        // A refresh replaces the whole list with the new page, refilling the same
                        // sourceList instance the adapter was built with.
                        if (isRefresh) {
                            sourceList.clear();
                            for (Object bean : resultList) {
                                sourceList.add((ParkReportBean) bean);
                            }
                            activity.get().ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                            changeListView();
                        } else if (resultList.isEmpty()) {
                            // An empty load-more page appends nothing and reports that no more
                            // data exists.
                            activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                        } else {
                            // A non-empty page whose last row has the same toString as the last
                            // row already held is treated as a repeat of loaded data, so nothing
                            // is appended and NO_MORE is reported; otherwise the whole page is
                            // appended.
                            ParkReportBean parkReportBean = (ParkReportBean) resultList.get(resultList.size() - 1);
                            if (sourceList.get(sourceList.size() - 1).toString().equals(parkReportBean.toString())) {
                                activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            } else {
                                for (Object bean : resultList) {
                                    sourceList.add((ParkReportBean) bean);
                                }
                                activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                changeListView();
                            }
                        }
                    }
                    break;
                case NO_CONTENT:
                    if (activity.get() == null) {
                        break;
                    }
                    // The server's error string replaces the list as placeholder text, and the
                    // matching indicator is still finished with SUCCEED.
                    activity.get().pullableTextView.setVisibility(View.VISIBLE);
                    activity.get().pullableListView.setVisibility(View.GONE);
                    String error = (String) msg.obj;
                    activity.get().pullableTextView.setText(String.valueOf(error));
                    if (isRefresh) {
                        activity.get().ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                    break;
                case ERROR:
                    // Unlike the other cases, this one also checks that the activity is not
                    // finishing before touching views.
                    if (activity.get() != null && !activity.get().isFinishing()) {
                        // The reply's msg.obj is not read here; the text comes from string
                        // resources chosen by isRefresh.
                        activity.get().isFail(true);
                        if (isRefresh) {
                            activity.get().pullableTextView.setText(activity.get().getString(R.string.refresh_fail));
                            activity.get().ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                        } else {
                            activity.get().pullableTextView.setText(activity.get().getString(R.string.load_fail));
                            activity.get().ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                            // Undoes the increment made for this load-more, so failing on page 3
                            // leaves pageNum at 2 and the next pull asks for page 3 again; a
                            // refresh needs no rollback because it always restarts at 1.
                            pageNum--;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Creates the adapter on first use and only notifies it afterwards, which relies on
         * sourceList being cleared and appended in place and never replaced. The item click
         * listener is set again on each call; a tap opens ParkReportDetailActivity with the row's
         * id under its ID key, and a null row or id shows an error dialog instead.
         */
        private void changeListView() {
            if (adapter == null) {
                adapter = new ParkReportAdapter(activity.get(), sourceList);
                activity.get().pullableListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            activity.get().pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParkReportBean parkReportBean = adapter.getItem(position);
                    Logger.d("the park report item is " + parkReportBean);
                    String id_notice = null;
                    if (parkReportBean != null) {
                        id_notice = parkReportBean.getId();
                    }
                    if (id_notice != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(ParkReportDetailActivity.ID, id_notice);
                        activity.get().startOtherActivity(ParkReportDetailActivity.class, bundle);
                    } else {
                        Logger.e("park report id is null");
                        DialogUtils.showTipSingleBtnDialog(activity.get(), "获取通知出错", null);
                    }
                }
            });
        }
    }


    /**
     * Background job that fetches one page and posts its outcome back through the static
     * myHandler.
     */
    private static class MyThread implements Runnable {

        private int mPageNum;
        private int mPageSize;

        private MyThread(int pageNum, int pageSize) {
            mPageNum = pageNum;
            mPageSize = pageSize;
        }

        @Override
        public void run() {
            // Runs off the main thread and touches no views; it reads only the page values
            // captured at construction plus the static context and handler.
            try {
                String result = IDCYGBasicHttp.getParkReportList(mApplicationContext, mPageNum, mPageSize);
                JSONObject resultJO = new JSONObject(result);
                Logger.d("Park report list JSON is " + resultJO.toString(2));
                // A missing flag sends an empty ERROR; flag true with success.list sends REFRESHED
                // with one bean per array entry; flag false with an error string sends NO_CONTENT.
                // When flag is true without success.list, or false without error, the message goes
                // out with its what unset and the handler ignores it.
                if (resultJO.has("flag")) {
                    Message msg = myHandler.obtainMessage();
                    if (resultJO.getBoolean("flag")) {
                        if (resultJO.has("success") && resultJO.getJSONObject("success") != null) {
                            JSONObject successJO = resultJO.getJSONObject("success");
                            if (successJO.has("list") && successJO.getJSONArray("list") != null) {
                                JSONArray jsonArray = successJO.getJSONArray("list");
                                List<ParkReportBean> sourceList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ParkReportBean parkReportDetailBean = new ParkReportBean();
                                    // Each field is copied only when present, so a row missing one
                                    // leaves that bean property unset.
                                    if (jsonObject.has("id")) {
                                        parkReportDetailBean.setId(jsonObject.getString("id"));
                                    }
                                    if (jsonObject.has("parkTitle")) {
                                        parkReportDetailBean.setTitle(jsonObject.getString("parkTitle"));
                                    }
                                    if (jsonObject.has("createTime")) {
                                        parkReportDetailBean.setDate(jsonObject.getString("createTime"));
                                    }
                                    sourceList.add(parkReportDetailBean);
                                }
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
            } catch (IOException e) {
                // Network and parse failures both end as ERROR, so the user sees the same failure
                // text for either.
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "网络错误";
                myHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "数据错误";
                myHandler.sendMessage(msg);
            }
        }
    }
}
