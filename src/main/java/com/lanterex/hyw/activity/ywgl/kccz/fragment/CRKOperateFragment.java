/*
 * Lets the user approve or refuse one stock-in or requisition work item, then submits the decision
 * with a remark and, unless the user's type is 3, a chosen approver. When the view is built, the
 * work id and operation type are read from the fragment arguments, and the user id and type from
 * shared preferences. The approver list then loads on a background thread. Both worker runnables
 * post a Message to MyHandler, where the `what` code says which task ended and how, and `obj`
 * carries the data or the text to show. A successful submit, or confirming the approver-load error
 * dialog, finishes the current activity.
 */
package com.lanterex.hyw.activity.ywgl.kccz.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.kccz.ApplyBean;
import com.lanterex.hyw.net.zcgl.KCCZHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.singledialog.SingleDialogBean;
import com.lanterex.hyw.view.singledialog.SingleDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入库/领用信息的审核操作
 */
public class CRKOperateFragment extends BaseFragment {
    /**
     * Message `what` codes shared by the two runnables and MyHandler. They must stay distinct,
     * because handleMessage picks its branch from this value alone.
     */
    private static final int DATA_SUCCESS = 3;
    private static final int SUBMIT_SUCCESS = 4;
    private static final int SUBMIT_ERROR = 2;
    private static final int DATA_ERROR = 1;
    private RadioGroup operateRG;
    private SingleDialogView applicantSDV;
    private EditText remarkTV;
    private Button submitBTN;
    private String userId;
    private int workId; //作业id
    private int operateType; //操作类型
    private MyHandler mHandler;
    private ProgressDialog progressDialog;
    /**
     * Set by hideApplicant and read by getApplicant and submitData. It is also sent to the server
     * as the applyer type.
     */
    private int applicantType; //0有审核人 1无审核人
    private LinearLayout applicantLL;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kccz_crk_operation;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        operateRG = root.findViewById(R.id.operate_rg);
        applicantSDV = root.findViewById(R.id.applicant_sdv);
        remarkTV = root.findViewById(R.id.operate_remark_et);
        submitBTN = root.findViewById(R.id.submit_btn);
        applicantLL = root.findViewById(R.id.applicant_ll);
        afterInitView();
    }

    /**
     * Order matters here. The arguments are read first. mHandler must exist before getApplicant
     * starts its thread, since the runnable calls mHandler.obtainMessage. userId must be set
     * before the thread passes it to departmentLeader. hideApplicant must run before getApplicant,
     * because the applicantType it sets decides whether the fetch happens at all.
     */
    private void afterInitView() {
        getTransData();
        mHandler = new MyHandler(this);
        SharedUtil sharedUtil = new SharedUtil(getContext());
        userId = sharedUtil.getStringValueByKey("userId");
        hideApplicant(sharedUtil);
        getApplicant();
        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    public void getTransData() {
        // Expects an arguments Bundle. A missing "key_operate_type" reads as -1, and a missing
        // "WORK_ID" reads as 0 through Bundle.getInt's default.
        Bundle bundle = getArguments();
        operateType = bundle.getInt("key_operate_type", -1);
        workId = bundle.getInt("WORK_ID");
    }

    /**
     * 隐藏审核人
     * 若当前登录用户的类型为3 则隐藏审核人选择
     */
    private void hideApplicant(@NonNull SharedUtil sharedUtil) {
        // userType is stored as a string and parsed as an int. Any value other than 3 keeps the
        // approver row visible with applicantType 0.
        if (Integer.parseInt(sharedUtil.getStringValueByKey("userType")) == 3) {
            applicantType = 1;
            applicantLL.setVisibility(View.GONE);
        } else
            applicantType = 0;
    }

    /**
     * 获取审核人员
     */
    private void getApplicant() {
        // The fetch is skipped when the applicant row is hidden, since no approver is needed then.
        if (applicantType == 1) {
            return;
        }
        // The returned dialog replaces the field so that MyHandler can later dismiss the same
        // instance.
        progressDialog = DialogUtils.showProgressDialog(progressDialog, mActivity, "正在获取审批人...");
        new Thread(new GetApplicantThread()).start();
    }

    /**
     * 提交数据
     */
    private void submitData() {
        ApplyBean applyBean = new ApplyBean();
        applyBean.setId(workId);
        applyBean.setType(operateType);
        // Maps the radio choice to the apply code: sure_rd gives 1, refuse_rd gives 0, and -1
        // remains if neither is checked.
        int operateCode = -1;
        int checkedRadioButtonId = operateRG.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.sure_rd) {
            operateCode = 1;
        } else if (checkedRadioButtonId == R.id.refuse_rd) {
            operateCode = 0;
        }
        applyBean.setApply(operateCode);
        // An approver id is added only while the approver row is shown. With applicantType 1,
        // applicantId is never set on the bean.
        if (applicantType == 0) {
            SingleDialogBean checkedOption = applicantSDV.getCheckedOption();
            if (checkedOption == null) {
                Logger.e(new NullPointerException("获取审批人选项的被选项为空"));
                ToastUtil.getInstance(getContext()).showToast("无法获取审批人，请联系工程师解决");
                return;
            }
            // GetApplicantThread stores each leader's "userId" string as the option value, so the
            // cast matches what setValue received.
            String applicantId = (String) checkedOption.getValue();
            applyBean.setApplicantId(applicantId);
        }
        applyBean.setApplyerType(applicantType);
        String remark = remarkTV.getText().toString();
        applyBean.setApplyRemark(remark);
        // Reuses the same progressDialog field as the approver fetch. MyHandler dismisses
        // whichever dialog the field holds when a message arrives.
        progressDialog = DialogUtils.showProgressDialog(progressDialog, mActivity, "正在提交...");
        new Thread(new SubmitThread(applyBean)).start();
    }

    /**
     * 获取审批人的线程
     */
    private class GetApplicantThread implements Runnable {
        @Override
        public void run() {
            // `what` starts as DATA_ERROR, so every path except result 1 reaches the handler as an
            // error. The finally block sends the message whether the request returned or threw.
            Message msg = mHandler.obtainMessage();
            msg.what = DATA_ERROR;
            try {
                String result = KCCZHttp.departmentLeader(getContext(), userId);
                JSONObject jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("result");
                switch (resultCode) {
                    case 1:
                        // For example,
                        // {"result":1,"departmentLeaders":[{"name":"A","userId":"7"}]} yields one
                        // SingleDialogBean named "A" with the value "7".
                        JSONArray jsonArray = jsonObject.getJSONArray("departmentLeaders");
                        ArrayList<SingleDialogBean> sdbs = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SingleDialogBean sdb = new SingleDialogBean();
                            JSONObject leaderJO = jsonArray.getJSONObject(i);
                            sdb.setName(leaderJO.getString("name"));
                            sdb.setValue(leaderJO.getString("userId"));
                            sdbs.add(sdb);
                        }
                        msg.what = DATA_SUCCESS;
                        msg.obj = sdbs;
                        break;
                    case 100:
                        msg.obj = "没有数据，无法获取审批人";
                        break;
                    case 200:
                        msg.obj = "缺少参数";
                        break;
                    case 201:
                        msg.obj = "服务器错误";
                        break;
                }
            } catch (IOException e) {
                // Both catch blocks only replace `obj` with a readable text. `what` stays
                // DATA_ERROR.
                Logger.e(e);
                msg.obj = mActivity.getString(R.string.network_error);
            } catch (JSONException e) {
                Logger.e(e);
                msg.obj = "服务器返回值解析错误";
            } finally {
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 提交数据的线程
     */
    private class SubmitThread implements Runnable {
        @NonNull
        private ApplyBean bean;

        private SubmitThread(@NonNull ApplyBean bean) {
            this.bean = bean;
        }

        @Override
        public void run() {
            // Same pattern as the approver fetch: `what` starts as SUBMIT_ERROR and changes only
            // for result 1.
            Message msg = mHandler.obtainMessage();
            msg.what = SUBMIT_ERROR;
            try {
                // The whole ApplyBean built in submitData goes out together with the logged-in
                // userId.
                String result = KCCZHttp.apply(getContext(), userId, bean);
                JSONObject jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("result");
                switch (resultCode) {
                    case 1:
                        msg.what = SUBMIT_SUCCESS;
                        msg.obj = "提交成功";
                        break;
                    case 100:
                        msg.obj = "没有此用户";
                        break;
                    case 101:
                        msg.obj = "没有此处入库信息";
                        break;
                    case 200:
                        msg.obj = "缺少参数";
                        break;
                    case 201:
                        msg.obj = "服务器报错";
                        break;
                }
            } catch (IOException e) {
                Logger.e(e);
                msg.obj = mActivity.getString(R.string.network_error);
            } catch (JSONException e) {
                Logger.e(e);
                msg.obj = "服务器返回数据解析错误";
            } finally {
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a strong reference
     * to the fragment.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CRKOperateFragment> mFragment;

        private MyHandler(CRKOperateFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CRKOperateFragment fragment = mFragment.get();
            // Each worker started a progress dialog before running, so it is dismissed first,
            // whatever the message type.
            DialogUtils.dismissProgressDialog(fragment.progressDialog);
            switch (msg.what) {
                case DATA_SUCCESS:
                    // `obj` arrives as a raw ArrayList. Each element is cast back to
                    // SingleDialogBean before the list is handed to the approver picker.
                    ArrayList arrayList = (ArrayList) msg.obj;
                    ArrayList<SingleDialogBean> sdbs = new ArrayList<>();
                    for (Object sdb : arrayList) {
                        sdbs.add((SingleDialogBean) sdb);
                    }
                    fragment.applicantSDV.setDataList(sdbs);
                    break;
                case DATA_ERROR:
                    String dataError = (String) msg.obj;
                    // Tapping the tip dialog's only button finishes the current activity through
                    // AppManager.
                    DialogUtils.showTipSingleBtnDialog(fragment.getHoldingActivity(), dataError, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity();
                        }
                    });
                    break;
                case SUBMIT_SUCCESS:
                    String submitSuccess = (String) msg.obj;
                    ToastUtil.getInstance(fragment.getContext()).showToast(submitSuccess);
                    // After a successful submit the toast is shown and the screen closes.
                    AppManager.getAppManager().finishActivity();
                    break;
                case SUBMIT_ERROR:
                    String submitError = (String) msg.obj;
                    // Submit failures only toast, so the form stays open and the user can change
                    // it and submit again.
                    ToastUtil.getInstance(fragment.getContext()).showToast(submitError);
                    break;
            }
        }
    }
}
