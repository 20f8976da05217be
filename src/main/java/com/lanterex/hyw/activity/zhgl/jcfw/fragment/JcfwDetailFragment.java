/*
 * Shows the full record of one service task and can re-fetch it from the server. On creation the
 * fragment reads the user id and name from SharedUtil and takes the task id, type and a prebuilt
 * JCFWDetailBean from its arguments, then fills the views through bindDataForView. setSkip shows a
 * progress dialog and runs GetDetail on a worker thread, which parses the server JSON into a new
 * JCFWDetailBean. The result goes back to the main thread through MyHandler, which closes the
 * dialog and either rebinds the views or shows an error dialog. completeThread posts the outcome
 * of a completion request to the same handler.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.fragment;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.zhgl.jcfw.adapter.JCFWDetailAdapter;
import com.lanterex.hyw.activity.zhgl.jcfw.bean.JCFWDetailBean;
import com.lanterex.hyw.activity.zhgl.jcfw.bean.JCFWHistoryBean;
import com.lanterex.hyw.activity.zhgl.jcfw.bean.JCFWSubmitBean;
import com.lanterex.hyw.net.JcfwHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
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
 * Every network call runs on a worker thread, and only MyHandler touches views, so all UI work
 * stays on the main thread.
 */
public class JcfwDetailFragment extends BaseFragment {

    private TextView originatorTV, originateDateTV, serviceTypeTV;
    private TextView dateStartTV, dateStopTV, contractNameTV, contractNumberTV, serviceNameTV, serviceContentTV, serviceRemarkTV, enclosureTV, stepRecordTV, evaluationTV;
    private LinearLayout evaluateLL;
    private ScrollListView historyLV;
    /**
     * Comes from the "DetailBean" argument at startup; later fetches pass their own bean to
     * bindDataForView and do not replace this field.
     */
    private JCFWDetailBean bean;
    private JCFWDetailAdapter detailAdapter;
    /**
     * Backs the history list adapter; onActivityResult uses request codes other than the two fixed
     * ones as indexes into this list.
     */
    private ArrayList<JCFWHistoryBean> historyBeanArrayList;
    /**
     * Each list holds the attachments shown behind one counter text; a returning attachment page
     * may replace it.
     */
    private ArrayList<FilePickerBean> filePickerBeanArrayList, stepRecordFileBeans;
    private String userId, serviceId, username;//上一级页面传进来的任务id
    private int type;
    private RecyclerView recycview;
    private MyRecyclerAdapter adapter;
    /**
     * A static subclass holding a weak reference, so messages still queued do not keep a destroyed
     * fragment in memory.
     */
    private Handler myHandler;
    /**
     * Set by setSkip and dismissed by MyHandler as soon as any message arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so that a second error while the first dialog is open only changes its text instead of
     * stacking a new dialog.
     */
    private AlertDialog tipsDialog;//后台返回的提示框

