/*
 * Shows one record fetched for the host AqjhOperationActivity, which must be the activity this
 * fragment is attached to. onCreateView runs initData, initView and afterInitView in that order,
 * and afterInitView starts getDataFromNet. The fetch runs on a new thread, parses the JSON into
 * this fragment's fields and posts NET_SUCCESS or NET_ERROR to handler. The handler hides the
 * host's loading indicator and, on success, calls setDataOnView to fill the views. Clicking the
 * file count opens FilePickerDetailActivity with the parsed file list.
 */
package com.lanterex.hyw.activity.aqgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.AqjhOperationActivity;
import com.lanterex.hyw.activity.aqgl.adapter.AqjhHistoryAdapter;
import com.lanterex.hyw.activity.aqgl.bean.AqjhHistoryBean;
import com.lanterex.hyw.activity.aqgl.view.NoBackgroundTitleTextView;
import com.lanterex.hyw.net.aqgl.AqjhHttp;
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

public class AqjhDetailFragment extends Fragment {

    private AqjhOperationActivity activity;
    /**
     * Record id and user id copied from the host in initData; both are sent with the detail
     * request.
     */
    private String id_2;
    private String userId;

    private NoBackgroundTitleTextView nameTtv;
    private NoBackgroundTitleTextView departmentTtv;
    private NoBackgroundTitleTextView timeTtv;
    private NoBackgroundTitleTextView teamUserTtv;
    private NoBackgroundTitleTextView checkTypeTtv;
    private NoBackgroundTitleTextView checkTitleTtv;
    private NoBackgroundTitleTextView checkIntentTtv;
    private TextView checkContentTv;
    private TextView fileListTv;
    private ListView historyLv;

    private String name;
    private String departmentName;
    private String time;
    private String teamUser;
    /**
     * Raw checkType from the response; setDataOnView turns the values 0, 1 and 2 into labels.
     */
    private int checkType;
    private String checkTitle;
    private String checkIntent;
    private String checkContent;
    private List<AqjhHistoryBean> aqjhHistoryBeanList;
    /**
     * Kept as an ArrayList because it is passed as a parcelable list extra. It stays null until a
     * response's fileList is parsed.
     */
    private ArrayList<FilePickerBean> fileBeanList;
    /**
     * Stays null when no response has had a processStates key; in that case the process-state list
     * gets no adapter.
     */
    private List<ItemBean> itemBeanList;
    private RecyclerView processStatesRv;

    private static final int NET_SUCCESS = 100;
    private static final int NET_ERROR = 200;
    /**
     * The Handler(Callback) constructor binds this handler to the Looper of the thread that
     * creates the fragment, so messages from the fetch thread are handled there. Both codes first
     * dismiss the host's loading indicator.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case NET_ERROR:
                    activity.dissLoading();
                    ToastUtil.getInstance(activity).showToast("网络错误");
                    break;

                case NET_SUCCESS:
                    activity.dissLoading();
                    setDataOnView();
                    break;
            }
            return true;
        }
    });

    /**
     * Called only from handler on NET_SUCCESS, after the fetch thread has set every field read
     * here.
     */
    private void setDataOnView() {
        nameTtv.setContent(name);
        departmentTtv.setContent(departmentName);
        timeTtv.setContent(time);
        teamUserTtv.setContent(teamUser);
        // Example: checkType 1 selects the quarterly label; any value other than 0, 1 or 2 leaves
        // the label empty.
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
        }
        checkTypeTtv.setContent(checkTypeStr);
        checkTitleTtv.setContent(checkTitle);
        checkIntentTtv.setContent(checkIntent);
        checkContentTv.setText(checkContent);

        // Shows the file count; for example, three parsed files display as 共(3)个.
        if (fileBeanList != null) {
            fileListTv.setText("共(" + fileBeanList.size() + ")个");
        }

        historyLv.setAdapter(new AqjhHistoryAdapter(aqjhHistoryBeanList));

