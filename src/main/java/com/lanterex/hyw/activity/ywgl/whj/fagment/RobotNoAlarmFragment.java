/*
 * Shows one robot's alarm list, requested with the isNew flag set to 1, using pull-to-refresh and
 * paged load-more. A new thread runs GetRobotAlarmList for each request and posts the outcome to
 * handler. The handler parses the JSON rows into beans, appends them to the list the adapter
 * displays, and finishes the refresh widget. The page counter start is reset to 1 by refresh and
 * advanced after every parsed page, which links refresh and load-more to the same paging state. A
 * robot id of 0 from the activity's intent skips the request and shows a toast.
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

public class RobotNoAlarmFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private static final int NETWORK_ERROR = 100;
    private static final int NO_DATA = 200;
    private static final int SUCCESS = 300;
    private static final int FAILD = 400;
    /**
     * Sent as the isNew argument of every request from this fragment.
     */
    private static final int ISNEW = 1;
    private RobotAlarmListAdapter adapter;
    private List<RobotAlarmBean> list = new ArrayList<RobotAlarmBean>();
    /**
     * The next page to request, starting at 1. When it is 1, the handler clears old rows before
     * adding the reply.
     */
    private int start = 1;
    private int limit = 10;
    /**
     * The list size after the last load-more that grew the list, used to tell the widget when
     * nothing new arrived.
     */
    private int listCount = 0;
    private PullToRefreshLayout pullToRefreshLayout;
    private ProgressDialog pd;
    private TextView no_data_tv;
    private PullableListView content_lv;
    private int robotId;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // When the key is absent this is 0, which the worker reports as no robot being chosen.
        robotId=getActivity().getIntent().getExtras().getInt("robotId",0);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(this);
        content_lv = (PullableListView) view.findViewById(R.id.pull_list_view);
        no_data_tv = (TextView) view.findViewById(R.id.none_data_tv);
        // A non-cancellable wait dialog that the handler dismisses on every result code.
        pd = new ProgressDialog(view.getContext());
        pd.setMessage("请稍等。。。");
        pd.setCancelable(false);
        pd.show();
        // The first page is fetched on a separate thread because the HTTP call blocks.
        new Thread(new GetRobotAlarmList(ISNEW,start,limit)).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_alarm_list_fragment;
    }

    /**
     * Sets paging back to the first page so that the reply replaces the list. Load-more tracking
     * restarts from an empty count.
     */
    private void refresh() {
        start = 1;
        listCount = 0;
        new Thread(new GetRobotAlarmList(ISNEW,start,limit)).start();
    }

    /**
     * With no looper given, it runs on the thread that creates the fragment, so list and view
     * changes stay on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reached for an unreadable reply or a code other than "0000" as well as a failed
                // call, since the worker presets this code. Both indicators are ended as failed.
                case NETWORK_ERROR:
                    pd.dismiss();
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    ToastUtil.getInstance(getActivity()).showToast(R.string.DATA_ERROR);
                    break;
                case NO_DATA:
                    pd.dismiss();
                    break;
                case SUCCESS:
                    pd.dismiss();
                    // An adapter is set on the first success before parsing. Because it shares list,
                    // the rows added next are still displayed.
                    if (adapter == null) {
                        adapter = new RobotAlarmListAdapter(getActivity(), list);
                        content_lv.setAdapter(adapter);
                    }
                    try {
                        JSONArray array = (JSONArray) msg.obj;
                        // A first page, from the initial load or a refresh, drops the existing
                        // rows first.
                        if (start == 1) {
                            list.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject alarmDataObj = array.getJSONObject(i);
                            RobotAlarmBean bean=new RobotAlarmBean();
                            // Absent keys keep the bean's defaults. A value of the wrong type
                            // throws, so only the rows parsed so far are kept and start does not
                            // advance.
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
                            // With no rows, the list is hidden and the no-data text is shown, yet
                            // the refresh still ends as succeeded.
                            if (list.size() <= 0) {
                                content_lv.setVisibility(View.GONE);
                                no_data_tv.setVisibility(View.VISIBLE);
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            } else {
                                refreshAfter();
                            }
                        } else {
                            loadMoreAfter();
                        }
                        // Advanced only after a full parse. For example, page 1 parsed sets start
                        // to 2 for the next load-more.
                        start++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Only the dialog is dismissed here. The refresh indicators are not finished in
                // this case.
                case FAILD:
                    pd.dismiss();
                    ToastUtil.getInstance(getActivity()).showToast("请在上一页选择机器人");
                    break;
            }
        }
    };

    /**
     * Keeps its own copies of start and limit, fixed when the runnable is built, so later changes
     * to the fragment's start do not affect a request in flight.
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
                // Runs on the worker thread, and the result is parsed as a JSON object.
                String result = WhjHttp.getAlarmList(getContext(), isNew, robotId, start, limit);
                // Preset as an error so that any exception or a non-"0000" code still reaches the
                // handler as a failure.
                msg.what = NETWORK_ERROR;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0000")) {
                        // Only the list array under data is passed on.
                        JSONArray array = obj.getJSONObject("data").getJSONArray("list");
                        msg.obj = array;
                        msg.what = SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Delivers the message to the handler's thread for the view updates.
            handler.sendMessage(msg);
        }
    }


    private void refreshAfter() {
        // Replaces the adapter with a new one over the same list and sets it again, so the view
        // redraws from the top.
        adapter = new RobotAlarmListAdapter(getActivity(), list);
        content_lv.setAdapter(adapter);
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        no_data_tv.setVisibility(View.GONE);
        content_lv.setVisibility(View.VISIBLE);
    }

    private void loadMore() {
        new Thread(new GetRobotAlarmList(ISNEW, start, limit)).start();
    }

    private void loadMoreAfter() {
        // For example, when listCount is 10 and the list now holds 20 rows, the view is notified
        // and listCount becomes 20. With no growth, the widget reports no more data.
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
