/*
 * Shows a paged, pull-to-refresh list of project records for the user id stored in shared
 * preferences. A pull-down calls onRefresh, which empties the list and resets page to 1, and a
 * pull-up calls onLoadMore, which advances page; both then call getProgectList. That method
 * fetches and parses one page on a new thread and posts a Message to the handler on the main
 * thread. The Message's what is the server's result code. On success the handler appends the items
 * and closes both the refresh and load-more indicators. On a listed failure code it shows a toast
 * and steps page back by one, so the next pull-up asks for the same page again.
 */
package com.lanterex.hyw.activity.idcgcjs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.idcgcjs.adapter.LJCSAdapter;
import com.lanterex.hyw.activity.idcgcjs.bean.GCXXBean;
import com.lanterex.hyw.net.idcgcjs.GcxmHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.lanterex.hyw.view.pullableview.PullableTextView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LJCSActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    /**
     * These values are compared directly against the server's result field, because the worker
     * thread copies that field into Message.what unchanged, so they must match the server's codes.
     * DATA_ERROR also marks a local parse failure or an exception response.
     */
    private static final int SUCCESS = 1;
    private static final int NO_DATA = 100;
    private static final int PARAMS_ERROR = 200;
    private static final int SERVICE_ERROR = 201;
    private static final int DATA_ERROR = 404;

    private SharedUtil sharedUtil;

    private List<GCXXBean> list;

    private PullableListView listView;
    private PullToRefreshLayout pullLayout;
    private PullableTextView nullTv;

    private LJCSAdapter adapter;
    private String userId;

    /**
     * One-based number of the last page requested; onLoadMore raises it before the request, and
     * the handler lowers it again when the request fails.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ljcs;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        list = new ArrayList<>();
        adapter = new LJCSAdapter(this, list);
    }

    @Override
    protected void initView() {
        listView = (PullableListView) findViewById(R.id.pull_list_view);
        pullLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        nullTv = (PullableTextView) findViewById(R.id.none_data_tv);
    }

    @Override
    protected void afterViewInit() {
        listView.setAdapter(adapter);
        pullLayout.setOnRefreshListener(this);
        // The listener is registered first so the refresh that autoRefresh starts can reach
        // onRefresh, which is where the first page is requested.
        pullLayout.autoRefresh();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle("嵌入式廉洁风险防控措施");
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }
    /**
     * Created during construction on the main thread, so with no Looper argument it is bound to
     * the main looper and handleMessage can touch the list, adapter and layout.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // The list is changed only here on the main thread, since the adapter reads
                    // it. Both indicators are finished because the handler cannot tell whether a
                    // refresh or a load-more started the request.
                    list.addAll((List<GCXXBean>) msg.obj);
                    adapter.notifyDataSetChanged();
                    pullLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    pullLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    break;
                case NO_DATA:
                    ToastUtil.getInstance(LJCSActivity.this).showToast("没有数据");
                    pullLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    pullLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    // Example: a pull-up requests page 3 and the server answers with the no-data
                    // code, so page goes back to 2 and the next pull-up requests 3 again.
                    page--;
                    break;
                case PARAMS_ERROR:
                    ToastUtil.getInstance(LJCSActivity.this).showToast("参数错误");
                    pullLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    pullLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    page--;
                    break;
                case SERVICE_ERROR:
                    ToastUtil.getInstance(LJCSActivity.this).showToast("服务器报错");
                    pullLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    pullLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    page--;
                    break;
                case DATA_ERROR:
                    ToastUtil.getInstance(LJCSActivity.this).showToast("数据错误");
                    pullLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    pullLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    page--;
                    break;
            }
        }
    };

    private void getProgectList() {
        // A failed first-page refresh leaves page at 0; this raises any value below 1 back to 1
        // before the request.
        page = page < 1 ? 1 : page;
        // The page is copied into a final local so the thread requests the page chosen at call
        // time, even if page changes before it runs.
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Message message = Message.obtain();
                // Asks for 20 rows of page requestPage; a response equal to the text exception is
                // treated as a data error.
                String progectList = GcxmHttp.getProjectList(getApplicationContext(), userId, requestPage, 20, 3);
                if ("exception".equals(progectList)) {
                    message.what = DATA_ERROR;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(progectList);
                        // A missing or non-numeric result field throws and ends as DATA_ERROR; any
                        // code other than 1 sends a message with no rows attached.
                        int result = jsonObject.getInt("result");
                        message.what = result;
                        if (result == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("projectList");
                            List<GCXXBean> items = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Items are collected here and added to the adapter's list when
                                // SUCCESS reaches the handler. A missing key throws, and the items
                                // collected before that point are dropped.
                                items.add(new GCXXBean(object.getInt("id"),
                                        object.getString("proCode"),
                                        object.getString("proName"),
                                        object.getInt("step"),
                                        object.getInt("proType"),
                                        object.getString("investmentSubject"),
                                        object.getString("unit"),
                                        object.getString("managementMode"),
                                        object.getString("mainContent"),
                                        object.getString("totalInvestment"),
                                        object.getString("outgoing"),
                                        object.getString("carryoverOutgoing"),
                                        object.getString("first"),
                                        object.getString("second"),
                                        object.getString("third"),
                                        object.getString("fourth")));
                            }
                            message.obj = items;
                        }
                    } catch (JSONException e) {
                        message.what = DATA_ERROR;
                        e.printStackTrace();
                    }
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing and notifying before the request removes the old rows right away, so the
        // refreshed page is not appended after them.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getProgectList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Incremented before the request so getProgectList fetches the next page.
        page ++;
        getProgectList();
    }
}
