/*
 * Shows one task's details, identified by workId and userId from the host activity. A worker
 * thread fetches the JSON and stores its parts in fields: the scalar details, the operation
 * history, the attachments and, when present, the process states. It then posts NET_SUCCESS or
 * NET_ERROR to a handler, which binds those fields to the views on success. Tapping the attachment
 * count opens FilePickerDetailActivity with the parsed attachment list. The fields are written
 * only on the worker thread and read only after its message arrives.
 */
package com.lanterex.hyw.activity.aqgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.AqrwOperationActivity;
import com.lanterex.hyw.activity.aqgl.adapter.AqrwHistoryAdapter;
import com.lanterex.hyw.activity.aqgl.bean.AqrwHistoryBean;
import com.lanterex.hyw.activity.aqgl.view.NoBackgroundTitleTextView;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.net.aqgl.AqrwHttp;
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
 * 安全任务详情Fragment
 */
public class AqrwDetailFragment extends Fragment {
    /**
     * Message codes from the loading thread. NET_ERROR is the default and becomes NET_SUCCESS only
     * when "result" is 1 and every required key parses.
     */
    private static final int NET_SUCCESS = 100;
    private static final int NET_ERROR = 200;
    private String userId; //当前用户的Id
    private String workId; //任务的ID
    private NoBackgroundTitleTextView nameTtv; //发布人姓名
    private NoBackgroundTitleTextView departmentTtv; //发布人部门
    private NoBackgroundTitleTextView timeTtv; //发布时间
    private NoBackgroundTitleTextView deadlineTtv; //截止时间
    private NoBackgroundTitleTextView teamUserTtv; //团队负责人
    private NoBackgroundTitleTextView planTtileTtv; //计划标题
    private NoBackgroundTitleTextView checkTitleTtv; //检查项目标题
    private NoBackgroundTitleTextView checkTypeTtv; //检查类型
    private TextView checkContentTv; //检查内容信息
    private TextView fileListTv;//附件列表
    private ScrollListView historyLv; //历史记录
    private RecyclerView processStatesRv;
    private List<AqrwHistoryBean> aqrwHistoryBeenList;
    private AqrwOperationActivity activity;
    private String name;
    private String departmentName;
    private String time;
    private String deadline;
    private String teamUser;
    /**
     * Numeric code that setDataOnView maps to a label; only 0 to 3 get text.
     */
    private int checkType;
    private String checkTitle;
    private String planTitle;
    private String checkContent;
    /**
     * Null until a load succeeds, and passed as-is to the detail screen when the count text is
     * tapped.
     */
    private ArrayList<FilePickerBean> fileBeanList;
    /**
     * Left unset when the response has no "processStates", in which case the status strip gets no
     * adapter.
     */
    private List<ItemBean> itemBeanList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must precede initView, because the layout manager is built with the activity
        // reference.
        View view = inflater.inflate(R.layout.fragment_aqgl_aqrw_detail, null);
        initData();
        initView(view);
        afterInitView();
        return view;
    }

    /**
     * 获取传递过来的数据
     */
    private void initData() {
        // The cast requires the host to be an AqrwOperationActivity; any other host throws
        // ClassCastException.
        activity = (AqrwOperationActivity) getActivity();
        userId = activity.getUserId_2();
        workId = activity.getWorkId();
    }

    private void initView(View view) {
        nameTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.name_ttv);
        departmentTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.department_ttv);
        timeTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.time_ttv);
        deadlineTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.deadline_ttv);
        teamUserTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.team_user_ttv);
        planTtileTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.plan_title_ttv);
        checkTitleTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.check_title_ttv);
        checkTypeTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.check_type_ttv);
        checkContentTv = (TextView) view.findViewById(R.id.check_content_tv);
        fileListTv = (TextView) view.findViewById(R.id.filelist_tv);
        historyLv = (ScrollListView) view.findViewById(R.id.aqrw_history_lv);

        // 状态流
        processStatesRv = (RecyclerView) view.findViewById(R.id.process_states_rv);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // The process states are laid out as one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        processStatesRv.setLayoutManager(linearLayoutManager);
    }

    private void afterInitView() {
        // The listener reads fileBeanList when clicked, not now, so it picks up the list once the
        // load has finished.
        getDataFromNet();
        fileListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击显示详情
                Intent intent = new Intent(activity, FilePickerDetailActivity.class);
                intent.putParcelableArrayListExtra("files", fileBeanList);
                startActivity(intent);
            }
        });
    }

    /**
     * 从服务器获取数据
     */
    public void getDataFromNet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loading is shown before the request, and both handler branches dismiss it.
                activity.showLoading();
                String netResult = AqrwHttp.getSaftyMissionDetail(getContext(), userId, workId);

                Message message = new Message();
                message.what = NET_ERROR;

                try {
                    JSONObject jsonObject = new JSONObject(netResult);
                    int result = jsonObject.getInt("result");

                    // Every key except "processStates" is required. If one is missing, say
                    // "fileList", JSONException jumps to the catch: fields assigned before it keep
                    // their new values, but the message stays NET_ERROR.
                    if (result == 1) {
                        name = jsonObject.getString("name");
                        departmentName = jsonObject.getString("departmentName");
                        time = jsonObject.getString("time");
                        deadline = jsonObject.getString("deadline");
                        teamUser = jsonObject.getString("teamUser");
                        // org.json getInt also accepts a numeric string, so "2" and 2 both give 2.
                        checkType = jsonObject.getInt("checkType");
                        checkTitle = jsonObject.getString("checkTitle");
                        planTitle = jsonObject.getString("planTitle");
                        checkContent = jsonObject.getString("checkContent");

                        JSONArray operation = jsonObject.getJSONArray("operation");
                        aqrwHistoryBeenList = getHistoryBeanList(operation);

                        JSONArray fileList = jsonObject.getJSONArray("fileList");
                        fileBeanList = getFileBeanList(fileList);

                        // The has() check keeps an absent state list from failing the whole load.
                        if (jsonObject.has("processStates")) {
                            JSONArray processStates = jsonObject.getJSONArray("processStates");
                            itemBeanList = getItemBeanList(processStates);
                        }

                        message.what = NET_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 处理流程状态
     */
    private List<ItemBean> getItemBeanList(JSONArray processStates) {
        List<ItemBean> itemBeans = new ArrayList<>();

        // Returns an empty list for null or empty input, which setDataOnView then skips.
        if (processStates == null || processStates.length() <= 0) {
            return itemBeans;
        }

        // The first malformed entry ends the loop, and the states parsed so far are kept.
        try {
            for (int i = 0; i < processStates.length(); i++) {
                JSONObject jsonObject = processStates.getJSONObject(i);
                ItemBean itemBean = new ItemBean();
                itemBean.setTitle(jsonObject.getString("name"));
                itemBean.setStatu(jsonObject.getInt("statu"));
                itemBeans.add(itemBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return itemBeans;
    }

    /**
     * 解析JSONArray->List<AqrwHistoryBean>
     */
    private List<AqrwHistoryBean> getHistoryBeanList(JSONArray operation) {
        List<AqrwHistoryBean> historyBeans = new ArrayList<>();
        // Null or empty input gives an empty list, so the history adapter never receives null once
        // a load succeeds.
        if (operation != null && operation.length() > 0) {
            try {
                for (int i = 0; i < operation.length(); i++) {
                    JSONObject jsonObject = (JSONObject) operation.get(i);
                    String operator = jsonObject.getString("operator");
                    String time = jsonObject.getString("time");
                    String operatorContent = jsonObject.getString("operatorContent");
                    // All four keys are required per entry; an entry without "remark" stops
                    // parsing there and keeps the earlier entries.
                    String remark = jsonObject.getString("remark");
                    // The constructor takes content first, then operator, time and remark, which
                    // is not the order the keys are read.
                    historyBeans.add(new AqrwHistoryBean(operatorContent, operator, time, remark));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return historyBeans;
    }

    /**
     * 把JSONArray解析成FileBeen的数据类型
     */
    private ArrayList<FilePickerBean> getFileBeanList(JSONArray fileArr) {
        ArrayList<FilePickerBean> mFileBeanList = new ArrayList<>();

        // An empty list is returned instead of null, so the detail screen always gets a list after
        // a successful load.
        if (fileArr == null || fileArr.length() == 0)
            return mFileBeanList;

        try {
            for (int i = 0; i < fileArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) fileArr.get(i);
                String fileName = jsonObject.getString("fileName");
                String fileUrl = jsonObject.getString("fileUrl");
                FilePickerBean fileBean = new FilePickerBean();
                fileBean.setName(fileName);
                fileBean.setUrl(fileUrl);
                // "fileSize" is read as a long; a missing or non-numeric size stops parsing at
                // that file.
                fileBean.setSize(jsonObject.getLong("fileSize"));
                mFileBeanList.add(fileBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mFileBeanList;
    }

    /**
     * 把数据显示在组件
     */
    private void setDataOnView() {
        nameTtv.setContent(name);
        departmentTtv.setContent(departmentName);
        timeTtv.setContent(time);
        deadlineTtv.setContent(deadline);
        teamUserTtv.setContent(teamUser);
        planTtileTtv.setContent(planTitle);
        checkTitleTtv.setContent(checkTitle);
        // Codes outside 0 to 3 keep this empty default, so a code of 4 shows a blank type.
        String checkTypeStr = "";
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

            case 3:
                checkTypeStr = "临时检查";
                break;
        }
        checkTypeTtv.setContent(checkTypeStr);
        checkContentTv.setText(checkContent);

        // Shows the attachment count; for example three files give "共(3)个".
        if (fileBeanList != null) {
            fileListTv.setText("共(" + fileBeanList.size() + ")个");
        }

        // A new adapter is built on every successful load, replacing the earlier one.
        AqrwHistoryAdapter aqrwHistoryAdapter = new AqrwHistoryAdapter(aqrwHistoryBeenList);
        historyLv.setAdapter(aqrwHistoryAdapter);

        // The strip gets an adapter only when states were parsed and non-empty.
        if (itemBeanList != null && itemBeanList.size() > 0) {
            processStatesRv.setAdapter(new MyRecyclerAdapter(itemBeanList, activity));
        }
    }

    /**
     * Constructed during fragment creation, so messages are handled on that thread's Looper, where
     * the views may be updated.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case NET_SUCCESS:
                    activity.dissLoading();
                    // Runs only after the worker thread has stored all fields, so setDataOnView
                    // reads complete data.
                    setDataOnView();
                    break;

                case NET_ERROR:
                    // Any failure, whether network, parse or result not equal to 1, leaves the
                    // views unfilled and shows "网络错误".
                    activity.dissLoading();
                    ToastUtil.getInstance(activity).showToast("网络错误");
                    break;
            }
            return true;
        }
    });
}
