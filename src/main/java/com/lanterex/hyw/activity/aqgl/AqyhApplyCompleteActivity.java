/*
 * Shows the read-only details of one safety-hazard report. afterViewInit starts a worker thread
 * that fetches the report by user id and report id. That thread parses the JSON reply into the
 * fields below and then posts a message to the handler. The handler either fills the views on the
 * main thread or shows a toast for a known error code. The parsed fields are shared state: they
 * are written on the worker thread and read only after the SUCCESS message arrives. The file-count
 * label opens a separate screen listing the parsed attachments.
 */
package com.lanterex.hyw.activity.aqgl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.adapter.AqyhHistoryListAdapter;
import com.lanterex.hyw.activity.aqgl.bean.AqyhHistoryBean;
import com.lanterex.hyw.activity.aqgl.view.NoBackgroundTitleTextView;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.net.aqgl.AqyhHttp;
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
 * 隐患申报详情
 */
public class AqyhApplyCompleteActivity extends BaseActivity{
    private NoBackgroundTitleTextView nameTtv;
    private NoBackgroundTitleTextView timeTtv;
    private NoBackgroundTitleTextView departmentTtv;
    private NoBackgroundTitleTextView troubleTypeTtv;
    private TextView troubleDescTv;
    private ScrollListView historyLv;
    private RecyclerView processStatesRv;
    private RatingBar starRb;
    private TextView evaluationTv;
    private TextView fileListTv;

    /**
     * Filled from the detail reply on the worker thread; setDataOnView reads them only after
     * SUCCESS is handled.
     */
    private String name;
    private String departmentName;
    private String time;
    private int userType;
    private String troubleType;
    private String troubleDescribe;
    private int star;
    private String evaluation;
    /**
     * Null until a successful reply is parsed, so a click on the file label before loading passes
     * null as the files extra.
     */
    private ArrayList<FilePickerBean> fileBeanList;
    private List<AqyhHistoryBean> historyBeanList;
    private List<ItemBean> itemBeanList;

    private String userId;
    private String safetyTroubleId;
    private int workType;
    private int state;

    /**
     * Handler message codes. They are separate from the server's result codes, even though 100
     * appears in both.
     */
    private final int SUCCESS = 100;
    private final  int ERROR_MESSAGE = 202;

    /**
     * Created with the activity on the main thread and bound to that thread's looper, so
     * handleMessage can touch views even though messages are sent from the request thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what){
                case SUCCESS:
                    setDataOnView();
                    break;
                case ERROR_MESSAGE:
                    String error = (String) msg.obj;
                    ToastUtil.getInstance(activity).showToast(error);
                    break;

            }
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqyh_detail_apply_comlete;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The request sends this stored id together with the report id.
        SharedUtil sharedUtil = new SharedUtil(activity);
        userId = sharedUtil.getStringValueByKey("userId");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // WORK_ID is the report id used for the request; WORK_TYPE falls back to -1 when the
        // intent lacks it.
        safetyTroubleId = bundle.getString("WORK_ID");
        workType = bundle.getInt("WORK_TYPE", -1);

    }

    @Override
    protected void initView() {
        nameTtv = (NoBackgroundTitleTextView)findViewById(R.id.name_ttv);
        timeTtv = (NoBackgroundTitleTextView)findViewById(R.id.time_ttv);
        departmentTtv = (NoBackgroundTitleTextView)findViewById(R.id.department_ttv);
        troubleTypeTtv = (NoBackgroundTitleTextView)findViewById(R.id.trouble_type_ttv);
        troubleDescTv = (TextView)findViewById(R.id.trouble_desc_et);
        historyLv = (ScrollListView)findViewById(R.id.aqyh_history_lv);
        fileListTv = (TextView)findViewById(R.id.filelist_tv);
        processStatesRv = (RecyclerView)findViewById(R.id.process_states_rv);
        starRb = (RatingBar)findViewById(R.id.star_rb);
        evaluationTv = (TextView)findViewById(R.id.evaluation_tv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // The process steps are laid out in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        processStatesRv.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void afterViewInit() {
        // The request reads userId and safetyTroubleId, so initData must have filled them before
        // this runs.
        getDataFromNet();

        fileListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AqyhApplyCompleteActivity.this, FilePickerDetailActivity.class);
                intent.putParcelableArrayListExtra("files", fileBeanList);
                startActivity(intent);
            }
        });
    }

    /**
     * Called only from the handler after a successful parse, so every field read here comes from
     * the same reply.
     */
    private void setDataOnView(){

        nameTtv.setContent(name);
        departmentTtv.setContent(departmentName);
        timeTtv.setContent(time);
        troubleTypeTtv.setContent(troubleType);
        troubleDescTv.setText(troubleDescribe);

        evaluationTv.setText(evaluation);
        // A rating of 0 is skipped, so a missing score leaves the bar at its layout
        // default.
        if (star>0){
            starRb.setRating(star);

        }

        // Example: a reply with three attachments gives the label 共(3)个.
        if (fileBeanList!=null){
            fileListTv.setText("共("+fileBeanList.size()+")个");
        }
        // The history adapter is always set, with an empty list when there were no operations; the
        // step row gets an adapter only when processStates held at least one entry.
        historyLv.setAdapter(new AqyhHistoryListAdapter(historyBeanList));
            if (itemBeanList!=null&&itemBeanList.size()>0){
                processStatesRv.setAdapter(new MyRecyclerAdapter(
                        itemBeanList,activity
                ));
            }

    }

