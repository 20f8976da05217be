/*
 * Lets the user agree or disagree with a duty-change application identified by the "WORK_ID"
 * argument, with a remark. The submit button reads the radio choice and the remark, and refuses a
 * disagreement that has no remark. It then starts SubmitThread with an OperateBean. The thread's
 * constructor shows a progress dialog, and run() posts the bean and sends one Message to
 * MyHandler. The handler shows a toast and finishes the activity on success, or shows an error
 * dialog. progressDialog is shared between the thread's constructor, the handler and onDestroy.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.zbgl.bean.OperateBean;
import com.lanterex.hyw.net.duty.ZBGLHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.Utils;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class DutyChangeOperateFragment extends BaseFragment {
    /**
     * Codes local to this handler: 1 is a data or server error, 2 is a network failure and 3 is a
     * successful submit.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int SUBNMIT = 3;
    private static final String TAG = DutyChangeOperateFragment.class.getSimpleName();

    private RadioGroup opinionRG;
    private EditText remarkET;

    private int orderId;

    private Handler myHandler;
    private ProgressDialog progressDialog;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // The arguments bundle must be present. A missing "WORK_ID" gives 0, and that id is sent
        // with the operation.
        orderId = getArguments().getInt("WORK_ID");
        opinionRG = (RadioGroup) view.findViewById(R.id.operate_rg);
        remarkET = (EditText) view.findViewById(R.id.operate_remark_et);

        myHandler = new MyHandler(this);

        view.findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zbgl_tbsq_operation;
    }

    private static class MyHandler extends Handler {
        private WeakReference<DutyChangeOperateFragment> mFragment;

        private MyHandler(DutyChangeOperateFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final DutyChangeOperateFragment fragment = mFragment.get();
            // Closes the progress dialog before the switch, so it disappears whatever the outcome.
            Utils.dismissProgressDialog(fragment.progressDialog);
            switch (msg.what) {
                case ERROR:
                    String error = String.valueOf(msg.obj);
                    if (TextUtils.equals(error, "null"))
                        error = "出现未知错误";
                    // A null listener only dismisses the tip. The user stays on the form and can
                    // change the input and submit again.
                    DialogUtils.showTipSingleBtnDialog(fragment.getHoldingActivity(), error, null);
                    break;
                case SUBNMIT:
                    // The text comes from the server's "success" value or the fixed fallback. A
                    // null or empty string becomes the default success text before the toast.
                    String resultStr = (String) msg.obj;
                    if (TextUtils.isEmpty(resultStr)
                            || TextUtils.equals("null", resultStr))
                        resultStr = "操作成功";
                    ToastUtil.getInstance(fragment.getContext()).showToast(resultStr);
                    AppManager.getAppManager().finishActivity();
                    break;
                case NETWORK_ERROR:
                    String networkError = String.valueOf(msg.obj);
                    if (TextUtils.isEmpty(networkError)
                            || TextUtils.equals(networkError, "null"))
                        networkError = "网络错误";
                    DialogUtils.showTipSingleBtnDialog(fragment.getHoldingActivity(), networkError,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Utils.dismissProgressDialog(fragment.progressDialog);
                                    fragment.progressDialog = null;
                                    // A network failure, unlike a data error, finishes the
                                    // activity once the tip is confirmed.
                                    AppManager.getAppManager().finishActivity();
                                }
                            });
                    break;
            }
        }
    }

    private void submit() {
        int opinion;
        // Only the sure_rd button counts as agreement and gives opinion 0. Any other checked id,
        // including -1 when nothing is checked, gives opinion 1 (disagree).
        int rbId = opinionRG.getCheckedRadioButtonId();
        if (rbId == R.id.sure_rd) {// agree
            opinion = 0;
        } else {// disagree
            opinion = 1;
        }
        String remark = remarkET.getText().toString();

        // A disagreement needs a non-empty remark. Without one, the method returns before any
        // request is made, so no progress dialog appears.
        if (opinion == 1 && TextUtils.isEmpty(remark)) {
            DialogUtils.showTipSingleBtnDialog(getHoldingActivity(), "请填写您不同意的理由", null);
            return;
        }

        OperateBean operateBean = new OperateBean();
        operateBean.setId(orderId);
        operateBean.setOperate(opinion);
        operateBean.setRemark(remark);

        // The request runs off the main thread. The SubmitThread constructor shows the dialog on
        // the click thread before the thread starts.
        new Thread(new SubmitThread(operateBean)).start();
    }

    private class SubmitThread implements Runnable {
        private OperateBean mBean;

        private SubmitThread(OperateBean operateBean) {
            mBean = operateBean;
            // Runs on the thread that constructs this object, which is the click handler. The
            // stored dialog is later dismissed by MyHandler or onDestroy.
            progressDialog = Utils.showProgressDialog(progressDialog, new WeakReference<>(getHoldingActivity()));
        }

        @Override
        public void run() {
            SharedUtil sharedUtil = new SharedUtil(getContext());
            String userId = sharedUtil.getStringValueByKey("userId");

            // The message is pre-filled as ERROR with the data_error text, so a missing "flag" or
            // a JSON parse failure reports this default.
            Message msg = myHandler.obtainMessage();
            msg.what = ERROR;
            // 默认错误信息
            String errorMsg = getString(R.string.data_error);
            msg.obj = errorMsg;
            try {
                String result = ZBGLHttp.postDutyChangeOperate(mActivity, userId, mBean);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("flag")) {
                    boolean flag = jsonObject.getBoolean("flag");
                    // A true flag means success, even without a "success" key; the fixed text is
                    // used in that case. A false flag keeps ERROR and uses the server's "error"
                    // text when present.
                    if (flag) {
                        if (jsonObject.has("success")) {
                            msg.obj = jsonObject.getString("success");
                        } else {
                            msg.obj = "操作成功";
                        }
                        msg.what = SUBNMIT;
                    } else {
                        if (jsonObject.has("error")) {
                            msg.obj = jsonObject.getString("error");
                        }
                    }
                }
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                // Network failures override the default with code 2 and the network_timeout text.
                msg.what = NETWORK_ERROR;
                String networkError = mActivity.getString(R.string.network_timeout);
                msg.obj = networkError;
                myHandler.sendMessage(msg);
                Logger.e(TAG, "executeThreadPost.run(): doPost request for form.\n", e);
            } catch (JSONException e) {
                Logger.e(TAG, "executeThreadPost.run(): the result cannot be cast to JSONObject.\n", e);
                // Sends the pre-filled ERROR message, because msg.what only changes to SUBNMIT
                // after the flag was read.
                myHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing and drops the reference if the fragment is destroyed
        // while a submit is in flight.
        Utils.dismissProgressDialog(progressDialog);
        progressDialog = null;
    }
}
