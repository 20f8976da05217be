/*
 * Shows the finished state of one safety plan. initData reads the user id from SharedUtil and the
 * work id from the "WORK_ID" extra, initView binds the views and makes the progress-step list
 * horizontal, and afterViewInit starts a background fetch. The worker thread calls
 * AqjhHttp.getSafePlanDetail, parses the JSON reply into this activity's fields and lists, and
 * posts NET_SUCCESS or NET_ERROR to the handler. On the main thread the handler either fills the
 * views through setDataOnView or shows a network-error toast. The attachment count text opens
 * FilePickerDetailActivity with the parsed file list.
 */
package com.lanterex.hyw.activity.aqgl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.adapter.AqjhHistoryAdapter;
import com.lanterex.hyw.activity.aqgl.bean.AqjhHistoryBean;
import com.lanterex.hyw.activity.aqgl.view.NoBackgroundTitleTextView;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.net.aqgl.AqjhHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.lanterex.hyw.view.timeline.MyRecyclerAdapter;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全计划完成状态，所需展示的数据
 */
public class AqjhCompletionActivity extends BaseActivity {
    /**
     * Both ids are read once in initData and sent with the detail request; workId is null if the
     * starting intent has no "WORK_ID" extra.
     */
    private String userId, workId;//用户userId，工单workId

    //计划名称，申报单位，填报日期，小组人员，检查类型，计划名称，检查意图，检查内容，进展步骤，处理日志，附件列表
    private String name, departmentName, time, teamUser, checkTitle, checkIntent, checkContent;
    /**
     * Code taken from the reply's "checkType"; setDataOnView maps 0, 1 and 2 to labels and shows
     * an empty string for any other value.
     */
    private int checkType;
    /**
     * These lists stay null until a reply with result 1 is parsed; itemBeanList also stays null
     * when the reply has no "processStates".
     */
    private List<AqjhHistoryBean> historyBeanList;//处理日志的集合
    private ArrayList<FilePickerBean> fileBeanList;//附件的集合
    private List<ItemBean> itemBeanList;//进展步骤

    private NoBackgroundTitleTextView nameTtv, departmentTtv, timeTtv, teamUserTtv, checkTypeTtv, checkTitleTtv, checkIntentTtv;
    private TextView checkContentTv, fileListTv;//内容，附件
    private ScrollListView historyLv;
    private RecyclerView processStatesRv;//进展步骤展示

    //接收到网络请求状态码
    private final static int NET_SUCCESS = 100, NET_ERROR = 200;

