/*
 * Collects an asset order form, loads the people it can be sent to, and submits it, with network
 * and JSON work on background threads and UI updates on the main thread. initData reads the
 * signed-in user's name, id and type from SharedUtil and creates MyHandler. afterViewInit shows
 * the name, wires the attachment picker and starts GetPersonsThread, which fetches and parses the
 * distributor and relay lists. submit validates the form, builds an AssetOrderBean and starts
 * SubmitThread. Both threads report only by posting a Message to myHandler, whose what is one of
 * the codes below; the handler fills the pickers, shows errors or finishes the activity.
 */
package com.lanterex.hyw.activity.ywgl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.AssetOrderBean;
import com.lanterex.hyw.activity.ywgl.bean.AssetPersonBean;
import com.lanterex.hyw.net.zcgl.ZCGLBasicHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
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
 * 资产打单页面
 */
public class AssetOrderActivity extends BaseActivity {
    private static final String TAG = AssetOrderActivity.class.getSimpleName();
    /**
     * Message what codes shared by the worker threads and MyHandler; each handled outcome of a
     * thread posts one message with its text or data in obj.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int GET_PERSON = 3;
    private static final int SUBMIT = 4;
    /**
     * 文件选择请求码
     */
    private static final int REQUEST_CODE_FILE_PICKER = 100;

    /**
     * Filled from SharedUtil in initData; the name is shown as originator and all three go into
     * the submitted bean, while userId also keys both person queries.
     */
    private String usernameCN;
    private String userId;
    private String userType;

    private TextView originatorTV;
    private EditText taskDescriptionET;
    private TextView enclosureTV;
    private MultiDialogView distributorTV;
    private EditText distributeRemarkET;
    private MultiDialogView relayTV;
    private EditText relayRemarkET;

    /**
     * Null until the file picker returns OK; it is handed back to the picker on each click and
     * attached to the order as it stands when submit runs.
     */
    private ArrayList<FilePickerBean> filePickerBeanList;

    /**
     * Created in afterViewInit, dismissed by MyHandler on GET_PERSON and ERROR, and shown again by
     * submit.
     */
    private ProgressDialog progressDialog;
    /**
     * Created on the first showTipsDialog call and reused after that.
     */
    private AlertDialog tipsDialog;

