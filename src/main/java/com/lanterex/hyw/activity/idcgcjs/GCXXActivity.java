/*
 * Shows a paged project list with pull-to-refresh and load-more. Each refresh or load-more sets
 * the page and starts a worker thread that fetches 20 projects of type 3 for the stored userId,
 * parses the JSON and posts the outcome to handler. The handler appends the rows to the shared
 * list, redraws, ends the pull animations and shows a toast on failure. The page counter is shared
 * by these steps: load-more raises it before fetching and each handled failure lowers it again.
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
import com.lanterex.hyw.activity.idcgcjs.adapter.GCXXAdapter;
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

public class GCXXActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    /**
     * The worker copies the server's result field into msg.what, so SUCCESS, NO_DATA, PARAMS_ERROR
     * and SERVICE_ERROR must equal those result values; DATA_ERROR is also set locally for a
     * failed request or bad JSON.
     */
    private static final int SUCCESS = 1;
    private static final int NO_DATA = 100;
    private static final int DATA_ERROR = 404;
    private static final int PARAMS_ERROR = 200;
    private static final int SERVICE_ERROR = 201;
    /**
     * Page to request next, starting at 1; the worker thread reads it when the fetch runs.
     */
    private int page = 1;
    private String userId;
    private SharedUtil sharedUtil;
    private PullableTextView nullTv;
    private PullableListView listView;
    private PullToRefreshLayout pullLayout;
    private GCXXAdapter adapter;
    private List<GCXXBean> list;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //成功获取项目信息
                case SUCCESS:
                    // The rows built on the worker thread are added here on the main thread.
                    list.addAll((List<GCXXBean>) msg.obj);
                    adapter.notifyDataSetChanged();
                    // Both indicators are finished because the handler does not know whether a
                    // refresh or a load-more started the request.
                    pullLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    pullLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    break;

                //没有数据
                case NO_DATA:
                    ToastUtil.getInstance(GCXXActivity.this).showToast("没有数据");
                    pullLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    pullLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    // Undoes the increment from onLoadMore so the same page is asked for again:
                    // page 2 becomes 3, fails and returns to 2, and the next load-more requests 3
                    // again. After a failed refresh page drops to 0, which the worker raises back
                    // to 1.
                    page--;
                    break;

                //数据错误
                case DATA_ERROR:
                    ToastUtil.getInstance(GCXXActivity.this).showToast("数据错误");
                    pullLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    pullLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    page--;
                    break;

                case PARAMS_ERROR:
                    ToastUtil.getInstance(GCXXActivity.this).showToast("参数错误");
                    pullLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    pullLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    page--;
                    break;

                case SERVICE_ERROR:
                    ToastUtil.getInstance(GCXXActivity.this).showToast("服务器报错");
                    pullLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    pullLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    page--;
                    break;

                // Any other result value lands here and leaves page and both pull indicators
                // unchanged.
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gcxx;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // userId is read once here and reused for every page fetch.
        sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        list = new ArrayList<>();
        // The adapter wraps the same list that the handler appends to and onRefresh clears.
        adapter = new GCXXAdapter(this, list);
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.pull_list_view);
        pullLayout = findViewById(R.id.refresh_view);
        nullTv = findViewById(R.id.none_data_tv);
    }

    @Override
    protected void afterViewInit() {
        listView.setAdapter(adapter);

        pullLayout.setOnRefreshListener(GCXXActivity.this);
        // Starts a refresh as soon as the view is ready, with this activity registered as its
        // listener just before.
        pullLayout.autoRefresh();
    }

    private void getProgectList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clamps the page to at least 1, which catches the 0 left by a failed refresh.
                page = page < 1 ? 1 : page;
                Message message = Message.obtain();
                //每页20条，项目类型为3
                String result = GcxmHttp.getProjectList(getApplicationContext(), userId, page,
                        20, 3);

                // GcxmHttp signals a failed request with the string "exception", which is handled
                // the same way as bad data.
                if ("exception".equals(result)) {
                    message.what = DATA_ERROR;
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        int res = object.getInt("result");
                        // The server's result code becomes the message code as is; only result 1
                        // attaches rows.
                        message.what = res;
                        if (res == 1) {
                            //成功
                            JSONArray array = object.getJSONArray("projectList");
                            List<GCXXBean> rows = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // Collects rows in a local list; the handler adds them to the
                                // shared list on the main thread.
                                rows.add(new GCXXBean(
                                        obj.getInt("id"),
                                        obj.getString("proCode"),
                                        obj.getString("proName"),
                                        obj.getInt("step"),
                                        obj.getInt("proType"),
                                        obj.getString("investmentSubject"),
                                        obj.getString("unit"),
                                        obj.getString("managementMode"),
                                        obj.getString("mainContent"),
                                        obj.getString("totalInvestment"),
                                        obj.getString("outgoing"),
                                        obj.getString("first"),
                                        obj.getString("second"),
                                        obj.getString("third"),
                                        obj.getString("fourth")
                                ));
                            }
                            // A result of 1 with an empty projectList still sends an empty row
                            // list, so nothing is added and the page stays counted as loaded.
                            message.obj = rows;
                        }
                    } catch (JSONException e) {
                        // A missing or mistyped field in any project fails the whole page, not
                        // just that row.
                        message.what = DATA_ERROR;
                        e.printStackTrace();
                    }
                }

                // Sent on every path above, errors included, so the handler can end the pull
                // animations.
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing the shown rows first makes a refresh replace the list instead of appending to
        // it.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getProgectList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is increased before the thread starts, so the next page is fetched.
        page++;
        getProgectList();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        // The base toolbar setup runs first; the title, back icon and back action set here replace
        // its values.
        super.toolBar(feToolbar);
        feToolbar.setTitle("工程信息");
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }



}
