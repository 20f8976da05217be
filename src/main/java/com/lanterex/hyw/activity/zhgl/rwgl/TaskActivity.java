/*
 * Builds the form for creating and dispatching a task: it reads the signed-in user's name, id and
 * type from SharedUtil, loads task types and candidate distributor and relay users on a worker
 * thread, and lets the user pick dates, a level, a description, attachments and recipients.
 * GetPersonsThread and SubmitThread do the network work off the UI thread and report back only
 * through myHandler, whose message codes select what the UI does. initData must run before
 * afterViewInit, because the load thread started there reads userId and myHandler. submit checks
 * the form in a fixed order and stops at the first missing field, then shows progressDialog and
 * hands a TaskOrderBean to SubmitThread; a successful submit, or any ERROR result once its dialog
 * is confirmed, closes the activity.
 */
package com.lanterex.hyw.activity.zhgl.rwgl;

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
import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskBean;
import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskOrderBean;
import com.lanterex.hyw.net.rwgl.RWGLHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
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
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends BaseActivity {
    private static final String TAG = TaskActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult matches to recognise the file picker's reply.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 100;
    /**
     * Message.what codes sent by the worker threads to MyHandler; ERROR closes the activity once
     * its dialog is confirmed, while NETWORK_ERROR only shows a dialog and leaves the form open.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int GET_PERSON = 3;
    private static final int SUBMIT = 4;

    /**
     * Free-text inputs read only in submit; of these only the description is required.
     */
    private EditText taskDescriptionET;
    private EditText taskRemarkET;
    private EditText distributeRemarkET;
    private EditText relayRemarkET;
    /**
     * Attachments chosen in FilePickerActivity; null until the first OK result, passed back into
     * the picker on each open and attached to the order on submit.
     */
    private ArrayList<FilePickerBean> filePickerBeanList;
    /**
     * Dialog-backed pickers: MyHandler fills the two multi-choice views with users and taskTypeSDV
     * with types, while taskLevelSDV gets the fixed list from getLevelList.
     */
    private MultiDialogView distributorMDV;
    private MultiDialogView relayMDV;
    private SingleDialogView taskLevelSDV;
    private SingleDialogView taskTypeSDV;
    private TextView originatorTV;
    private TextView enclosureTV;
    /**
     * Both hold yyyy-MM-dd text, and each date serves as the other's bound when its picker opens.
     */
    private TextView dateStartTV;
    private TextView dateStopTV;
    /**
     * Created lazily by showTipsDialog and reused for every validation message.
     */
    private AlertDialog tipsDialog;
    /**
     * Shared by the initial load and the submit; MyHandler dismisses it on every message and
     * onDestroy nulls it, which is what MyHandler's null check guards against.
     */
    private ProgressDialog progressDialog;
    /**
     * Read from SharedUtil in initData; userId goes with each load request, and all three values
     * go into the submitted order.
     */
    private String userId;
    private String usernameCN;
    private String userType;
    /**
     * Bound to the looper of the thread that runs initData; worker threads post their results here
     * so view updates happen on that thread.
     */
    private Handler myHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rwgl_order;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(this);
        usernameCN = sharedUtil.getStringValueByKey("userName");
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");
        // Must exist before afterViewInit starts GetPersonsThread, which obtains its messages from
        // this handler.
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        originatorTV = findViewById(R.id.originator_tv);
        taskTypeSDV = findViewById(R.id.task_type_sdv);
        dateStartTV = findViewById(R.id.date_start_tv);
        dateStopTV = findViewById(R.id.date_stop_tv);
        taskLevelSDV = findViewById(R.id.task_level_sdv);
        taskDescriptionET = findViewById(R.id.task_description_et);
        taskRemarkET = findViewById(R.id.task_remark_et);
        enclosureTV = findViewById(R.id.enclosure_tv);
        distributorMDV = findViewById(R.id.distributor_mdv);
        distributeRemarkET = findViewById(R.id.distribute_remark_et);
        relayMDV = findViewById(R.id.relay_mdv);
        relayRemarkET = findViewById(R.id.relay_remark_et);
    }

    @Override
    protected void afterViewInit() {
        originatorTV.setText(usernameCN);

        // 开始日期
        dateStartTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current stop date, if any, becomes the upper bound so the start cannot be
                // picked after it; if parsing fails the bound stays at the current moment.
                Calendar endDate = null;
                String endDateStr = dateStopTV.getText().toString();
                if (!TextUtils.isEmpty(endDateStr)) {
                    endDate = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        endDate.setTime(format.parse(endDateStr));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Logger.e("只能是 yyyy-MM-dd");
                    }
                }
                // Passing null as the lower bound makes initTimePicker fall back to today, so a
                // start date cannot lie in the past.
                TimePickerView tpv = initTimePicker(dateStartTV.getText().toString(), null, endDate);
                tpv.show(dateStartTV);
                // If the picker closes with no date set, today is filled in and the stop date
                // cleared, so the stop date must be picked again against the new lower bound; the
                // "null" check covers String.valueOf on a null text.
                tpv.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        String date = String.valueOf(dateStartTV.getText());
                        if (TextUtils.isEmpty(date) || TextUtils.equals("null", date)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Calendar calendar = Calendar.getInstance();
                            date = format.format(calendar.getTime());
                            dateStartTV.setText(date);
                            dateStopTV.setText(null);
                        }
                    }
                });
            }
        });
        // 结束日期
        dateStopTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the start handler: the chosen start date becomes the minimum, and with
                // no start date the minimum falls back to today inside initTimePicker.
                Calendar startDate = null;
                String startDateStr = dateStartTV.getText().toString();
                if (!TextUtils.isEmpty(startDateStr)) {
                    startDate = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        startDate.setTime(format.parse(startDateStr));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Logger.e("只能是 yyyy-MM-dd");
                    }
                }
                TimePickerView tpv = initTimePicker(dateStopTV.getText().toString(), startDate, null);
                tpv.show(dateStopTV);
                // If no stop date was chosen, today is filled in; unlike the start handler this
                // leaves the other field alone.
                tpv.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        String date = String.valueOf(dateStopTV.getText());
                        if (TextUtils.isEmpty(date) || TextUtils.equals("null", date)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Calendar calendar = Calendar.getInstance();
                            date = format.format(calendar.getTime());
                            dateStopTV.setText(date);
                        }
                    }
                });
            }
        });

        //任务等级
        List<SingleDialogBean> levelList = getLevelList();
        // Values are list indexes 0 to 6, which submit sends as the task level id.
        taskLevelSDV.setDataList(levelList);

        // 附件
        enclosureTV.setText(getString(R.string.enclosure_info, 0));
        // The label starts at a count of 0. The current selection is passed in so the picker opens
        // with it, and onActivityResult replaces the whole list and count with the reply.
        enclosureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskActivity.this, FilePickerActivity.class);
                intent.putParcelableArrayListExtra("files", filePickerBeanList);
                startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
            }
        });

        // 初始化弹出框
        distributorMDV.setTitle(getString(R.string.rw_pfry));
        relayMDV.setTitle(getString(R.string.rw_zfry));

        // Created once here and reused by submit with a different message; the load thread started
        // next reports back through myHandler.
        progressDialog = DialogUtils.spinnerProgressDialog(this, null, getString(R.string.getting_data));

        // 初始化数据
        new Thread(new GetPersonsThread()).start();

    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.rwgl);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed through AppManager, as the error and success paths in MyHandler also do.
                AppManager.getAppManager().finishActivity(TaskActivity.this);
            }
        });
    }

    /**
     * 初始化时间控件
     *
     * @param startDate 显示最小日期
     * @param endDate   显示最大日期
     */
    private TimePickerView initTimePicker(@Nullable String selected, @Nullable Calendar startDate, @Nullable Calendar endDate) {
        // Preselects the yyyy-MM-dd text in selected, or today when it is empty or unparseable. A
        // null startDate becomes today and a null endDate becomes a far-future year end, so each
        // picker is bounded on both sides.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(selected)) {
            try {
                selectedDate.setTime(format.parse(selected));
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.e("只能是 yyyy-MM-dd");
            }
        }
        if (startDate == null) {
            startDate = Calendar.getInstance();
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving midnight of
            // the current day as the lower bound.
            String startDateStr = format.format(startDate.getTime());
            try {
                startDate.setTime(format.parse(startDateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The logged month is zero-based, so it reads one less than the calendar month.
            Logger.e(startDate.get(Calendar.YEAR) + "-" + startDate.get(Calendar.MONTH) + "-" + startDate.get(Calendar.DAY_OF_MONTH));
            // set with year, month and day leaves the time fields as they are, so the midnight
            // value from the parse is kept.
            startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            // Month index 11 is December because Calendar months count from 0.
            endDate.set(2900, 11, 31);
        }

        // 时间选择器
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            // v is the view given to show(), so each picker writes its formatted date into the
            // field that opened it.
            @Override
            public void onTimeSelect(Date date, View v) {
                TextView btn = (TextView) v;
                btn.setText(format.format(date));
            }
        });
        // Only the year, month and day wheels are shown; the six empty labels remove unit text
        // beside the wheels.
        builder.setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "");
        // setDate positions the wheels on the selected day and setRangDate limits scrolling to the
        // computed bounds.
        builder.isCenterLabel(false).setDate(selectedDate).setRangDate(startDate, endDate).setDecorView(null);
        return builder.build();
    }

    /**
     * 获取任务等级列表
     */
    private List<SingleDialogBean> getLevelList() {
        // Order matters: each label's index becomes its value, so for example the fourth entry
        // gets value 3.
        String[] levels = {"紧急任务-3小时内", "紧急任务12小时内",
                "紧急任务24小时内", "一般任务-3天内",
                "一般任务-7天内", "一般任务-15天内", "一般任务-30天内"};
        List<SingleDialogBean> levelList = new ArrayList<>();
        for (int i = 0; i < levels.length; i++) {
            SingleDialogBean singleDialogBean = new SingleDialogBean();
            singleDialogBean.setName(levels[i]);
            singleDialogBean.setValue(i);
            levelList.add(singleDialogBean);
        }

        return levelList;
    }

    /**
     * Its View parameter fits a click handler. Required fields are checked in the order start
     * date, stop date, level, description, recipients; the first gap shows a tip and returns
     * before any network work. Task type and the remarks are optional, and with no type chosen the
     * order's taskId stays null.
     */
    public void submit(View view) {

        // 创建提交对象
        TaskOrderBean taskOrderBean = new TaskOrderBean();

        taskOrderBean.setUsername(usernameCN);
        taskOrderBean.setUserId(userId);
        taskOrderBean.setUserType(userType);

        // 任务类型:taskId
        String taskTypeId = null;
        SingleDialogBean taskTypeBean = taskTypeSDV.getCheckedOption();
        ArrayList<Integer> taskIds = new ArrayList<>();

        if (taskTypeBean != null) {
            // String.valueOf passes through the type id, which GetPersonsThread stored as a
            // string.
            taskTypeId = String.valueOf(taskTypeBean.getValue());
        }

        taskOrderBean.setTaskId(taskTypeId);

        // 开始时间 dateStart
        String dateStart = dateStartTV.getText().toString();
        // Only emptiness is checked; the text is written only by the picker and the dismiss
        // fallback, both in yyyy-MM-dd.
        if (TextUtils.isEmpty(dateStart)) {
            showTipsDialog("任务开始时间为必填项");
            return;
        }
        taskOrderBean.setDateStart(dateStart);

        // 结束时间 dateStop
        String dateStop = dateStopTV.getText().toString();
        if (TextUtils.isEmpty(dateStop)) {
            showTipsDialog("任务截止时间为必填项");
            return;
        }
        taskOrderBean.setDateStop(dateStop);

        // TaskLevelID taskLevel
        SingleDialogBean taskLevelBean = taskLevelSDV.getCheckedOption();

        // Like the other required fields, a missing level shows a tip and stops the submit.
        if (taskLevelBean == null) {
            showTipsDialog("任务等级为必填项");
            return;
        }
        // The cast holds because getLevelList stored plain ints 0 to 6 as values.
        int taskLevelId = (int) taskLevelBean.getValue();
        taskOrderBean.setTaskLevelId(taskLevelId);

        // 任务描述 taskDescription
        String taskDescription = taskDescriptionET.getText().toString();
        if (TextUtils.isEmpty(taskDescription)) {
            showTipsDialog("任务描述为必填项");
            return;
        }
        taskOrderBean.setTaskDescription(taskDescription);

        // 任务备注 taskRemark
        String taskRemark = taskRemarkET.getText().toString();
        taskOrderBean.setTaskRemark(taskRemark);

        // 派发人员 distributorIds
        String distributor = "";
        // Checked values are collected as strings into a JSON array text; for checked ids 12 and
        // 34 the result is ["12","34"], and with none checked distributor stays the empty string
        // so the recipient check below can see it.
        List<MultiDialogBean> distributorBeans = distributorMDV.getCheckedOptions();
        JSONArray distributorIds = new JSONArray();
        if (distributorBeans != null) {
            for (MultiDialogBean distributorBean : distributorBeans) {
                distributorIds.put(String.valueOf(distributorBean.getValue()));
            }
            if (distributorIds.length() != 0) {
                distributor = distributorIds.toString();
            }
        }
        String distributeRemark = distributeRemarkET.getText().toString();

        // 转发人员 relayIds
        String relay = "";
        // Same encoding as the distributors.
        List<MultiDialogBean> relayBeans = relayMDV.getCheckedOptions();
        JSONArray relayIds = new JSONArray();
        if (relayBeans != null) {
            for (MultiDialogBean relayBean : relayBeans) {
                relayIds.put(String.valueOf(relayBean.getValue()));
            }
            if (relayIds.length() != 0) {
                relay = relayIds.toString();
            }
        }
        String relayRemark = relayRemarkET.getText().toString();

        // At least one recipient list must be non-empty; either alone is enough.
        if (TextUtils.isEmpty(distributor) && TextUtils.isEmpty(relay)) {
            showTipsDialog("派发人员和转发人员必须填写其中一项");
            return;
        }

        taskOrderBean.setDistributor(distributor);
        taskOrderBean.setDistributeRemark(distributeRemark);
        taskOrderBean.setRelay(relay);
        taskOrderBean.setRelayRemark(relayRemark);


        // 附件
        taskOrderBean.setFilePickerBeanList(filePickerBeanList);

        // Reuses the load dialog with a submit message; MyHandler dismisses it when the result
        // arrives.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage("正在提交操作...");
            progressDialog.show();
        }

        // The bean is handed over whole and is not read again on this thread.
        new Thread(new SubmitThread(taskOrderBean)).start();

    }

    /**
     * The first call builds the dialog through DialogUtils; later calls reuse it, swap the message
     * and show it again if hidden.
     */
    private void showTipsDialog(@Nullable String message) {
        if (tipsDialog == null) {
            tipsDialog = DialogUtils.tipsDialog(this, null, message, null);
        } else {
            tipsDialog.setMessage(message);
            if (!tipsDialog.isShowing()) {
                tipsDialog.show();
            }
        }
    }


    /**
     * Only an OK reply to the picker request counts; a cancel keeps the previous attachments and
     * count. On OK the returned list replaces the old one and the label shows its size.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE_PICKER && resultCode == RESULT_OK) {
            filePickerBeanList = data.getParcelableArrayListExtra("files");
            enclosureTV.setText(getString(R.string.enclosure_info, filePickerBeanList.size()));
        }
    }

    // 处理子线程发回的消息
    private static class MyHandler extends Handler {
        /**
         * Weak so a message still queued after the activity closes does not keep it in memory.
         */
        private WeakReference<TaskActivity> mActivity;

        private MyHandler(TaskActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        /**
         * Every message first closes progressDialog, then msg.what selects the reaction; msg.obj
         * holds an error text, the loaded TaskBean or the new task id.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get().progressDialog != null && mActivity.get().progressDialog.isShowing()) {
                mActivity.get().progressDialog.dismiss();
            }
            switch (msg.what) {
                case ERROR: {
                    String error = String.valueOf(msg.obj);
                    // Confirming the dialog closes the activity, for both load and submit
                    // failures.
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity(mActivity.get());
                        }
                    });
                    break;
                }
                case NETWORK_ERROR: {
                    String network_error = String.valueOf(msg.obj);
                    // With no button listener the dialog only closes, leaving the form open.
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), network_error, null);
                    break;
                }
                case GET_PERSON: {
                    TaskBean taskBean = (TaskBean) msg.obj;
                    ArrayList<MultiDialogBean> distributors = taskBean.getDistributorUserList();
                    ArrayList<MultiDialogBean> relays = taskBean.getRelayUserList();
                    ArrayList<MultiDialogBean> taskTypes = taskBean.getTaskTypeList();

                    // Task types arrive as MultiDialogBean but the type view is single-choice, so
                    // each is copied into a SingleDialogBean with the same name and value.
                    ArrayList<SingleDialogBean> newTaskTypes = new ArrayList<>();

                    for (MultiDialogBean multiDialogBean : taskTypes) {
                        SingleDialogBean newTaskType = new SingleDialogBean();
                        newTaskType.setName(multiDialogBean.getName());
                        newTaskType.setValue(multiDialogBean.getValue());

                        newTaskTypes.add(newTaskType);
                    }

                    mActivity.get().distributorMDV.setDataList(distributors);
                    mActivity.get().relayMDV.setDataList(relays);
                    mActivity.get().taskTypeSDV.setDataList(newTaskTypes);
                    break;
                }
                case SUBMIT: {
                    String taskId = String.valueOf(msg.obj);
                    // Success shows a toast and closes the form.
                    ToastUtil.getInstance(mActivity.get()).showToast("操作成功");
                    AppManager.getAppManager().finishActivity(mActivity.get());
                    break;
                }
                default: {
                    // Unknown codes only show a toast; nothing is closed.
                    ToastUtil.getInstance(mActivity.get()).showToast(R.string.find_unknown_error);
                }
            }
        }
    }

    // 获取数据线程
    private class GetPersonsThread implements Runnable {

        /**
         * All three requests run first, in the order distributors, relays, types, and a failed
         * request raises IOException before any parsing. Parsing then goes types, distributors,
         * relays; the first bad reply sends one ERROR and stops, so GET_PERSON arrives only when
         * all three succeed.
         */
        @Override
        public void run() {
            try {
                String distributors = RWGLHttp.taskGetDistributor(getApplicationContext(), userId);
                String relays = RWGLHttp.taskGetRelay(getApplicationContext(), userId);
                String taskTypes = RWGLHttp.taskGetType(getApplicationContext(), userId);

                TaskBean taskBean = new TaskBean();
                // One message is obtained and reused; each early exit sends it once and returns.
                Message msg = myHandler.obtainMessage();

                JSONObject jsonObject;
                int result;
                JSONArray jsonArray;

                // 任务类型
                jsonObject = new JSONObject(taskTypes);
                // A reply without a result field counts as a data error.
                if (!jsonObject.has("result")) {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                    myHandler.sendMessage(msg);
                    return;
                }
                result = jsonObject.getInt("result");
                // Unlike the user lists below, the types reply has no separate no-data code, so
                // 100 falls to the default data error here.
                switch (result) {
                    case 1:
                        //成功
                        break;
                    case 200:
                        //缺少参数
                        msg.what = ERROR;
                        msg.obj = "缺少参数";
                        myHandler.sendMessage(msg);
                        return;
                    case 201:
                        //服务器报错
                        msg.what = ERROR;
                        msg.obj = "服务器报错";
                        myHandler.sendMessage(msg);
                        return;
                    default: {
                        msg.what = ERROR;
                        msg.obj = "数据错误";
                        myHandler.sendMessage(msg);
                        return;
                    }
                }

                // Each entry's taskTypeId and taskTypeName become value and name; a missing key
                // throws JSONException, reported as a data error.
                jsonArray = jsonObject.getJSONArray("taskTypeList");

                ArrayList<MultiDialogBean> userBeanList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    MultiDialogBean userBean = new MultiDialogBean();
                    userBean.setValue(jsonObject1.getString("taskTypeId"));
                    userBean.setName(jsonObject1.getString("taskTypeName"));
                    userBeanList.add(userBean);
                }
                taskBean.setTaskTypeList(userBeanList);

                // 派发人员
                jsonObject = new JSONObject(distributors);
                if (!jsonObject.has("result")) {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                    myHandler.sendMessage(msg);
                    return;
                }
                result = jsonObject.getInt("result");
                switch (result) {
                    case 1:
                        //成功
                        break;
                    case 100:
                        //没有数据
                        msg.what = ERROR;
                        msg.obj = "没有数据";
                        myHandler.sendMessage(msg);
                        return;
                    case 200:
                        //缺少参数
                        msg.what = ERROR;
                        msg.obj = "缺少参数";
                        myHandler.sendMessage(msg);
                        return;
                    case 201:
                        //服务器报错
                        msg.what = ERROR;
                        msg.obj = "服务器报错";
                        myHandler.sendMessage(msg);
                        return;
                    default: {
                        msg.what = ERROR;
                        msg.obj = "数据错误";
                        myHandler.sendMessage(msg);
                        return;
                    }
                }
                // Distributor candidates come from deparmentUsers, each userId and name becoming
                // value and name.
                jsonArray = jsonObject.getJSONArray("deparmentUsers");

                userBeanList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    MultiDialogBean userBean = new MultiDialogBean();
                    userBean.setValue(jsonObject1.getString("userId"));
                    userBean.setName(jsonObject1.getString("name"));
                    userBeanList.add(userBean);
                }
                taskBean.setDistributorUserList(userBeanList);

                // 转发人员
                jsonObject = new JSONObject(relays);
                if (!jsonObject.has("result")) {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                    myHandler.sendMessage(msg);
                    return;
                }
                result =  jsonObject.getInt("result");
                switch (result) {
                    case 1:
                        //成功
                        break;
                    case 100:
                        //没有数据
                        msg.what = ERROR;
                        msg.obj = "没有数据";
                        myHandler.sendMessage(msg);
                        return;
                    case 200:
                        //缺少参数
                        msg.what = ERROR;
                        msg.obj = "缺少参数";
                        myHandler.sendMessage(msg);
                        return;
                    case 201:
                        //服务器报错
                        msg.what = ERROR;
                        msg.obj = "服务器报错";
                        myHandler.sendMessage(msg);
                        return;
                    default:
                        msg.what = ERROR;
                        msg.obj = "数据错误";
                        myHandler.sendMessage(msg);
                        return;
                }
                // Relay candidates come from sameDeparmentUsers in the relays reply.
                jsonArray = jsonObject.getJSONArray("sameDeparmentUsers");

                userBeanList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    MultiDialogBean userBean = new MultiDialogBean();
                    userBean.setValue(jsonObject1.getString("userId"));
                    userBean.setName(jsonObject1.getString("name"));
                    userBeanList.add(userBean);
                }
                taskBean.setRelayUserList(userBeanList);

                // Reached only after all three replies have parsed.
                msg.what = GET_PERSON;
                msg.obj = taskBean;
                myHandler.sendMessage(msg);

            } catch (IOException e) {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = NETWORK_ERROR;
                msg.obj = getString(R.string.network_timeout);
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

    // 提交Thread
    private class SubmitThread implements Runnable {
        /**
         * Built and checked by submit on the UI thread before this thread starts.
         */
        @NonNull
        private TaskOrderBean mTaskOrderBean;

        private SubmitThread(@NonNull TaskOrderBean taskOrderBean) {
            this.mTaskOrderBean = taskOrderBean;
        }

        @Override
        public void run() {
            try {
                // Exactly one message goes out from this block: the switch only fills it and the
                // send follows.
                String result = RWGLHttp.taskSubmit(getApplicationContext(), mTaskOrderBean);
                JSONObject jsonObject = new JSONObject(result);
                Message msg = myHandler.obtainMessage();
                if (jsonObject.has("result")) {
                    int resultId = jsonObject.getInt("result");
                    switch (resultId) {
                        case 1:
                            // 成功
                            if (jsonObject.has("taskId")) {
                                msg.what = SUBMIT;
                                msg.obj = jsonObject.getString("taskId");
                            } else {
                                msg.what = ERROR;
                                msg.obj = "数据错误";
                            }
                            break;
                        // Codes 101 to 103 reject the user, a distributor or a relay; all go out
                        // as ERROR, which closes the form after the dialog.
                        case 101:
                            // 没有此用户
                            msg.what = ERROR;
                            msg.obj = "没有此用户";
                            break;
                        case 102:
                            // 没有此派发人
                            msg.what = ERROR;
                            msg.obj = "没有此派发人";
                            break;
                        case 103:
                            // 没有此转发人
                            msg.what = ERROR;
                            msg.obj = "没有此转发人";
                            break;
                        case 200:
                            //缺少参数
                            msg.what = ERROR;
                            msg.obj = "缺少参数";
                            break;
                        case 201:
                            //服务器报错
                            msg.what = ERROR;
                            msg.obj = "服务器报错";
                            break;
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
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = NETWORK_ERROR;
                msg.obj = getString(R.string.network_timeout);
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
     * Dismissing here keeps the dialog from outliving the window; nulling it makes later MyHandler
     * messages skip the dismiss.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
