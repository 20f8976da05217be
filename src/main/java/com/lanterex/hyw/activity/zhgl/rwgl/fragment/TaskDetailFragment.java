/*
 * Shows the details of one task and its operation history. afterInitView reads the task id and
 * view type from the fragment arguments and the user id from SharedUtil, then starts GetDetail on
 * a plain Thread. GetDetail parses the JSON reply into a TaskDetailBean, or into an error text,
 * and posts it as a Message to MyHandler. MyHandler runs on the thread that created it in
 * afterInitView, dismisses the spinner, and then either shows a tip dialog or calls
 * bindDataForView. completeThread uses the same handler to submit operation "1" and close the
 * screen on success. myHandler, tasksId, userId and both dialogs are shared between the worker
 * runnables, the handler and the UI callbacks, so initView must run before any request starts.
 */
package com.lanterex.hyw.activity.zhgl.rwgl.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.zhgl.rwgl.adapter.OperaHistoryAdapter;
import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskDetailBean;
import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskOperateBean;
import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskOperatorHistoryBean;
import com.lanterex.hyw.net.rwgl.RWGLHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.lanterex.hyw.view.timeline.MyRecyclerAdapter;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each network call runs on a new Thread and sends its result back only through myHandler. Views
 * and dialogs are touched only from the handler or from UI callbacks.
 */
public class TaskDetailFragment extends BaseFragment
{
    /**
     * Request code for the task's own attachment list. onActivityResult treats any other request
     * code as a 1-based position in historyBeanArrayList, so code 3 updates the history entry at
     * index 2.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * msg.obj holds the text shown in a single-button tip dialog.
     */
    private static final int ERROR = 1;
    /**
     * Shown like ERROR, except that the dialog button finishes the host activity through
     * AppManager.
     */
    private static final int NETWORK_ERROR = 2;
    /**
     * msg.obj holds the TaskDetailBean that GetDetail built.
     */
    private static final int GET_DETAIL = 3;
    /**
     * msg.obj holds the toast text; after the toast the handler closes the activity.
     */
    private static final int COMPLETE = 4;
    /**
     * Created in afterInitView. Both runnables call obtainMessage on it, so it must exist before
     * any thread starts.
     */
    private Handler myHandler;
    private TextView originatorTV;
    private TextView originateDateTV;
    private TextView taskTypeTV;
    private TextView dateStartTV;
    private TextView dateStopTV;
    private TextView taskLevelTV;
    private TextView taskRemarkTV;
    private RecyclerView recycview;
    private MyRecyclerAdapter adapter;
    private ScrollListView historyLV;
    private OperaHistoryAdapter operaHistoryAdapter;
    private TextView taskDescriptionTV;
    private TextView enclosureTV;
    /**
     * Starts as the list from the bean in bindDataForView, is passed to FilePickerDetailActivity,
     * and is replaced by the list returned under REQUEST_CODE.
     */
    private ArrayList<FilePickerBean> filePickerBeanArrayList;
    /**
     * Replaced on every fetch. MyHandler dismisses it when any message arrives, and onDestroy
     * dismisses it too.
     */
    private ProgressDialog progressDialog;
    /**
     * Reused while showing: a new error replaces its message instead of stacking a second dialog.
     */
    private AlertDialog tipsDialog;
    // intent传值
    private int type;
    /**
     * Taken from the "WORK_ID" argument and sent with both the detail request and the operate
     * request.
     */
    private int tasksId;
    // 个人信息
    private String userId;
    private String username;
    // 历史列表信息
    private ArrayList<TaskOperatorHistoryBean> historyBeanArrayList;
    /**
     * Holds the rating and evaluation views. It is hidden when the type is 0 or 1.
     */
    private LinearLayout evaluateLL;
    //滚动视图
    private ScrollView scrollView;
    //评分
    private RatingBar starRBar;
    //评价
    private TextView evaluationTV;
    @Override
    protected void initView(View view, Bundle savedInstanceState)
    {
        originatorTV = view.findViewById(R.id.originator_tv);
        originateDateTV = view.findViewById(R.id.date_tv);
        taskTypeTV = view.findViewById(R.id.task_type_tv);
        dateStartTV = view.findViewById(R.id.date_start_tv);
        dateStopTV = view.findViewById(R.id.date_stop_tv);
        taskLevelTV = view.findViewById(R.id.task_level_tv);
        taskDescriptionTV = view.findViewById(R.id.task_description_tv);
        taskRemarkTV = view.findViewById(R.id.task_remark_tv);
        enclosureTV = view.findViewById(R.id.enclosure_tv);
        evaluateLL = view.findViewById(R.id.evaluate_ll);
        starRBar = view.findViewById(R.id.rating_bar);
        evaluationTV = view.findViewById(R.id.evaluate);
        historyLV = view.findViewById(R.id.history_slv);
        scrollView = view.findViewById(R.id.scroll_view);

        recycview=view.findViewById(R.id.rwgl_recyclerView);
        LinearLayoutManager linearManager = new LinearLayoutManager(getActivity());//布局管理
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置为横向排列
        recycview.setLayoutManager(linearManager);
        // Must run after the lookups above, because it hides evaluateLL and configures historyLV.
        afterInitView();
    }

