/*
 * Lets the user act on one asset: pick distributors and relays, enter operation info and remarks,
 * attach files, and submit. afterInitView first starts a background load of both person lists.
 * Later, submit sends the filled AssetOperateBean on another background thread. Both runnables
 * read server JSON and post one Message to MyHandler. MyHandler runs on the thread that created
 * it, dismisses the progress dialog, and then shows an error, binds the person lists, or toasts
 * and finishes. Shared state such as userId, assetId, the dialogs and the attachment list lives on
 * the fragment and is reached from the runnables through the outer instance.
 */
package com.lanterex.hyw.activity.ywgl.fragment;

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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.AssetOperateBean;
import com.lanterex.hyw.activity.ywgl.bean.AssetPersonBean;
import com.lanterex.hyw.net.zcgl.ZCGLBasicHttp;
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

public class AssetOrderOperateFragment extends BaseFragment {
    /**
     * Values for Message.what, decoded by MyHandler.handleMessage.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int GET_PERSON = 3;
    private static final int COMPLETE = 4;
    /**
     * Request code for the file picker. onActivityResult checks the same value, 9999, written as a
     * literal.
     */
    private static final int REQUEST_CODE = 9999;

    private MultiDialogView distributorMDV;
    private EditText distributeRemarkET;
    private MultiDialogView relayMDV;
    private EditText relayET;
    private EditText operateInfoET;
    private EditText operateRemarkET;
    private TextView enclosureTV;
    private Button submitBTN;

    /**
     * Replaced each time a load or submit starts. Any message reaching MyHandler dismisses it
     * before the message is handled.
     */
    private ProgressDialog progressDialog;
    /**
     * One dialog reused for validation messages and server errors, so a new message updates the
     * visible dialog instead of stacking another.
     */
    private AlertDialog tipsDialog;
    /**
     * Must be assigned before GetPersonThread starts, because the thread calls obtainMessage on
     * it.
     */
    private Handler myHandler;
    private String userId;
    private String assetId;
    /**
     * Stays null until the picker returns. The same reference goes both to the picker as its
     * starting selection and into the submitted bean.
     */
    private ArrayList<FilePickerBean> filePickerBeanArrayList;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        distributorMDV = view.findViewById(R.id.distributor_mdv);
        distributeRemarkET = view.findViewById(R.id.distribute_remark_et);
        relayMDV = view.findViewById(R.id.relay_mdv);
        relayET = view.findViewById(R.id.relay_remark_et);
        operateInfoET = view.findViewById(R.id.operate_info_et);
        operateRemarkET = view.findViewById(R.id.operate_remark_et);
        enclosureTV = view.findViewById(R.id.enclosure_tv);
        submitBTN = view.findViewById(R.id.submit_btn);

        afterInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zcgl_asset_order_operate;
    }

    private void afterInitView() {
        userId = new SharedUtil(getContext()).getStringValueByKey("userId");
        // The fragment must be created with an arguments Bundle, because getArguments() is
        // dereferenced here. The asset id comes from its "id" entry.
        assetId = getArguments().getString("id");
        // Created on the UI thread here, so handleMessage runs there and can touch views. The
        // handler is assigned before the loader thread below starts.
        myHandler = new MyHandler(this);
        progressDialog = DialogUtils.spinnerProgressDialog(getActivity(),
                null, getString(R.string.getting_data));
        // Person lists load off the UI thread. Their result comes back only through myHandler.
        new Thread(new GetPersonThread()).start();

        // Starts the attachment counter at 0 until the picker returns a list.
        enclosureTV.setText(getString(R.string.enclosure_info, 0));

        enclosureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilePickerActivity.class);
                intent.putParcelableArrayListExtra("files", filePickerBeanArrayList);
                // Started from the host activity, so the result goes first to the activity.
                // onActivityResult here sees it only if the activity passes it on.
                getActivity().startActivityForResult(intent, REQUEST_CODE);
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
     * Builds the request from the form. Checked options become their values joined by
     * List.toString: values 12 and 34 give "[12, 34]". Nothing checked, or a null list, leaves
     * that field null. At least one of distributor, relay or operation info must be non-empty, or
     * a tip is shown and nothing is sent.
     */
    private void submit() {
        AssetOperateBean assetOperateBean = new AssetOperateBean();
        assetOperateBean.setUserId(userId);
        assetOperateBean.setAssetsId(assetId);
        String distributor = null;
        List<MultiDialogBean> distributorBeans = distributorMDV.getCheckedOptions();
        List<String> distributorIds = new ArrayList<>();
        if (distributorBeans != null) {
            for (MultiDialogBean distributorBean : distributorBeans) {
                distributorIds.add(String.valueOf(distributorBean.getValue()));
            }
            if (!distributorIds.isEmpty()) {
                distributor = distributorIds.toString();
            }
        }
        String relay = null;
        List<MultiDialogBean> relayBeans = relayMDV.getCheckedOptions();
        List<String> relayIds = new ArrayList<>();
        if (relayBeans != null) {
            for (MultiDialogBean relayBean : relayBeans) {
                relayIds.add(String.valueOf(relayBean.getValue()));
            }
            if (!relayIds.isEmpty()) {
                relay = relayIds.toString();
            }
        }
        String operateInfo = operateInfoET.getText().toString();
        // TextUtils.isEmpty treats both null and "" as empty, so an unselected view or a blank
        // EditText counts as missing.
        if (TextUtils.isEmpty(distributor) && TextUtils.isEmpty(relay) && TextUtils.isEmpty(operateInfo)) {
            showTipsDialog("派发人员、转发人员或者操作信息必须填写其中一项");
            return;
        }

        assetOperateBean.setDistributorId(distributor);
        assetOperateBean.setRelayId(relay);
        assetOperateBean.setOperateInfo(operateInfo);
        assetOperateBean.setDistributeRemark(distributeRemarkET.getText().toString());
        assetOperateBean.setRelayRemark(relayET.getText().toString());
        assetOperateBean.setOperateRemark(operateRemarkET.getText().toString());
        assetOperateBean.setFilePickerBeanList(filePickerBeanArrayList);
        // Always sends operation type "0" from this screen.
        assetOperateBean.setOperationType("0");
        // A fresh progress dialog replaces the earlier reference, so MyHandler dismisses this one
        // when the submit result arrives.
        progressDialog = DialogUtils.spinnerProgressDialog(getActivity(),
                null, getString(R.string.getting_data));
        new Thread(new SubmitThread(assetOperateBean)).start();
    }

    /**
     * The first call creates the dialog through DialogUtils. Later calls reuse it, change its
     * message and show it again if it was hidden. Reuse also covers a dialog that MyHandler
     * created.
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
     * Static, and holds the fragment only weakly, so queued messages do not keep a destroyed
     * fragment reachable through an implicit outer reference.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AssetOrderOperateFragment> mFragment;

        private MyHandler(AssetOrderOperateFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message kind, so any result ends the spinner, whether it is success
            // or failure.
            if (mFragment.get().progressDialog != null && mFragment.get().progressDialog.isShowing()) {
                mFragment.get().progressDialog.dismiss();
            }
            switch (msg.what) {
                case ERROR: {
                    String error = String.valueOf(msg.obj);
                    // A new single-button dialog is built only when none exists or the current one
                    // is hidden. A visible one just gets its text replaced.
                    if (mFragment.get().tipsDialog == null || !mFragment.get().tipsDialog.isShowing()) {
                        mFragment.get().tipsDialog = DialogUtils.showTipSingleBtnDialog(mFragment.get().getActivity(),
                                error, null);
                    } else {
                        mFragment.get().tipsDialog.setMessage(error);
                    }
                    break;
                }
                case NETWORK_ERROR: {
                    String network_error = String.valueOf(msg.obj);
                    if (mFragment.get().tipsDialog == null || !mFragment.get().tipsDialog.isShowing()) {
                        mFragment.get().tipsDialog = DialogUtils.showTipSingleBtnDialog(mFragment.get().getActivity(),
                                network_error, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Tapping the button on a network-error dialog finishes
                                        // the host activity through AppManager.
                                        AppManager.getAppManager().finishActivity(mFragment.get().getActivity());
                                    }
                                });
                    } else {
                        mFragment.get().tipsDialog.setMessage(network_error);
                    }
                    break;
                }
                case GET_PERSON: {
                    AssetPersonBean assetPersonBean = (AssetPersonBean) msg.obj;
                    mFragment.get().bindDataForView(assetPersonBean);
                    break;
                }
                case COMPLETE: {
                    String result = String.valueOf(msg.obj);
                    // The toast uses the fragment's context, taken before finishActivity below
                    // runs.
                    ToastUtil.getInstance(mFragment.get().getContext()).showToast(result);
                    AppManager.getAppManager().finishActivity();
                    break;
                }
            }
        }
    }

    /**
     * Fills both multi-select views from the lists that GetPersonThread parsed.
     */
    private void bindDataForView(AssetPersonBean assetPersonBean) {
        distributorMDV.setDataList(assetPersonBean.getDistributorUserList());
        relayMDV.setDataList(assetPersonBean.getRelayUserList());
    }

    /**
     * Makes both HTTP calls first, then parses the distributor reply and only after that the relay
     * reply. Result 1 means success. 100, 200 and 201 map to fixed messages, and any other code,
     * or a missing "result" key, gives a data error. The first failure sends one ERROR and
     * returns, so GET_PERSON is sent only when both replies carry result 1.
     */
    private class GetPersonThread implements Runnable {
        @Override
        public void run() {
            try {
                String distributors = ZCGLBasicHttp.assetGetDistributor(getContext(), userId);
                String relays = ZCGLBasicHttp.assetGetRelay(getContext(), userId);
                AssetPersonBean assetPersonBean = new AssetPersonBean();
                // One Message is obtained up front and sent exactly once on whichever path
                // finishes. The catch blocks obtain their own, because the exception may come
                // before or after this line.
                Message msg = myHandler.obtainMessage();
                JSONObject distributorJSONObject = new JSONObject(distributors);
                if(distributorJSONObject.has("result")) {
                    int resultId = distributorJSONObject.getInt("result");
                    switch (resultId) {
                        case 1: {
                            // The key must match the server reply exactly. A missing key throws
                            // JSONException, which is reported as a data error.
                            JSONArray jsonArray = distributorJSONObject.getJSONArray("deparmentUsers");
                            ArrayList<MultiDialogBean> userBeanList = new ArrayList<>();
                            // Every element needs string fields "userId" and "userName". An empty
                            // array yields an empty option list rather than an error.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                MultiDialogBean userBean = new MultiDialogBean();
                                userBean.setValue(jsonObject.getString("userId"));
                                userBean.setName(jsonObject.getString("userName"));
                                userBeanList.add(userBean);
                            }
                            assetPersonBean.setDistributorUserList(userBeanList);
                            break;
                        }
                        case 100: {
                            msg.what = ERROR;
                            msg.obj = "没有数据";
                            myHandler.sendMessage(msg);
                            return;
                        }
                        case 200: {
                            msg.what = ERROR;
                            msg.obj = "缺少参数";
                            myHandler.sendMessage(msg);
                            return;
                        }
                        case 201: {
                            msg.what = ERROR;
                            msg.obj = "服务器报错";
                            myHandler.sendMessage(msg);
                            return;
                        }
                        default: {
                            msg.what = ERROR;
                            msg.obj = "数据错误";
                            myHandler.sendMessage(msg);
                            return;
                        }
                    }
                }else{
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                    myHandler.sendMessage(msg);
                    return;
                }

                // Reached only when the distributor reply had result 1. The relay users come under
                // a different key, "sameDeparmentUsers".
                JSONObject relayJSONObject = new JSONObject(relays);
                if(relayJSONObject.has("result")) {
                    int resultId = relayJSONObject.getInt("result");
                    switch (resultId) {
                        case 1: {
                            JSONArray jsonArray = relayJSONObject.getJSONArray("sameDeparmentUsers");
                            ArrayList<MultiDialogBean> userBeanList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                MultiDialogBean userBean = new MultiDialogBean();
                                userBean.setValue(jsonObject.getString("userId"));
                                userBean.setName(jsonObject.getString("userName"));
                                userBeanList.add(userBean);
                            }
                            assetPersonBean.setRelayUserList(userBeanList);
                            break;
                        }
                        case 100: {
                            msg.what = ERROR;
                            msg.obj = "没有数据";
                            myHandler.sendMessage(msg);
                            return;
                        }
                        case 200: {
                            msg.what = ERROR;
                            msg.obj = "缺少参数";
                            myHandler.sendMessage(msg);
                            return;
                        }
                        case 201: {
                            msg.what = ERROR;
                            msg.obj = "服务器报错";
                            myHandler.sendMessage(msg);
                            return;
                        }
                        default: {
                            msg.what = ERROR;
                            msg.obj = "数据错误";
                            myHandler.sendMessage(msg);
                            return;
                        }
                    }
                }else{
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                    myHandler.sendMessage(msg);
                    return;
                }

                // Both lists are filled by now, and the whole bean goes to the UI thread in a
                // single message.
                msg.what = GET_PERSON;
                msg.obj = assetPersonBean;
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "网络错误";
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
     * Sends the operate request and maps the reply to one message. Result 1 becomes COMPLETE. 200,
     * 101, 102, 103 and 201 become ERROR with their own text, and anything else becomes a data
     * error.
     */
    private class SubmitThread implements Runnable {
        private AssetOperateBean assetOperateBean;

        private SubmitThread(AssetOperateBean assetOperateBean) {
            this.assetOperateBean = assetOperateBean;
        }

        @Override
        public void run() {
            try {
                String result = ZCGLBasicHttp.assetOperateSubmit(getContext(), assetOperateBean);
                JSONObject jsonObject = new JSONObject(result);
                Message msg = myHandler.obtainMessage();
                if (jsonObject.has("result")) {
                    int i = jsonObject.getInt("result");
                    switch (i) {
                        case 1: {
                            msg.what = COMPLETE;
                            msg.obj = "操作完成";
                            break;
                        }
                        case 200: {
                            msg.what = ERROR;
                            msg.obj = "缺少参数";
                            break;
                        }
                        case 101: {
                            msg.what = ERROR;
                            msg.obj = "没有此用户";
                            break;
                        }
                        case 102: {
                            msg.what = ERROR;
                            msg.obj = "没有此派发人";
                            break;
                        }
                        case 103: {
                            msg.what = ERROR;
                            msg.obj = "没有此转发人";
                            break;
                        }
                        case 201: {
                            msg.what = ERROR;
                            msg.obj = "服务器报错";
                            break;
                        }
                        default: {
                            msg.what = ERROR;
                            msg.obj = "数据错误";
                            break;
                        }
                    }
                } else {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                }
                // A single send after the switch covers every branch, including a reply with no
                // "result" key.
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "网络错误";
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            filePickerBeanArrayList = data.getParcelableArrayListExtra("files");
            enclosureTV.setText(getString(R.string.enclosure_info, filePickerBeanArrayList.size()));
        }
    }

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
}
