/*
 * Shows a pageable list of surveys for the stored user and opens a chosen survey's details.
 * Pull-to-refresh and load-more gestures call getList, which fetches on a worker thread and posts
 * the raw reply to MyHandler. The handler parses the reply into dataList, updates the adapter,
 * then posts REFRESHED to close the gesture and advance the page. A tap copies the row's id, and
 * getBallotDetail fetches that survey on a worker thread, after which the handler starts
 * VoteItemActivity. Every reply returns to the UI through the one handler, and initData must run
 * before any request because it creates that handler and the list.
 */
package com.lanterex.hyw.activity.fwgl.fragment.myddc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.VoteItemActivity;
import com.lanterex.hyw.activity.fwgl.adapter.VoteAdapter;
import com.lanterex.hyw.activity.fwgl.bean.VoteBean;
import com.lanterex.hyw.net.khfw.MyddcHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.lanterex.hyw.view.pullableview.PullableTextView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteFragment extends BaseFragment {
    /**
     * Message codes for MyHandler: SEND_ERROR carries toast text, REFRESHED and ERROR close the
     * current gesture with success or failure, NOTIFICATION carries a list reply, and GOTO_ITEM
     * carries a detail reply with the survey id in arg1.
     */
    private static final int SEND_ERROR = 101;
    private static final int REFRESHED = 202;
    private static final int ERROR = 303;
    private static final int NOTIFICATION = 404;
    private static final int GOTO_ITEM = 505;

    private PullToRefreshLayout refresh_layout;
    private PullableListView lv_vote;
    private PullableTextView refresh_tv;
    private VoteAdapter adapter;

    private MyHandler handler;
    /**
     * Backing list shared with the adapter; it is cleared and filled only inside the handler,
     * which then calls notifyDataSetChanged.
     */
    private List<VoteBean> dataList;
    private String userId;
    /**
     * Holds the id of the last tapped survey. Each detail request copies it at the tap and its
     * reply carries that copy, so a second quick tap does not change the first reply's id.
     */
    private int ballotId = -1;
    /**
     * Survey type sent with every list request; nothing in this class changes it from 0.
     */
    private int ballotType = 0;
    /**
     * Page size for each list request.
     */
    private int limit = 10;
    /**
     * Next page for load-more. A refresh fetches page 1 and then sets this to 2, and each
     * successful load-more fetches this page and then adds one. So refresh, load-more, load-more
     * ask for pages 1, 2 and 3, and page ends at 4.
     */
    private int page = 1;
    /**
     * Set to 0 for a refresh and 1 for a load-more; the handler reads it when a reply arrives to
     * choose between clearing or appending and between refreshFinish and loadmoreFinish.
     */
    private int refreshType = 0;

    /**
     * Posts toast text through the handler so worker threads never touch views.
     */
    private void sendMessage(String mes){
        Message message = Message.obtain();
        message.what = SEND_ERROR;
        message.obj = mes;
        handler.sendMessage(message);
    }

    /**
     * Reads the user id from shared preferences and creates the list and the handler; the handler
     * binds to the looper of the thread running initView, so replies from worker threads are
     * handled there.
     */
    private void initData(){
        userId = new SharedUtil(getActivity()).getStringValueByKey("userId");
        dataList = new ArrayList<>();
        handler = new MyHandler();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must come first: afterInitView builds the adapter around dataList, which is still null
        // until initData runs.
        initData();
        refresh_layout = (PullToRefreshLayout)view.findViewById(R.id.vote_layout);
        lv_vote = (PullableListView) view.findViewById(R.id.vote_lv);
        refresh_tv = (PullableTextView) view.findViewById(R.id.vote_tv);
        afterInitView();
    }

    private void afterInitView(){
        adapter = new VoteAdapter(getContext(),dataList);
        lv_vote.setAdapter(adapter);
        lv_vote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VoteBean voteBean = dataList.get(position);
                // Set just before the request so getBallotDetail copies this row's id.
                ballotId = voteBean.getBallotId();
                getBallotDetail();
            }
        });
        refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The mode is set before the request because the handler reads it only later, when
                // the reply arrives; a refresh always asks for page 1 whatever page holds.
                refreshType = 0;
                getList(1,limit);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more asks for the stored page; page only moves forward once the reply
                // succeeds.
                refreshType = 1;
                getList(page,limit);
            }
        });

    }

    /**
     * Public entry for the host to start a refresh through the layout; the list itself is only
     * fetched from the layout's onRefresh callback.
     */
    public void autoRefresh(){
        refresh_layout.autoRefresh();
    }

    private void getList(final int p, final int count){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String line = MyddcHttp.getBallotlist(getContext(), userId, ballotType, p, count);
                // The literal reply exception marks a network failure.
                if(line.equals("exception")){
                    // Two posts in order: the toast first, then ERROR to close the pending gesture
                    // as failed.
                    sendMessage("网络错误: 获取调查列表");
                    handler.sendEmptyMessage(ERROR);
                }else{
                    Message mes = Message.obtain();
                    mes.what = NOTIFICATION;
                    mes.obj = line;
                    handler.sendMessage(mes);
                }
            }
        }).start();
    }

    private void getBallotDetail(){
        final int id = ballotId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String line = MyddcHttp.getBallotDetail(getContext(), userId, id);
                // A failed detail request only shows a toast; no gesture is pending, so no ERROR
                // is posted.
                if(line.equals("exception")){
                    sendMessage("网络错误: 获取投票详情");
                }else{
                    Message message = Message.obtain();
                    message.what = GOTO_ITEM;
                    message.arg1 = id;
                    message.obj = line;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vote;
    }

    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the user has left has no screen to show.
            if (!isAdded()) {
                return;
            }
            if(msg.what == SEND_ERROR){
                ToastUtil.getInstance(getContext()).showToast(msg.obj.toString());
            }

            if(msg.what == REFRESHED){
                if(refreshType == 0){
                    Logger.e("刷新数据结束");
                    refresh_layout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    // Page 1 was just loaded, so the next load-more asks for page 2.
                    page = 2;
                }
                if(refreshType == 1){
                    Logger.e("加载更多结束");
                    refresh_layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    page++;
                }
                // Shows the placeholder text instead of the list when there is nothing to show,
                // e.g. after a refresh that returned an empty ballotList.
                if(dataList.size() == 0){
                    refresh_tv.setVisibility(View.VISIBLE);
                    lv_vote.setVisibility(View.GONE);
                }else{
                    refresh_tv.setVisibility(View.GONE);
                    lv_vote.setVisibility(View.VISIBLE);
                }
            }

            // Only closes the gesture; page is left as it was, so a retried load-more asks for the
            // same page again.
            if(msg.what == ERROR){
                Logger.e("拉取失败");
                if(refreshType == 0){
                    refresh_layout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                if(refreshType == 1){
                    refresh_layout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            if(msg.what == NOTIFICATION){
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    int result = obj.getInt("result");
                    switch (result){
                        case 1:
                            // A refresh replaces the list; a load-more appends to it.
                            if(refreshType == 0){
                                dataList.clear();
                            }
                            JSONArray ballotList = obj.getJSONArray("ballotList");
                            for(int i = 0;i<ballotList.length();i++){
                                JSONObject jsonObject = ballotList.getJSONObject(i);
                                VoteBean bean = new VoteBean();
                                bean.setBallotId(jsonObject.getInt("ballotId"));
                                bean.setSubject(jsonObject.getString("subject"));
                                bean.setDeadline(jsonObject.getString("deadline"));
                                dataList.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            // Posted rather than handled inline, so the gesture closes and the
                            // empty check runs in a later handler turn, after the adapter already
                            // has the new rows.
                            handler.sendEmptyMessage(REFRESHED);
                            break;
                        // Every non-success result, unknown codes included, ends with ERROR so the
                        // gesture is closed; only the listed codes also show a toast.
                        case 200:
                            ToastUtil.getInstance(getContext()).showToast("缺少参数");
                            handler.sendEmptyMessage(ERROR);
                            break;
                        case 201:
                            ToastUtil.getInstance(getContext()).showToast("服务器报错");
                            handler.sendEmptyMessage(ERROR);
                            break;
                        case 100:
                            ToastUtil.getInstance(getContext()).showToast("没有数据");
                            handler.sendEmptyMessage(ERROR);
                            break;
                        case 101:
                            ToastUtil.getInstance(getContext()).showToast("没有此调查表");
                            handler.sendEmptyMessage(ERROR);
                            break;
                        default:
                            handler.sendEmptyMessage(ERROR);
                            break;
                    }
                } catch (JSONException e) {
                    ToastUtil.getInstance(getContext()).showToast("数据解析错误");
                    handler.sendEmptyMessage(ERROR);
                    e.printStackTrace();
                }
            }

            if(msg.what == GOTO_ITEM){
                // The survey id comes from arg1, so it matches the reply being opened.
                Intent intent = new Intent(getContext(),VoteItemActivity.class);
                intent.putExtra("json",msg.obj.toString());
                intent.putExtra("userId",userId);
                intent.putExtra("ballotId",msg.arg1);
                startActivity(intent);
            }
        }
    }
}
