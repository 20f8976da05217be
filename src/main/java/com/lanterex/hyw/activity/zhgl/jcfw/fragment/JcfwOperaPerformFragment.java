/*
 * Shows the work-order execution screen, where the user enters the operation performed and a
 * remark, may attach general files, and must attach one record file before submitting. General
 * attachments come from the app's own picker under request code 1111. The record file comes from
 * the system content picker under request code 2222 and is converted to a File path. submit
 * validates the input, then uploads on a worker thread that posts one Message to a main-looper
 * Handler. The Message starts as an error and becomes a success only on server result 1, after
 * which the handler reopens JcfwOperaActivity with WORK_TYPE 2 and finishes the host.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.jcfw.JcfwOperaActivity;
import com.lanterex.hyw.net.JcfwHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.FileChooseUtil;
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

public class JcfwOperaPerformFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = JcfwOperaPerformFragment.class.getSimpleName();

    /**
     * Message codes that the handler switches on; this screen has no list-loading step, so only
     * submit outcomes exist.
     */
    private static final int WHAT_SUBMIT_OK = 111;
    private static final int WHAT_ERROR = 222;

    private TextView operaEnclosureTV;
    private EditText operaET;
    private ArrayList<FilePickerBean> mFilePickerBeans;
    private ArrayList<FilePickerBean> mOperaFilePickerBeans;

    /**
     * Null until the system picker returns a file; submit refuses to send while it is still null.
     */
    private File mOperaFile;

    private EditText remarkET;
    private TextView enclosureTV;
    private Button submitBTN;

    private String userId;
    private String orderId;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires an arguments Bundle carrying "WORK_ID"; a null Bundle would throw when the
        // fragment attaches.
        orderId = getArguments().getString("WORK_ID");
        mFilePickerBeans = new ArrayList<>();
        mOperaFilePickerBeans = new ArrayList<>();
        userId = new SharedUtil(context).getStringValueByKey("userId");
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        operaET = (EditText) rootView.findViewById(R.id.opera_et);
        remarkET = (EditText) rootView.findViewById(R.id.remark_et);
        enclosureTV = (TextView) rootView.findViewById(R.id.enclosure_tv);
        operaEnclosureTV = (TextView) rootView.findViewById(R.id.opera_enclosure_tv);
        submitBTN = (Button) rootView.findViewById(R.id.submit_btn);

        mProgressDialog = null;

        afterInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jcfw_operate_perform;
    }

    private void afterInitView() {
        enclosureTV.setOnClickListener(this);
        operaEnclosureTV.setOnClickListener(this);
        submitBTN.setOnClickListener(this);
    }

    /**
     * Bound to the main looper so that toasts and navigation run on the UI thread; every message
     * first closes the submitting dialog.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtils.dismissProgressDialog(mProgressDialog);
            switch (msg.what) {
                case WHAT_SUBMIT_OK:{
                    String info = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(info);

                    Bundle bundle = new Bundle();
                    bundle.putString("WORK_ID", orderId);
                    bundle.putInt("WORK_TYPE", 2);
                    // Success reopens the operation activity for the same order with WORK_TYPE 2
                    // and finishes the current host through AppManager.
                    getHoldingActivity().startOtherActivity(JcfwOperaActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(getHoldingActivity());
                }break;

                case WHAT_ERROR:{
                    String error = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(error);
                }break;
            }
        }
    };

    /**
     * "operationType" is fixed at "0", as in the distribute screen, and the user and order ids
     * come from onAttach.
     */
    private void submit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("serviceId", orderId);
        map.put("operationType", String.valueOf(0));

        String operationContent = operaET.getText().toString();
        // An empty operation text stops the submit with a toast before any dialog or thread is
        // started.
        if (TextUtils.isEmpty(operationContent)) {
            ToastUtil.getInstance(getContext()).showToast("请输入操作内容");
            return;
        }

        String remark = remarkET.getText().toString();
        map.put("operation", operaET.getText().toString());
        map.put("operationRemark", remark);

        ArrayList<File> files = new ArrayList<>();
        for (FilePickerBean filePickerBean : mFilePickerBeans) {
            files.add(new File(filePickerBean.getPath()));
        }

        // The record-file check runs after the attachment list is built, but it still returns
        // before any dialog or thread starts, so nothing is sent without a record file.
        if (mOperaFile == null) {
            ToastUtil.getInstance(getContext()).showToast("请添加记录单");
            return;
        }
        HashMap<String, File> mOperaMap = new HashMap<>();
        // The record file travels in its own map under "stepFileList", separate from the general
        // attachments passed in files.
        mOperaMap.put("stepFileList", mOperaFile);

        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, getHoldingActivity(), R.string.submitting);
        new Thread(new SubmitThread(map, files, mOperaMap)).start();
    }

    private class SubmitThread implements Runnable {
        private HashMap<String, String> map;
        private ArrayList<File> mFiles;
        /**
         * Despite sharing a name with the outer field, this holds the key-to-file map, not a
         * single File.
         */
        private HashMap<String, File> mOperaFile;

        SubmitThread(HashMap<String, String> map, ArrayList<File> files, HashMap<String, File> operaFile) {
            this.map = map;
            this.mFiles = files;
            this.mOperaFile = operaFile;
        }

        @Override
        public void run() {
            // Result 1 is the only success path; 101 to 103 give specific texts, other codes and
            // parse errors give the data-error text, and IOException gives the network-error text.
            Message msg = mHandler.obtainMessage(WHAT_ERROR);
            msg.obj = getString(R.string.data_error);
            try {
                String result = JcfwHttp.submit(getContext(),map, mFiles, mOperaFile);
                JSONObject resultJO = new JSONObject(result);
                if (resultJO.has("result")) {
                    int resultCode = resultJO.getInt("result");
                    switch (resultCode) {
                        case 1:{
                            msg.what = WHAT_SUBMIT_OK;
                            msg.obj = "操作完成";
                        }break;

                        case 200:{
                            Logger.e(TAG, "缺少参数");
                        }break;
                        case 201:{
                            Logger.e(TAG, "服务器报错");
                        }break;

                        case 101:{
                            Logger.e(TAG, "没有此用户");
                            msg.obj = "没有此用户";
                        }break;

                        case 102: {
                            Logger.e(TAG, "没有此派发人");
                            msg.obj = "没有此派发人";
                        }break;
                        case 103: {
                            Logger.e(TAG, "没有此转发人");
                            msg.obj = "没有此转发人";
                        }break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                msg.obj = mActivity.getString(R.string.network_error);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Sent from finally so the handler runs for any outcome and the progress dialog is
                // always dismissed.
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.enclosure_tv: {
                FilePickerActivity.startThisActivity(this, mFilePickerBeans);
            }break;
            case R.id.opera_enclosure_tv:{
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // A wildcard type is set and the accepted MIME types are passed as an extra; how
                // they are matched is up to the picker app that handles the intent.
                intent.setType("*/*");//设置类型
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/*"});
                // The openable category limits results to URIs that can be opened as a stream.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 2222 is what onActivityResult uses to tell this result apart from
                // the attachment picker's 1111.
                startActivityForResult(intent, 2222);
            }break;
            case R.id.submit_btn:{
                submit();
            }break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both the earlier selections and their labels untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1111: {
                    mFilePickerBeans = data.getParcelableArrayListExtra("files");
                    // Replaces the whole attachment list and formats its size into the attachment
                    // label.
                    enclosureTV.setText(getString(R.string.enclosure_info, mFilePickerBeans.size()));
                }break;
                case 2222: {
                    Uri uri = data.getData();
                    // The content URI is resolved to a filesystem path by FileChooseUtil; the File
                    // built from it is what gets uploaded, and its name is shown on the label.
                    String chooseFilePath = FileChooseUtil.getInstance(getContext()).getChooseFileResultPath(uri);
                    mOperaFile = new File(chooseFilePath);
                    operaEnclosureTV.setText(mOperaFile.getName());
                }break;
            }
        }
    }
}
