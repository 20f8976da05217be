/*
 * Handles the completion step for a service order: the user passes or rejects it and adds an
 * evaluation and a remark, with no attachments. Submit checks the form, builds a parameter map
 * with operation type 1, and sends it on a background thread. The thread always posts one message
 * to a main-thread handler. The handler dismisses the progress dialog, then either reopens the
 * order screen and finishes this activity, or shows an error toast.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.jcfw.JcfwOperaActivity;
import com.lanterex.hyw.net.JcfwHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JcfwOperaCompleteFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = JcfwOperaCompleteFragment.class.getSimpleName();

    private static final int WHAT_SUBMIT_OK = 111;
    private static final int WHAT_ERROR = 222;

    private ProgressDialog mProgressDialog;
    private String orderId;
    private String userId;
    private RadioGroup operaRG;

    private EditText remarkET;
    private EditText evaluationET;
    private Button submitBTN;
    /**
     * Runs on the main looper so the worker thread's result touches the UI safely. It dismisses
     * the progress dialog before handling either code.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtils.dismissProgressDialog(mProgressDialog);
            switch (msg.what) {
                case WHAT_SUBMIT_OK:
                    String ok = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(ok);
                    Bundle bundle = new Bundle();
                    bundle.putString("WORK_ID", orderId);
                    bundle.putInt("WORK_TYPE", 2);
                    // Reopens the order with WORK_TYPE 2 for the same WORK_ID, then finishes the
                    // current activity.
                    getHoldingActivity().startOtherActivity(JcfwOperaActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(getHoldingActivity());
                    break;
                case WHAT_ERROR:
                    String error = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(error);
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment needs a WORK_ID argument. It is read here together with the stored userId,
        // before initView, so both are ready for submit().
        orderId = getArguments().getString("WORK_ID");

        SharedUtil sharedUtil = new SharedUtil(context);
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        remarkET = (EditText) view.findViewById(R.id.remark_et);
        evaluationET = (EditText) view.findViewById(R.id.evaluate_et);
        operaRG = (RadioGroup) view.findViewById(R.id.opera_rg);
        submitBTN = (Button) view.findViewById(R.id.submit_btn);
        mProgressDialog = null;
        afterInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jcfw_operate_complete;
    }

    private void afterInitView() {
        submitBTN.setOnClickListener(this);
    }

    private void submit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("serviceId", orderId);
        // Operation type 1 marks completion; the review/relay fragment sends 0.
        map.put("operationType", String.valueOf(1));
        // Only the pass button counts as approval; no selection is treated as rejection.
        boolean isPass = operaRG.getCheckedRadioButtonId() == R.id.pass_rb;
        String remark = remarkET.getText().toString();
        // A rejection needs a non-empty remark; otherwise submit stops with a toast and sends
        // nothing.
        if (!isPass) {
            if (TextUtils.isEmpty(remark)) {
                ToastUtil.getInstance(getContext()).showToast("请在备注项填写驳回原因");
                return;
            }
        }

        // The evaluation is sent as typed, even when empty, for both pass and reject.
        map.put("evaluation", evaluationET.getText().toString());
        map.put("examineRemark", remark);
        // "0" means pass and "1" means reject.
        map.put("examineResult", isPass ? "0" : "1");
        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, getHoldingActivity(), R.string.submitting);
        new Thread(new SubmitThread(map)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    /**
     * Posts the form off the main thread and always sends one message, from the finally block.
     */
    private class SubmitThread implements Runnable {
        private HashMap<String, String> map;

        SubmitThread(HashMap<String, String> map) {
            this.map = map;
        }

        @Override
        public void run() {
            // Starts as the generic data error. Codes 200 and 201, unknown codes, a reply without
            // "result", and JSON errors keep this default.
            Message msg = mHandler.obtainMessage(WHAT_ERROR);
            msg.obj = getString(R.string.data_error);
            try {
                // Null is passed for the file list because this step sends no attachments.
                String result = JcfwHttp.submit(getContext(), map, null);
                JSONObject resultJO = new JSONObject(result);

                if (resultJO.has("result")) {
                    switch (resultJO.getInt("result")) {
                        case 1:
                            // Only result 1 becomes success, which makes the handler leave this
                            // screen.
                            msg.what = WHAT_SUBMIT_OK;
                            msg.obj = "操作完成";
                            break;
                        case 101:
                            Logger.e(TAG, "没有此用户");
                            msg.obj = "没有此用户";
                            break;
                        case 201:// 服务器错误
                            Logger.e(TAG, "服务器报错");
                            break;
                        case 200:// 缺少参数
                            Logger.e(TAG, "缺少参数");
                            break;
                        case 102:
                            Logger.e(TAG, "没有此派发人");
                            msg.obj = "没有此派发人";
                            break;
                        case 103:
                            Logger.e(TAG, "没有此转发人");
                            msg.obj = "没有此转发人";
                            break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure replaces the generic text with the network-error string.
                msg.obj = mActivity.getString(R.string.network_error);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mHandler.sendMessage(msg);
            }
        }
    }
}