    private void getDataFromNet(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call, which is why this runs off the main thread.
                String result = AqyhHttp.safetyTroubleDetail(getApplicationContext(), userId,safetyTroubleId);

                try {
                    // If the reply is not valid JSON, or lacks a required key, the JSONException
                    // is only logged. No message is posted, so the screen keeps its layout
                    // defaults, and fields assigned before the failure keep their values.
                    JSONObject jsonObject = new JSONObject(result);

                    // Case 1 is success; 100, 101, 200 and 201 map to toast texts; any other code
                    // posts nothing.
                    int code = jsonObject.getInt("result");
                    switch (code){
                        case 1:
                            name = jsonObject.getString("name");
                            state = jsonObject.getInt("state");
                            departmentName = jsonObject.getString("departmentName");
                            time = jsonObject.getString("time");
                            userType = jsonObject.getInt("userType");
                            troubleType = jsonObject.getString("troubleType");
                            troubleDescribe = jsonObject.getString("troubleDescribe");

                            //文件列表
                            JSONArray fileList = jsonObject.getJSONArray("fileList");
                            // The list builders catch their own parse errors, so a bad entry
                            // shortens the list rather than aborting the whole reply.
                            fileBeanList = getFileBeanList(fileList);

                            //操作记录
                            JSONArray operation = jsonObject.getJSONArray("operation");
                            historyBeanList = getDataList(operation);

                            // star, evaluation and processStates are optional and read only when
                            // present; the keys above are required and throw when missing.
                            if (jsonObject.has("star")){
                                 star = jsonObject.getInt("star");
                            }
                            if (jsonObject.has("evaluation")){
                                evaluation = jsonObject.getString("evaluation");
                            }

                            if (jsonObject.has("processStates")){
                                JSONArray processStates = jsonObject.getJSONArray("processStates");
                                itemBeanList = getItemBeanList(processStates);

                            }

                            // Posted only after every field is assigned, so the handler never sees
                            // a half-filled result.
                            Message message = new Message();
                            message.what = SUCCESS;
                            handler.sendMessage(message);
                            break;
                        case 100:
                            setErroMsg("没有此用户");
                            break;
                        case 101:
                            setErroMsg("没有此安全隐患");
                            break;
                        case 200:
                            setErroMsg("缺少参数");
                            break;
                        case 201:
                            setErroMsg("服务器报错");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds one timeline item per process state from its name and statu values. The catch sits
     * outside the loop, so a bad entry stops parsing and returns the items built before it; a null
     * or empty array gives an empty list.
     */
    private List<ItemBean> getItemBeanList(JSONArray processStates){
        List<ItemBean> list = new ArrayList<>();
        if (processStates != null && processStates.length() > 0) {
            try {
                for (int i = 0; i < processStates.length(); i++) {

                    JSONObject jsonObject = processStates.getJSONObject(i);
                    ItemBean item = new ItemBean();
                    item.setTitle(jsonObject.getString("name"));
                    item.setStatu(jsonObject.getInt("statu"));
                    list.add(item);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;

    }

    /**
     * 封装文件列表
     * @param array 文件列表的jsonarray
     * @return List<FilePickerBean>
     */
    private ArrayList<FilePickerBean> getFileBeanList(JSONArray array){
        ArrayList<FilePickerBean>list = new ArrayList<>();
        if (array != null && array.length() != 0){
            try {
                for (int i = 0; i < array.length(); i++) {

                    // Example: if the third entry lacks fileSize, getLong throws and the method
                    // returns the first two files.
                    JSONObject jsonObject = (JSONObject) array.get(i);
                    String fileName = jsonObject.getString("fileName");
                    String fileUrl = jsonObject.getString("fileUrl");
                    FilePickerBean filePickerBean = new FilePickerBean();
                    filePickerBean.setName(fileName);
                    filePickerBean.setUrl(fileUrl);
                    filePickerBean.setSize(jsonObject.getLong("fileSize"));
                    list.add(filePickerBean);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return list;

    }

    /**
     * Safe to call from the worker thread because the text is handed to the handler, which shows
     * the toast on the main thread.
     */
    private void setErroMsg(String error){
        Message message = Message.obtain();
        message.what = ERROR_MESSAGE;
        message.obj = error;
        handler.sendMessage(message);
    }

    /**
     * Turns each operation record into a history bean from its operation, operator, remark and
     * time strings. As in the other builders, the first malformed entry ends parsing and earlier
     * entries are kept; a null or empty array gives an empty list.
     */
    private List<AqyhHistoryBean> getDataList(JSONArray array) {
        List<AqyhHistoryBean> list = new ArrayList<>();
        if (array!=null && array.length()!=0) {
            try {
                for (int i = 0; i <array.length(); i++) {
                    JSONObject jsonObject = (JSONObject) array.get(i);
                    String operation = jsonObject.getString("operation");
                    String operator = jsonObject.getString("operator");
                    String remark = jsonObject.getString("remark");
                    String time = jsonObject.getString("time");
                    AqyhHistoryBean aqyhHistoryBean = new AqyhHistoryBean(operation,operator,remark,time);
                    list.add(aqyhHistoryBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setTitle(R.string.aqyh);
        feToolbar.setLineVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }
}
