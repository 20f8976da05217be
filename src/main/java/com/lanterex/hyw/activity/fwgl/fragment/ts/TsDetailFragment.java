/*
 * Shows one complaint's details: applicant fields, attached files, operation history, an optional
 * rating and an optional process line. The host must be ComplainOperationActivity, which supplies
 * the user and complaint ids. getTsDetail fetches on a worker thread, stores the raw reply in json
 * and posts REFRESH_VIEW, and the handler's refreshView parses json and fills the views on the
 * handler's thread. Errors from either thread go through sendErrorMessage as a toast. After the
 * first parsed reply, each time the page becomes visible to the user again, the details are
 * fetched and drawn afresh.
 */
package com.lanterex.hyw.activity.fwgl.fragment.ts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.ComplainOperationActivity;
import com.lanterex.hyw.activity.fwgl.adapter.HistoryAdapter;
import com.lanterex.hyw.activity.fwgl.bean.OperaHistoryBean;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.net.khfw.TsHttp;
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

public class TsDetailFragment extends BaseFragment {

    /**
     * Handler codes: REFRESH_VIEW says json holds a new reply, and ERROR_MESSAGE carries toast
     * text.
     */
    private static final int REFRESH_VIEW = 202;
    private static final int ERROR_MESSAGE = 101;

    private TitleTextView sqName;     //申请人
    private TitleTextView sqTime;     //时间
    private TitleTextView sqEmail;
    private TitleTextView sqPhone;
    private TitleTextView sqBdepart;
    private TitleTextView sqFiles;    //附件
    private EditText sqReason;
    private ScrollListView lv_history;//操作历史
    private RecyclerView schedule;
    private RatingBar tsStar;
    private LinearLayout layout_star;
    private EditText tsEvaluate;

    private MyRecyclerAdapter sAdapter;

    /**
     * Only evaluate starts as an empty string; the other six start null and are set from each
     * successful reply.
     */
    private String name,time,email,phone,bDepartment,bUser,reason,evaluate = "";
    /**
     * -1 means no rating. star and evaluate are overwritten only when the reply has those keys, so
     * a later reply without them keeps the earlier values and leaves the rating row shown.
     */
    private int star = -1;
    private JSONArray fileList, operation;
    private ArrayList<FilePickerBean> fileBeanList;
    /**
     * Written by the worker thread and read by refreshView; it keeps the last non-failed reply.
     */
    private String json = "";

    private ComplainOperationActivity activity;
    private String tsId = "";
    private String userId;
    /**
     * Becomes true once a reply gets through the result switch without a JSONException, whatever
     * its result code; until then setUserVisibleHint starts no fetch.
     */
    private boolean hasLoad = false;

    //传递错误信息
    private void sendErrorMessage(String mes){
        Message message = Message.obtain();
        message.what = ERROR_MESSAGE;
        message.obj = mes;
        handler.sendMessage(message);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        sqName = (TitleTextView) view.findViewById(R.id.ts_sq_user);
        sqTime = (TitleTextView) view.findViewById(R.id.ts_sq_time);
        sqEmail = (TitleTextView) view.findViewById(R.id.ts_sq_mail);
        sqPhone = (TitleTextView) view.findViewById(R.id.ts_sq_phone);
        sqBdepart = (TitleTextView) view.findViewById(R.id.ts_sq_bdepart);
        sqFiles = (TitleTextView) view.findViewById(R.id.ts_sq_fj); sqFiles.setBackground();
        sqReason = (EditText) view.findViewById(R.id.ts_sq_content);
        lv_history = (ScrollListView) view.findViewById(R.id.ts_sq_history_lv);
        schedule = view.findViewById(R.id.schedule);
        tsStar = view.findViewById(R.id.rating_bar);
        tsEvaluate = view.findViewById(R.id.evaluate);
        layout_star = view.findViewById(R.id.layout_star);
        // The process line scrolls sideways, one item per state.
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        schedule.setLayoutManager(llm);
        afterInitView();
    }

    private void afterInitView(){
        // The cast fails if the host is any other activity; the ids are read once here and reused
        // by every reload.
        activity = (ComplainOperationActivity) getActivity();
        userId = activity.getUserId_2();
        tsId = activity.getTsId();
        fileBeanList = new ArrayList<>();
        getTsDetail();
    }