    /**
     * Message codes for msg.what in MyHandler; the worker threads set them.
     */
    private static final int GET_DETAIL = 3;
    private static final int COMPLETE =4;
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    /**
     * Request codes for startActivityForResult; 0xFFFF is the largest value a fragment can use,
     * since fragment request codes must fit in the low 16 bits.
     */
    private static final int REQUEST_CODE = -1;
    private static final int REQUEST_CODE_STEP_RECORD = 0xFFFF;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jcfw_detail;
    }

    /**
     * Only looks up views and sets up the timeline list; all data binding happens in
     * afterInitView, which must run after every view field is assigned.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        originatorTV = (TextView) rootView.findViewById(R.id.originator_tv);
        originateDateTV = (TextView) rootView.findViewById(R.id.date_tv);
        serviceTypeTV = (TextView) rootView.findViewById(R.id.service_type_tv);
        dateStartTV = (TextView) rootView.findViewById(R.id.date_start_tv);
        dateStopTV = (TextView) rootView.findViewById(R.id.date_stop_tv);
        contractNameTV = (TextView) rootView.findViewById(R.id.contract_name_tv);
        contractNumberTV = (TextView) rootView.findViewById(R.id.contract_number_tv);
        serviceNameTV = (TextView) rootView.findViewById(R.id.service_name_tv);
        serviceContentTV = (TextView) rootView.findViewById(R.id.service_content_tv);
        serviceRemarkTV = (TextView) rootView.findViewById(R.id.task_remark_tv);
        enclosureTV = (TextView) rootView.findViewById(R.id.enclosure_tv);
        stepRecordTV = (TextView) rootView.findViewById(R.id.step_record_tv);
        evaluateLL = (LinearLayout) rootView.findViewById(R.id.evaluate_ll);
        evaluationTV = (TextView) rootView.findViewById(R.id.evaluate);
        historyLV = (ScrollListView) rootView.findViewById(R.id.history_slv);
        recycview = (RecyclerView) rootView.findViewById(R.id.rwgl_recyclerView);
        // The process timeline scrolls sideways, one step after another.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycview.setLayoutManager(linearLayoutManager);
        afterInitView();
    }

    private void afterInitView() {
        historyBeanArrayList = new ArrayList<>();
        // These ids are sent with the detail and completion requests.
        SharedUtil sharedUtil = new SharedUtil(getContext());
        userId = sharedUtil.getStringValueByKey("userId");
        username = sharedUtil.getStringValueByKey("userName");
        // The caller must supply "WORK_ID", "WORK_TYPE" and a non-null "DetailBean", because the
        // bean is bound right away and a null Bundle or bean would throw here.
        Bundle bundle = getArguments();
        serviceId = bundle.getString("WORK_ID");
        type = bundle.getInt("WORK_TYPE");
        bean = bundle.getParcelable("DetailBean");
        // Created before any request can start, so GetDetail and completeThread always find a
        // handler to post to.
        myHandler = new MyHandler(this);

        historyLV.setClickable(false);
        bindDataForView(bean);

    }


    /**
     * 展示后台拿回来的数据
     *
     * @param bean JCFWDetailBean
     */
    private void bindDataForView(JCFWDetailBean bean) {
        // The bean's file list must not be null, because its size() is read below; a null process
        // list is fine, since bindProcessLine skips it.
        ArrayList<ItemBean> datas = bean.getProcessStates();
        bindProcessLine(datas);
        filePickerBeanArrayList = bean.getFileList();
        // The counter uses a format string, so a list of 3 files renders the resource text with 3
        // filled in.
        enclosureTV.setText(getString(R.string.enclosure_info, filePickerBeanArrayList.size()));
        // The listener reads the field when it is clicked, not when it is set, so a list replaced
        // later in onActivityResult is what the next click opens.
        enclosureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilePickerDetailActivity.class);
                intent.putParcelableArrayListExtra("files", filePickerBeanArrayList);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        stepRecordFileBeans = bean.getStepRecordFileList();
        // The step-record list is optional; without it the counter shows 0 and gets no click
        // handler, so tapping it does nothing.
        if (stepRecordFileBeans!=null){
            stepRecordTV.setText(getString(R.string.enclosure_info, stepRecordFileBeans.size()));
            stepRecordTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FilePickerDetailActivity.class);
                    intent.putParcelableArrayListExtra("files", stepRecordFileBeans);
                    startActivityForResult(intent, REQUEST_CODE_STEP_RECORD);
                }
            });
        }else {
            stepRecordTV.setText(getString(R.string.enclosure_info, 0));
        }


        // Each optional text overwrites its view only when it is non-empty, so a missing value
        // keeps whatever the layout already shows.
        String dateStart = bean.getDateStart();
        if (!TextUtils.isEmpty(dateStart)) {
            dateStartTV.setText(dateStart);
        }
        String dateStop = bean.getDateStop();
        if (!TextUtils.isEmpty(dateStop)) {
            dateStopTV.setText(dateStop);
        }
        String contractName = bean.getContractName();
        if (!TextUtils.isEmpty(contractName)) {
            contractNameTV.setText(contractName);
        }
        String contractNumber = bean.getContractNumber();
        if (!TextUtils.isEmpty(contractNumber)) {
            contractNumberTV.setText(contractNumber);
        }
        String serviceName = bean.getServiceName();
        if (!TextUtils.isEmpty(serviceName)) {
            serviceNameTV.setText(serviceName);
        }
        String serviceRemark = bean.getServiceRemark();
        if (!TextUtils.isEmpty(serviceRemark)) {
            serviceRemarkTV.setText(serviceRemark);
        }
        String evaluation = bean.getEvaluation();
        // An empty or null evaluation hides the whole evaluation row, not just its text.
        if (TextUtils.isEmpty(evaluation)){
            evaluateLL.setVisibility(View.GONE);
        }else {
            evaluationTV.setText(evaluation);
        }
        // These four values are set even when null or empty; TextView shows null as empty text.
        originatorTV.setText(bean.getUsername());
        originateDateTV.setText(bean.getOriginateDate());
        serviceTypeTV.setText(bean.getServiceType());
        serviceContentTV.setText(bean.getServiceContent());
        // The field now points at the bean's own list, so later edits from onActivityResult change
        // the same rows the adapter shows.
        historyBeanArrayList = bean.getHistoryBeanArrayList();
        // The adapter gets this fragment as well as the rows, tying it to this fragment's
        // lifecycle.
        detailAdapter = new JCFWDetailAdapter(this, historyBeanArrayList);
        historyLV.setAdapter(detailAdapter);
        ((View) historyLV.getParent()).scrollBy(0, 0);
    }


    /**
     * A null or empty list leaves the RecyclerView's current adapter in place, so the previous
     * timeline stays on screen.
     */
    private void bindProcessLine(List<ItemBean> list) {
        if (list != null && list.size() > 0) {
            adapter = new MyRecyclerAdapter(list, getActivity());
            recycview.setAdapter(adapter);
        }
    }

    /**
     * Runs on the thread whose Looper it was created on (the main thread here, since afterInitView
     * builds it) and turns each worker result into UI changes.
     */
    private static class MyHandler extends Handler {
        private WeakReference<JcfwDetailFragment> mFragment;

        private MyHandler(JcfwDetailFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment may already be collected once only the weak reference remains; then the
            // message is dropped.
            if (mFragment.get() == null) {
                return;
            }
            //关闭原来的进度框
            if (mFragment.get().progressDialog != null && mFragment.get().progressDialog.isShowing()) {
                // The dialog is closed before the isAdded check, so it goes away even when the
                // fragment has been detached and nothing else runs.
                mFragment.get().progressDialog.dismiss();
            }
            // Detached fragments have no activity, so the dialog and toast calls below would fail
            // without this check.
            if (!mFragment.get().isAdded()) {
                return;
            }
            switch (msg.what) {

                // msg.obj is turned into text with String.valueOf, so a null obj shows as "null".
                case ERROR:
                    String error = String.valueOf(msg.obj);
                    if (mFragment.get().tipsDialog != null && mFragment.get().tipsDialog.isShowing()) {
                        mFragment.get().tipsDialog.setMessage(error);
                    } else {
                        mFragment.get().tipsDialog = DialogUtils.showTipSingleBtnDialog(mFragment.get().getActivity(), error, null);
                    }
                    break;

                case NETWORK_ERROR:
                    String network_error = String.valueOf(msg.obj);
                    if (mFragment.get().tipsDialog != null && mFragment.get().tipsDialog.isShowing()) {
                        mFragment.get().tipsDialog.setMessage(network_error);
                    } else {
                        // This dialog's button closes the host activity, whereas the plain error
                        // dialog above passes a null listener.
                        mFragment.get().tipsDialog = DialogUtils.showTipSingleBtnDialog(mFragment.get().getActivity(), network_error, new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().finishActivity(mFragment.get().getActivity());
                            }
                        });
                    }
                    break;

                case COMPLETE:
                    String result = String.valueOf(msg.obj);
                    ToastUtil.getInstance(mFragment.get().getContext()).showToast(result);
                    // The no-argument call lets AppManager choose which activity to close, not
                    // necessarily this fragment's host.
                    AppManager.getAppManager().finishActivity();
                    break;

                // The worker sends a fully parsed bean; binding reuses the same path as the bean
                // from the arguments.
                case GET_DETAIL:
                    JCFWDetailBean bean = (JCFWDetailBean) msg.obj;
                    mFragment.get().bindDataForView(bean);
                    break;

                default:
                    break;

            }
        }
    }

    /*对用户可见时重新调用onResume()*/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onResume();
        }
    }

    /*得到附件查看页返回的文件附件*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page leaves every list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The attachment page sends back its list under "files", and it replaces the matching
            // field that the click listeners read.
            if (requestCode == REQUEST_CODE){
                filePickerBeanArrayList = data.getParcelableArrayListExtra("files");
                return;
            }
            if (requestCode == REQUEST_CODE_STEP_RECORD){
                stepRecordFileBeans = data.getParcelableArrayListExtra("files");
                return;
            }
            // Any other request code is used as a history row index, e.g. requestCode 2 stores the
            // returned files on the third history entry and then redraws the list.
            ArrayList<FilePickerBean> fileBeanList = data.getParcelableArrayListExtra("files");
            JCFWHistoryBean historyBean = historyBeanArrayList.get(requestCode);
            historyBean.setFilePickerBeanArrayList(fileBeanList);
            detailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the dialog here stops it from outliving its window; setting it to null makes a
        // later handler message skip the dismiss.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }

    }

    /**
     * Assigns the progress dialog before the thread starts, so the handler can always find it to
     * close when the result arrives.
     */
    public void setSkip() {
        progressDialog = DialogUtils.spinnerProgressDialog(getActivity(), null, getString(R.string.getting_data));
        // The request runs on a plain thread because Android forbids network calls on the main
        // thread.
        Thread detail = new Thread(new GetDetail());
        detail.start();
    }

    /**
     * @Description:获取任务详情
     */
    private class GetDetail implements Runnable {
        @Override
        public void run() {
            try {

                // Blocking network call; an IOException from it ends in the network-timeout
                // message below.
                String result = JcfwHttp.getDetail(getContext(), userId, serviceId);
                Logger.e("result", result);
                JSONObject resultJSONObject = new JSONObject(result);
                // Obtained from myHandler so the message is already addressed to it; every branch
                // below fills in the same message and sends it once.
                Message msg = myHandler.obtainMessage();

                JCFWDetailBean detailBean = new JCFWDetailBean();
                // The "result" code picks the outcome: 1 means data follows, 100, 200 and 201 have
                // their own error texts, and anything else or a missing key counts as a data
                // error.
                if (resultJSONObject.has("result")) {
                    int i = resultJSONObject.getInt("result");
                    switch (i) {
                        case 1:
                            // "name", "time", "serviceTypeName", "serviceDescribe" and "operation"
                            // are required, since getString and getJSONArray throw JSONException
                            // when a key is absent; the other keys are checked with has() first.
                            String originator = resultJSONObject.getString("name");
                            detailBean.setUsername(originator);
                            String originateDate = resultJSONObject.getString("time");
                            detailBean.setOriginateDate(originateDate);
                            String serviceType = resultJSONObject.getString("serviceTypeName");
                            detailBean.setServiceType(serviceType);
                            if (resultJSONObject.has("startTime")) {
                                String dateStart = resultJSONObject.getString("startTime");
                                detailBean.setDateStart(dateStart);
                            }
                            if (resultJSONObject.has("endTime")) {
                                String dateStop = resultJSONObject.getString("endTime");
                                detailBean.setDateStop(dateStop);
                            }
                            if (resultJSONObject.has("serviceLevel")) {
                                // serviceLevel is a zero-based index into this table, e.g. 3
                                // selects the fourth entry, "一般任务-3天内".
                                String[] levels = new String[]{"紧急任务-3小时内", "紧急任务12小时内", "紧急任务24小时内", "一般任务-3天内", "一般任务-7天内", "一般任务-15天内", "一般任务-30天内"};
                                int serviceLevelId = resultJSONObject.getInt("serviceLevel");
                                // An index outside the table throws JSONException, which is
                                // caught below and shown as a data error.
                                if (serviceLevelId < 0 || serviceLevelId >= levels.length)
                                    throw new JSONException("任务等级id过界了，没有该任务等级，获取的任务等级为——" + serviceLevelId);
                                // The level text is stored through setContractName, so
                                // contractNameTV is what shows it.
                                detailBean.setContractName(levels[serviceLevelId]);
                            }
                            if (resultJSONObject.has("serviceRemark")) {
                                String serviceRemark = resultJSONObject.getString("serviceRemark");
                                detailBean.setServiceRemark(serviceRemark);
                            }
                            // Missing "serviceDescribe" aborts the whole parse with "数据错误" instead
                            // of leaving the content blank.
                            String serviceDescription = resultJSONObject.getString("serviceDescribe");
                            detailBean.setServiceContent(serviceDescription);

                            if (resultJSONObject.has("star")) {
                                int star = resultJSONObject.getInt("star");
                                detailBean.setStar(star);
                            }
                            if (resultJSONObject.has("evaluation")) {
                                String evaluation = resultJSONObject.getString("evaluation");
                                detailBean.setEvaluation(evaluation);
                            }
                            // Always set, even as an empty list, so bindDataForView can call
                            // size() on it without a null check.
                            ArrayList<FilePickerBean> fileArrayList = new ArrayList<>();
                            if (resultJSONObject.has("fileList")) {
                                JSONArray fileJSONArray = resultJSONObject.getJSONArray("fileList");
                                for (int i1 = 0; i1 < fileJSONArray.length(); i1++) {
                                    JSONObject jsonObject = fileJSONArray.getJSONObject(i1);
                                    FilePickerBean filePickerBean = new FilePickerBean();
                                    filePickerBean.setName(jsonObject.getString("fileName"));
                                    filePickerBean.setUrl(jsonObject.getString("fileUrl"));
                                    if (jsonObject.has("fileSize")) {
                                        // getLong also accepts a numeric string; a value that is
                                        // not a number throws and ends the parse.
                                        filePickerBean.setSize(jsonObject.getLong("fileSize"));
                                    }
                                    fileArrayList.add(filePickerBean);
                                }
                            }
                            detailBean.setFileList(fileArrayList);
                            if (resultJSONObject.has("processStates")) {
                                JSONArray processJA = resultJSONObject.getJSONArray("processStates");
                                ArrayList<ItemBean> datas = new ArrayList<>();
                                // Each step keeps its "name" as the title and its integer "statu"
                                // as its state, in server order.
                                for (int j = 0; j < processJA.length(); j++) {
                                    JSONObject processObj = processJA.getJSONObject(j);
                                    ItemBean itemBean = new ItemBean();
                                    itemBean.setTitle(processObj.getString("name"));
                                    itemBean.setStatu(processObj.getInt("statu"));
                                    datas.add(itemBean);
                                }
                                detailBean.setProcessStates(datas);
                            }
                            if (resultJSONObject.has("step")) {
                                int step = resultJSONObject.getInt("step");
                                detailBean.setStep(step);
                            }
                            // Each "operation" entry must carry operator, time, operation and
                            // remark; a missing one fails the whole detail, not just that row.
                            JSONArray historyJSONArray = resultJSONObject.getJSONArray("operation");
                            ArrayList<JCFWHistoryBean> historyList = new ArrayList<>();
                            for (int i1 = 0; i1 < historyJSONArray.length(); i1++) {
                                JSONObject jsonObject = historyJSONArray.getJSONObject(i1);
                                JCFWHistoryBean bean = new JCFWHistoryBean();
                                String operator = jsonObject.getString("operator");
                                bean.setOperationPerson(operator);
                                String time = jsonObject.getString("time");
                                bean.setOperationDate(time);
                                String operationInfo = jsonObject.getString("operation");
                                bean.setOperationInfo(operationInfo);
                                String remark = jsonObject.getString("remark");
                                bean.setOperationRemark(remark);
                                // Built as an empty list when a row has no "fileList", so every
                                // history row holds a non-null file list.
                                ArrayList<FilePickerBean> historyFileList = new ArrayList<>();
                                if (jsonObject.has("fileList")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("fileList");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject fileJSONObject = jsonArray.getJSONObject(j);
                                        FilePickerBean filePickerBean = new FilePickerBean();
                                        filePickerBean.setName(fileJSONObject.getString("fileName"));
                                        filePickerBean.setUrl(fileJSONObject.getString("fileUrl"));
                                        if (fileJSONObject.has("fileSize")) {
                                            filePickerBean.setSize(fileJSONObject.getLong("fileSize"));
                                        }
                                        historyFileList.add(filePickerBean);
                                    }
                                }
                                bean.setFilePickerBeanArrayList(historyFileList);
                                historyList.add(bean);
                            }
                            detailBean.setHistoryBeanArrayList(historyList);
                            // Only after every required key parsed does the bean reach the
                            // handler; a failure partway means it is never sent.
                            msg.what = GET_DETAIL;
                            msg.obj = detailBean;
                            break;
                        // These known error codes map to fixed texts, which the ERROR case then
                        // shows in the tips dialog.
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
                } else {
                    // A reply without a "result" key is treated the same as an unknown code.
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                }
                // Sent from the worker thread; the handler then runs it on the main thread.
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                // A fresh message is used here because the exception may have been thrown before
                // the first one was filled in.
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                // The text comes from the host activity's resources through mActivity.
                msg.obj = mActivity.getString(R.string.network_timeout);
                myHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON fault, including a bad service level or a missing required key, ends up
                // as this single generic message.
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "数据错误";
                myHandler.sendMessage(msg);
            }

        }
    }

    /**
     * @Description:任务办结
     */
    private class completeThread implements Runnable {
        /**
         * Sends a submit request with operation type "1" for the current user and task, then posts
         * COMPLETE on result 1 or ERROR with a matching text otherwise.
         */
        @Override
        public void run() {
            try {
                JCFWSubmitBean bean = new JCFWSubmitBean();
                bean.setUserId(userId);
                bean.setServiceId(serviceId);
                bean.setOperationType("1");

                // Blocking call, so this runnable must run on a worker thread like GetDetail.
                String result = JcfwHttp.submit(getContext(), bean);
                JSONObject jsonObject = new JSONObject(result);

                Message msg = myHandler.obtainMessage();
                // Codes 101 to 103 name a missing user, dispatcher or forwarder; 200 and 201 match
                // the detail request's meanings.
                if (jsonObject.has("result")) {
                    int i = jsonObject.getInt("result");
                    switch (i) {
                        case 1:
                            // COMPLETE makes the handler show this text as a toast and then close
                            // an activity.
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

                } else {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                }

                // Exactly one message is sent on the normal path, so the progress dialog, if one
                // is showing, is closed once.
                myHandler.sendMessage(msg);

            } catch (IOException e) {
                e.printStackTrace();
                // Network failures here produce the same timeout text as the detail request.
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = mActivity.getString(R.string.network_timeout);
                myHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "数据错误";
                myHandler.sendMessage(msg);
            }
        }
    }
}
