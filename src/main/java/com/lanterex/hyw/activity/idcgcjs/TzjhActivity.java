/*
 * Shows one project's investment plan in two lists: a flat list of label/value pairs and an
 * expandable list whose groups each hold a series of values. initData reads the project id from
 * the intent and the user id from shared preferences, builds both adapters over empty lists, and
 * starts a background request. The worker thread parses the reply and hands the gathered rows to
 * the main thread with handler.post. It then sends a status message, and the handler either
 * refreshes both adapters or shows a toast. afterViewInit attaches the adapters that initData
 * created, so it needs initData to have run first.
 */
package com.lanterex.hyw.activity.idcgcjs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.idcgcjs.adapter.TzjhAdapter;
import com.lanterex.hyw.activity.idcgcjs.adapter.TzjhExAdapter;
import com.lanterex.hyw.activity.idcgcjs.view.MeasureExpandableListView;
import com.lanterex.hyw.activity.idcgcjs.view.MeasureListView;
import com.lanterex.hyw.net.IDCGcglHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资计划
 */
public class TzjhActivity extends BaseActivity {
    private MeasureListView listView;
    private TzjhAdapter adapter;
    /**
     * listTitles and listDetails are index-paired: the label at position i belongs to the value at
     * position i. Both are appended to only on the main thread.
     */
    private ArrayList<String> listTitles;
    private ArrayList<String> listDetails;
    private MeasureExpandableListView ex_listView;
    private TzjhExAdapter ex_adapter;
    /**
     * ExlistTitles holds the group labels, and ExlistDetails holds the child values of the group
     * at the same index.
     */
    private ArrayList<String> ExlistTitles;
    private ArrayList<List<String>> ExlistDetails;

    private int projectId;
    private String userId;

    /**
     * 100, 200 and 201 are both server result codes matched in the worker's switch and message
     * codes for the handler; SUCCESS equals the server's result 1. 404 and 500 are used only
     * locally, for a failed request and a parse failure.
     */
    private static final int PROJECT_ERROR = 100;//没有此工程项目
    private static final int NET_ERROR = 404;  //网络错误
    private static final int DATA_ERROR = 500; //数据解析错误
    private static final int PARAM_ERROR = 200; //参数错误
    private static final int SERVICE_ERROR = 201;  //服务器错误
    private static final int SUCCESS = 1;  //成功


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the activity, the main thread. The worker thread reaches the UI only through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message whose what is still 0, because the result code was not one the worker's
            // switch lists, matches no case and shows nothing.
            switch (msg.what) {
                case SUCCESS:
                    // Both adapters are refreshed even when only one of the lists gained rows.
                    adapter.notifyDataSetChanged();
                    ex_adapter.notifyDataSetChanged();
                    break;
                case PROJECT_ERROR:
                    ToastUtil.getInstance(TzjhActivity.this).showToast("没有此工程项目");
                    break;
                case NET_ERROR:
                    ToastUtil.getInstance(TzjhActivity.this).showToast("网络错误");
                    break;
                case DATA_ERROR:
                    ToastUtil.getInstance(TzjhActivity.this).showToast("数据解析错误");
                    break;
                case PARAM_ERROR:
                    ToastUtil.getInstance(TzjhActivity.this).showToast("参数错误");
                    break;
                case SERVICE_ERROR:
                    ToastUtil.getInstance(TzjhActivity.this).showToast("服务器报错");
                    break;

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tzjh;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // -1 is used when the caller passed no projectId, and it is sent to the server as the text
        // "-1".
        projectId = getIntent().getIntExtra("projectId", -1);
        SharedUtil sp = new SharedUtil(this);
        userId = sp.getStringValueByKey("userId");
        Logger.e("projectId:", projectId + "");
        Logger.e("userId:", userId);
        listTitles = new ArrayList<>();  //第一个item的数组
        listDetails = new ArrayList<>();
        ExlistTitles = new ArrayList<>();  //第二个item的数组
        ExlistDetails = new ArrayList<>();
        // These same list objects later receive the rows through addAll on the main thread,
        // followed by notifyDataSetChanged.
        adapter = new TzjhAdapter(listTitles, listDetails, this);
        ex_adapter = new TzjhExAdapter(ExlistTitles, ExlistDetails, this);
        getInvestmentPlanInfo();
    }