    /**
     * 接受handler接受到的信息
     * 线程：主线程
     */
    Handler handler = new Handler(new Handler.Callback() {
        // The handler is built during field initialization on the main thread, so this callback
        // runs there, which lets setDataOnView touch views. Returning true marks every message as
        // handled, including codes that match no case.
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case NET_SUCCESS://网络请求成功状态码
                    // Only reached after the worker has assigned all required fields, so the views
                    // read a complete set of values.
                    setDataOnView();
                    break;
                case NET_ERROR://网络错误状态码
                    ToastUtil.getInstance(activity).showToast("网络错误");
                    break;
            }
            return true;
        }
    });

    /**
     * 将数据设置到view
     * 线程：主线程
     */
    private void setDataOnView() {
        //计划名称，申报单位，填报日期，小组人员
        nameTtv.setContent(name);
        departmentTtv.setContent(departmentName);
        timeTtv.setContent(time);
        teamUserTtv.setContent(teamUser);
        //检查类型
        String checkTypeStr = "";
        // Example: checkType 1 gives "季度检查"; a value such as 3 matches no case and leaves the
        // label empty.
        switch (checkType) {
            case 0:
                checkTypeStr = "年度大检查";
                break;
            case 1:
                checkTypeStr = "季度检查";
                break;
            case 2:
                checkTypeStr = "月度抽查";
                break;
        }
        checkTypeTtv.setContent(checkTypeStr);
        //计划名称，检查意图，检查内容
        checkTitleTtv.setContent(checkTitle);
        checkIntentTtv.setContent(checkIntent);
        checkContentTv.setText(checkContent);
        // Example: with three parsed attachments the text reads "共(3)个".
        if (fileBeanList != null)//附件
            fileListTv.setText("共(" + fileBeanList.size() + ")个");
        //处理日志
        historyLv.setAdapter(new AqjhHistoryAdapter(historyBeanList));
        //进展步骤
        if (itemBeanList != null && itemBeanList.size() > 0)
            processStatesRv.setAdapter(new MyRecyclerAdapter(itemBeanList, activity));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqjh_detail_complete;
    }

    /**
     * 初始化数据
     * 线程：主线程
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        userId = new SharedUtil(activity).getStringValueByKey("userId");//获取用户userid
        // The plan's work id comes from the caller's intent; it is logged here and later passed to
        // the detail request.
        workId = getIntent().getStringExtra("WORK_ID");//获取计划的workid
        Log.i("AqjhCompletionActivity", workId + "-------");
    }

    /**
     * 初始化控件
     * 线程：主线程
     */
    @Override
    protected void initView() {
        nameTtv = (NoBackgroundTitleTextView) findViewById(R.id.name_ttv);
        departmentTtv = (NoBackgroundTitleTextView) findViewById(R.id.department_ttv);
        timeTtv = (NoBackgroundTitleTextView) findViewById(R.id.time_ttv);
        teamUserTtv = (NoBackgroundTitleTextView) findViewById(R.id.team_user_ttv);
        checkTypeTtv = (NoBackgroundTitleTextView) findViewById(R.id.check_type_ttv);
        checkTitleTtv = (NoBackgroundTitleTextView) findViewById(R.id.check_title_ttv);
        checkIntentTtv = (NoBackgroundTitleTextView) findViewById(R.id.check_intent_ttv);
        checkContentTv = (TextView) findViewById(R.id.check_content_tv);
        historyLv = (ScrollListView) findViewById(R.id.aqjh_history_lv);
        fileListTv = (TextView) findViewById(R.id.filelist_tv);
        processStatesRv = (RecyclerView) findViewById(R.id.process_states_rv);
        // Horizontal orientation lays the progress steps out as one row rather than a vertical
        // list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        processStatesRv.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void afterViewInit() {
        // The fetch starts here, after initView has bound the views that the reply will later
        // fill.
        getDetailFromNet();
        fileListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FilePickerDetailActivity.class);
                // Passes the list parsed from "fileList"; putParcelableArrayListExtra requires
                // FilePickerBean to be Parcelable.
                intent.putParcelableArrayListExtra("files", fileBeanList);
                startActivity(intent);
            }
        });
    }

    /**
     * 从网络获取安全计划的详情进度
     * 线程：子线程和主线程
     */
    public void getDetailFromNet() {
        // Runs the network call off the main thread; results reach the UI only through the handler
        // message sent at the end.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String allFromNet = AqjhHttp.getSafePlanDetail(getApplicationContext(), userId, workId);
                Message msg = new Message();
                // Starts as the error code so that a JSONException or a result other than 1 both
                // end in the error toast.
                msg.what = NET_ERROR;//设置网络请求状态为错误状态码
                Log.i("计划提交成功跳转详情", allFromNet);
                try {
                    JSONObject jsonObject = new JSONObject(allFromNet);
                    // A missing "result" or any required key below throws JSONException, which
                    // skips the success code; fields assigned before the throw keep their new
                    // values.
                    int result = jsonObject.getInt("result");
                    if ((result == 1)) {
                        name = jsonObject.getString("name");
                        departmentName = jsonObject.getString("departmentName");
                        time = jsonObject.getString("time");
                        teamUser = jsonObject.getString("teamUser");
                        checkType = jsonObject.getInt("checkType");
                        checkTitle = jsonObject.getString("checkTitle");
                        checkIntent = jsonObject.getString("checkIntent");
                        checkContent = jsonObject.getString("checkContent");
                        //处理日志
                        JSONArray operation = jsonObject.getJSONArray("operation");
                        historyBeanList = getHistoryBeanList(operation);
                        //附件
                        JSONArray fileList = jsonObject.getJSONArray("fileList");
                        fileBeanList = getFileBeanList(fileList);
                        //进展步骤
                        if (jsonObject.has("processStates")) {
                            JSONArray itemBeans = jsonObject.getJSONArray("processStates");
                            itemBeanList = getItemBeanList(itemBeans);
                        }
                        // Set only after every required value has been parsed without an
                        // exception.
                        msg.what = NET_SUCCESS;//设置网络请求状态为成功状态码
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //向主线程发送消息，通知更新状态
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取进展步骤的集合
     *
     * @param itemBeans json数组
     * @return 进展步骤的集合
     */
    private List<ItemBean> getItemBeanList(JSONArray itemBeans) {
        // Each element maps "statu" to the status and "name" to the title. A JSONException stops
        // the loop and the method returns the items parsed so far; a null or empty array gives an
        // empty list.
        List<ItemBean> list = new ArrayList<>();
        if (itemBeans != null && itemBeans.length() > 0) {
            try {
                for (int i = 0; i < itemBeans.length(); i++) {
                    JSONObject object = itemBeans.getJSONObject(i);
                    ItemBean itemBean = new ItemBean();
                    itemBean.setStatu(object.getInt("statu"));
                    itemBean.setTitle(object.getString("name"));
                    list.add(itemBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取文件名和url的集合
     *
     * @param fileList json数组
     * @return 文件名和url的集合
     */
    private ArrayList<FilePickerBean> getFileBeanList(JSONArray fileList) {
        // Reads "fileName", "fileUrl" and "fileSize" (as a long) from each element; a malformed
        // element stops parsing and earlier files are kept. The returned list is never null.
        ArrayList<FilePickerBean> list = new ArrayList<>();
        if (fileList != null && fileList.length() > 0) {
            try {
                for (int i = 0; i < fileList.length(); i++) {
                    JSONObject fileBean = (JSONObject) fileList.get(i);
                    String fileName = fileBean.getString("fileName");
                    String fileUrl = fileBean.getString("fileUrl");
                    FilePickerBean bean = new FilePickerBean();
                    bean.setName(fileName);
                    bean.setUrl(fileUrl);
                    bean.setSize(fileBean.getLong("fileSize"));
                    list.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 从json数组中获取对象集合
     *
     * @param operation ：json数组
     * @return 历史记录集合
     */
    private List<AqjhHistoryBean> getHistoryBeanList(JSONArray operation) {
        // Builds one AqjhHistoryBean per element from "operator", "time" and "jtfzr", passed in
        // that constructor order; a JSONException ends parsing with the rows already added.
        List<AqjhHistoryBean> historyBeanList = new ArrayList<>();
        if (operation != null & operation.length() > 0) {
            try {
                for (int i = 0; i < operation.length(); i++) {
                    JSONObject jsonObject = (JSONObject) operation.get(i);
                    String name = jsonObject.getString("operator");
                    String state = jsonObject.getString("time");
                    String userName = jsonObject.getString("jtfzr");
                    AqjhHistoryBean aqjhHistoryBean = new AqjhHistoryBean(name, state, userName);
                    historyBeanList.add(aqjhHistoryBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return historyBeanList;
    }

    /**
     * 对toobar的基本设置
     *
     * @param feToolbar toolbar
     */
    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setTitle(R.string.aqjh);
        feToolbar.setLineVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        // Back navigation is handed to AppManager's finishActivity rather than calling finish()
        // here.
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }
}
