/*
 * Shows one of two forms for a single task, picked by the "WORK_TYPE" argument: a star-rating
 * evaluation form when it is 0, or an operation form for assigning distributors and relay people,
 * entering operation info and remarks, and attaching files. In operation mode the fragment first
 * fetches both candidate people lists on a worker thread. Both that fetch and every submission run
 * off the main thread and report back through one Message each to MyHandler. MyHandler dismisses
 * the shared progress dialog and then updates the views, shows a tip dialog, or finishes or resets
 * the screen. The type field is set in onAttach and then decides both the layout and which views
 * initView looks up.
 */
package com.lanterex.hyw.activity.zhgl.rwgl.fragment;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.rwgl.TaskOperationActivity;
import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskBean;
import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskOperateBean;
import com.lanterex.hyw.net.rwgl.RWGLHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务处理-操作界面
 */
public class TaskOperateFragment extends BaseFragment {
    //Handler消息
    //操作失败
    private static final int ERROR = 1;
    //网络不稳定
    private static final int NETWORK_ERROR = 2;
    //已获取派发转发人员
    private static final int GET_PERSON = 3;
    //操作完成
    private static final int COMPLETE = 4;
    //跳转文件选择器
    private static final int REQUEST_CODE = 9999;
    /**
     * Host activity, cast in onAttach. It supplies the network-timeout string to the worker
     * threads, and after a completed operation its viewPager and first fragment are driven from
     * MyHandler.
     */
    private TaskOperationActivity taskDetailActivity;
    //加载提示框
    private ProgressDialog progressDialog;
    //提示框
    private AlertDialog tipsDialog;
    //用户Id
    private String userId;
    //任务Id
    private int taskId;
    //滚动条
    private ScrollView scrollView;
    //执行人员分配
    private MultiDialogView distributorMDV;
    //派发备注
    private EditText distributeRemarkET;
    //中转人
    private MultiDialogView relayMDV;
    //中转备注
    private EditText relayET;
    //操作信息
    private EditText operateInfoET;
    //操作备注
    private EditText operateRemarkET;
    //附件
    private TextView enclosureTV;
    //提交
    private Button submitBTN;
    //评价星级
    private RatingBar starRBar;
    //评价
    private EditText evaluationET;
    //0是评价，1是操作
    private int type;
    //Handler
    private Handler myHandler;
    //附件列表
    private ArrayList<FilePickerBean> filePickerBeanArrayList;

