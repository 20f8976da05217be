/*
 * Collects a remark, a list of attachments and one optional step file for a work order, then posts
 * them to the server and reacts to the reply. onAttach reads the order id from the arguments and
 * the user id from shared storage. The two text views launch pickers, and onActivityResult stores
 * their results in mFilePickerBeans and mOperaFile. submit packs these into maps and a file list
 * for SubmitThread, which runs the request off the main thread. SubmitThread ends by sending one
 * message to mHandler, which closes the progress dialog and either shows an error toast or opens
 * the operation screen.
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

public class JcfwOperaAdditionFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = JcfwOperaAdditionFragment.class.getSimpleName();
    /**
     * Message codes passed from SubmitThread to mHandler; msg.what starts as WHAT_ERROR and only
     * switches to WHAT_SUBMIT_OK on a result of 1.
     */
    private static final int WHAT_SUBMIT_OK = 111, WHAT_ERROR = 222;

    private String orderId, userId;
    private EditText remarkET;
    private TextView enclosureTV, operaEnclosureTV;
    private Button submitBTN;

    /**
     * Attachments from the file picker; each successful pick replaces the whole list rather than
     * appending to it.
     */
    private ArrayList<FilePickerBean> mFilePickerBeans;
    /**
     * Single step file chosen through the system content chooser; while it is null no step file is
     * sent.
     */
    private File mOperaFile;
    private ArrayList<FilePickerBean> mOperaFilePickerBeans;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be created with arguments, since WORK_ID is read here before any view
        // exists and submit relies on it.
        orderId = getArguments().getString("WORK_ID");
        // Both lists start empty, so submit and the picker launch can iterate them even if nothing
        // is ever chosen.
        mFilePickerBeans = new ArrayList<>();
        mOperaFilePickerBeans = new ArrayList<>();
        SharedUtil sharedUtil = new SharedUtil(context);
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        remarkET = view.findViewById(R.id.remark_et);
        enclosureTV = view.findViewById(R.id.enclosure_tv);
        operaEnclosureTV = view.findViewById(R.id.opera_enclosure_tv);
        submitBTN = view.findViewById(R.id.submit_btn);
        // Starts null on each view creation; submit passes the current value to
        // DialogUtils.showProgressDialog and keeps what it returns.
        mProgressDialog = null;
        afterInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jcfw_operate_addition;
    }

    private void afterInitView() {
        enclosureTV.setOnClickListener(this);
        operaEnclosureTV.setOnClickListener(this);
        submitBTN.setOnClickListener(this);
    }

    /**
     * Builds the request from the current UI state; operationType is fixed at 0 and the remark is
     * sent even when empty.
     */
    private void submit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("serviceId", orderId);
        map.put("operationType", String.valueOf(0));
        String remark = remarkET.getText().toString();
        map.put("operationRemark", remark);
        ArrayList<File> files = new ArrayList<>();
        // Null picker entries are skipped and every other entry becomes a File from its stored
        // path, so two picked images give a two-element list.
        for (FilePickerBean filePickerBean : mFilePickerBeans) {
            if (filePickerBean == null)
                continue;
            files.add(new File(filePickerBean.getPath()));
        }
        HashMap<String, File> operaFileMap = new HashMap<>();
        // With no step file chosen the map stays empty, so only the attachment list is uploaded.
        if (mOperaFile != null)
            operaFileMap.put("stepFileList", mOperaFile);
        // The dialog is shown before the thread starts and is dismissed only when mHandler
        // receives SubmitThread's message.
        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, getHoldingActivity(), R.string.submitting);
        new Thread(new JcfwOperaAdditionFragment.SubmitThread(map, files, operaFileMap)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enclosure_tv:
                FilePickerActivity.startThisActivity(this, mFilePickerBeans);
                break;
            case R.id.opera_enclosure_tv:
                // EXTRA_MIME_TYPES narrows the generic type to images and application files,
                // CATEGORY_OPENABLE asks for content that can be opened as a stream, and the reply
                // comes back under request code 2222.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");//选择图片与文件类型
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/*"});
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 2222);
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
        // A cancelled picker returns a non-OK code, which leaves the previous selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    // Request code 1111 is read as the attachment list under the "files" extra,
                    // and the label then shows its size through the enclosure_info format.
                    mFilePickerBeans = data.getParcelableArrayListExtra("files");
                    enclosureTV.setText(getString(R.string.enclosure_info, mFilePickerBeans.size()));
                    break;
                case 2222:
                    Uri uri = data.getData();
                    // FileChooseUtil turns the returned Uri into a file path so it can be wrapped
                    // in a File for upload; only the file name is shown.
                    String chooseFilePath = FileChooseUtil.getInstance(getContext()).getChooseFileResultPath(uri);
                    mOperaFile = new File(chooseFilePath);
                    operaEnclosureTV.setText(mOperaFile.getName());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs the blocking upload on a worker thread and turns the reply into a single message for
     * mHandler.
     */
    private class SubmitThread implements Runnable {
        private HashMap<String, String> map;
        private ArrayList<File> mFiles;
        /**
         * Holds the map built in submit, keyed by stepFileList, not the outer single File of the
         * same name.
         */
        private HashMap<String, File> mOperaFile;

        SubmitThread(HashMap<String, String> map, ArrayList<File> files, HashMap<String, File> file) {
            this.map = map;
            this.mFiles = files;
            this.mOperaFile = file;
        }

        @Override
        public void run() {
            // The default is an error carrying the generic data_error text, so codes 200 and 201,
            // unknown codes, a missing result key and a JSON parse failure all show that text.
            Message msg = mHandler.obtainMessage(WHAT_ERROR);
            msg.obj = getString(R.string.data_error);
            try {
                String result = JcfwHttp.submit(getContext(), map, mFiles, mOperaFile);
                JSONObject resultJO = new JSONObject(result);
                if (resultJO.has("result")) {
                    int code = resultJO.getInt("result");
                    // For example, a reply of {"result":1} sets WHAT_SUBMIT_OK, while
                    // {"result":102} keeps WHAT_ERROR but replaces the text with the specific
                    // reason that is also logged.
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
                // Only I/O failures get the network_error text, which is read through mActivity.
                msg.obj = mActivity.getString(R.string.network_error);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Sending in finally delivers the message whichever branch ran, so the dialog is
                // dismissed after caught exceptions too.
                mHandler.sendMessage(msg);
            }

        }
    }

    /**
     * Bound to the main looper, so the dialog and toast updates run on the main thread even though
     * SubmitThread posts the message.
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
                    // On success the operation screen is opened for the same order with WORK_TYPE
                    // 2, and only then is the current activity finished through AppManager.
                    Bundle bundle = new Bundle();
                    bundle.putString("WORK_ID", orderId);
                    bundle.putInt("WORK_TYPE", 2);
                    getHoldingActivity().startOtherActivity(JcfwOperaActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(getHoldingActivity());
                    break;
                case WHAT_ERROR:
                    String error = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(error);
                    break;
                default:
                    break;
            }
        }
    };
}
