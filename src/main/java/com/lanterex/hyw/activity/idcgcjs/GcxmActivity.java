/*
 * Shows a paged list of projects for the stored user, with pull-to-refresh and load-more. Each
 * request runs on a worker thread as a GetGcxmList, which posts the server reply to handler as a
 * SUCCESS, NO_DATA or NETWORK_ERROR message. handler then turns the JSON into IDCProjectBean
 * entries in list on the main thread. The start field is the page counter they share: refresh
 * resets it to 1, handler clears list when it is 1 and advances it after each parsed page, so
 * load-more asks for the next page. listCount lets loadMoreAfter tell whether a page added
 * anything.
 */
package com.lanterex.hyw.activity.idcgcjs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.idcgcjs.adapter.GcxmListAdapter;
import com.lanterex.hyw.activity.idcgcjs.bean.IDCProjectBean;
import com.lanterex.hyw.net.IDCGcglHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcxmActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Message codes from GetGcxmList to handler; they are local to this activity and are not the
     * server's result values.
     */
    private static final int NETWORK_ERROR = 100;
    private static final int NO_DATA = 200;
    private static final int SUCCESS = 300;

    private ProgressDialog pd;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView content_lv;
    private GcxmListAdapter adapter;
    private TextView no_data_tv;

    private String userId;

    /**
     * Page number of the next request, starting at 1, with limit as the page size; listCount is
     * the list size recorded by the last load-more that grew the list.
     */
    private int start = 1;
    private int limit = 10;
    private int listCount = 0;

    private List<IDCProjectBean> list = new ArrayList<>();

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(getResources().getString(R.string.project_info));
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
        return R.layout.activity_gcxm;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(activity);
        // Read once here and then used by every GetGcxmList run on its worker thread.
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等。。。");
        // Not cancelable, so the dialog stays up until handler dismisses it on one of the three
        // message codes.
        pd.setCancelable(false);

        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(this);

        content_lv = (PullableListView) findViewById(R.id.pull_list_view);
        no_data_tv = (TextView) findViewById(R.id.none_data_tv);
    }

    @Override
    protected void afterViewInit() {
        // The first load uses start = 1, so handler takes the refresh branch for it.
        pd.show();
        new Thread(new GetGcxmList(start, limit)).start();
    }

    @Override
    protected void onDestroy() {
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    public void invalidate() {

    }

    private void refresh() {
        // Resetting start to 1 makes handler clear list before adding the reply, and resetting
        // listCount makes loadMoreAfter compare from zero again.
        this.start = 1;
        this.listCount = 0;
        new Thread(new GetGcxmList(start, limit)).start();
    }

    private void refreshAfter() {
        // A new adapter is built over the same list on each refresh, so later load-more pages only
        // need notifyDataSetChanged.
        adapter = new GcxmListAdapter(activity, list);
        content_lv.setAdapter(adapter);
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        no_data_tv.setVisibility(View.GONE);
        content_lv.setVisibility(View.VISIBLE);
    }

    private void loadMore() {
        // No reset: start still holds the page after the last one parsed, e.g. 2 after the first
        // page of 10.
        new Thread(new GetGcxmList(start, limit)).start();
    }

    private void loadMoreAfter() {
        // Example: with listCount 10, an empty page leaves the size at 10, so the footer reports
        // NO_MORE; ten more rows give 20 > 10, SUCCEED, and listCount becomes 20.
        if (list.size() > listCount) {
            adapter.notifyDataSetChanged();
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            listCount = list.size();
        } else {
            // nothing new arrived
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

    /**
     * A Handler built with no Looper uses the looper of the thread that creates the activity, so
     * views are touched here rather than in GetGcxmList.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    pd.dismiss();
                    try {
                        JSONArray array = (JSONArray) msg.obj;
                        // start here is the activity field, not the runnable's copy; page 1
                        // replaces the list, later pages append to it.
                        if (start == 1) {
                            list.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject realDataObj = array.getJSONObject(i);
                            IDCProjectBean bean = new IDCProjectBean();
                            // A key missing from an entry leaves that bean field at its default
                            // value.
                            if (realDataObj.has("id"))
                                bean.id = (realDataObj.getInt("id"));
                            if (realDataObj.has("proCode"))
                                bean.proCode = (realDataObj.getString("proCode"));
                            if (realDataObj.has("proName"))
                                bean.proName = (realDataObj.getString("proName"));
                            if (realDataObj.has("step"))
                                bean.step = (realDataObj.getInt("step"));
                            if (realDataObj.has("proType"))
                                bean.proType = (realDataObj.getInt("proType"));
                            list.add(bean);
                        }
                        // An empty first page hides the list and shows no_data_tv instead.
                        if (start == 1) {
                            if (list.size() > 0)
                                refreshAfter();
                            else {
                                content_lv.setVisibility(View.GONE);
                                no_data_tv.setVisibility(View.VISIBLE);
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        } else {
                            loadMoreAfter();
                        }
                        // Advanced only after a page parses without a JSONException, so a failed
                        // parse requests the same page again on the next load-more.
                        start += 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // NO_DATA and NETWORK_ERROR dismiss the dialog and finish the pull gesture.
                case NO_DATA:
                    pd.dismiss();
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    break;
                case NETWORK_ERROR:
                    pd.dismiss();
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
            }
        }
    };

    /**
     * Holds its own start and limit, which shadow the activity's fields, so the page it requests
     * is fixed when it is created.
     */
    class GetGcxmList implements Runnable {


        private int start;
        private int limit;

        public GetGcxmList(int start, int limit) {
            this.start = start;
            this.limit = limit;
        }

        @Override
        public void run() {
            // Blocking network call, which is why this runs on a worker thread.
            String result = IDCGcglHttp.postProjectList(getApplicationContext(), userId, start, limit);
            android.os.Message msg = new android.os.Message();
            // Defaults to NETWORK_ERROR, so any result code other than "1" or "100", or a
            // JSONException, is reported as a network error.
            msg.what = NETWORK_ERROR;
            try {
                JSONObject obj = new JSONObject(result);
                String resultCode = obj.getString("result");
                if (resultCode.equals("1")) {
                    // The array is handed over unparsed; handler builds the beans from it on the
                    // main thread.
                    JSONArray array = obj.getJSONArray("projectList");
                    msg.obj = array;
                    msg.what = SUCCESS;
                } else if (resultCode.equals("100")) {
                    msg.what = NO_DATA;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }
}