    /**
     * Only type 1 gets the operation layout; every other value falls back to the evaluation
     * layout.
     */
    @Override
    protected int getLayoutId() {
        //1是操作，0是评价
        if (type == 1) {
            return R.layout.fragment_rwgl_order_operate;
        } else {
            return R.layout.fragment_order_complete;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is any other activity, because later code relies
        // on its viewPager and fragments fields.
        taskDetailActivity = (TaskOperationActivity) activity;
        // Arguments must be set before attach; a missing key makes Bundle.getInt return 0, which
        // selects evaluation mode.
        type = getArguments().getInt("WORK_TYPE");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        // Read once here and sent with both people requests and with every submission.
        userId = new SharedUtil(getContext()).getStringValueByKey("userId");
        // As with WORK_TYPE, a missing "WORK_ID" yields 0.
        taskId = getArguments().getInt("WORK_ID");
        // Created on the main thread, so messages are handled on the main looper. It must exist
        // before afterInitView starts GetPersonThread, which posts to it.
        myHandler = new MyHandler(TaskOperateFragment.this);
        //0是评价，1是操作
        if (type == 0) {
            starRBar = (RatingBar) view.findViewById(R.id.rating_bar);
            evaluationET = (EditText) view.findViewById(R.id.evaluate);
            view.findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        } else {
            distributorMDV = (MultiDialogView) view.findViewById(R.id.distributor_mdv);
            distributeRemarkET = (EditText) view.findViewById(R.id.distribute_remark_et);
            relayMDV = (MultiDialogView) view.findViewById(R.id.relay_mdv);
            relayET = (EditText) view.findViewById(R.id.relay_remark_et);
            operateInfoET = (EditText) view.findViewById(R.id.operate_info_et);
            operateRemarkET = (EditText) view.findViewById(R.id.operate_remark_et);
            enclosureTV = (TextView) view.findViewById(R.id.enclosure_tv);
            submitBTN = (Button) view.findViewById(R.id.submit_btn);
            // Must run after the lookups above, since it configures the views they return.
            afterInitView();
        }
    }

    /**
     * Performs the distributor request and then the relay request, and parses each. Any result
     * other than 1 stops the run with an ERROR message, so GET_PERSON is sent only when both lists
     * parsed. Every path sends exactly one message, which also dismisses the spinner.
     */
    private class GetPersonThread implements Runnable {
        @Override
        public void run() {
            try {
                // Both blocking requests complete before either is parsed, so an IOException from
                // the relay call discards a good distributor response as well.
                String distributor = RWGLHttp.taskGetDistributor(getContext(), userId);
                String relay = RWGLHttp.taskGetRelay(getContext(), userId);
                TaskBean bean = new TaskBean();
                // One Message is obtained and filled by whichever branch ends the run; it is sent
                // only once.
                Message msg = myHandler.obtainMessage();
                JSONObject distributorJSONObject = new JSONObject(distributor);
                // A response without "result" is reported the same way as an unknown code.
                if (distributorJSONObject.has("result")) {
                    int result = distributorJSONObject.getInt("result");
                    switch (result) {
                        case 1:
                            // The keys "deparmentUsers", "userId" and "name" must match exactly. A
                            // missing key throws JSONException, which the catch below turns into
                            // the generic data-error message.
                            JSONArray distributorJsonArray = distributorJSONObject.getJSONArray("deparmentUsers");
                            ArrayList<MultiDialogBean> distributorUserBeanList = new ArrayList<>();
                            for (int i = 0; i < distributorJsonArray.length(); i++) {
                                JSONObject jsonObject = distributorJsonArray.getJSONObject(i);
                                MultiDialogBean workUserBean = new MultiDialogBean();
                                workUserBean.setValue(jsonObject.getString("userId"));
                                workUserBean.setName(jsonObject.getString("name"));
                                distributorUserBeanList.add(workUserBean);
                            }
                            bean.setDistributorUserList(distributorUserBeanList);
                            break;
                        // Codes 100, 200 and 201 each have their own text, and any other code gets
                        // the generic one. All of them are ERROR, whose dialog button finishes the
                        // activity.
                        case 100:
                            msg.what = ERROR;
                            msg.obj = "没有数据";
                            myHandler.sendMessage(msg);
                            return;
                        case 200:
                            msg.what = ERROR;
                            msg.obj = "缺少参数";
                            myHandler.sendMessage(msg);
                            return;
                        case 201:
                            msg.what = ERROR;
                            msg.obj = "服务器报错";
                            myHandler.sendMessage(msg);
                            return;
                        default:
                            msg.what = ERROR;
                            msg.obj = "数据错误";
                            myHandler.sendMessage(msg);
                            return;
                    }
                } else {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                    myHandler.sendMessage(msg);
                    return;
                }
                // Parsed only after the distributor list succeeded; the relay array is read from
                // "sameDeparmentUsers".
                JSONObject relayJSONObject = new JSONObject(relay);
                if (relayJSONObject.has("result")) {
                    int result = relayJSONObject.getInt("result");
                    switch (result) {
                        case 1:
                            JSONArray relayJsonArray = relayJSONObject.getJSONArray("sameDeparmentUsers");
                            ArrayList<MultiDialogBean> relayUserBeanList = new ArrayList<>();
                            for (int i = 0; i < relayJsonArray.length(); i++) {
                                JSONObject jsonObject = relayJsonArray.getJSONObject(i);
                                MultiDialogBean workUserBean = new MultiDialogBean();
                                workUserBean.setValue(jsonObject.getString("userId"));
                                workUserBean.setName(jsonObject.getString("name"));
                                relayUserBeanList.add(workUserBean);
                            }
                            bean.setRelayUserList(relayUserBeanList);
                            break;
                        case 100:
                            msg.what = ERROR;
                            msg.obj = "没有数据";
                            myHandler.sendMessage(msg);
                            return;
                        case 200:
                            msg.what = ERROR;
                            msg.obj = "缺少参数";
                            myHandler.sendMessage(msg);
                            return;
                        case 201:
                            msg.what = ERROR;
                            msg.obj = "服务器报错";
                            myHandler.sendMessage(msg);
                            return;
                        default:
                            msg.what = ERROR;
                            msg.obj = "数据错误";
                            myHandler.sendMessage(msg);
                            return;
                    }
                } else {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                    myHandler.sendMessage(msg);
                    return;
                }
                // Reached only when both lists were filled; the bean carries them to
                // bindDataForView.
                msg.what = GET_PERSON;
                msg.obj = bean;
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = NETWORK_ERROR;
                msg.obj = taskDetailActivity.getString(R.string.network_timeout);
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

    /**
     * Sends one prepared TaskOperateBean and maps the reply's result code to COMPLETE or ERROR
     * with a text for the user.
     */
    private class SubmitThread implements Runnable {
        private TaskOperateBean taskOperateBean;

        private SubmitThread(TaskOperateBean taskOperateBean) {
            this.taskOperateBean = taskOperateBean;
        }

        @Override
        public void run() {
            try {
                // A blocking network call, which is why it runs on this worker thread rather than
                // on the main thread.
                String message = RWGLHttp.taskOperateSubmit(getContext(), taskOperateBean);
                JSONObject jsonObject = new JSONObject(message);
                Message msg = myHandler.obtainMessage();
                if (jsonObject.has("result")) {
                    int result = jsonObject.getInt("result");
                    switch (result) {
                        // Only code 1 counts as success. Codes 101 to 103 report that the user,
                        // the distributor or the relayer could not be found.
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
                } else {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                }
                // Sent once after the switch, since every branch above sets both what and obj.
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = NETWORK_ERROR;
                msg.obj = taskDetailActivity.getString(R.string.network_timeout);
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

    /**
     * Builds the bean from the visible form. Every validation failure returns before a spinner is
     * created or a thread is started, so no progress dialog is left showing.
     */
    private void submit() {
        TaskOperateBean taskOperateBean = new TaskOperateBean();
        taskOperateBean.setUserId(userId);
        taskOperateBean.setTaskId(taskId);
        //0是评价，1是操作
        if (type == 0) {
            // The operation-type string is inverted relative to the type field: evaluation (type
            // 0) sends "1" and operation sends "0".
            taskOperateBean.setOperationType("1");
            float star = starRBar.getRating();
            // A rating of 0 means no star was chosen; a toast asks for one and nothing is sent.
            if (star == 0) {
                ToastUtil.getInstance(getContext()).showToast("请选择评价星级");
                return;
            }
            taskOperateBean.setStar(star);
            String evaluation = evaluationET.getText().toString();
            taskOperateBean.setEvaluation(evaluation);
            // The spinner is shown before the thread starts; MyHandler dismisses it when the
            // result message arrives.
            progressDialog = DialogUtils.spinnerProgressDialog(getActivity(), null, getString(R.string.submitting));
        } else {
            taskOperateBean.setOperationType("0");
            // Stays "" when nothing is checked or the list is null. Otherwise it holds a JSON
            // array string of the checked values; for example, values 5 and 8 give ["5","8"].
            String distributor = "";
            List<MultiDialogBean> distributorBeanList = distributorMDV.getCheckedOptions();
            JSONArray distributorJSONArray = new JSONArray();
            if (distributorBeanList != null) {
                for (MultiDialogBean bean : distributorBeanList) {
                    distributorJSONArray.put(String.valueOf(bean.getValue()));
                }
                if (distributorJSONArray.length() != 0) {
                    distributor = distributorJSONArray.toString();
                }
            }

            // Built the same way as the distributor string, from the relay selection.
            String relay = "";
            List<MultiDialogBean> relayBeanList = relayMDV.getCheckedOptions();
            JSONArray relayJSONArray = new JSONArray();
            if (relayBeanList != null) {
                for (MultiDialogBean bean : relayBeanList) {
                    relayJSONArray.put(String.valueOf(bean.getValue()));
                }
                if (relayJSONArray.length() != 0) {
                    relay = relayJSONArray.toString();
                }
            }
            String operateInfo = operateInfoET.getText().toString();
            // At least one of distributor, relay or operation info is required; remarks and
            // attachments alone cannot be submitted. TextUtils.isEmpty checks only length, so
            // whitespace-only info passes.
            if (TextUtils.isEmpty(distributor) && TextUtils.isEmpty(relay) && TextUtils.isEmpty(operateInfo)) {
                showTipsDialog("派发人员、转发人员或者操作信息必须填写其中一项");
                return;
            }
            taskOperateBean.setDistributorId(distributor);
            taskOperateBean.setRelayId(relay);
            taskOperateBean.setOperateInfo(operateInfo);
            taskOperateBean.setDistributeRemark(distributeRemarkET.getText().toString());
            taskOperateBean.setRelayRemark(relayET.getText().toString());
            taskOperateBean.setOperateRemark(operateRemarkET.getText().toString());
            // Stays null when the file picker has never returned.
            taskOperateBean.setFilePickerBeanList(filePickerBeanArrayList);
            progressDialog = DialogUtils.spinnerProgressDialog(getActivity(), null, getString(R.string.getting_data));
        }
        new Thread(new SubmitThread(taskOperateBean)).start();
    }

    /**
     * Shows the spinner and starts the people fetch. The two MultiDialogViews receive their
     * options only later, when GET_PERSON reaches bindDataForView.
     */
    private void afterInitView() {
        progressDialog = DialogUtils.spinnerProgressDialog(getActivity(), null, getString(R.string.getting_data));
        new Thread(new GetPersonThread()).start();
        distributorMDV.setTitle(getString(R.string.rw_pfry));
        relayMDV.setTitle(getString(R.string.rw_zfry));
        // The attachment counter starts at 0 and is refreshed from the list size in
        // onActivityResult.
        enclosureTV.setText(getString(R.string.enclosure_info, 0));
        enclosureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilePickerActivity.class);
                // Passes the current selection so the picker can show it; this is null on the
                // first open.
                intent.putParcelableArrayListExtra("files", filePickerBeanArrayList);
                // The picker's answer comes back to onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Reuses a single dialog. The first call creates it through DialogUtils.tipsDialog, and later
     * calls swap the message and re-show it if hidden. The tipsDialog field is shared with
     * MyHandler, which may replace it.
     */
    private void showTipsDialog(@Nullable String message) {
        if (tipsDialog == null) {
            tipsDialog = DialogUtils.tipsDialog(getContext(), null, message, null);
        } else {
            tipsDialog.setMessage(message);
            if (!tipsDialog.isShowing()) {
                tipsDialog.show();
            }
        }
    }

    /**
     * When the page stops being visible, the form scrolls back to the top so it reopens there. The
     * null check covers calls made before initView, and post defers the scroll until the view is
     * laid out.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (scrollView != null) {
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Any result carrying REQUEST_CODE replaces the list, whatever the resultCode. The
            // counter then shows the new size.
            filePickerBeanArrayList = data.getParcelableArrayListExtra("files");
            enclosureTV.setText(getString(R.string.enclosure_info, filePickerBeanArrayList.size()));
        }
    }

    /**
     * Dismisses a spinner still showing when the fragment goes away, so its window is not left
     * attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Static, and holds the fragment only weakly, so messages still queued do not keep the
     * fragment alive. All handling runs on the main thread that created it.
     */
    private static class MyHandler extends Handler {
        private WeakReference<TaskOperateFragment> mFragment;

        private MyHandler(TaskOperateFragment fragment) {
            mFragment = new WeakReference<TaskOperateFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinner is cleared before the switch, so it closes for every outcome, errors
            // included.
            if (mFragment.get().progressDialog != null && mFragment.get().progressDialog.isShowing()) {
                mFragment.get().progressDialog.dismiss();
            }
            switch (msg.what) {
                case ERROR:
                    final String error = String.valueOf(msg.obj);
                    // If a tip dialog is already visible, only its text changes, so errors do not
                    // stack up. Otherwise a single-button dialog is shown whose button finishes
                    // the host activity through AppManager.
                    if (mFragment.get().tipsDialog != null && mFragment.get().tipsDialog.isShowing()) {
                        mFragment.get().tipsDialog.setMessage(error);
                    } else {
                        mFragment.get().tipsDialog = DialogUtils.showTipSingleBtnDialog(mFragment.get().getActivity(), error, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().finishActivity(mFragment.get().getActivity());
                            }
                        });
                    }
                    break;
                case GET_PERSON:
                    TaskBean bean = (TaskBean) msg.obj;
                    mFragment.get().bindDataForView(bean);
                    break;
                case NETWORK_ERROR:
                    final String networkError = String.valueOf(msg.obj);
                    if (mFragment.get().tipsDialog != null && mFragment.get().tipsDialog.isShowing()) {
                        mFragment.get().tipsDialog.setMessage(networkError);
                    } else {
                        // A null listener means dismissing this dialog leaves the activity open.
                        mFragment.get().tipsDialog = DialogUtils.showTipSingleBtnDialog(mFragment.get().getActivity(), networkError, null);
                    }
                    break;
                // After an evaluation, AppManager's no-argument finishActivity is called. After an
                // operation, the form is cleared, the pager returns to page 0, and setSkip is
                // called on the fragment at index 0, which must be a TaskDetailFragment for the
                // cast to succeed.
                case COMPLETE:
                    String result = String.valueOf(msg.obj);
                    ToastUtil.getInstance(mFragment.get().getContext()).showToast(result);
                    //0是评价，1是操作
                    if (mFragment.get().type == 0) {
                        AppManager.getAppManager().finishActivity();
                    } else {
                        mFragment.get().clearContentForControl();
                        mFragment.get().taskDetailActivity.viewPager.setCurrentItem(0);
                        ((TaskDetailFragment) mFragment.get().taskDetailActivity.fragments.get(0)).setSkip();
                    }
                    break;
            }
        }
    }

    /**
     * Reached only in operation mode, the only mode that starts GetPersonThread, so both
     * MultiDialogViews exist here.
     */
    private void bindDataForView(TaskBean bean) {
        distributorMDV.setDataList(bean.getDistributorUserList());
        relayMDV.setDataList(bean.getRelayUserList());
    }

    /**
     * Resets the operation form after a successful submit. The attachment list is emptied in place
     * rather than replaced, and the counter is set back to 0.
     */
    private void clearContentForControl() {
        if (filePickerBeanArrayList != null) {
            filePickerBeanArrayList.clear();
        }
        enclosureTV.setText(getString(R.string.enclosure_info, 0));
        distributorMDV.setText("");
        distributeRemarkET.setText("");
        relayMDV.setText("");
        relayET.setText("");
        operateInfoET.setText("");
        operateRemarkET.setText("");
    }
}
