/*
 * Pages through a robot's history of sensor records with pull-to-refresh and load-more. The robot
 * id comes from the extra "robotId". Each fetch runs GetRobotHistoryList on its own thread and
 * posts the response's data.list array to a main-looper handler. The handler turns each item into
 * a RobotDataBean, either replacing or extending the shared list, and then advances start. start
 * is shared state: it is the page number sent with the next request, and it also tells the handler
 * whether a result belongs to the first page. listCount holds the list size after the last
 * successful load-more, and load-more compares against it to decide when there is nothing more.
 */
package com.lanterex.hyw.activity.ywgl.whj;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.whj.adapter.RobotHistoryListAdapter;
import com.lanterex.hyw.activity.ywgl.whj.bean.RobotDataBean;
import com.lanterex.hyw.net.duty.WhjHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机器人历史记录列表
 */

public class RobotHistoryListActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    private static final int NETWORK_ERROR = 100;
    private static final int NO_DATA = 200;
    private static final int SUCCESS = 300;
    /**
     * Sent instead of making a request when no robot id was provided.
     */
    private static final int FAILD = 400;

    private PullToRefreshLayout pullToRefreshLayout;
    private TextView no_data_tv;
    private PullableListView content_lv;
    private RobotHistoryListAdapter adapter;

    private ProgressDialog pd;

    private static final String TAG = RobotHistoryListActivity.class.getSimpleName();
    /**
     * One-based page number. It is incremented only after a successful page, so e.g. start becomes
     * 2 after the first load, and the next loadMore asks for page 2.
     */
    private int start = 1;
    private int limit = 10;
    private int robotId;
    /**
     * List size recorded at the last successful load-more. For example, after a first page of 10
     * rows, a load-more bringing 10 more gives size 20 > 0, so it reports SUCCEED and listCount
     * becomes 20. A later empty page leaves the size at 20, which is not greater, so NO_MORE is
     * reported.
     */
    private int listCount = 0;

    /**
     * The same list object is handed to the adapter, so adding to it and then notifying the
     * adapter updates the screen.
     */
    private List<RobotDataBean> list = new ArrayList<>();

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle("历史检测数据");
        feToolbar.setLineVisibility(0);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_history_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            Logger.e(TAG, "This is a error that the intent's extras is null");
        } else {
            // Missing "robotId" leaves 0, and every fetch then answers with FAILD.
            robotId = getIntent().getExtras().getInt("robotId", 0);
        }
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等。。。");
        pd.setCancelable(false);

        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(this);
        content_lv = (PullableListView) findViewById(R.id.pull_list_view);
        no_data_tv = (TextView) findViewById(R.id.none_data_tv);
    }

    @Override
    protected void afterViewInit() {
        pd.show();
        // The first page is requested directly here; it does not go through refresh(), so
        // listCount keeps its initial 0.
        new Thread(new GetRobotHistoryList(start, limit)).start();
    }

    /*初始化handler，处理消息*/
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper so that list and view changes happen on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NETWORK_ERROR:
                    pd.dismiss();
                    // start has not yet been advanced for a failed request, so 1 means the failure
                    // belongs to a first-page load or refresh and anything else means a load-more.
                    if (start == 1) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                    ToastUtil.getInstance(activity).showToast(R.string.DATA_ERROR);
                    break;

                case NO_DATA:
                    pd.dismiss();
                    break;

                case FAILD:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast("请在上一页选择机器人");
                    break;

                case SUCCESS:
                    pd.dismiss();
                    try {
                        JSONArray array = (JSONArray) msg.obj;
                        // A first-page result replaces the whole list; later pages are appended.
                        if (start == 1) {
                            list.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject realDataObj = array.getJSONObject(i);
                            RobotDataBean bean = new RobotDataBean();
                            // Only id and createDate are copied into each bean; rows without them
                            // keep the bean's defaults.
                            if (realDataObj.has("id"))
                                bean.setId(realDataObj.getInt("id"));
                            if (realDataObj.has("createDate"))
                                bean.setCreate_time(realDataObj.getString("createDate"));
                            list.add(bean);
                        }
                        if (start == 1) {
                            // An empty first page hides the list and shows the no-data text.
                            if (list.size() <= 0) {
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                content_lv.setVisibility(View.GONE);
                                no_data_tv.setVisibility(View.VISIBLE);
                            } else {
                                // A new adapter is built on each successful refresh and bound to
                                // the same list.
                                refreshAfter();
                            }
                        } else {
                            loadMoreAfter();
                        }
                        // Advanced only after a page is parsed, so a failed request keeps start
                        // pointing at the same page.
                        start++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /*-------------------------------------下拉刷新-----------------------------------*/
    private void refresh() {
        // Old rows stay in list until the first page arrives, because only the handler clears it.
        start = 1;
        listCount = 0;
        new Thread(new GetRobotHistoryList(start, limit)).start();
    }

    private void refreshAfter() {
        // 设置适配器
        adapter = new RobotHistoryListAdapter(activity, list);
        content_lv.setAdapter(adapter);
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        no_data_tv.setVisibility(View.GONE);
        content_lv.setVisibility(View.VISIBLE);
    }

    /*-------------------------------------上拉加载更多-----------------------------------*/

    private void loadMore() {
        // Uses the current start, which the handler already moved past the last page loaded.
        new Thread(new GetRobotHistoryList(start, limit)).start();
    }

    private void loadMoreAfter() {
        if (list.size() > listCount) {
            // The adapter was created by refreshAfter over the same list object, so notifying it
            // is enough to show the appended rows.
            adapter.notifyDataSetChanged();
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            listCount = list.size();
        } else {
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadMore();
    }

    class GetRobotHistoryList implements Runnable {

        /**
         * Copies taken at construction, so the page this task requests stays fixed even if the
         * activity's start changes while the thread runs.
         */
        private int start;
        private int limit;

        GetRobotHistoryList(int start, int limit) {
            this.start = start;
            this.limit = limit;
        }

        @Override
        public void run() {
            Message msg = new Message();
            // Without a robot id, no request is made and FAILD is sent instead.
            if (robotId == 0) {
                msg.what = FAILD;
            } else {
                String result = WhjHttp.getDataList(getApplicationContext(), robotId, start, limit);
                // Defaults to NETWORK_ERROR so that a parse failure or any code other than "0000"
                // is reported as an error.
                msg.what = NETWORK_ERROR;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0000")) {
                        JSONObject jsonObject = obj.getJSONObject("data");
                        // The handler expects a JSONArray, which comes from the "list" field
                        // inside "data".
                        msg.obj = jsonObject.getJSONArray("list");
                        msg.what = SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Sent on every path so the dialog is always dismissed.
            handler.sendMessage(msg);
        }
    }

}
