/*
 * Submits a review decision for a work order, made up of pass or reject from a radio group, a
 * remark and optional attachments. onAttach loads the order id from the arguments and the user id
 * from shared storage. The attachment label opens the file picker, and onActivityResult stores the
 * chosen list. submit validates the remark, builds the request and hands it to SubmitThread on a
 * worker thread. That thread sends exactly one message to mHandler on the main looper, which
 * closes the progress dialog and shows a toast; on success it also opens the operation screen and
 * finishes the current activity.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.jcfw.JcfwOperaActivity;
import com.lanterex.hyw.net.JcfwHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JcfwOperaCheckFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = JcfwOperaCheckFragment.class.getSimpleName();
    /**
     * Message codes from SubmitThread to mHandler; only a result of 1 turns the default WHAT_ERROR
     * into WHAT_SUBMIT_OK.
     */
    private static final int WHAT_SUBMIT_OK = 111, WHAT_ERROR = 222;

    private String orderId, userId;
    private EditText remarkET;
    private TextView enclosureTV;
    private RadioGroup operaRG;
    private Button submitBTN;

    /**
     * Starts empty in onAttach and is replaced by the picker's returned list on each successful
     * pick.
     */
    private ArrayList<FilePickerBean> mFilePickerBeans;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        orderId = getArguments().getString("WORK_ID");
        mFilePickerBeans = new ArrayList<>();
        SharedUtil sharedUtil = new SharedUtil(context);
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        remarkET = view.findViewById(R.id.remark_et);
        enclosureTV = view.findViewById(R.id.enclosure_tv);
        operaRG = view.findViewById(R.id.opera_rg);
        submitBTN = view.findViewById(R.id.submit_btn);
        // Starts null on each view creation; submit hands it to DialogUtils.showProgressDialog and
        // stores the dialog returned.
        mProgressDialog = null;
        afterInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jcfw_operate_check;
    }

    /**
     * Only the attachment label and the submit button get listeners; the radio group is read
     * directly at submit time.
     */
    private void afterInitView() {
        enclosureTV.setOnClickListener(this);
        submitBTN.setOnClickListener(this);
    }

    private void submit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("serviceId", orderId);
        map.put("operationType", String.valueOf(0));
        // Any checked id other than pass_rb counts as a rejection, including -1 when no button is
        // checked.
        boolean isPass = operaRG.getCheckedRadioButtonId() == R.id.pass_rb;
        String remark = remarkET.getText().toString();
        // A rejection needs a reason, so an empty remark stops here with a toast before any dialog
        // or thread starts, while a pass may have an empty remark.
        if (!isPass && TextUtils.isEmpty(remark)) {
            ToastUtil.getInstance(getContext()).showToast("请在备注项填写驳回原因");
            return;
        }
        map.put("examineRemark", remark);
        // examineResult is "0" for a pass and "1" for a rejection.
        map.put("examineResult", isPass ? "0" : "1");
        ArrayList<File> files = new ArrayList<>();
        // Each picked entry becomes a File from its stored path, and an empty list sends no
        // attachments.
        for (FilePickerBean filePickerBean : mFilePickerBeans) {
            files.add(new File(filePickerBean.getPath()));
        }
        // The dialog is shown before the worker starts and closes only when mHandler handles the
        // worker's message.
        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, getHoldingActivity(), R.string.submitting);
        new Thread(new JcfwOperaCheckFragment.SubmitThread(map, files)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enclosure_tv:
                // Passes the current selection to the picker; the only reply this fragment handles
                // is request code 1111.
                FilePickerActivity.startThisActivity(this, mFilePickerBeans);
                break;
            case R.id.submit_btn:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as a cancelled pick, leaves the earlier list and label as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    mFilePickerBeans = data.getParcelableArrayListExtra("files");
                    // The label shows the size of the new list through the enclosure_info format
                    // string.
                    enclosureTV.setText(getString(R.string.enclosure_info, mFilePickerBeans.size()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Performs the blocking request off the main thread and reports the outcome as one message.
     */
    private class SubmitThread implements Runnable {
        private HashMap<String, String> map;
        private ArrayList<File> mFiles;

        SubmitThread(HashMap<String, String> map, ArrayList<File> files) {
            this.map = map;
            this.mFiles = files;
        }

        @Override
        public void run() {
            // Defaults to WHAT_ERROR with data_error text, which covers codes 200 and 201, unknown
            // codes, a missing result key and JSON parse failures.
            Message msg = mHandler.obtainMessage(WHAT_ERROR);
            msg.obj = getString(R.string.data_error);
            try {
                // Uses the submit overload without a step file map, sending only the fields and
                // attachments.
                String result = JcfwHttp.submit(getContext(), map, mFiles);
                JSONObject resultJO = new JSONObject(result);
                if (resultJO.has("result")) {
                    int code = resultJO.getInt("result");
                    // For example, {"result":1} becomes a success toast, and {"result":101} stays
                    // an error whose text is replaced by the logged reason.
                    switch (code) {
                        case 1:
                            msg.what = WHAT_SUBMIT_OK;
                            msg.obj = "操作完成";
                            break;
                        case 200:
                            Logger.e(TAG, "缺少参数");
                            break;
                        case 101:
                            Logger.e(TAG, "没有此用户");
                            msg.obj = "没有此用户";
                            break;
                        case 102:
                            Logger.e(TAG, "没有此派发人");
                            msg.obj = "没有此派发人";
                            break;
                        case 103:
                            Logger.e(TAG, "没有此转发人");
                            msg.obj = "没有此转发人";
                            break;
                        case 201:
                            Logger.e(TAG, "服务器报错");
                            break;
                        default:
                            break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // I/O failures are the only case shown with the network_error text.
                msg.obj = mActivity.getString(R.string.network_error);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Sent in finally, so the progress dialog is dismissed whichever path the request
                // took.
                mHandler.sendMessage(msg);
            }

        }
    }

    /**
     * Created on the main looper, so this runs on the main thread although the worker posts to it.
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
                    // Reopens the operation screen for the same order with WORK_TYPE 2 before
                    // finishing the current activity through AppManager.
                    Bundle bundle = new Bundle();
                    bundle.putString("WORK_ID", orderId);
                    bundle.putInt("WORK_TYPE", 2);
                    getHoldingActivity().startOtherActivity(JcfwOperaActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(getHoldingActivity());
                    break;
                case WHAT_ERROR:
                    // The toast shows whatever SubmitThread left in msg.obj: data_error,
                    // network_error or one of the specific reasons.
                    String error = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(error);
                    break;
                default:
                    break;
            }
        }
    };
}