    private void getTsDetail(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loading indicator brackets only the network call; parsing happens later on
                // the handler.
                activity.showLoading();
                String jsonResult = TsHttp.getTsDetail(getContext(), userId, tsId);
                activity.dismissLoading();
                // On network failure json keeps its previous value and no redraw is posted.
                if(jsonResult.equals("exception")){
                    sendErrorMessage("网络异常: 获取投诉详情");
                }else{
                    json = jsonResult;
                    handler.sendEmptyMessage(REFRESH_VIEW);
                }
            }
        }).start();
    }

    /**
     * A null or empty state list leaves any adapter set by an earlier load in place.
     */
    private void bindProcessLine(List<ItemBean> list) {
        if (list != null && list.size() > 0) {
            sAdapter = new MyRecyclerAdapter(list, getActivity());
            schedule.setAdapter(sAdapter);
        }
    }

    /**
     * Created as a field, so it binds to the looper of the thread that constructs the fragment;
     * worker threads and refreshView both post to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == REFRESH_VIEW){
                refreshView();
            }
            if(msg.what == ERROR_MESSAGE){
                ToastUtil.getInstance(getContext()).showToast(msg.obj.toString());
            }
        }
    };

    private void refreshView(){
        try {
            JSONObject obj = new JSONObject(json);
            // A missing result, or for result 1 any required string field, fileList or operation,
            // throws JSONException and ends in the parse-error toast.
            int result = obj.getInt("result");
            switch (result){
                case 1:
                    name = obj.getString("name");
                    time = obj.getString("time");
                    email = obj.getString("email");
                    phone = obj.getString("phone");
                    bDepartment = obj.getString("bDepartment");
                    bUser = obj.getString("bUser");
                    reason = obj.getString("reason");
                    // star and evaluation are optional keys.
                    if(obj.has("star")){
                        star = obj.getInt("star");
                    }
                    if(obj.has("evaluation")){
                        evaluate = obj.getString("evaluation");
                    }
                    fileList = obj.getJSONArray("fileList");
                    operation = obj.getJSONArray("operation");
                    sqName.setContent(name);
                    sqTime.setContent(time);
                    sqEmail.setContent(email);
                    sqPhone.setContent(phone);
                    sqBdepart.setContent(bDepartment);
                    sqReason.setText(reason);
                    // This only ever makes the rating row visible; nothing here hides it again.
                    if(star != -1){
                        layout_star.setVisibility(View.VISIBLE);
                        tsStar.setProgress(star);
                        tsEvaluate.setText(evaluate);
                    }
                    //赋值文件列表
                    JSONArray files = fileList;
                    // Cleared first so a reload replaces the files instead of adding them twice;
                    // the click listener reads this same list, so it always sees the latest files.
                    fileBeanList.clear();
                    for(int i = 0;i<files.length();i++){
                        JSONObject file = files.getJSONObject(i);
                        FilePickerBean bean = new FilePickerBean();
                        bean.setName(file.getString("fileName"));
                        bean.setUrl(file.getString("fileUrl"));
                        bean.setSize(file.getLong("fileSize"));
                        fileBeanList.add(bean);
                    }
                    // The label shows the file count, e.g. three entries in fileList give a count
                    // of 3.
                    sqFiles.setContent("共("+fileBeanList.size()+")个");
                    sqFiles.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), FilePickerDetailActivity.class);
                            intent.putParcelableArrayListExtra("files",fileBeanList);
                            startActivity(intent);
                        }
                    });
                    //生成操作历史
                    JSONArray operaArray = operation;
                    // A new list and adapter are built each time, so a reload replaces the history
                    // rather than extending it.
                    List<OperaHistoryBean> operaList = new ArrayList<>();
                    for(int i = 0;i<operaArray.length();i++){
                        JSONObject obj_i = operaArray.getJSONObject(i);
                        operaList.add(new OperaHistoryBean(obj_i.getString("operator"),obj_i.getString("operationContent"),
                                obj_i.getString("remark"),obj_i.getString("time")));
                    }
                    lv_history.setAdapter(new HistoryAdapter(activity,operaList));

                    // processStates is optional; each entry needs name and an integer statu and
                    // becomes one step of the process line.
                    if (obj.has("processStates")) {
                        JSONArray stateArray = obj.getJSONArray("processStates");
                        List<ItemBean> stateList = new  ArrayList<> ();
                        for(int i = 0; i < stateArray.length(); i++){
                            JSONObject obj_i = stateArray.getJSONObject(i);
                            String name = obj_i.getString("name");
                            int statu = obj_i.getInt("statu");
                            stateList.add(new ItemBean(statu,name));
                        }
                        //加载进度条
                        bindProcessLine(stateList);
                    }
                    break;
                // Error results are posted as toast text rather than shown directly; an unknown
                // code is ignored silently.
                case 200:
                    sendErrorMessage("缺少参数");
                    break;
                case 201:
                    sendErrorMessage("服务器报错");
                    break;
                case 100:
                    sendErrorMessage("此投诉单不存在");
                    break;
                default:
                    break;
            }
            // Reached for any result code once the switch completes, so later visibility changes
            // refetch even after an error result.
            hasLoad = true;
        } catch (JSONException e) {
            sendErrorMessage("数据解析错误");
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ts_detail;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && hasLoad) {
            getTsDetail();
        }
    }
}