    /**
     * Built in initData on the thread running the activity callbacks, so messages the worker
     * threads post to it are handled on that thread.
     */
    private Handler myHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zcgl_asset_order;
    }

    /**
     * The worker threads and afterViewInit rely on the values set here; userId and myHandler must
     * exist before GetPersonsThread starts.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(this);
        usernameCN = sharedUtil.getStringValueByKey("userName");
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        originatorTV = findViewById(R.id.originator_tv);
        taskDescriptionET = findViewById(R.id.task_description_et);
        enclosureTV = findViewById(R.id.enclosure_tv);
        distributorTV = findViewById(R.id.distributor_mdv);
        distributeRemarkET = findViewById(R.id.distribute_remark_et);
        relayTV = findViewById(R.id.relay_mdv);
        relayRemarkET = findViewById(R.id.relay_remark_et);
    }

    @Override
    protected void afterViewInit() {
        originatorTV.setText(usernameCN);
        // The attachment count starts at 0 and is rewritten in onActivityResult.
        enclosureTV.setText(getString(R.string.enclosure_info, 0));
        enclosureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection goes to the picker, and its answer returns through
                // onActivityResult under REQUEST_CODE_FILE_PICKER.
                Intent intent = new Intent(AssetOrderActivity.this, FilePickerActivity.class);
                intent.putParcelableArrayListExtra("files", filePickerBeanList);
                startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
            }
        });
        //获取数据
        progressDialog = DialogUtils.spinnerProgressDialog(this, null, this.getString(R.string.getting_data));
        // Loading people off the main thread keeps network I/O off the UI thread. The progress
        // dialog shown here is dismissed by the handler once the load result arrives.
        new Thread(new GetPersonsThread()).start();
    }

    /**
     * Validates and builds the order on the main thread, then hands it to SubmitThread; a failed
     * check shows a tips dialog and sends nothing.
     */
    public void submit(View view) {
        AssetOrderBean assetOrderBean = new AssetOrderBean();
        assetOrderBean.setUsername(usernameCN);
        assetOrderBean.setUserId(userId);
        assetOrderBean.setUserType(userType);
        String taskDescription = taskDescriptionET.getText().toString();
        // The description is required, and an empty one stops the submit before the person lists
        // are read.
        if(TextUtils.isEmpty(taskDescription)){
            showTipsDialog("资产描述为必填项");
            return;
        }
        assetOrderBean.setAssetDescription(taskDescription);
        //派发人员
        String distributor = null;
        List<MultiDialogBean> distributorBeans = distributorTV.getCheckedOptions();
        List<String> distributorIds = new ArrayList<>();
        if(null != distributorBeans){
            for(MultiDialogBean distributorBean:distributorBeans){
                // Values become strings joined by List.toString, so checked values 12 and 34 give
                // "[12, 34]"; with nothing checked, distributor stays null.
                distributorIds.add(String.valueOf(distributorBean.getValue()));
            }
            if(!distributorIds.isEmpty()){
                distributor = distributorIds.toString();
            }
        }
        // Remarks are optional and sent as typed, even when empty.
        String distributeRemark = distributeRemarkET.getText().toString();
        //转发人员
        String relay = null;
        List<MultiDialogBean> relayBeans = relayTV.getCheckedOptions();
        List<String> relayIds = new ArrayList<>();
        if(null != relayBeans){
            for(MultiDialogBean relayBean:relayBeans){
                relayIds.add(String.valueOf(relayBean.getValue()));
            }
            if(!relayIds.isEmpty()){
                relay = relayIds.toString();
            }
        }
        String relayRemark = relayRemarkET.getText().toString();
        // At least one of the two person lists must have a checked entry; either list alone is
        // enough.
        if(TextUtils.isEmpty(distributor) && TextUtils.isEmpty(relay)){
            showTipsDialog("派发人员和转发人员必须填写其中一项");
            return;
        }

        assetOrderBean.setDistributor(distributor);
        assetOrderBean.setDistributeRemark(distributeRemark);
        assetOrderBean.setRelay(relay);
        assetOrderBean.setRelayRemark(relayRemark);
        assetOrderBean.setFilePickerBeanList(filePickerBeanList);
        //提交数据
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        new Thread(new SubmitThread(assetOrderBean)).start();
    }

    /**
     * The first call builds the dialog through DialogUtils with the message; later calls swap the
     * message and show it again only when it is hidden.
     */
    private void showTipsDialog(@Nullable String msg) {
        if(null == tipsDialog){
            tipsDialog = DialogUtils.tipsDialog(this, null, msg, null);
        }else{
            tipsDialog.setMessage(msg);
            if (!tipsDialog.isShowing()) {
                tipsDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the picker request replaces the list; a cancelled picker keeps the
        // earlier selection and count.
        if (REQUEST_CODE_FILE_PICKER == requestCode && RESULT_OK == resultCode) {
            filePickerBeanList = data.getParcelableArrayListExtra("files");
            enclosureTV.setText(getString(R.string.enclosure_info, filePickerBeanList.size()));
        }
    }

    @Override
    protected void toolBar(FEToolbar toolbar) {
        super.toolBar(toolbar);
        toolbar.setTitle(R.string.zcgd);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // The back icon closes the screen through AppManager.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(AssetOrderActivity.this);
            }
        });
    }

    /**
     * Static and holding the activity only through a WeakReference, so a queued message does not
     * keep a closed activity reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AssetOrderActivity> mActivity;

        private MyHandler(AssetOrderActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is collected or while it is finishing are
            // dropped, since the views they would touch are going away.
            if (mActivity.get() == null || mActivity.get().isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Fills both pickers from the loaded lists and ends the loading dialog, after
                // which the user can choose people.
                case GET_PERSON:
                    AssetPersonBean assetPersonBean = (AssetPersonBean)msg.obj;
                    ArrayList<MultiDialogBean> distributors = assetPersonBean.getDistributorUserList();
                    ArrayList<MultiDialogBean> relays = assetPersonBean.getRelayUserList();
                    mActivity.get().distributorTV.setDataList(distributors);
                    mActivity.get().relayTV.setDataList(relays);
                    mActivity.get().progressDialog.dismiss();
                    break;
                // A successful submit shows the success text and closes the screen.
                case SUBMIT:
                    String success = String.valueOf(msg.obj);
                    ToastUtil.getInstance(mActivity.get()).showToast(success);
                    AppManager.getAppManager().finishActivity(mActivity.get());
                    break;
                // Errors close the progress dialog and leave the form open so the user can try
                // again.
                case ERROR:
                    String error = String.valueOf(msg.obj);
                    mActivity.get().progressDialog.dismiss();
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), error, null);
                    break;
                // Sent only by SubmitThread on an IOException; the screen closes when the dialog
                // button is pressed.
                case NETWORK_ERROR:
                    String network_error = String.valueOf(msg.obj);
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), network_error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity(mActivity.get());
                        }
                    });
                    break;
                default:
                    ToastUtil.getInstance(mActivity.get()).showToast(R.string.find_unknown_error);
                    break;
            }
        }
    }

    /**
     * Runs both requests first and parses afterwards, so an IOException from either sends a single
     * ERROR; the relay reply is parsed only after the distributor reply has result 1.
     */
    private class GetPersonsThread implements Runnable {
        @Override
        public void run() {
            try {
                String distributor = ZCGLBasicHttp.assetGetDistributor(getApplicationContext(), userId);
                String relay = ZCGLBasicHttp.assetGetRelay(getApplicationContext(), userId);
                AssetPersonBean assetPersonBean = new AssetPersonBean();
                Message msg = myHandler.obtainMessage();
                // A reply that is not valid JSON, or whose result is not a number (getInt throws
                // JSONException), ends in the data error from the catch below.
                JSONObject distributorJSONObject = new JSONObject(distributor);
                if(!distributorJSONObject.has("result")){
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                    myHandler.sendMessage(msg);
                    return;
                }
                // Result 1 is success, 100, 200 and 201 each have their own message, and any other
                // value is a generic data error; the relay reply is checked the same way.
                int resultId = distributorJSONObject.getInt("result");
                switch (resultId) {
                    case 1:
                        // Each element needs userId and userName strings, and a missing field
                        // throws JSONException and fails the whole load; for example
                        // [{"userId":"7","userName":"A"}] gives one option with value "7" and name
                        // "A".
                        JSONArray jsonArray = distributorJSONObject.getJSONArray("deparmentUsers");
                        ArrayList<MultiDialogBean> userBeanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            MultiDialogBean userBean = new MultiDialogBean();
                            userBean.setValue(jsonObject.getString("userId"));
                            userBean.setName(jsonObject.getString("userName"));
                            userBeanList.add(userBean);
                        }
                        assetPersonBean.setDistributorUserList(userBeanList);
                        JSONObject relayJSONObject = new JSONObject(relay);
                        if(!relayJSONObject.has("result")){
                            msg.what = ERROR;
                            msg.obj = "数据错误";
                            myHandler.sendMessage(msg);
                            return;
                        }
                        resultId = relayJSONObject.getInt("result");
                        switch(resultId){
                            case 1:
                                JSONArray relayJsonArray = relayJSONObject.getJSONArray("sameDeparmentUsers");
                                ArrayList<MultiDialogBean> relayUserBeanList = new ArrayList<>();
                                for (int i = 0; i < relayJsonArray.length(); i++) {
                                    JSONObject jsonObject = relayJsonArray.getJSONObject(i);
                                    MultiDialogBean userBean = new MultiDialogBean();
                                    userBean.setValue(jsonObject.getString("userId"));
                                    userBean.setName(jsonObject.getString("userName"));
                                    relayUserBeanList.add(userBean);
                                }
                                assetPersonBean.setRelayUserList(relayUserBeanList);
                                // One message carries both lists, so MyHandler fills the two
                                // pickers together.
                                msg.what = GET_PERSON;
                                msg.obj = assetPersonBean;
                                myHandler.sendMessage(msg);
                                break;
                            case 100:
                                msg.what = ERROR;
                                msg.obj = "没有数据";
                                myHandler.sendMessage(msg);
                                break;
                            case 200:
                                msg.what = ERROR;
                                msg.obj = "缺少参数";
                                myHandler.sendMessage(msg);
                                break;
                            case 201:
                                msg.what = ERROR;
                                msg.obj = "服务器报错";
                                myHandler.sendMessage(msg);
                                break;
                            default:
                                msg.what = ERROR;
                                msg.obj = "数据错误";
                                myHandler.sendMessage(msg);
                                break;
                        }
                        break;
                    case 100:
                        msg.what = ERROR;
                        msg.obj = "没有数据";
                        myHandler.sendMessage(msg);
                        break;
                    case 200:
                        msg.what = ERROR;
                        msg.obj = "缺少参数";
                        myHandler.sendMessage(msg);
                        break;
                    case 201:
                        msg.what = ERROR;
                        msg.obj = "服务器报错";
                        myHandler.sendMessage(msg);
                        break;
                    default:
                        msg.what = ERROR;
                        msg.obj = "数据错误";
                        myHandler.sendMessage(msg);
                        break;
                }
            } catch (IOException e) {
                // Unlike SubmitThread, a network failure here is sent as ERROR, so its dialog does
                // not close the screen.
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
     * 提交线程
     */
    private class SubmitThread implements Runnable {
        /**
         * The order built and validated by submit; this thread only sends it and reads the reply.
         */
        @NonNull
        private AssetOrderBean mAssetOrderBean;

        private SubmitThread(@NonNull AssetOrderBean assetOrderBean) {
            mAssetOrderBean = assetOrderBean;
        }

        @Override
        public void run() {
            try {
                // Only result 1 is success; 200, 201, 101, 102 and 103 map to their own messages,
                // while other values and a missing key give a data error.
                String result = ZCGLBasicHttp.assetSubmit(getApplicationContext(), mAssetOrderBean);
                JSONObject jsonObject = new JSONObject(result);
                Message msg = myHandler.obtainMessage();
                if (jsonObject.has("result")) {
                    int resultId = jsonObject.getInt("result");
                    switch (resultId) {
                        case 1:
                            msg.what = SUBMIT;
                            msg.obj = "提交成功";
                            break;
                        case 200:
                            msg.what = ERROR;
                            msg.obj = "缺少参数";
                            break;
                        case 201:
                            msg.what = ERROR;
                            msg.obj = "服务器报错";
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
                        default:
                            msg.what = ERROR;
                            msg.obj = "数据错误";
                            break;
                    }
                }else {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                }
                // Exactly one message is sent after the switch, whichever branch filled it.
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                // An IOException here is reported as NETWORK_ERROR, while a JSON failure is an
                // ordinary ERROR that keeps the form open.
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = NETWORK_ERROR;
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
}