    private void afterInitView()
    {
        historyBeanArrayList = new ArrayList<>();
        SharedUtil sharedUtil = new SharedUtil(getContext());
        userId = sharedUtil.getStringValueByKey("userId");
        username = sharedUtil.getStringValueByKey("userName");
        // The fragment must be created with arguments. Bundle.getInt returns 0 for a missing key,
        // so a missing "WORK_TYPE" hides the evaluation section.
        Bundle bundle = getArguments();
        tasksId = bundle.getInt("WORK_ID");
        type = bundle.getInt("WORK_TYPE");
        // Only types 0 and 1 hide the evaluation section. Any other value leaves it visible.
        if (type == 0 || type == 1)
        {
            evaluateLL.setVisibility(View.GONE);
        }
        // Created before the thread starts, because GetDetail posts through this field as soon as
        // the reply is parsed.
        myHandler = new MyHandler(this);
        // The spinner is created before the request. When the reply arrives, MyHandler dismisses
        // it if it is still showing.
        progressDialog = DialogUtils.spinnerProgressDialog(getActivity(), null,
                getString(R.string.getting_data));
        new Thread(new GetDetail()).start();

        //屏蔽点击事件
        historyLV.setClickable(false);
    }

    // 更新界面
    private void bindDataForView(final TaskDetailBean bean)
    {
        //绑定流程线
        ArrayList<ItemBean> datas=bean.getProcessStates();
        bindProcessLine(datas);

        //附件：
        filePickerBeanArrayList = bean.getFileList();
        // The attachment count is formatted into the enclosure_info string; three files pass 3 as
        // the format argument. An absent fileList reaches here as an empty list, so the count is
        // 0.
        enclosureTV.setText(getString(R.string.enclosure_info, filePickerBeanArrayList.size()));
        // The listener reads the field when it is clicked, so it opens whatever list is current,
        // including one returned earlier from the picker.
        enclosureTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), FilePickerDetailActivity.class);
                intent.putParcelableArrayListExtra("files", filePickerBeanArrayList);
                // Called on the fragment so the result comes back to this fragment's
                // onActivityResult with REQUEST_CODE.
                TaskDetailFragment.this.startActivityForResult(intent,REQUEST_CODE);
            }
        });
        // These optional fields change their view only when they are non-empty; otherwise the view
        // keeps the text from the layout.
        String dateStart = bean.getDateStart();
        if (!TextUtils.isEmpty(dateStart))
        {
            dateStartTV.setText(dateStart);
        }
        String dateStop = bean.getDateStop();
        if (!TextUtils.isEmpty(dateStop))
        {
            dateStopTV.setText(dateStop);
        }
        String taskLevel = bean.getTaskLevel();
        if (!TextUtils.isEmpty(taskLevel))
        {
            taskLevelTV.setText(taskLevel);
        }
        String taskRemark = bean.getTaskRemark();
        if (!TextUtils.isEmpty(taskRemark))
        {
            taskRemarkTV.setText(taskRemark);
        }
        // The integer star count is cast for RatingBar; a star of 4 becomes setRating(4.0f).
        int star=bean.getStar();
        starRBar.setRating((float) star);
        String evaluation=bean.getEvaluation();
        // The evaluation and the fields below are set without an emptiness check.
        evaluationTV.setText(evaluation);
        originatorTV.setText(bean.getUsername());
        originateDateTV.setText(bean.getOriginateDate());

        taskTypeTV.setText(bean.getTaskType());

        taskDescriptionTV.setText(bean.getTaskDescription());

        // The list is replaced rather than filled, so onActivityResult indexes the same list this
        // adapter shows.
        historyBeanArrayList = bean.getHistoryBeanArrayList();
        operaHistoryAdapter = new OperaHistoryAdapter(this, historyBeanArrayList);
        historyLV.setAdapter(operaHistoryAdapter);

        View rv = (View) historyLV.getParent();
        rv.scrollBy(0,0);
    }

    //绑定流程线
    private void bindProcessLine(List<ItemBean> list) {
        // A null or empty list leaves recycview without a new adapter, so any earlier process line
        // stays.
        if (list != null&&list.size()>0) {
            adapter =new MyRecyclerAdapter(list, getActivity());
            recycview.setAdapter(adapter);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_rwgl_order_detail;
    }

    /**
     * When the fragment is marked visible to the user, onResume runs directly as well.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under REQUEST_CODE replaces only the task's attachment list and then returns.
        if (requestCode == REQUEST_CODE)
        {
            filePickerBeanArrayList = data.getParcelableArrayListExtra("files");
            return;
        }
        // Any other request code is a history row number offset by one: code 1 updates
        // historyBeanArrayList index 0. The adapter is then refreshed to show the new files.
        ArrayList<FilePickerBean> fileBeanList = data.getParcelableArrayListExtra("files");
        historyBeanArrayList.get(requestCode-1).setFilePickerBeanArrayList(fileBeanList);
        operaHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The spinner is dismissed so its window does not outlive the fragment. Setting it to null
        // makes the handler's later check skip it.
        if (progressDialog != null)
        {
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    // 获得详情
    public void setSkip()
    {
        progressDialog = DialogUtils.spinnerProgressDialog(getActivity()
                , null, getString(R.string.getting_data));
        new Thread(new GetDetail()).start();
    }

    /**
     * Every completed pass through the try block, and each caught IOException or JSONException,
     * sends exactly one message to myHandler.
     */
    private class GetDetail implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                // A failure here raises IOException, which is reported as the network_timeout
                // text.
                String result = RWGLHttp.taskGetDetail(getContext(),userId, tasksId);
                // A reply that is not a JSON object throws JSONException and ends up as the
                // generic data-error text.
                JSONObject resultJSONObject = new JSONObject(result);
                Message msg = myHandler.obtainMessage();
                TaskDetailBean taskDetailBean = new TaskDetailBean();
                // A reply without a "result" key gets the generic error text.
                if (resultJSONObject.has("result"))
                {
                    int resultCode = resultJSONObject.getInt("result");
                    switch (resultCode)
                    {
                        // On success, "name", "userType", "time", "taskTypeName", "taskdescribe"
                        // and "operation" are required; if any one is missing, JSONException drops
                        // the whole detail. The other keys are checked with has() first.
                        case 1:
                            String originator = resultJSONObject.getString("name");
                            taskDetailBean.setUsername(originator);

                            String userType = resultJSONObject.getString("userType");
                            taskDetailBean.setUserType(userType);

                            String originateDate = resultJSONObject.getString("time");
                            taskDetailBean.setOriginateDate(originateDate);

                            String taskType = resultJSONObject.getString("taskTypeName");
                            taskDetailBean.setTaskType(taskType);

                            if (resultJSONObject.has("startTime"))
                            {
                                String dateStart = resultJSONObject.getString("startTime");
                                taskDetailBean.setDateStart(dateStart);
                            }

                            if (resultJSONObject.has("endTime"))
                            {
                                String dateStop = resultJSONObject.getString("endTime");
                                taskDetailBean.setDateStop(dateStop);
                            }

                            if (resultJSONObject.has("taskLevel"))
                            {
                                // Seven labels indexed by the taskLevel id, so valid ids are 0 to
                                // 6; an id of 4 selects the fifth label.
                                String[] levels = {"紧急任务-3小时内", "紧急任务12小时内", "紧急任务24小时内",
                                        "一般任务-3天内", "一般任务-7天内", "一般任务-15天内", "一般任务-30天内"};
                                int taskLevelId = resultJSONObject.getInt("taskLevel");
                                // Ids below zero or at or past the table size stop parsing with
                                // an exception instead of showing a wrong label.
                                if (taskLevelId < 0 || taskLevelId >= levels.length)
                                {
                                    throw new JSONException(
                                            "任务等级id过界了，没有该任务等级，获取的任务等级为——" + taskLevelId);
                                }
                                taskDetailBean.setTaskLevel(levels[taskLevelId]);
                            }

                            if (resultJSONObject.has("taskRemark"))
                            {
                                String taskRemark = resultJSONObject.getString("taskRemark");
                                taskDetailBean.setTaskRemark(taskRemark);
                            }

                            String TaskDescription = resultJSONObject.getString("taskdescribe");
                            taskDetailBean.setTaskDescription(TaskDescription);
                            if (resultJSONObject.has("star"))
                            {
                                int star = resultJSONObject.getInt("star");
                                taskDetailBean.setStar(star);
                            }
                            if (resultJSONObject.has("evaluation"))
                            {
                                String evaluation=resultJSONObject.getString("evaluation");
                                taskDetailBean.setEvaluation(evaluation);
                            }
                            // When fileList is absent the bean still gets an empty list, so
                            // bindDataForView can call size() on it.
                            ArrayList<FilePickerBean> fileArrayList = new ArrayList<>();
                            if (resultJSONObject.has("fileList"))
                            {
                                JSONArray fileJSONArray = resultJSONObject.getJSONArray("fileList");
                                for (int i = 0; i < fileJSONArray.length(); i++)
                                {
                                    JSONObject jsonObject = fileJSONArray.getJSONObject(i);
                                    FilePickerBean filePickerBean = new FilePickerBean();
                                    filePickerBean.setName(jsonObject.getString("fileName"));
                                    filePickerBean.setUrl(jsonObject.getString("fileUrl"));
                                    // fileSize is optional. Without it, setSize is never called
                                    // for that file.
                                    if (jsonObject.has("fileSize"))
                                    {
                                        filePickerBean.setSize(jsonObject.getLong("fileSize"));
                                    }
                                    fileArrayList.add(filePickerBean);
                                }
                            }
                            taskDetailBean.setFileList(fileArrayList);
                            // When processStates is absent the bean gets no states, and
                            // bindProcessLine skips a null list.
                            if(resultJSONObject.has("processStates")) {
                                JSONArray processJA=resultJSONObject.getJSONArray("processStates");
                                ArrayList<ItemBean> datas=new ArrayList<>();
                                for (int i=0;i<processJA.length();i++){
                                    JSONObject processObj=processJA.getJSONObject(i);
                                    ItemBean itemBean=new ItemBean();
                                    itemBean.setTitle(processObj.getString("name"));
                                    // "statu" must be numeric; anything else throws JSONException
                                    // and fails the whole detail.
                                    itemBean.setStatu(processObj.getInt("statu"));
                                    datas.add(itemBean);
                                }
                                taskDetailBean.setProcessStates(datas);
                            }
                            // The operation array is required. Each entry also needs "operator",
                            // "time", "operation" and "remark".
                            JSONArray historyJSONArray = resultJSONObject.getJSONArray("operation");
                            ArrayList<TaskOperatorHistoryBean> historyList = new ArrayList<>();
                            for (int i = 0; i < historyJSONArray.length(); i++)
                            {
                                JSONObject jsonObject = historyJSONArray.getJSONObject(i);
                                TaskOperatorHistoryBean bean = new TaskOperatorHistoryBean();

                                String operator = jsonObject.getString("operator");
                                bean.setOperationPerson(operator);

                                String time = jsonObject.getString("time");
                                bean.setOperationDate(time);

                                String operationInfo = jsonObject.getString("operation");
                                bean.setOperationInfo(operationInfo);

                                String remark = jsonObject.getString("remark");
                                bean.setOperationRemark(remark);

                                // Each history row gets its own list, empty when fileList is
                                // absent. onActivityResult later replaces this list by row
                                // position.
                                ArrayList<FilePickerBean> historyFileList = new ArrayList<>();
                                if (jsonObject.has("fileList"))
                                {
                                    JSONArray jsonArray = jsonObject.getJSONArray("fileList");
                                    for (int fileIndex = 0; fileIndex < jsonArray.length(); fileIndex++)
                                    {
                                        JSONObject fileJSONObject = jsonArray.getJSONObject(fileIndex);
                                        FilePickerBean filePickerBean = new FilePickerBean();
                                        filePickerBean.setName(fileJSONObject.getString("fileName"));
                                        filePickerBean.setUrl(fileJSONObject.getString("fileUrl"));
                                        if (fileJSONObject.has("fileSize"))
                                        {
                                            filePickerBean.setSize(fileJSONObject.getLong("fileSize"));
                                        }
                                        historyFileList.add(filePickerBean);
                                    }
                                }
                                bean.setFilePickerBeanArrayList(historyFileList);
                                historyList.add(bean);
                            }

                            taskDetailBean.setHistoryBeanArrayList(historyList);
                            msg.what = GET_DETAIL;
                            msg.obj = taskDetailBean;
                            break;

                        // Codes 100, 200 and 201 each map to a fixed text. Any other non-1 code
                        // falls to the default text.
                        case 100:
                            msg.what = ERROR;
                            msg.obj = "没有数据";
                            break;

                        case 200:
                            msg.what = ERROR;
                            msg.obj = "缺少参数";
                            break;

                        case 201:
                            msg.what = ERROR;
                            msg.obj = "服务器报错";
                            break;

                        default:
                            msg.what = ERROR;
                            msg.obj = "数据错误";
                            break;
                    }
                } else
                {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                }
                // One send covers the success case and every result-code error case.
                myHandler.sendMessage(msg);
            } catch (IOException e)
            {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = mActivity.getString(R.string.network_timeout);
                myHandler.sendMessage(msg);
            } catch (JSONException e)
            {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "数据错误";
                myHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Static, and holds the fragment only weakly, so a queued message does not keep a destroyed
     * fragment reachable.
     */
    private static class MyHandler extends Handler
    {
        private WeakReference<TaskDetailFragment> mFragment;

        private MyHandler(TaskDetailFragment theFragment)
        {
            mFragment = new WeakReference<>(theFragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // If the fragment has been collected, the message is dropped.
            TaskDetailFragment fragment = mFragment.get();
            if (fragment == null)
            {
                return;
            }
            // The spinner is dismissed for every message type, even before checking whether the
            // fragment is still attached.
            if (mFragment.get().progressDialog != null
                    && mFragment.get().progressDialog.isShowing())
            {
                mFragment.get().progressDialog.dismiss();
            }
            // Once the fragment is detached there is no activity to host a dialog or a toast, so
            // nothing else runs.
            if (fragment.getActivity() == null)
            {
                return;
            }
            String data = null;
            switch (msg.what)
            {
                // If a tip dialog is already showing, its message is updated; otherwise a new
                // dialog is shown without a button callback.
                case ERROR:
                    data = String.valueOf(msg.obj);
                    if (mFragment.get().tipsDialog != null
                            && mFragment.get().tipsDialog.isShowing())
                    {
                        mFragment.get().tipsDialog.setMessage(data);
                    } else
                    {
                        mFragment.get().tipsDialog = DialogUtils.showTipSingleBtnDialog(
                                mFragment.get().getActivity(), data, null);
                    }
                    break;
                // Same reuse as ERROR, but a newly created dialog's button finishes the fragment's
                // activity.
                case NETWORK_ERROR:
                    data = String.valueOf(msg.obj);
                    if (mFragment.get().tipsDialog != null
                            && mFragment.get().tipsDialog.isShowing())
                    {
                        mFragment.get().tipsDialog.setMessage(data);
                    } else
                    {
                        mFragment.get().tipsDialog = DialogUtils.showTipSingleBtnDialog(
                                mFragment.get().getActivity(), data, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        AppManager.getAppManager().finishActivity(mFragment.get().getActivity());
                                    }
                                });
                    }
                    break;
                // Binding happens only here, on the handler's thread.
                case GET_DETAIL:
                    TaskDetailBean bean = (TaskDetailBean) msg.obj;
                    mFragment.get().bindDataForView(bean);
                    break;
                // After the toast, the no-argument finishActivity of AppManager is called.
                case COMPLETE:
                    data = String.valueOf(msg.obj);
                    ToastUtil.getInstance(mFragment.get().getContext()).showToast(data);
                    AppManager.getAppManager().finishActivity();
                    break;
            }
        }
    }

    /**
     * Submits operation type "1" for the current user and task. Code 1 maps to COMPLETE; codes 101
     * to 103, 200 and 201 map to fixed error texts; anything else maps to the generic one.
     */
    private class completeThread implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                TaskOperateBean taskOperateBean = new TaskOperateBean();
                taskOperateBean.setUserId(userId);
                taskOperateBean.setTaskId(tasksId);
                taskOperateBean.setOperationType("1");
                // An IOException from the submit is reported as the network_timeout text, as in
                // GetDetail.
                String result = RWGLHttp.taskOperateSubmit(getContext(), taskOperateBean);
                JSONObject jsonObject = new JSONObject(result);
                Message msg = myHandler.obtainMessage();
                // A reply without "result", or one that is not JSON, is reported with the generic
                // error text.
                if (jsonObject.has("result"))
                {
                    int resultCode = jsonObject.getInt("result");
                    switch (resultCode)
                    {
                        case 1:
                            msg.what = COMPLETE;
                            msg.obj = "操作完成";
                            break;

                        case 101:
                            msg.what = ERROR;
                            msg.obj = "没有此用户";
                            break;

                        case 102:
                            msg.what = ERROR;
                            msg.obj = "没有此派发人";
                            break;

                        case 103:
                            msg.what = ERROR;
                            msg.obj = "没有此转发人";
                            break;

                        case 200:
                            msg.what = ERROR;
                            msg.obj = "缺少参数";
                            break;

                        case 201:
                            msg.what = ERROR;
                            msg.obj = "服务器报错";
                            break;

                        default:
                            msg.what = ERROR;
                            msg.obj = "数据错误";
                            break;
                    }
                } else
                {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                }
                myHandler.sendMessage(msg);
            } catch (IOException e)
            {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = mActivity.getString(R.string.network_timeout);
                myHandler.sendMessage(msg);
            } catch (JSONException e)
            {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "数据错误";
                myHandler.sendMessage(msg);
            }
        }
    }
}
