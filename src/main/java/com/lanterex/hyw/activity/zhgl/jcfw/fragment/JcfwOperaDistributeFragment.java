/*
 * Shows the work-order distribution screen, where the user picks a distributor, adds a remark and
 * optional attachments, and submits. Once the view is built, a worker thread fetches the
 * distributor list for the current user. Both worker threads report back by posting one Message to
 * a main-looper Handler, which updates the UI. Each request starts its Message as an error
 * carrying the generic data-error text and switches it to a success code only when the server
 * returns result 1. The Message is sent from a finally block, so the progress dialog is dismissed
 * whether the request succeeds or fails. orderId and userId are read once in onAttach and shared
 * by both requests.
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
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.singledialog.SingleDialogBean;
import com.lanterex.hyw.view.singledialog.SingleDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JcfwOperaDistributeFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = JcfwOperaDistributeFragment.class.getSimpleName();

    /**
     * Message codes that the handler switches on; each worker sets one of them before sending.
     */
    private static final int WHAT_SUBMIT_OK = 111;
    private static final int WHAT_ERROR = 222;
    private static final int WHAT_PERSON_OK = 333;

    /**
     * Starts empty, so a submit with no picked attachments sends an empty file list; a picker
     * result replaces the whole list.
     */
    private ArrayList<FilePickerBean> mFilePickerBeans;

    private SingleDialogView distributorSDV;
    private EditText remarkET;
    private TextView enclosureTV;
    private Button submitBTN;

    private String userId;
    private String orderId;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires an arguments Bundle set before attach; getArguments() returning null would
        // throw here.
        orderId = getArguments().getString("WORK_ID");
        mFilePickerBeans = new ArrayList<>();
        // Read from shared preferences under "userId" and sent as the requester in both the list
        // and submit calls.
        userId = new SharedUtil(context).getStringValueByKey("userId");
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        distributorSDV = (SingleDialogView) rootView.findViewById(R.id.distribute_sdv);
        remarkET = (EditText) rootView.findViewById(R.id.remark_et);
        enclosureTV = (TextView) rootView.findViewById(R.id.enclosure_tv);
        submitBTN = (Button) rootView.findViewById(R.id.submit_btn);

        mProgressDialog = null;

        afterInitView();

        // Runs each time the view is created, after the click listeners are wired, so the
        // distributor list is refetched on every view creation.
        getPersonData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jcfw_operate_distribute;
    }

    private void afterInitView() {
        enclosureTV.setOnClickListener(this);
        submitBTN.setOnClickListener(this);
    }

    /**
     * Bound to the main looper so that toasts, list updates and navigation run on the UI thread
     * even though the messages come from worker threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs first for every message code, which closes the dialog opened by getPersonData
            // or submit.
            DialogUtils.dismissProgressDialog(mProgressDialog);
            switch (msg.what) {
                case WHAT_SUBMIT_OK:{
                    String info = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(info);

                    Bundle bundle = new Bundle();
                    bundle.putString("WORK_ID", orderId);
                    bundle.putInt("WORK_TYPE", 2);
                    // Starts JcfwOperaActivity with the same order id and WORK_TYPE 2, then
                    // finishes the hosting activity through AppManager.
                    getHoldingActivity().startOtherActivity(JcfwOperaActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(getHoldingActivity());
                }break;

                case WHAT_PERSON_OK:{
                    // This unchecked cast relies on GetPersonThread being the only sender of
                    // WHAT_PERSON_OK, and it always puts an ArrayList<SingleDialogBean> in obj.
                    ArrayList<SingleDialogBean> singleBounds = (ArrayList<SingleDialogBean>) msg.obj;
                    distributorSDV.setDataList(singleBounds);
                }break;

                case WHAT_ERROR:{
                    String error = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(error);
                }break;
            }
        }
    };

    private void getPersonData() {
        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, getHoldingActivity(), R.string.getting_data);
        new Thread(new GetPersonThread()).start();
    }

    private class GetPersonThread implements Runnable {
        @Override
        public void run() {
            // The message stays WHAT_ERROR with the data-error text unless result is 1. A missing
            // "result" key, codes 200, 201 and any unlisted code all end in the generic error
            // toast; code 100 only swaps in a "no data" text.
            Message msg = mHandler.obtainMessage(WHAT_ERROR);
            msg.obj = getString(R.string.data_error);
            try {
                String result = JcfwHttp.getDistributorList(getContext(), userId);
                JSONObject resultJO = new JSONObject(result);
                if (resultJO.has("result")) {
                    int resultId = resultJO.getInt("result");
                    switch (resultId) {
                        case 1:{
                            // Every entry must carry both "userId" and "name". If either is
                            // missing, a JSONException is thrown, the whole list is dropped and
                            // the generic error is shown.
                            JSONArray jsonArray = resultJO.getJSONArray("deparmentUsers");
                            ArrayList<SingleDialogBean> userBeanList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SingleDialogBean userBean = new SingleDialogBean();
                                // The user id becomes the bean's value and the name its display
                                // text; the selected value later reaches submit through the view's
                                // tag.
                                userBean.setValue(jsonObject.getString("userId"));
                                userBean.setName(jsonObject.getString("name"));
                                userBeanList.add(userBean);
                            }
                            msg.what = WHAT_PERSON_OK;
                            msg.obj = userBeanList;
                        }break;

                        case 200:{
                            Logger.e(TAG, "缺少参数");
                        }break;

                        case 201:{
                            Logger.e(TAG, "服务器报错");
                        }break;

                        case 100:{
                            msg.obj = "没有数据";
                            Logger.e(TAG, "没有数据");
                        }break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only network failures replace the text, with the network-error string; parse
                // errors keep the default data-error text.
                msg.obj = mActivity.getString(R.string.network_error);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Sending from finally means any outcome of the try reaches the handler, and the
                // handler is what hides the progress dialog.
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Builds the form fields and attachment files on the UI thread, then hands both to
     * SubmitThread; "operationType" is always "0" here.
     */
    private void submit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("serviceId", orderId);
        map.put("operationType", String.valueOf(0));

        String remark = remarkET.getText().toString();
        // The chosen distributor id is read from the SingleDialogView's tag and cast to String,
        // not taken from a text field.
        map.put("distributeIds", (String)distributorSDV.getTag());
        map.put("distributeRemark", remark);

        // Files are built from the picked paths only at submit time, so the latest picker result
        // is what gets uploaded.
        ArrayList<File> files = new ArrayList<>();
        for (FilePickerBean filePickerBean : mFilePickerBeans) {
            files.add(new File(filePickerBean.getPath()));
        }

        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, getHoldingActivity(), R.string.submitting);
        new Thread(new SubmitThread(map, files)).start();
    }

    private class SubmitThread implements Runnable {
        private HashMap<String, String> map;
        private ArrayList<File> mFiles;

        SubmitThread(HashMap<String, String> map, ArrayList<File> files) {
            this.map = map;
            this.mFiles = files;
        }

        @Override
        public void run() {
            // Uses the same default-error pattern as GetPersonThread. Codes 101 to 103 replace the
            // text with a specific message, while 200 and 201 are only logged and show the generic
            // text.
            Message msg = mHandler.obtainMessage(WHAT_ERROR);
            msg.obj = getString(R.string.data_error);
            try {
                String result = JcfwHttp.submit(getContext(),map, mFiles);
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
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.enclosure_tv: {
                // Passes the current selection to the picker; onActivityResult treats request code
                // 1111 as this picker's result.
                FilePickerActivity.startThisActivity(this, mFilePickerBeans);
            }break;
            case R.id.submit_btn:{
                submit();
            }break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the previous attachment list and label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1111) {
                // The returned list replaces the old one entirely, and its size is formatted into
                // the attachment label.
                mFilePickerBeans = data.getParcelableArrayListExtra("files");
                enclosureTV.setText(getString(R.string.enclosure_info, mFilePickerBeans.size()));
            }
        }
    }
}