    /**
     * 获取投资计划信息
     */
    private void getInvestmentPlanInfo() {
        // The request runs on a new thread so the network call stays off the main thread; every
        // call starts one more thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                // Rows are collected in local lists first, so the worker thread never touches the
                // lists the adapters read from.
                final ArrayList<String> titles = new ArrayList<>();
                final ArrayList<String> details = new ArrayList<>();
                final ArrayList<String> exTitles = new ArrayList<>();
                final ArrayList<List<String>> exDetails = new ArrayList<>();
                String data = IDCGcglHttp.postInvestmentPlanInfo(getApplicationContext(), userId, projectId + "");
                // A reply equal to "exception" is treated as a network failure and ends the worker
                // with NET_ERROR before any parsing.
                if (data.equals("exception")) {
                    message.what = NET_ERROR;
                    handler.sendMessage(message);
                    return;
                }
                // Missing "result" ends up as DATA_ERROR; numbers in the arrays are read as text.
                try {
                    JSONObject json = new JSONObject(data);
                    int result = json.getInt("result");
                    // Results 100, 200 and 201 map straight to the message code of the same value.
                    // Any value other than those and 1 leaves message.what at 0.
                    switch (result) {
                        case PROJECT_ERROR:
                            message.what = PROJECT_ERROR;
                            break;
                        case 1:
                            // The rows are gathered here and added to the adapters' lists on the
                            // main thread, just before SUCCESS notifies the adapters.
                            if (json.has("manager")) {
                                titles.add("责任经理:");
                                details.add(json.getString("manager"));
                            }
                            if (json.has("office")) {
                                titles.add("责任处室:");
                                details.add(json.getString("office"));
                            }
                            if (json.has("planXdDate")) {
                                titles.add("计划下达日期:");
                                details.add(json.getString("planXdDate"));
                            }
                            if (json.has("tzReason")) {
                                titles.add("年中调整原因:");
                                details.add(json.getString("tzReason"));
                            }
                            // Each array becomes one expandable group: the label goes to exTitles,
                            // and all the array's entries, in order, become that group's children.
                            // An empty array gives a group with no children.
                            if (json.has("investment")) {
                                exTitles.add("投资计划包含调整投资(万元):");
                                JSONArray jsonArray = json.getJSONArray("investment");
                                ArrayList<String> strings = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    strings.add(jsonArray.getString(i));
                                }
                                exDetails.add(strings);
                            }
                            if (json.has("monthMoney")) {
                                exTitles.add("月度资本开资计划(万元):");
                                JSONArray jsonArray1 = json.getJSONArray("monthMoney");
                                ArrayList<String> strings1 = new ArrayList<>();
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    strings1.add(jsonArray1.getString(j));
                                }
                                exDetails.add(strings1);
                            }
                            if (json.has("monthDes")) {
                                exTitles.add("月度形象进度描述:");
                                JSONArray jsonArray2 = json.getJSONArray("monthDes");
                                ArrayList<String> strings2 = new ArrayList<>();
                                for (int k = 0; k < jsonArray2.length(); k++) {
                                    strings2.add(jsonArray2.getString(k));
                                }
                                exDetails.add(strings2);
                            }
                            // This is posted before the SUCCESS message is sent on the same
                            // handler, so the main thread runs the append first and
                            // notifyDataSetChanged in handleMessage sees the new rows.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listTitles.addAll(titles);
                                    listDetails.addAll(details);
                                    ExlistTitles.addAll(exTitles);
                                    ExlistDetails.addAll(exDetails);
                                }
                            });
                            message.what = SUCCESS;
                            break;
                        case PARAM_ERROR:
                            message.what = PARAM_ERROR;
                            break;
                        case SERVICE_ERROR:
                            message.what = SERVICE_ERROR;
                            break;
                    }
                } catch (JSONException e) {
                    message.what = DATA_ERROR;
                    e.printStackTrace();
                }
                // Each request sends exactly one status message: here after the switch or the
                // catch, or earlier on the NET_ERROR path.
                handler.sendMessage(message);
            }
        }).start();
    }

    private void anyData(String data) {
    }

    @Override
    protected void initView() {
        listView = (MeasureListView) findViewById(R.id.tzjh_list);
        ex_listView = (MeasureExpandableListView) findViewById(R.id.tzjh_ex_list);
    }

    @Override
    protected void afterViewInit() {
        // Uses the adapters built in initData; if this ran before initData they would still be
        // null.
        listView.setAdapter(adapter);
        ex_listView.setAdapter(ex_adapter);
    }

    @Override
    protected void toolBar(FEToolbar toolbar) {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(R.string.gcgl_tzjh);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeyBackDown();
            }
        });

    }
}