        // An empty or missing process-state list leaves the RecyclerView without a new adapter.
        if (itemBeanList != null && itemBeanList.size() > 0) {
            processStatesRv.setAdapter(new MyRecyclerAdapter(itemBeanList, activity));
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_aqgl_aqjh_detail, null);
        // initData must run first, because initView needs activity for the layout manager and the
        // fetch started in afterInitView needs both ids.
        initData();
        initView(v);
        afterInitView();
        return v;
    }

    private void initData() {
        // Casts the host, so attaching this fragment to any other activity type throws
        // ClassCastException here.
        activity = (AqjhOperationActivity) getActivity();
        id_2 = activity.getId();
        userId = activity.getUserId_2();
    }

    private void initView(View v) {
        nameTtv = v.findViewById(R.id.name_ttv);
        departmentTtv = v.findViewById(R.id.department_ttv);
        timeTtv = v.findViewById(R.id.time_ttv);
        teamUserTtv = v.findViewById(R.id.team_user_ttv);
        checkTypeTtv = v.findViewById(R.id.check_type_ttv);
        checkTitleTtv = v.findViewById(R.id.check_title_ttv);
        checkIntentTtv = v.findViewById(R.id.check_intent_ttv);
        checkContentTv = v.findViewById(R.id.check_content_tv);
        fileListTv = v.findViewById(R.id.filelist_tv);
        historyLv = v.findViewById(R.id.aqyh_history_lv);
        processStatesRv = v.findViewById(R.id.process_states_rv);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        processStatesRv.setLayoutManager(manager);
    }

    private void afterInitView() {
        getDataFromNet();

        fileListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FilePickerDetailActivity.class);
                // Passes whatever file list the last parse produced; before any parse, the extra
                // is null.
                intent.putParcelableArrayListExtra("files", fileBeanList);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs the request and parsing off the calling thread. The results are stored in this
     * fragment's fields and signalled to handler, which alone updates the views.
     */
    public void getDataFromNet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String s = AqjhHttp.getSafePlanDetail(getContext(),
                        userId, id_2);
                Log.i("安全计划详情", s);
                Message message = new Message();

                // Defaults to NET_ERROR, so a result other than 1 or any missing required key ends
                // in the error toast. Fields parsed before a failing key keep their new values but
                // are not shown.
                message.what = NET_ERROR;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int result = jsonObject.getInt("result");
                    if (result == 1) {
                        name = jsonObject.getString("name");
                        departmentName = jsonObject.getString("departmentName");
                        time = jsonObject.getString("time");
                        teamUser = jsonObject.getString("teamUser");
                        checkType = jsonObject.getInt("checkType");
                        checkTitle = jsonObject.getString("checkTitle");
                        checkIntent = jsonObject.getString("checkIntent");
                        checkContent = jsonObject.getString("checkContent");
                        JSONArray operation = jsonObject.getJSONArray("operation");
                        aqjhHistoryBeanList = getHistoryBeanList(operation);
                        JSONArray fileList = jsonObject.getJSONArray("fileList");
                        fileBeanList = getFileBeanList(fileList);
                        // processStates is optional. The keys read before it are required, because
                        // getString, getInt and getJSONArray throw JSONException when a key is
                        // missing.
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
     * Maps each element's name and integer statu into an ItemBean for the timeline adapter. A null
     * or empty array gives an empty list. A bad element stops the loop and keeps the items built
     * before it; for example, a failure at index 2 returns two items.
     */
    private List<ItemBean> getItemBeanList(JSONArray processStates) {
        List<ItemBean> itemBeanList = new ArrayList<>();
        if (processStates != null && processStates.length() > 0) {
            try {
                for (int i = 0; i < processStates.length(); i++) {
                    JSONObject jsonObject = processStates.getJSONObject(i);
                    ItemBean itemBean = new ItemBean();
                    itemBean.setTitle(jsonObject.getString("name"));
                    itemBean.setStatu(jsonObject.getInt("statu"));
                    itemBeanList.add(itemBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return itemBeanList;
    }

    /**
     * Builds FilePickerBean entries from fileName, fileUrl and fileSize, with the size read as a
     * long. Null or empty input gives an empty list, never null, and a JSONException keeps the
     * entries parsed so far.
     */
    private ArrayList<FilePickerBean> getFileBeanList(JSONArray fileList) {
        ArrayList<FilePickerBean> fileBeanList = new ArrayList<>();
        if (fileList != null && fileList.length() > 0) {
            try {
                for (int i = 0; i < fileList.length(); i++) {
                    JSONObject tempObject = (JSONObject) fileList.get(i);
                    String fileName = tempObject.getString("fileName");
                    String fileUrl = tempObject.getString("fileUrl");
                    FilePickerBean fileBean = new FilePickerBean();
                    fileBean.setName(fileName);
                    fileBean.setUrl(fileUrl);
                    fileBean.setSize(tempObject.getLong("fileSize"));
                    fileBeanList.add(fileBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fileBeanList;
    }

    /**
     * Builds one AqjhHistoryBean per operation element, passing the fields in constructor order
     * (operator, time, jtfzr) rather than in read order. Null or empty input yields an empty list,
     * and a failing element cuts the list off at that index.
     */
    private List<AqjhHistoryBean> getHistoryBeanList(JSONArray operation) {
        List<AqjhHistoryBean> aqjhHistoryBeanList = new ArrayList<>();
        if (operation != null && operation.length() > 0) {
            try {
                for (int i = 0; i < operation.length(); i++) {
                    JSONObject jsonObject = (JSONObject) operation.get(i);
                    String jtfzr = jsonObject.getString("jtfzr");
                    String operator = jsonObject.getString("operator");
                    String time = jsonObject.getString("time");
                    AqjhHistoryBean aqjhHistoryBean = new AqjhHistoryBean(operator, time, jtfzr);
                    aqjhHistoryBeanList.add(aqjhHistoryBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return aqjhHistoryBeanList;
    }
}
