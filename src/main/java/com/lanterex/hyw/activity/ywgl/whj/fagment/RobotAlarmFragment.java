/*
 * Shows one robot's alarms, passing 0 as the isNew flag, with pull-to-refresh and paged load-more.
 * Each request runs on a new thread through GetRobotAlarmList, which posts a Message to handler.
 * The handler parses the returned JSON array into beans, appends them to the list the adapter
 * reads, and updates the list view and the refresh widget. The page counter start is shared across
 * these steps: refresh resets it to 1, and each parsed page advances it so that the next load-more
 * asks for the following page. The robot id comes from the hosting activity's intent, and 0 there
 * produces a toast instead of a request.
 */
package com.lanterex.hyw.activity.ywgl.whj.fagment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.whj.adapter.RobotAlarmListAdapter;
import com.lanterex.hyw.activity.ywgl.whj.bean.RobotAlarmBean;
import com.lanterex.hyw.net.duty.WhjHttp;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotAlarmFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private static final int NETWORK_ERROR = 100;
    private static final int NO_DATA = 200;
    private static final int SUCCESS = 300;
    private static final int FAILD = 400;
    /**
     * Passed as the isNew argument of every request this fragment makes.
     */
    private static final int ISNEW = 0;
    private RobotAlarmListAdapter adapter;
    private List<RobotAlarmBean> list = new ArrayList<RobotAlarmBean>();
    /**
     * A 1-based page number. The value 1 marks the next reply as a first page, which clears the
     * list.
     */
    private int start = 1;
    private int limit = 10;
    /**
     * The list size after the last load-more that added rows, compared against the new size to
     * detect that no more rows came back.
     */
    private int listCount = 0;
    private PullToRefreshLayout pullToRefreshLayout;
    private ProgressDialog pd;
    private TextView no_data_tv;
    private PullableListView content_lv;
    private int robotId;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // A missing key yields 0, which the worker treats as no robot being selected.
        robotId=getActivity().getIntent().getExtras().getInt("robotId",0);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(this);
        content_lv = (PullableListView) view.findViewById(R.id.pull_list_view);
        no_data_tv = (TextView) view.findViewById(R.id.none_data_tv);
        // This dialog cannot be cancelled, so it stays up until the handler dismisses it for
        // whichever code arrives.
        pd = new ProgressDialog(view.getContext());
        pd.setMessage("请稍等。。。");
        pd.setCancelable(false);
        pd.show();
        // The network call blocks, so even the first page is fetched off the calling thread.
        new Thread(new GetRobotAlarmList(ISNEW,start,limit)).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_alarm_list_fragment;
    }

    /**
     * Resetting start makes the handler clear the list when the reply arrives. Resetting listCount
     * restarts the growth check used by load-more.
     */
    private void refresh() {
        start = 1;
        listCount = 0;
        new Thread(new GetRobotAlarmList(ISNEW,start,limit)).start();
    }

    /**
     * Created with no looper argument, so it handles messages on the thread that builds the
     * fragment, and all view updates happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NETWORK_ERROR:
                    // This case also covers an unparsable reply or a reply whose code is not
                    // "0000", because the worker presets this code.
                    pd.dismiss();
                    pullFinish();
                    ToastUtil.getInstance(getActivity()).showToast(R.string.DATA_ERROR);
                    break;
                case NO_DATA:
                    pd.dismiss();
                    pullFinish();
                    break;
                case SUCCESS:
                    pd.dismiss();
                    // The adapter is built on the first success before rows are added. It shares
                    // list, so the rows appended below still appear.
                    if (adapter == null) {
                        adapter = new RobotAlarmListAdapter(getActivity(), list);
                        content_lv.setAdapter(adapter);
                    }
                    try {
                        JSONArray array = (JSONArray) msg.obj;
                        // A first page, whether the initial load or a refresh, replaces the old
                        // rows instead of adding to them.
                        if (start == 1) {
                            list.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject alarmDataObj = array.getJSONObject(i);
                            RobotAlarmBean bean=new RobotAlarmBean();
                            // Missing keys leave the bean's defaults. A value of the wrong type
                            // throws, which stops the loop with only the earlier rows added and
                            // leaves start unchanged.
                            if (alarmDataObj.has("id"))
                                bean.setId(alarmDataObj.getInt("id"));
                            if (alarmDataObj.has("name"))
                                bean.setName(alarmDataObj.getString("name"));
                            if (alarmDataObj.has("level"))
                                bean.setLevel(alarmDataObj.getInt("level"));
                            if (alarmDataObj.has("roomMap")) {
                                bean.setRoomMap(alarmDataObj.getString("roomMap"));
                            }
                            if (alarmDataObj.has("createDate")) {
                                bean.setCreateDate(alarmDataObj.getString("createDate"));
                            }
                            list.add(bean);
                        }
                        if (start == 1) {
                            // An empty first page hides the list and shows the no-data text while
                            // still ending the refresh as succeeded.
                            if (list.size() <= 0) {
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                content_lv.setVisibility(View.GONE);
                                no_data_tv.setVisibility(View.VISIBLE);
                            } else {
                                refreshAfter();
                            }
                        } else {
                            loadMoreAfter();
                        }
                        // Start moves forward only after a full parse. For example, after page 1
                        // it becomes 2, so the next load-more asks for page 2.
                        start++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case FAILD:
                    pd.dismiss();
                    pullFinish();
                    // The toast asks the user to choose a robot on the previous screen.
                    ToastUtil.getInstance(getActivity()).showToast("请在上一页选择机器人");
                    break;
            }
        }
    };

    /**
     * Copies start and limit when it is constructed, so the request uses the page number that was
     * current when its thread was launched.
     */
    class GetRobotAlarmList implements Runnable {
        private int isNew;
        private int start;
        private int limit;

        public GetRobotAlarmList(int isNew, int start, int limit) {
            this.isNew = isNew;
            this.start = start;
            this.limit = limit;
        }

        @Override
        public void run() {
            Message msg = new Message();
            if(robotId==0){
                msg.what = FAILD;
            }else {
                // This is a blocking call on the worker thread. Its result is expected to be a
                // JSON object string.
                String result = WhjHttp.getAlarmList(getContext(), isNew, robotId, start, limit);
                // Preset as an error so that a parse exception or a non-success code falls through
                // to the error case.
                msg.what = NETWORK_ERROR;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0000")) {
                        // Only the data.list array is handed to the handler.
                        JSONArray array = obj.getJSONObject("data").getJSONArray("list");
                        msg.obj = array;
                        msg.what = SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Hands the result to the handler's thread, where the views may be touched.
            handler.sendMessage(msg);
        }
    }


    private void refreshAfter() {
        // Builds a new adapter over the same list and sets it again, which redraws the list from
        // its first row.
        adapter = new RobotAlarmListAdapter(getActivity(), list);
        content_lv.setAdapter(adapter);
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        no_data_tv.setVisibility(View.GONE);
        content_lv.setVisibility(View.VISIBLE);
    }

    private void loadMore() {
        new Thread(new GetRobotAlarmList(ISNEW, start, limit)).start();
    }

    /**
     * Ends both indicators as failed, because the caller does not track which gesture started the
     * request.
     */
    private void pullFinish() {
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
    }

    private void loadMoreAfter() {
        // For example, with listCount 10 and 20 rows after a page is appended, the rows are
        // redrawn and listCount becomes 20. With no growth, the widget shows no more data.
        if (list.size() > listCount) {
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

}
