/*
 * Shows the read-only detail of one completed safety task, fetched by task id and the stored user
 * id. getDataFromNet runs the request on a worker thread. It parses the JSON reply into the
 * activity's fields and into lists built by the three get...List helpers, then posts one message
 * to the handler. On the main looper, the handler's callback either fills every view through
 * setDataOnView or shows an error toast. The fields are written off the UI thread and read on it
 * only after that message arrives. Tapping the file count opens a file detail screen with the
 * parsed file list.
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
import com.lanterex.hyw.activity.aqgl.adapter.AqrwHistoryAdapter;
import com.lanterex.hyw.activity.aqgl.bean.AqrwHistoryBean;
import com.lanterex.hyw.activity.aqgl.view.NoBackgroundTitleTextView;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.net.aqgl.AqrwHttp;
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

public class AqrwCompletionActivity extends BaseActivity{

    private NoBackgroundTitleTextView nameTtv,departmentTtv,timeTtv,deadlineTtv,teamUserTtv,planTitleTtv,checkTitleTtv,checkTypeTtv;
    private TextView checkContentTv;
    private ScrollListView historyLv;
    private TextView fileListTv,evaluationTv;
    private RatingBar starRb;
    private String userId;
    private int workType;
    private String safetyTaskId;
    private List<AqrwHistoryBean> aqrwHistoryBeenList;
    private ArrayList<FilePickerBean> fileBeanList;
    private  int star;
    private String evaluation;
    private List<ItemBean> itemBeanList;
    //流程状态
    private RecyclerView processStatesRv;
    private String name;
    private String departmentName;
    private String time;
    private String deadline;
    private int checkType;
    private String checkTitle;
    private String planTitle;
    private String checkContent;
    private String teamUser;

    private static final int NET_SUCCESS = 100;
    private static final int NET_ERROR = 200;

    /**
     * Created while the activity is constructed, so it binds to the main thread's looper. The
     * worker thread's sendMessage therefore runs this callback on the UI thread, where views may
     * be touched. Returning true marks each message as handled.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case NET_SUCCESS:
                    setDataOnView();
                    break;
                case NET_ERROR:
                    ToastUtil.getInstance(activity).showToast("网络错误");
                    break;
            }
            return true;
        }
    });

    /**
     * Runs only after a reply with result 1 has been fully parsed, so the string fields, the
     * history list and the file list are set. star, evaluation and itemBeanList may still hold
     * their defaults when the reply lacked those keys.
     */
    private void setDataOnView() {
        nameTtv.setContent(name);
        departmentTtv.setContent(departmentName);
        timeTtv.setContent(time);
        deadlineTtv.setContent(deadline);
        String checkTypeStr = "";
        // Codes 0 to 3 map to the four check labels; any other code leaves the label empty rather
        // than failing.
        switch (checkType){
            case 0:checkTypeStr = "年度大检查";break;
            case 1:checkTypeStr ="季度检查";break;
            case 2:checkTypeStr = "月度检查";break;
            case 3:checkTypeStr = "临时检查";break;
        }
        checkTypeTtv.setContent(checkTypeStr);
        teamUserTtv.setContent(teamUser);
        planTitleTtv.setContent(planTitle);
        checkTitleTtv.setContent(checkTitle);
        checkContentTv.setText(checkContent);
        evaluationTv.setText(evaluation);
        // A star value of 0 leaves the rating bar at its layout default.
        if(star>0){
            starRb.setRating(star);
        }
        // The count is placed inside the fixed text, e.g. two files give 共(2)个.
        if(fileBeanList!=null){
            fileListTv.setText("共("+fileBeanList.size()+")个");
        }
        historyLv.setAdapter(new AqrwHistoryAdapter(aqrwHistoryBeenList));
        // Without a non-empty processStates array the RecyclerView gets no adapter and so shows
        // nothing.
        if(itemBeanList!=null&&itemBeanList.size()>0){
            processStatesRv.setAdapter(new MyRecyclerAdapter(itemBeanList,activity));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqrw_detail_completion;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // -1 when the extra is missing.
        workType = intent.getIntExtra("WORK_TYPE",-1);
        safetyTaskId = intent.getStringExtra("WORK_ID");
        // The stored user id is sent together with the task id on the detail request.
        userId = new SharedUtil(activity).getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        nameTtv = (NoBackgroundTitleTextView) findViewById(R.id.name_ttv);
        departmentTtv = (NoBackgroundTitleTextView) findViewById(R.id.department_ttv);
        timeTtv = (NoBackgroundTitleTextView) findViewById(R.id.time_ttv);
        deadlineTtv = (NoBackgroundTitleTextView) findViewById(R.id.deadline_ttv);
        teamUserTtv = (NoBackgroundTitleTextView) findViewById(R.id.team_user_ttv);
        planTitleTtv = (NoBackgroundTitleTextView) findViewById(R.id.plan_title_ttv);
        checkTitleTtv = (NoBackgroundTitleTextView) findViewById(R.id.check_title_ttv);
        checkTypeTtv = (NoBackgroundTitleTextView) findViewById(R.id.check_type_ttv);
        checkContentTv = (TextView) findViewById(R.id.check_content_tv);
        historyLv = (ScrollListView) findViewById(R.id.aqrw_history_lv);
        fileListTv = (TextView) findViewById(R.id.filelist_tv);
        processStatesRv = (RecyclerView) findViewById(R.id.process_states_rv);
        starRb = (RatingBar) findViewById(R.id.star_rb);
        evaluationTv = (TextView) findViewById(R.id.evaluation_tv);
        // Process states are laid out as a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        processStatesRv.setLayoutManager(layoutManager);

    }

    @Override
    protected void afterViewInit() {
        // Relies on the views found in initView, since the handler fills them once the reply
        // arrives.
        getDataFromNet();
        fileListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AqrwCompletionActivity.this, FilePickerDetailActivity.class);
                // fileBeanList stays null until a load succeeds, so a tap before then passes null
                // as the list.
                intent.putParcelableArrayListExtra("files",fileBeanList);
                startActivity(intent);
            }
        });
    }

    public void getDataFromNet() {
        //获取数据
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String resultStr = AqrwHttp.getSaftyMissionDetail(getApplicationContext(),userId,safetyTaskId);
                // what starts as NET_ERROR and is switched to NET_SUCCESS only as the last step of
                // a result-1 parse. A result other than 1, or any JSONException, sends the error
                // message instead. A JSONException includes a missing operation or fileList array
                // or a missing required key.
                Message message = new Message();
                message.what = NET_ERROR;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    int result = jsonObject.getInt("result");
                    if(result == 1){
                        name = jsonObject.getString("name");
                        departmentName = jsonObject.getString("departmentName");
                        time = jsonObject.getString("time");
                        deadline = jsonObject.getString("deadline");
                        checkType = jsonObject.getInt("checkType");
                        checkTitle = jsonObject.getString("checkTitle");
                        planTitle = jsonObject.getString("planTitle");
                        checkContent = jsonObject.getString("checkContent");
                        teamUser = jsonObject.getString("teamUser");
                        JSONArray operation = jsonObject .getJSONArray("operation");
                        aqrwHistoryBeenList = getHistoryBeanList(operation);
                        JSONArray fileList = jsonObject .getJSONArray("fileList");
                        fileBeanList = getFileBeanList(fileList);
                        // star, evaluation and processStates are optional. When they are absent,
                        // the fields keep their earlier values: star stays 0 and the others stay
                        // null on a first load.
                        if(jsonObject.has("star")){
                            star = jsonObject.getInt("star");
                        }
                        if(jsonObject.has("evaluation")){
                            evaluation = jsonObject.getString("evaluation");
                        }
                        if(jsonObject.has("processStates")){
                            JSONArray processStates = jsonObject.getJSONArray("processStates");
                            itemBeanList = getItemBeanList(processStates);
                        }
                        message.what = NET_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // One message is sent per request once parsing has ended, whichever way it went.
                handler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Turns each processStates element into an ItemBean whose title is its name and whose status
     * is its statu code. A null or empty array yields an empty list. The try wraps the whole loop,
     * so a malformed element stops parsing and only earlier entries are kept. Example: with three
     * elements where the second lacks statu, one ItemBean is returned.
     */
    private List<ItemBean> getItemBeanList(JSONArray processStates) {
        List<ItemBean> itemBeanList = new ArrayList<>();
        if(processStates!=null&&processStates.length()>0){
            try {
                for (int i = 0;i<processStates.length();i++){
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
     * Builds one history bean per operation entry from its operator, time, operatorContent and
     * remark, in array order. A null or empty array gives an empty list. The first entry missing
     * one of those keys stops the loop, and the beans built before it are kept.
     */
    private List<AqrwHistoryBean> getHistoryBeanList(JSONArray operation) {
        List<AqrwHistoryBean> aqrwHistoryBeanList = new ArrayList<>();
        if(operation!=null&&operation.length()>0){
            try{
                for(int i = 0;i<operation.length();i++){
                    JSONObject jsonObject = (JSONObject)operation.get(i);
                    String userName = jsonObject.getString("operator");
                    String time = jsonObject.getString("time");
                    String operatorContent = jsonObject.getString("operatorContent");
                    String remark = jsonObject.getString("remark");
                    AqrwHistoryBean aqrwHistoryBean = new AqrwHistoryBean(operatorContent,userName,time,remark);
                    aqrwHistoryBeanList.add(aqrwHistoryBean);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return aqrwHistoryBeanList;
    }

    /**
     * Maps each fileList entry to a FilePickerBean with its name, its url and fileSize read as a
     * long. The result is an ArrayList because putParcelableArrayListExtra for the file screen
     * requires one. Empty and partial input are handled the same way as in getHistoryBeanList.
     */
    private ArrayList<FilePickerBean> getFileBeanList(JSONArray fileList) {
        ArrayList<FilePickerBean> fileBeanList = new ArrayList<>();
        if(fileList!=null&&fileList.length()!=0){
            try{
                for (int i = 0;i<fileList.length();i++){
                    JSONObject fileObject = (JSONObject) fileList.get(i);
                    String fileName = fileObject.getString("fileName");
                    String fileUrl = fileObject.getString("fileUrl");
                    FilePickerBean filePickerBean = new FilePickerBean();
                    filePickerBean.setName(fileName);
                    filePickerBean.setUrl(fileUrl);
                    filePickerBean.setSize(fileObject.getLong("fileSize"));
                    fileBeanList.add(filePickerBean);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return fileBeanList;
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setTitle(R.string.aqrw);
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
