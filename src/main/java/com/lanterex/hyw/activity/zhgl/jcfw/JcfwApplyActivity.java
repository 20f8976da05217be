/*
 * Implements an Android form for applying for a service under a contract. On opening, a worker
 * thread fetches the user's contracts (each with its own services) and the list of approvers. A
 * second thread later uploads the validated form. Both threads report through one Handler that
 * holds the activity only weakly. Each result arrives as a single Message whose what value picks
 * the outcome: fill the pickers, show an error dialog that closes the screen, or open the
 * follow-up screen. The user's name, id and type come from shared preferences and travel with both
 * requests, while the chosen contract, service and approver ids are read from the pickers' tags at
 * submit time.
 */
package com.lanterex.hyw.activity.zhgl.jcfw;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.jcfw.bean.JCFWApplyBean;
import com.lanterex.hyw.activity.zhgl.jcfw.bean.JCFWContractInfoBean;
import com.lanterex.hyw.activity.zhgl.jcfw.bean.JCFWInfoBean;
import com.lanterex.hyw.net.JcfwHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.singledialog.SingleDialogBean;
import com.lanterex.hyw.view.singledialog.SingleDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JcfwApplyActivity extends BaseActivity {
    /**
     * Log tag, used when submit logs the contract and service tags it is about to read.
     */
    private static final String TAG = JcfwApplyActivity.class.getSimpleName();
    /**
     * Handler code for a finished load; msg.obj then carries a JCFWInfoBean holding both the
     * contract list and the approver list.
     */
    private static final int GET_MESSAGE_SUCCESS = 666;
    /**
     * Handler code for a finished submit; msg.obj then carries the serviceId string returned by
     * the server.
     */
    private static final int SUBMIT = 998;
    /**
     * Handler code for any failure; msg.obj carries the text shown in a one-button dialog whose
     * button closes this screen.
     */
    private static final int ERROR = 500;
    /**
     * Request code that onActivityResult matches to recognise the file picker's reply.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 100;
    private TextView apply_user;
    private TextView service_type;
    private TextView apply_start_date;
    private TextView apply_end_date;
    /**
     * Contract picker; the Handler attaches a listener to it that fills contract_name_tv and
     * reloads service_name_sdv with that contract's services.
     */
    private SingleDialogView contract_number_sdv;
    private TextView contract_name_tv;
    private SingleDialogView service_name_sdv;
    private EditText apply_content;
    private EditText apply_remark;
    private TextView apply_file;
    /**
     * Approver picker, filled with the approver list once loading succeeds.
     */
    private SingleDialogView apply_spr;
    private EditText apply_remark_sp;

    /**
     * Created on the first validation message and reused afterwards, so repeated taps on submit do
     * not stack dialogs.
     */
    private AlertDialog tipsDialog;
    /**
     * Created in afterViewInit for the load and reused for submit; the Handler dismisses it on
     * every message it processes.
     */
    private ProgressDialog progressDialog;

    private String usernameCN;
    private String userId;
    private String userType;
    /**
     * Posted to by both worker threads; it must exist before afterViewInit starts the load thread,
     * because that thread calls obtainMessage on it.
     */
    private Handler mHandler;

    /**
     * Stays null until the file picker returns RESULT_OK; it is passed back to the picker as the
     * current selection and sent with the application as is.
     */
    private ArrayList<FilePickerBean> filePickerBeanList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jcfw_apply;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the login identity once; the values are shown in the form and sent with both the
        // load requests and the submission.
        SharedUtil su = new SharedUtil(this);
        usernameCN = su.getStringValueByKey("userName");
        userId = su.getStringValueByKey("userId");
        userType = su.getStringValueByKey("userType");
        mHandler = new WeakHandler(this);
    }

    @Override
    protected void initView() {
        apply_user = findViewById(R.id.apply_user);
        service_type = findViewById(R.id.apply_type);
        apply_start_date = findViewById(R.id.apply_start_date);
        apply_end_date = findViewById(R.id.apply_end_date);
        contract_number_sdv = findViewById(R.id.contract_number_sdv);
        contract_name_tv = findViewById(R.id.contract_number_tv);
        service_name_sdv = findViewById(R.id.service_name_sdv);
        apply_content = findViewById(R.id.apply_content);
        apply_remark = findViewById(R.id.apply_remark);
        apply_file = findViewById(R.id.apply_file);
        apply_spr = findViewById(R.id.apply_spr);
        apply_remark_sp = findViewById(R.id.apply_remark_sp);
    }

    @Override
    protected void afterViewInit() {
        apply_user.setText(usernameCN);

        //选择日期
        apply_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //截止日期
                String endDateStr = apply_end_date.getText().toString();
                // A filled end date becomes the upper bound of the start picker, so a start after
                // the end cannot be chosen. If the text does not parse, endDate stays at the
                // current time and the cap is today.
                Calendar endDate = null;
                if(!TextUtils.isEmpty(endDateStr)){
                    endDate = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        endDate.setTime(format.parse(endDateStr));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The lower bound is passed as null, so initTimePicker uses today as the earliest
                // date; the picker opens on the current start text, or on today if that is empty.
                TimePickerView tpv = initTimePicker(apply_start_date.getText().toString(),null,endDate);
                tpv.show(apply_start_date);
                // If the picker closes with no date in the field (empty, or the literal text
                // "null"), today is filled in. The end date is cleared so it is picked again
                // against the new start.
                tpv.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        String date = String.valueOf(apply_start_date.getText());
                        if (TextUtils.isEmpty(date) || TextUtils.equals("null", date)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Calendar calendar = Calendar.getInstance();
                            date = format.format(calendar.getTime());
                            apply_start_date.setText(date);
                            apply_end_date.setText(null);
                        }
                    }
                });
            }
        });

        //选择日期
        apply_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开始日期
                String startDateStr = apply_start_date.getText().toString();
                // A filled start date becomes the lower bound of the end picker; the upper bound
                // is passed as null, so it falls back to the far date set in initTimePicker.
                Calendar startDate = null;
                if(!TextUtils.isEmpty(startDateStr)){
                    startDate = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        startDate.setTime(format.parse(startDateStr));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                TimePickerView tpv = initTimePicker(apply_end_date.getText().toString(),startDate,null);
                tpv.show(apply_end_date);
                tpv.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        String date = String.valueOf(apply_end_date.getText());
                        // Same fallback as the start field: an end picker closed with nothing
                        // chosen leaves today's date in the field.
                        if (TextUtils.isEmpty(date) || TextUtils.equals("null", date)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Calendar calendar = Calendar.getInstance();
                            date = format.format(calendar.getTime());
                            apply_end_date.setText(date);
                        }
                    }
                });
            }
        });


        //附件
        apply_file.setText(getString(R.string.enclosure_info, 0));
        // The current selection is handed to the picker so it opens with the files already chosen;
        // the reply is handled in onActivityResult.
        apply_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JcfwApplyActivity.this, FilePickerActivity.class);
                intent.putParcelableArrayListExtra("files",filePickerBeanList);
                startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
            }
        });

        //获取数据
        progressDialog = DialogUtils.spinnerProgressDialog(this, null, getString(R.string.getting_data));
        // The network calls run off the main thread; their result reaches the UI only through
        // mHandler.
        new Thread(new GetMessageThread()).start();
    }


    /**
     * 日期选择
     *
     * @param start 当前日期 yyyy-MM-dd
     * @return TimePickerView
     */
    private TimePickerView initTimePicker(@Nullable String start, @Nullable Calendar mStartDate, @Nullable Calendar mEndDate) {
        // The same pattern both parses the incoming dates and formats the picked date in the
        // selection callback, so the fields always hold yyyy-MM-dd text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar selectedDate = Calendar.getInstance();
        // If the current text does not parse, selectedDate keeps the current time and the picker
        // opens on today.
        if (!TextUtils.isEmpty(start)) {//初始化
            try {
                selectedDate.setTime(format.parse(start));
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.e("只能是 yyyy-MM-dd");
            }
        }

        // With no lower bound given, today at midnight is used: formatting drops the time and
        // parsing back gives 00:00. For example, 14:30 on a day becomes 00:00 on that day.
        if(mStartDate == null){
            Calendar startDate = Calendar.getInstance();//起始时间
            String startDateStr = format.format(startDate.getTime());
            try {
                startDate.setTime(format.parse(startDateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Calendar.MONTH is zero-based, so the logged month is one less than the calendar
            // month.
            Logger.e(startDate.get(Calendar.YEAR) + "-" + startDate.get(Calendar.MONTH) + "-" + startDate.get(Calendar.DAY_OF_MONTH));
            startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
            mStartDate = startDate;
        }//起始时间

        Calendar endDate = mEndDate;
        if(endDate == null){
            endDate = Calendar.getInstance();//终止时间
            // Month 11 is December in Calendar's zero-based months, so the default upper bound is
            // 31 December 2900.
            endDate.set(2900, 11, 31);
        }

        // The callback writes into the view passed to show(); both callers pass their own date
        // TextView, so the cast holds and each picker fills its own field.
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                TextView btn = (TextView) v;
                btn.setText(format.format(date));
            }
        });
        // Only the year, month and day columns are shown; hours, minutes and seconds are hidden
        // and all column labels are blank.
        builder.setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "");
        builder.isCenterLabel(false)
                .setDate(selectedDate)
                .setRangDate(mStartDate, endDate)
                .setDecorView(null);

        return builder.build();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous list and count untouched. On RESULT_OK the
        // returned list replaces the old one and the label shows its size; for example, three
        // files give enclosure_info formatted with 3.
        if (requestCode == REQUEST_CODE_FILE_PICKER && resultCode == RESULT_OK) {
            filePickerBeanList = data.getParcelableArrayListExtra("files");
            apply_file.setText(getString(R.string.enclosure_info, filePickerBeanList.size()));
        }
    }

    /**
     * 申请提交
     */
    public void submit(View view) {
        Logger.i(TAG, "the contract id :\n" + contract_number_sdv.getTag());
        Logger.i(TAG, "the service id :\n" + service_name_sdv.getTag());

        // Required fields are checked in form order: start date, end date, contract, service,
        // content, approver. The first missing one shows a tip and returns before any progress
        // dialog or network call. Service type and both remarks are not checked.
        JCFWApplyBean bean = new JCFWApplyBean();
        bean.setUsername(usernameCN);//用户名
        bean.setUserId(userId);//用户id
        bean.setUserType(userType);
        String serviceType = service_type.getText().toString();
        bean.setServiceType(serviceType);//服务类型
        //开始日期
        String dateStart = apply_start_date.getText().toString();
        if (TextUtils.isEmpty(dateStart)) {
            showTipsDialog("服务开始时间为必填项");
            return;
        }
        bean.setDateStart(dateStart);

        //截止日期
        String dateStop = apply_end_date.getText().toString();
        if (TextUtils.isEmpty(dateStop)) {
            showTipsDialog("服务截止时间为必填项");
            return;
        }
        bean.setDateStop(dateStop);

        //合同id
        String contractId = (String) contract_number_sdv.getTag();
        if (TextUtils.isEmpty(contractId)) {
            // The contract and service ids live in the views' tags, set once the user picks from
            // the loaded lists. A missing one shows a tip, like the other required fields.
            showTipsDialog("合同为必填项");
            return;
        }
        bean.setContractId(contractId);

        //服务id
        String serviceId = (String) service_name_sdv.getTag();
        if (TextUtils.isEmpty(serviceId)) {
            showTipsDialog("服务为必填项");
            return;
        }
        bean.setServiceId(serviceId);

        //服务内容
        String serviceContent = apply_content.getText().toString();
        if (TextUtils.isEmpty(serviceContent)) {
            showTipsDialog("服务内容为必填项");
            return;
        }
        bean.setServiceContent(serviceContent);//服务内容

        // The service remark is optional and is sent even when empty.
        String serviceRemark = apply_remark.getText().toString();
        bean.setServiceRemark(serviceRemark);//服务备注


        //审批人
        String distributor = (String) apply_spr.getTag();
        // The approver remark is read before the approver check, but only the approver id itself
        // is required.
        String distributeRemark = apply_remark_sp.getText().toString();
        if (TextUtils.isEmpty(distributor)) {
            showTipsDialog("审批人为必填项");
            return;
        }
        bean.setExamineId(distributor);
        bean.setExamineRemark(distributeRemark);
        //附件
        bean.setFilePickerBeanList(filePickerBeanList);

        // The dialog created for loading is shown again with the submitting text; the Handler
        // dismisses it when the submit result arrives.
        DialogUtils.showProgressDialog(progressDialog, this, R.string.submitting);
        // The bean is handed to the thread whole, so later edits to the form do not change what is
        // uploaded.
        new Thread(new SubmitThread(bean)).start();
        
    }


    private void showTipsDialog(@Nullable String message) {
        // The first call builds the dialog through DialogUtils with the message. Later calls only
        // swap the message and show it again if it was dismissed.
        if (tipsDialog == null) {
            tipsDialog = DialogUtils.tipsDialog(this, null, message, null);
        } else {
            tipsDialog.setMessage(message);
            if (!tipsDialog.isShowing()) {
                tipsDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the progress dialog here keeps a showing dialog from outliving its window.
        // Nulling it makes any message that still arrives skip the dismiss step.
        super.onDestroy();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.jcfw);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen through AppManager, the same path the error dialog and a
                // successful submit use.
                AppManager.getAppManager().finishActivity(JcfwApplyActivity.this);
            }
        });
    }

    /**
     * Both requests are made before either reply is parsed. The approver reply is read only if the
     * contract reply has result 1. Every path, including the two catch blocks, ends by sending one
     * message to mHandler.
     */
    private class GetMessageThread implements Runnable{
        @Override
        public void run() {
            try {
                Logger.e(userId);
                // Both calls block on the network; an IOException from either one ends in the same
                // timeout message.
                String contracts = JcfwHttp.getContractInfo(getApplicationContext(),userId);
                Logger.i("contracts",contracts);
                String distributorData = JcfwHttp.getApproverList(getApplicationContext(),userId);
                Logger.i("distributorData",distributorData);
                JSONObject contractData = new JSONObject(contracts);
                JCFWInfoBean bean = new JCFWInfoBean();
                Message msg = mHandler.obtainMessage();
                // Result 1 means success, and 200, 201 and 205 each map to their own text. For 205
                // the server's errorMsg is used when present. A missing result key or any other
                // code gives the generic data error.
                if (contractData.has("result")) {
                    int result = contractData.getInt("result");
                    switch (result) {
                        case 1:
                            JSONArray jsonArray1 = contractData.getJSONArray("contracts");
                            ArrayList<SingleDialogBean> contractInfoBeans = new ArrayList<>();
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject = jsonArray1.getJSONObject(i);
                                JCFWContractInfoBean contractInfoBean = new JCFWContractInfoBean();
                                // getNumber() is what the Handler writes into contract_name_tv, so
                                // that label shows the contractName field, while setName holds
                                // contractNumber and setValue the contractId.
                                contractInfoBean.setValue(jsonObject.getString("contractId"));
                                contractInfoBean.setNumber(jsonObject.getString("contractName"));
                                contractInfoBean.setName(jsonObject.getString("contractNumber"));

                                //服务信息
                                JSONArray serviceJA = jsonObject.getJSONArray("services");
                                ArrayList<SingleDialogBean> serviceInfoBeans = new ArrayList<>();
                                for (int j = 0; j < serviceJA.length(); j++) {
                                    JSONObject serviceJO = serviceJA.getJSONObject(j);
                                    SingleDialogBean serviceInfo = new SingleDialogBean();
                                    serviceInfo.setValue(serviceJO.getString("serviceId"));
                                    serviceInfo.setName(serviceJO.getString("serviceName"));
                                    serviceInfoBeans.add(serviceInfo);
                                }
                                // The services stay inside their contract bean, so the Handler can
                                // swap the service picker's list when a different contract is
                                // chosen.
                                contractInfoBean.setServiceInfoBeans(serviceInfoBeans);
                                contractInfoBeans.add(contractInfoBean);
                            }
                            //设置属性
                            bean.setContractInfoBeans(contractInfoBeans);
                            break;
                        case 200:
                            msg.what = ERROR;
                            msg.obj = "缺少参数";
                            mHandler.sendMessage(msg);
                            return;
                        case 201:
                            msg.what = ERROR;
                            msg.obj = "服务器报错";
                            mHandler.sendMessage(msg);
                            return;
                        case 205:
                            msg.what = ERROR;
                            if (contractData.has("errorMsg")) {
                                msg.obj = contractData.getString("errorMsg");
                            } else {
                                msg.obj = "数据错误";
                            }
                            mHandler.sendMessage(msg);
                            return;
                        default:
                            msg.what = ERROR;
                            msg.obj = "数据错误";
                            mHandler.sendMessage(msg);
                            return;
                    }

                    // Parsed only after the contracts succeeded; here result 100 (no data), 200
                    // and 201 have their own texts and any other code the generic one.
                    JSONObject distributorObject = new JSONObject(distributorData);
                    if (distributorObject.has("result")) {
                        int result1 = distributorObject.getInt("result");
                        switch (result1) {
                            case 1:
                                // Approvers are read from the key exactly as spelled here, each
                                // giving its userId as the value and its name as the label.
                                JSONArray jsonArray = distributorObject.getJSONArray("deparmentLeaders");
                                ArrayList<SingleDialogBean> userBeanList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    SingleDialogBean userBean = new SingleDialogBean();
                                    userBean.setValue(jsonObject.getString("userId"));
                                    userBean.setName(jsonObject.getString("name"));
                                    userBeanList.add(userBean);
                                }
                                //设置属性
                                bean.setDistributorBeans(userBeanList);
                                break;
                            case 100:
                                msg.what = ERROR;
                                msg.obj = "没有数据";
                                mHandler.sendMessage(msg);
                                return;
                            case 200:
                                msg.what = ERROR;
                                msg.obj = "缺少参数";
                                mHandler.sendMessage(msg);
                                return;
                            case 201:
                                msg.what = ERROR;
                                msg.obj = "服务器报错";
                                mHandler.sendMessage(msg);
                                return;
                            default:
                                msg.what = ERROR;
                                msg.obj = "数据错误";
                                mHandler.sendMessage(msg);
                                return;
                        }

                        // Success is reported only when both replies carried result 1, so the bean
                        // always holds both lists when GET_MESSAGE_SUCCESS is handled.
                        msg.what = GET_MESSAGE_SUCCESS;
                        msg.obj = bean;
                        mHandler.sendMessage(msg);

                    } else {
                        msg.what = ERROR;
                        msg.obj = "数据错误";
                        mHandler.sendMessage(msg);
                    }
                } else {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                    mHandler.sendMessage(msg);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = mHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "网络连接超时";
                mHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                Message msg = mHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "数据错误";
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Uploads one validated application; the bean is fixed at construction and the outcome is
     * posted as a single message.
     */
    private class SubmitThread implements Runnable {
        @NonNull
        private JCFWApplyBean bean;

        private SubmitThread(@NonNull JCFWApplyBean bean) {
            this.bean = bean;
        }

        @Override
        public void run() {
            try {
                // The whole bean, including any picked files, is sent in this one blocking call.
                String result = JcfwHttp.apply(getApplicationContext(), bean);
                JSONObject data = new JSONObject(result);
                Message msg = mHandler.obtainMessage();
                // Result 1 succeeds only if the reply also carries a serviceId; without it the
                // generic error is sent. Codes 101, 102, 200 and 201 have their own texts. The
                // message is sent once, after the switch.
                if (data.has("result")) {
                    int result1 = data.getInt("result");
                    switch (result1) {
                        case 1:
                            if (data.has("serviceId")) {
                                String serviceId = data.getString("serviceId");
                                msg.what = SUBMIT;
                                msg.obj = serviceId;
                            } else {
                                msg.what = ERROR;
                                msg.obj = "数据错误";
                            }
                            break;
                        case 101:
                            msg.what = ERROR;
                            msg.obj = "没有此用户";
                            break;
                        case 102:
                            msg.what = ERROR;
                            msg.obj = "没有此审批人";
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

                mHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = mHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "网络连接超时";
                mHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                Message msg = mHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "数据错误";
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Static, and holding the activity only through a WeakReference, so a message still queued
     * from a worker thread does not keep a closed screen in memory.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<JcfwApplyActivity> mActivity;

        private WeakHandler(JcfwApplyActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            JcfwApplyActivity activity = mActivity.get();
            // Messages that arrive after the screen is gone, finishing or destroyed are dropped
            // before any view or dialog is touched.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Every outcome first removes the spinner that was shown for the load or the submit.
            if (mActivity.get().progressDialog != null && mActivity.get().progressDialog.isShowing()) {
                mActivity.get().progressDialog.dismiss();
            }
            switch (msg.what) {
                case ERROR:
                    String error = String.valueOf(msg.obj);
                    // Any load or submit failure ends the screen once the user taps the single
                    // button.
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity((Activity) mActivity.get());
                        }
                    });
                    break;
                case GET_MESSAGE_SUCCESS:
                    JCFWInfoBean bean = (JCFWInfoBean) msg.obj;
                    ArrayList<SingleDialogBean> distributors = bean.getDistributorBeans();
                    final ArrayList<SingleDialogBean> contractInfos = bean.getContractInfoBeans();
                    // The approver list goes straight to its picker; the chosen approver id is
                    // read back from the picker's tag when submitting.
                    mActivity.get().apply_spr.setDataList(distributors);
                    // The listener is attached before the contract list is supplied, so any item
                    // change the view reports from then on updates the name and service picker.
                    mActivity.get().contract_number_sdv.setOnItemChangeListener(new SingleDialogView.OnItemChangeListener() {
                        @Override
                        public void onItemChangeListener(int position) {
                            // position indexes the same list given to the picker, and the load
                            // thread put only JCFWContractInfoBean items in it, so the cast holds.
                            JCFWContractInfoBean contractInfoBean = (JCFWContractInfoBean) contractInfos.get(position);
                            mActivity.get().contract_name_tv.setText(contractInfoBean.getNumber());
                            // Choosing another contract replaces the service choices with that
                            // contract's own services.
                            mActivity.get().service_name_sdv.setDataList(contractInfoBean.getServiceInfoBeans());
                        }
                    });
                    mActivity.get().contract_number_sdv.setDataList(contractInfos);
                    break;
                case SUBMIT:
                    // The new work id is passed to JcfwOperaActivity with WORK_TYPE 0, and this
                    // form is closed so Back does not return to it.
                    String serviceId = String.valueOf(msg.obj);
                    ToastUtil.getInstance(mActivity.get()).showToast("操作成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("WORK_ID", serviceId);
                    bundle.putInt("WORK_TYPE", 0);
                    mActivity.get().startOtherActivity(JcfwOperaActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(mActivity.get());
                    break;
                default:
                    // The worker threads here send only the three codes above, so this branch
                    // covers any other what value.
                    ToastUtil.getInstance(mActivity.get()).showToast("发生未知错误");
                    break;
            }
        }
    }
}
