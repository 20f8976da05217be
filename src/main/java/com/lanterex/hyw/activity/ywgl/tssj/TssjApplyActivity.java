/*
 * Builds a form for filing a special event, submits it with attached files and a chosen reviewer,
 * then opens the detail screen for the new event. On start, a worker thread loads department
 * leaders as reviewer options, and an AsyncTask loads the field definitions for the current event
 * level. The AsyncTask loads the fields again whenever the level radio changes, and setView
 * rebuilds the form rows from them. Each dynamic input gets a view id derived from its field id
 * (field id × 10000), which lets submitData find the inputs again, read them and validate them.
 * Submission runs on a background thread and reports back through the handler as Message codes,
 * which are processed on the main thread.
 */
package com.lanterex.hyw.activity.ywgl.tssj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.TeamUserBean;
import com.lanterex.hyw.activity.ywgl.utils.DatePickerDialog;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;
import com.lanterex.hyw.net.tssj.TssjHttp;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.ResultDataHandleUtil;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.SpinnerUtil;
import com.lanterex.hyw.utils.ValidateUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.FlowRadioGroup;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the base class to call getLayoutId, initData, initView and afterViewInit so that views
 * and fields exist before listeners use them.
 */
public class TssjApplyActivity extends BaseActivity {

    /**
     * Message.what codes for the handler: success codes for submit, reviewer load and field load,
     * plus two error codes whose obj carries toast text.
     */
    private static final int SUBMIT_SUCCESS = 300;
    private static final int GET_SUBMIT_PERSON_SUCCESS = 101;
    private static final int GET_DATA_SECCUSS = 200;
    private static final int NETWORK_ERROR = 400;
    private static final int DATA_ERROR = 401;
    /**
     * 输入框最小高度
     */
    private static final int tableHeightbg = 70;
    /**
     * 动态控件id的放大倍数
     */
    private static final int multiple = 10000;
    private static final int idNum = 100;
    /**
     * Read from SharedUtil under the key "userId" and sent with every request on this screen; it
     * stays null if nothing is stored.
     */
    private String userId;
    /**
     * Field definitions from the last successful config load; setView and submitData both iterate
     * this list in its server order.
     */
    private ArrayList<FieldBean> fieldList;// 主表字段
    /**
     * Level sent to the server: 1 until the user picks; rb_true sets 0 and rb_false sets 1.
     */
    private int eventLevel = 1;

    private EditText etEventType;

    private RadioGroup rgEventLevel;

    /**
     * Rebuilt from fileList on every submission, so it always matches the picker's latest
     * selection.
     */
    private ArrayList<File> files;
    /**
     * Handed from submitData on the main thread to the submitEvent thread; it is assigned before
     * that thread starts.
     */
    private ArrayList<FieldExtendResultBean> fieldsResultList;
    /**
     * Written by the reviewer-loading thread and read by the handler only after
     * GET_SUBMIT_PERSON_SUCCESS is posted.
     */
    private ArrayList<TeamUserBean> teamUserBeanList;


    /**
     * The file row clicked most recently; onActivityResult writes the selected-file count onto it.
     */
    private TextView cur_click_file_tv;
    /**
     * One shared selection for the whole screen: every file row opens the picker with this list
     * and replaces it on return.
     */
    private ArrayList<FilePickerBean> fileList;

    private LinearLayout llContainer;

    /**
     * Set true by the config task once the server returns result 1; until then the submit button
     * does nothing.
     */
    private boolean hasField = false;

    private Button submitButton;

    private MultiDialogView teamUserIdsMdv;

    /**
     * Picks the event start time; tapping tvStartTime shows it, and its callback fills startTime.
     */
    private TimePickerView timePicker;

    /**
     * Shown while loading or submitting; the handler, the config task and validation failures each
     * dismiss it.
     */
    private ProgressDialog pd;

    private TextView tvStartTime;
    /**
     * Stays null until a valid time is picked; submitEvent sends whatever value it holds.
     */
    private String startTime; // 开始时间


    /**
     * Value of the single reviewer option checked at submit time.
     */
    private String teamUserId;
    /**
     * Text of etEventType captured at submit time for the background request.
     */
    private String eventReason;

    /**
     * Runs on the main thread, so the background threads pass results here instead of touching
     * views themselves.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message first closes the progress dialog through DialogUtils, so error toasts
            // never show behind a spinner.
            DialogUtils.dismissProgressDialog(pd);
            switch (msg.what) {
                case GET_SUBMIT_PERSON_SUCCESS:
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Fills the reviewer selector only after the worker thread has finished
                    // building teamUserBeanList.
                    setContentOnMdv(teamUserBeanList);
                    break;
                case NETWORK_ERROR:
                case DATA_ERROR:
                    // Both error codes carry a ready-made String in obj, which is shown unchanged
                    // as a toast.
                    ToastUtil.getInstance(TssjApplyActivity.this).showToast((String) msg.obj);
                    break;
                case GET_DATA_SECCUSS:
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    break;
                case SUBMIT_SUCCESS:
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // On success obj holds the server's eventId, which the detail screen receives
                    // under the key "WORK_ID"; this screen then finishes.
                    String eventId = (String) msg.obj;
                    Logger.i("跳转到操作详情", "" + eventId);
                    Bundle bundle = new Bundle();
                    bundle.putString("WORK_ID", eventId);
                    startOtherActivity(TssjDetailOperateActivity.class, bundle);
                    finish();
                    break;
            }
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tssj_apply;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets up userId and empty file lists before any view callbacks can read them.
        SharedUtil sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        files = new ArrayList<>();
        fileList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        // The dialog is created here because afterViewInit shows it right away.
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等...");
        etEventType = findViewById(R.id.et_event_type);
        rgEventLevel = findViewById(R.id.rg_event_type);
        llContainer = findViewById(R.id.ll_container);
        submitButton = findViewById(R.id.submit_btn);
        teamUserIdsMdv = findViewById(R.id.mdv_teamuser);
        tvStartTime = findViewById(R.id.start_tv);
    }

    @Override
    protected void afterViewInit() {
        // The spinner covers both startup loads: the reviewer thread and the config task.
        pd.show();
        getTeamUserList();
        // Builds the start-time picker with five of its six columns enabled; only the selection
        // callback below decides whether a value is accepted.
        timePicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Works out today's midnight by formatting the current time as yyyy-MM-dd and
                // parsing it back; if parsing fails, data keeps the current instant.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date data = new Date(System.currentTimeMillis());
                String curTime = format.format(data);
                try {
                    data = format.parse(curTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A selection is rejected only when it is before midnight today. For example, at
                // 15:00 a pick of 08:00 today is accepted, while any time yesterday gives the
                // toast.
                if (date.compareTo(data) < 0) {
                    ToastUtil.getInstance(TssjApplyActivity.this).showToast("截止日期早于当前日期");
                } else {
                    // DateUtils formats the accepted date, and the same string is both shown and
                    // sent.
                    startTime = DateUtils.getStringDate4Form2month(date);
                    tvStartTime.setText(startTime);
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).build();
        // The picker can be reopened at any time, and each accepted pick overwrites startTime.
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });
        rgEventLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // 参数checkedId为选中项的ID
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the two radio ids to levels 0 and 1; any other id leaves eventLevel
                // unchanged but still reloads.
                if (checkedId == R.id.rb_true) {
                    eventLevel = 0;
                } else if (checkedId == R.id.rb_false) {
                    eventLevel = 1;
                }
                // Each level change fetches a new field set, and setView then replaces every
                // dynamic row, discarding what was already typed.
                new getEventconfig().execute(userId, "" + eventLevel);
            }
        });
        // The first load uses the default level 1.
        new getEventconfig().execute(userId, "" + eventLevel);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is ignored until a config load has succeeded.
                if (hasField) {
                    List<MultiDialogBean> checkedOption = teamUserIdsMdv.getCheckedOptions();
                    // Requires exactly one checked reviewer: none gives one toast, more than one
                    // gives another.
                    if (checkedOption.size() == 0) {
                        ToastUtil.getInstance(TssjApplyActivity.this).showToast("请选择审核人");
                    } else if (checkedOption.size() > 1) {
                        ToastUtil.getInstance(TssjApplyActivity.this).showToast("只能选择一名审核人");
                    } else {
                        // The option value is the reviewer's userId, as setContentOnMdv set it.
                        teamUserId = (String) checkedOption.get(0).getValue();
                        eventReason = etEventType.getText().toString();
                        // Only an empty reason is rejected; the text is not trimmed before this
                        // check.
                        if (TextUtils.isEmpty(eventReason)) {
                            ToastUtil.getInstance(TssjApplyActivity.this).showToast("请填写申请事由");
                        } else {
                            // Shows the spinner before validation; submitData dismisses it again
                            // if validation fails.
                            pd.show();
                            submitData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the form on a worker thread and always ends by posting exactly one Message to the
     * handler.
     */
    private void submitEvent() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Converts the picker's paths into File objects, one per selected entry in
                // fileList order.
                files.clear();
                for (FilePickerBean bean : fileList) {
                    files.add(new File(bean.getPath()));
                }
                // Starts as a generic DATA_ERROR "提交失败", so any path that does not overwrite it
                // reports that.
                Message message = new Message();
                message.what = DATA_ERROR;
                message.obj = "提交失败";
                try {
                    // Sends reason, level, start time, reviewer, collected field values and files
                    // in one request; the response must be JSON with an integer "result".
                    String result = TssjHttp.submitEvent(getApplicationContext(), userId, eventReason, eventLevel, startTime, teamUserId, fieldsResultList, files);
                    JSONObject obj = new JSONObject(result);
                    int res = obj.getInt("result");
                    // Passes the result code to the shared result handler with a callback that
                    // does nothing.
                    ResultDataHandleUtil.getInstance().handleResultData(message, res, new Callable<Object>() {
                        @Override
                        public Object call() {
                            return null;
                        }
                    });
                    // Only result 1 switches the message to SUBMIT_SUCCESS and carries eventId;
                    // other codes just change the toast text. For example, 200 gives "缺少参数", and 7
                    // gives "返回未知错误码：7".
                    switch (res) {
                        case 1:
                            message.obj = obj.getString("eventId");
                            message.what = SUBMIT_SUCCESS;
                            break;
                        case 100:
                            message.obj = "没有此用户";
                            break;
                        case 200:
                            message.obj = "缺少参数";
                            break;
                        case 201:
                            message.obj = "服务器报错";
                            break;
                        default:
                            message.obj = "返回未知错误码：" + res;
                            break;
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    // An I/O failure is the only case reported as NETWORK_ERROR, with the
                    // network_error string.
                    message.what = NETWORK_ERROR;
                    message.obj = getString(R.string.network_error);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // Unparseable or incomplete JSON keeps DATA_ERROR but uses the data_error
                    // string.
                    message.obj = getString(R.string.data_error);
                } catch (Exception e) {
                    // Any other exception leaves the default "提交失败" message in place.
                    e.printStackTrace();
                }
                // Sent on every path, so the handler always receives an outcome.
                handler.sendMessage(message);
            }
        }).start();
    }

    void get() {
    }


    // 提交数据
    private void submitData() {

        // Collects values from the dynamic views, checks the limit rules, and either shows a toast
        // or stores the result list and starts submitEvent. It runs on the main thread because it
        // reads views.
        ArrayList<FieldBean> editList = new ArrayList<>();// 文字
        ArrayList<FieldBean> radioList = new ArrayList<>();// 单选
        ArrayList<FieldBean> checkBoxList = new ArrayList<>();// 复选
        ArrayList<FieldBean> textAreaList = new ArrayList<>();// 文字多行
        ArrayList<FieldBean> spinnerList = new ArrayList<>();// 下拉框
        ArrayList<FieldBean> datePickerList = new ArrayList<>();// 日期
        ArrayList<FieldBean> timePickerList = new ArrayList<>();// 时间
        ArrayList<FieldExtendResultBean> result = new ArrayList<>();//list
        FieldExtendResultBean item;
        EditText editText;
        RadioGroup radioGroup;
        RadioButton radioButton;
        // Groups fields by type so each kind can be read in its own loop. As a result, the list is
        // ordered by type (file, text, radio, checkbox, multi-line, spinner, date, time), not by
        // field order.
        for (FieldBean bean : fieldList) {
            // A field with id 0 is never read or sent, although setView still draws a row for it.
            if (bean.id == 0) {
                continue;
            }
            if (bean.type == 1) {// 文字
                editList.add(bean);
            } else if (bean.type == 2) {// 文字多行
                textAreaList.add(bean);
            } else if (bean.type == 3) {// 单选
                radioList.add(bean);
            } else if (bean.type == 4) {
                checkBoxList.add(bean);
            } else if (bean.type == 5) {// 文件
                // A file field adds an entry with an empty value; the files themselves travel
                // separately through fileList.
                item = new FieldExtendResultBean();
                item.id = bean.id;
                item.value = "";
                result.add(item);
            } else if (bean.type == 6) {// 下拉框
                spinnerList.add(bean);
            } else if (bean.type == 7) {//日期
                datePickerList.add(bean);
            } else if (bean.type == 8) {// 时间
                timePickerList.add(bean);
            }
        }

        // hasEmpty marks a required field left blank, and isLimit marks a format rule that failed;
        // blank wins when both are set.
        boolean hasEmpty = false;
        boolean isLimit = false;

        // Finds each text input through the id scheme; for example, field 12 is read from view
        // 120000.
        for (FieldBean beanEdit : editList) {
            editText = (EditText) findViewById(beanEdit.id * multiple);
            if (editText != null) {
                item = new FieldExtendResultBean();
                item.id = beanEdit.id;
                // The raw text is sent, while the rule checks below use the trimmed text.
                item.value = editText.getText().toString();
                result.add(item);
                // limit is matched by substring, so one string can carry several keywords. For
                // example, "required,mobile" triggers both the blank check and the phone check.
                if (beanEdit.limit != null) {
                    String limit = beanEdit.limit;
                    String value = editText.getText().toString().trim();
                    if ("".equals(value) && limit.contains("required")) {
                        hasEmpty = true;
                    }
                    if (limit.contains("mobile") && !ValidateUtils.isMobileNO(value)) {
                        isLimit = true;
                    }
                    if (limit.contains("card") && !ValidateUtils.personIdValidation(value)) {
                        isLimit = true;
                    }
                    if (limit.contains("url") && !ValidateUtils.isHtpp(value)) {
                        isLimit = true;
                    }
                    if (limit.contains("digits") && !ValidateUtils.isInteger(value)) {
                        isLimit = true;
                    }
                    if (limit.contains("number") && !ValidateUtils.isInteger(value)) {
                        isLimit = true;
                    }
                }
            }
        }
        // Radio groups keep the plain field id, not the scaled one, matching getRadioGroup.
        for (FieldBean beanRadio : radioList) {
            radioGroup = (RadioGroup) findViewById(beanRadio.id);
            boolean checkNull = true;
            if (radioGroup != null) {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    radioButton = (RadioButton) radioGroup.getChildAt(i);
                    if (radioButton.isChecked()) {
                        item = new FieldExtendResultBean();
                        item.id = beanRadio.id;
                        // The value sent is the index of the checked button as text. For example,
                        // the second option gives "1".
                        item.value = "" + i;
                        result.add(item);
                        checkNull = false;
                    }
                }
                if (beanRadio.limit != null && checkNull) {
                    if (beanRadio.limit.contains("required")) {
                        hasEmpty = true;
                    }
                }
            }
        }
        // Checkbox values are the checked option indexes joined by "/". For options "A/B/C" with A
        // and C checked, the value is "0/2".
        for (FieldBean beanRadio : checkBoxList) {
            // The options are split again here so the loop visits the same indexes that
            // getCheckbox used when assigning ids.
            String[] optionsArray = beanRadio.options.split("/");
            StringBuffer checkBoxValues = new StringBuffer();
            CheckBox checkBox;
            boolean checkNull = true;
            for (int i = 0; i < optionsArray.length; i++) {
                // 复选框id为 字段id * multiple + 选项下标 + 2
                checkBox = (CheckBox) findViewById(beanRadio.id * multiple + i + 2);
                if (checkBox != null) {
                    if (checkBox.isChecked()) {
                        // A separator is added only before the second and later indexes, so the
                        // value never starts with "/".
                        if (checkBoxValues.toString().equals("")) {
                            checkBoxValues.append(i);
                        } else {
                            checkBoxValues.append("/");
                            checkBoxValues.append(i);
                        }
                        checkNull = false;
                    }
                }
            }
            if (beanRadio.limit != null && checkNull) {
                if (beanRadio.limit.contains("required")) {
                    hasEmpty = true;
                }
            }
            // An entry is added even when nothing is checked, with an empty value.
            item = new FieldExtendResultBean();
            item.id = beanRadio.id;
            item.value = "" + checkBoxValues.toString();
            result.add(item);

        }
        // Multi-line fields use the same id scheme as text fields but are only checked for
        // required.
        for (FieldBean beanTextArea : textAreaList) {
            editText = (EditText) findViewById(beanTextArea.id * multiple);
            if (editText != null) {
                item = new FieldExtendResultBean();
                item.id = beanTextArea.id;
                item.value = editText.getText().toString();
                result.add(item);
                if (beanTextArea.limit != null) {
                    String limit = beanTextArea.limit;
                    if (editText.getText().toString().trim().equals("")) {
                        if (limit.contains("required")) {
                            hasEmpty = true;
                        }
                    }
                }
            }
        }
        boolean checkNull;
        // The spinner value is the text of the selected item, or "" when nothing is selected.
        for (FieldBean beanSpinner : spinnerList) {
            Spinner spinner = findViewById(beanSpinner.id * multiple);
            if (spinner != null) {
                checkNull = false;// 不可以为空
                Object selectedItem = spinner.getSelectedItem();
                String spinnerContent = selectedItem == null ? "" : selectedItem.toString();
                item = new FieldExtendResultBean();
                item.id = beanSpinner.id;
                item.value = spinnerContent;
                result.add(item);
                if (beanSpinner.limit != null && checkNull) {
                    if (beanSpinner.limit.contains("required")) {
                        hasEmpty = checkNull;
                    }
                }

            }
        }
        // Date rows hold yyyy-MM-dd text, either today's date from getDatePicker or the dialog's
        // pick.
        for (FieldBean beanDate : datePickerList) {
            TextView dateTextView = findViewById(beanDate.id * multiple);

            if (dateTextView != null) {
                item = new FieldExtendResultBean();
                item.id = beanDate.id;
                item.value = dateTextView.getText().toString();
                result.add(item);
                if (beanDate.limit != null) {
                    String limit = beanDate.limit;
                    if (dateTextView.getText().toString().trim().equals("")) {
                        if (limit.contains("required")) {
                            hasEmpty = true;
                        }
                    }
                }
            }
        }

        // Time rows send their displayed text as it is, starting from the "H : m" text set in
        // getTimePicker.
        for (FieldBean beanTime : timePickerList) {
            TextView timeTextView = (TextView) findViewById(beanTime.id * multiple);
            if (timeTextView != null) {
                item = new FieldExtendResultBean();
                item.id = beanTime.id;
                // Sends the visible text without converting it to any other format.
                item.value = timeTextView.getText().toString();
                result.add(item);
                if (beanTime.limit != null) {
                    String limit = beanTime.limit;
                    if (timeTextView.getText().toString().trim().equals("")) {
                        if (limit.contains("required")) {
                            hasEmpty = true;
                        }
                    }
                }
            }
        }
        // On failure, the spinner is closed and the button enabled so the user can fix the form
        // and submit again.
        if (hasEmpty) {
            pd.dismiss();
            submitButton.setEnabled(true);
            ToastUtil.getInstance(activity).showToast(R.string.apgl_has_empty);
            return;
        } else if (isLimit) {
            pd.dismiss();
            submitButton.setEnabled(true);
            ToastUtil.getInstance(activity).showToast(R.string.apgl_has_limit);
            return;
        } else {
            // The list is stored before the thread starts so that submitEvent reads this
            // submission's values.
            fieldsResultList = result;
            submitEvent();

        }
    }

    /**
     * Loads department leaders on a worker thread and reports GET_SUBMIT_PERSON_SUCCESS or a
     * NETWORK_ERROR toast to the handler.
     */
    private void getTeamUserList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is made outside the try block, so only JSON errors are caught below.
                String result = TssjHttp.getDepartmentLeader(getApplicationContext(), userId);
                // The default is failure with "获取联系人失败"; only result 1 with a parsed list changes
                // it.
                Message msg = new Message();
                msg.what = NETWORK_ERROR;
                msg.obj = "获取联系人失败";
                try {
                    Log.i("TssjApplyActivity===", result);
                    JSONObject obj = new JSONObject(result);
                    int res = obj.getInt("result");
                    // Any result other than 1 leaves teamUserBeanList unchanged and posts the
                    // failure message.
                    if (res == 1) {
                        // Reads the array under the key "deparmentLeaders", spelled exactly this
                        // way, and copies each entry's userId and name.
                        JSONArray deparmentUsers = obj.getJSONArray("deparmentLeaders");
                        teamUserBeanList = new ArrayList<>();
                        for (int i = 0; i < deparmentUsers.length(); i++) {
                            TeamUserBean teamUserBean = new TeamUserBean();
                            JSONObject jsonObject = (JSONObject) deparmentUsers.get(i);
                            teamUserBean.setUserId(jsonObject.getString("userId"));
                            teamUserBean.setUserName(jsonObject.getString("name"));
                            teamUserBeanList.add(teamUserBean);
                        }
                        msg.what = GET_SUBMIT_PERSON_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent on every path, so the spinner opened in afterViewInit is always dismissed.
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Maps each reviewer to an option whose name is shown and whose value is the userId read back
     * at submit.
     */
    private void setContentOnMdv(ArrayList<TeamUserBean> teamUsersList) {
        ArrayList<MultiDialogBean> multiSpinnerList = new ArrayList<>();
        for (int i = 0; i < teamUsersList.size(); i++) {
            MultiDialogBean option = new MultiDialogBean();
            option.setName(teamUsersList.get(i).getUserName());
            option.setValue(teamUsersList.get(i).getUserId());
            multiSpinnerList.add(option);
        }
        teamUserIdsMdv.setDataList(multiSpinnerList);
        teamUserIdsMdv.setTitle("选择一位审核人");
        // Limits the selector to one pick, matching the single-reviewer check in the submit
        // listener.
        teamUserIdsMdv.setMaxSelectedcount(1);
    }


    /**
     * Builds the label at the start of each row. An id of -1 means the label gets no id, which is
     * how getLinearLayout calls it.
     */
    private LinearLayout getTextview(String text, int id) {

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(50, 10, 50, 10);

        TextView textview = new TextView(activity);
        textview.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        textview.setBackgroundColor(getResources().getColor(R.color.white));
        textview.setGravity(Gravity.CENTER_VERTICAL);
        textview.setTextColor(getResources().getColor(R.color.grey1));
        textview.setText(text);
        textview.setTextSize(17);
        // Other ids are scaled by multiple, as the input views are.
        if (id != -1)
            textview.setId(id * multiple);

        linearLayout.addView(textview);

        return linearLayout;
    }

    /**
     * @param edittextid  字段id
     * @param layoutwidth 布局宽度，-1为填满
     * @param isInt       =true整型
     * @param isMultiline 是否多行
     * @return
     */
    private LinearLayout getEditText(int edittextid, int layoutwidth,
                                     boolean isInt, boolean isMultiline) {

        // getEditText builds a text input with id fieldId × multiple, which submitData uses to
        // read it. A layoutwidth of -1 makes the wrapper fill its parent; any other value is used
        // as a width in pixels.
        LinearLayout linearLayout = new LinearLayout(activity);
        if (layoutwidth == -1) {
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    layoutwidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        linearLayout.setPadding(1, 10, 30, 10);

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        EditText editText = new EditText(activity);
        editText.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));
        editText.setTextColor(getResources().getColor(R.color.grey1));
        editText.setTextSize(15);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // Uses the 70-pixel minimum height defined at the top of the class.
        editText.setMinHeight(tableHeightbg);
        // 是否多行
        if (isMultiline) {
            editText.setMinLines(3);
            editText.setGravity(Gravity.TOP);
        }
        // 是否整型
        if (isInt) {
            // Integer mode means a single line, at most 8 characters and numeric input that allows
            // sign and decimal point.
            editText.setSingleLine();
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    8)});
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            RelativeLayout.LayoutParams rltv = new RelativeLayout.LayoutParams(
                    30, LinearLayout.LayoutParams.WRAP_CONTENT);

            rltv.addRule(RelativeLayout.CENTER_VERTICAL);
            rltv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        }
        else {
            // Free text is capped at 500 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    500)});
        }

        // This id is what submitData looks up for text and multi-line fields.
        editText.setId(edittextid * multiple);// 扩充
        RelativeLayout.LayoutParams rledt = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rledt.addRule(RelativeLayout.CENTER_VERTICAL);
        // Positions the input to the left of the view with id fieldId × multiple + 1.
        rledt.addRule(RelativeLayout.LEFT_OF, edittextid * multiple + 1);

        relativeLayout.addView(editText, rledt);

        linearLayout.addView(relativeLayout);

        return linearLayout;
    }

    /**
     * 封装单项选择功能
     *
     * @param radioid
     * @param bean
     * @param options
     * @return
     */
    private LinearLayout getRadioGroup(int radioid,
                                       FieldBean bean, String options) {

        // Returns an empty wrapper when options are null or blank, so submitData finds no group
        // for that field and skips it.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(1, 1, 1, 1);
        // Options come as one "/"-separated string, one radio button per part, in order.
        if (!(options == null || options.equals(""))) {
            LinearLayout linear = new LinearLayout(activity);
            linear.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            linear.setBackgroundColor(getResources().getColor(R.color.white));
            linear.setGravity(Gravity.CENTER_VERTICAL);

            String[] optionsArray = options.split("/");
            FlowRadioGroup texRadioGroup = new FlowRadioGroup(activity);
            texRadioGroup.setLayoutParams(new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    70));
            texRadioGroup.setGravity(Gravity.CENTER_VERTICAL);
            // The group takes the raw field id, not the scaled one, which is how submitData finds
            // it.
            texRadioGroup.setId(radioid);

            for (int i = 0; i < optionsArray.length; i++) {
                RadioButton radioButton = new RadioButton(activity);
                radioButton
                        .setButtonDrawable(getResources()
                                .getDrawable(
                                        R.drawable.icon_kcck_kcxx_radio_state));
                radioButton.setText(optionsArray[i]);
                radioButton.setTextColor(getResources().getColor(R.color.grey1));
                radioButton.setPadding(23, 0, 25, 0);

                // With a single option, the button is pre-checked and then disabled, so the value
                // "0" is always sent.
                if (optionsArray.length == 1) {
                    radioButton.setChecked(true);
                }
                texRadioGroup.addView(radioButton);
                if (optionsArray.length == 1) {
                    for (int i2 = 0; i2 < texRadioGroup.getChildCount(); i2++) {
                        texRadioGroup.getChildAt(i2).setEnabled(false);
                    }
                }
            }
            linear.addView(texRadioGroup);
            linearLayout.addView(linear);
        }

        return linearLayout;
    }

    /**
     * 封装多项选择功能
     *
     * @param checkboxid
     * @param bean
     * @param options
     * @return
     */
    private LinearLayout getCheckbox(int checkboxid, FieldBean bean,
                                     String options) {

        // getCheckbox builds one CheckBox per "/"-separated option. Blank or null options give an
        // empty wrapper.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(1, 1, 1, 1);
        // Checkboxes are placed directly in a LinearLayout, not a RadioGroup, so several options
        // can be checked at once.
        if (!(options == null || options.equals(""))) {

            String[] optionsArray = options.split("/");
            LinearLayout checkboxLinearLayout = new LinearLayout(activity);
            checkboxLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));

            checkboxLinearLayout
                    .setBackgroundColor(getResources().getColor(R.color.white));
            checkboxLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
            for (int i = 0; i < optionsArray.length; i++) {
                CheckBox checkBox = new CheckBox(activity);
                checkBox.setButtonDrawable(getResources().getDrawable(
                        R.drawable.checkbox_bg));
                checkBox.setText(optionsArray[i]);
                // Option i gets id fieldId × 10000 + i + 2. For example, field 5 option 0 is
                // 50002, which is the id submitData reads back.
                checkBox.setId(checkboxid * multiple + i + 2);
                checkBox.setTextColor(getResources().getColor(R.color.grey1));
                checkBox.setPadding(10, 10, 10, 10);
                checkboxLinearLayout.addView(checkBox);
            }
            linearLayout.addView(checkboxLinearLayout);
        }

        return linearLayout;
    }


    /**
     * 下拉框方法封装
     *
     * @param spinnerID
     * @param options
     * @return
     */
    private LinearLayout getSpinner(int spinnerID, String options) {

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        linearLayout.setPadding(1, 10, 30, 10);

        Spinner spinner = new Spinner(activity);

        spinner.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));


        spinner.setBackgroundColor(getResources().getColor(R.color.white));
        spinner.setGravity(Gravity.CENTER_VERTICAL);

        // The spinner is given its scaled id even when there are no options, so submitData still
        // finds it and reads "" when nothing is selected.
        spinner.setId(spinnerID * multiple);
        if (!(options == null || options.equals(""))) {
            String[] optionsArray = options.split("/");
            // Passes the split options to SpinnerUtil to populate the spinner.
            SpinnerUtil.initSpinner(activity, spinner, optionsArray);
        }

        linearLayout.addView(spinner);


        return linearLayout;
    }

    /**
     * @param datepickerid:id
     * @return
     */
    private LinearLayout getDatePicker(int datepickerid) {

        // getDatePicker builds a clickable text row that starts with today's date and opens
        // datePickDialog when tapped.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(1, 10, 30, 10);

        final TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.grey1));
        textView.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));

        // The default value is today in yyyy-MM-dd, so a date field is never blank unless its text
        // is cleared.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        final String dateString = formatter.format(currentTime);
        textView.setText(dateString);
        textView.setTextSize(17);
        // An id of -1 skips assigning an id, and then submitData cannot find the row.
        if (datepickerid != -1) {
            textView.setId(datepickerid * multiple);
        }
        // 设置监听
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog writes the new date straight into this same TextView.
                datePickDialog(dateString, textView);
            }

        });

        linearLayout.addView(textView);


        return linearLayout;
    }

    /**
     * @param datepickerid
     * @return
     */
    private LinearLayout getTimePicker(int datepickerid) {

        // getTimePicker builds a text row that starts with the current hour and minute and opens a
        // time dialog when tapped.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(1, 10, 30, 10);

        final TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.grey1));
        textView.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));

        Calendar c = Calendar.getInstance();

        // hh-mm
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        // The parts are not zero-padded. For example, 9:05 is shown as "9 : 5", and this text is
        // sent if the user never changes it.
        String time = mHour + " : " + mMinute;


        // 设置TextView 的内容
        textView.setText(time);
        textView.setTextSize(17);

        // The id is scaled the same way as the date row's, so submitData finds it.
        if (datepickerid != -1) {
            textView.setId(datepickerid * multiple);
        }

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DatePickerDialog time_datePickerDialog;
                time_datePickerDialog = new DatePickerDialog(activity);

                // A new dialog object is created on each tap and given the TextView to update.
                time_datePickerDialog.timePicKDialog(textView);
            }
        });

        linearLayout.addView(textView);

        return linearLayout;
    }

    /**
     * Shows an AlertDialog around an inflated DatePicker and, on "设置", writes the chosen date into
     * due_date_et as yyyy-MM-dd. The date argument is not read.
     */
    public void datePickDialog(String date,
                               final TextView due_date_et) {

        LayoutInflater inflater;

        inflater = LayoutInflater.from(getApplicationContext());
        final LinearLayout date_time_layout = (LinearLayout) inflater.inflate(
                R.layout.idc_dialog_date_choose, null);
        // 选择时间
        final DatePicker datePicker = (DatePicker) date_time_layout
                .findViewById(R.id.date_picker);
        //得到当前日期
        Calendar calendar = Calendar.getInstance();
        // The current time becomes the picker's minimum date, so days before today cannot be
        // selected.
        calendar.setTimeInMillis(System.currentTimeMillis());
        //当前日期设置为最小的值
        datePicker.setMinDate(calendar.getTimeInMillis());

        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle("日期选择");

        ad.setView(date_time_layout);
        ad.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // 点击设置按钮时的处理
                dialog.cancel();

                // 拼湊日期
                int mYear = datePicker.getYear();
                // DatePicker months start at 0, so month index 2 becomes 3 and is then padded to
                // "03".
                int mMonth = datePicker.getMonth() + 1;// 月是从0为起始--需要+1
                int mDay = datePicker.getDayOfMonth(); // 天

                String month, day; // （月，日）
                // Month and day are zero-padded to two digits so the text matches the yyyy-MM-dd
                // default; day 7 becomes "07".
                if (mMonth < 10) {
                    month = "0" + mMonth;
                } else {
                    month = mMonth + "";
                }
                if (mDay < 10) {
                    day = "0" + mDay;
                } else {
                    day = mDay + "";
                }
                // This produces the same pattern getDatePicker uses for its default.
                String selectDate = mYear + "-" + month + "-" + day;

                due_date_et.setText(selectDate); // 设置文字
                due_date_et.clearFocus();
            }
        });
        // Cancel closes the dialog and leaves the existing text unchanged.
        ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        ad.show();
    }

    /**
     * 文件选择控件，点击后打开文件选择页面
     *
     * @param filebuttonid 字段id
     * @return
     */
    private LinearLayout getFileLayout(int filebuttonid) {

        // getFileLayout builds a text row that opens FilePickerActivity and later shows how many
        // files are selected.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(1, 10, 30, 10);

        final TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.grey1));

        textView.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));

        textView.setHint(R.string.spgl_choice_file);
        textView.setHintTextColor(getResources().getColor(R.color.color_head));

        textView.setTextSize(17);
        // With a real field id, the row gets id fieldId × multiple.
        if (filebuttonid != -1) {
            textView.setId(filebuttonid * multiple);
        }

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records which row was tapped so the result can be written back to it.
                cur_click_file_tv = textView;
                Intent intent = new Intent(activity, FilePickerActivity.class);
                // Passes the current shared selection so the picker opens with earlier picks, and
                // uses REQUEST_CODE_FILE_PICK so onActivityResult can recognize the reply.
                intent.putParcelableArrayListExtra("files", fileList);
                startActivityForResult(intent, REQUEST_CODE_FILE_PICK);
            }
        });
        linearLayout.addView(textView);

        return linearLayout;
    }

    //  file intent
    private static final int REQUEST_CODE_FILE_PICK = 1000;

    /**
     * Accepts only the file-picker request code with RESULT_OK after a row has been tapped;
     * anything else is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requires a tapped row so the count label has a target.
        if (requestCode == REQUEST_CODE_FILE_PICK && resultCode == Activity.RESULT_OK && cur_click_file_tv != null) {
            // Replaces the whole selection with the picker's list; the label then shows its size.
            // For example, three files give "共（3）个".
            fileList = data.getParcelableArrayListExtra("files");
            cur_click_file_tv.setText("共（" + fileList.size() + "）个");
        }
    }


    /**
     * 填充布局
     */
    private void setView() {

        // Logs the full field list on every rebuild.
        Log.i("alluser", "界面---" + fieldList.toString());

        // Clears old rows first so a level change does not leave the previous form's views, and
        // their ids, in the container.
        llContainer.removeAllViews();
        for (FieldBean bean : fieldList) {
            llContainer.addView(getLinearLayout(bean));
        }
    }

    /**
     * Builds one horizontal row: the field name label, then one input chosen by type 1–8, whose id
     * scheme must match the lookup in submitData.
     */
    private LinearLayout getLinearLayout(FieldBean child) {
        LinearLayout linearLayout = new LinearLayout(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The label passes -1, so it gets no id and cannot clash with the input ids.
        linearLayout.addView(getTextview(child.name, -1));// 名字

        // Types 1 and 2 differ only in the multi-line flag; both send plain text.
        if (child.type == 1) {// 文字
            linearLayout.addView(getEditText(child.id, -1, false, false));
        } else if (child.type == 2) {// 文字多行
            linearLayout.addView(getEditText(child.id, -1, false, true));
        } else if (child.type == 3) {    // 单选
            linearLayout.addView(getRadioGroup(child.id, child, child.options));
        } else if (child.type == 4) {    // 多选
            linearLayout.addView(getCheckbox(child.id, child, child.options));
        } else if (child.type == 5) {// 文件
            linearLayout.addView(getFileLayout(child.id));
        } else if (child.type == 6) {// 下拉选择
            linearLayout.addView(getSpinner(child.id, child.options));
        } else if (child.type == 7) {//日期
            linearLayout.addView(getDatePicker(child.id));
        } else if (child.type == 8) {//时间
            // Any type outside 1–8 produces a row with only its label.
            linearLayout.addView(getTimePicker(child.id));
        }


        return linearLayout;
    }

    /**
     * Sets the title, and the back icon closes this screen through AppManager.
     */
    @Override
    protected void toolBar(FEToolbar toolbar) {
        super.toolBar(toolbar);
        toolbar.setTitle("特殊事件");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the current activity through AppManager instead of calling finish directly.
                AppManager.getAppManager().finishActivity();
            }
        });
    }


    /**
     * Loads the field definitions on a background thread; returning "" makes onPostExecute draw
     * the form, and returning null shows a "没有动态字段" dialog.
     */
    private class getEventconfig extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Reads the userId and eventLevel fields directly; the strings passed to execute are
            // not used.
            String result = TssjHttp.getTssjField(getApplicationContext(), userId, eventLevel);
            try {
                Log.i("APPLY", "result--------------" + result);
                JSONObject obj = new JSONObject(result);
                int res = obj.getInt("result");
                // Result 1 always sets hasField. Any other result posts a NETWORK_ERROR toast and
                // returns null.
                if (res == 1) {
                    JSONArray field = obj.getJSONArray("fieldList");
                    int jsonSize = field.length();
                    // Only a non-empty array replaces fieldList; a new list is built from scratch
                    // each time.
                    if (jsonSize > 0) {
                        fieldList = new ArrayList<>();
                        FieldBean fieldbean;
                        for (int i = 0; i < jsonSize; i++) {
                            JSONObject config_obj = field.getJSONObject(i);
                            fieldbean = new FieldBean();
                            String column_name = "id";
                            // Keys that are missing keep the FieldBean defaults. An id left at 0
                            // means submitData skips the field.
                            if (config_obj.has(column_name)) {
                                int id = config_obj.getInt(column_name);
                                fieldbean.id = id;
                            }

                            if (config_obj.has("type")) {
                                int type = config_obj.getInt("type");
                                fieldbean.type = type;
                            }
                            if (config_obj.has("name")) {
                                String name = config_obj.getString("name");
                                // Empty name and limit strings are left unset, so a null limit
                                // means the field has no rules.
                                if (!name.equals("")) {
                                    fieldbean.name = name;
                                }

                            }
                            // 填充
                            if (config_obj.has("limit")) {
                                String limit = config_obj.getString("limit");
                                // The limit keeps keywords such as required, mobile, card, url,
                                // digits and number for submitData's checks.
                                if (!limit.equals("")) {
                                    fieldbean.limit = limit;
                                }

                            }
                            // 填充
                            if (config_obj.has("options")) {
                                String options = config_obj.getString("options");
                                fieldbean.options = options;
                            }
                            fieldList.add(fieldbean);
                        }
                        // Returning "" makes onPostExecute call setView.
                        hasField = true;
                        return "";
                    }
                    // With an empty array, fieldList keeps a list from an earlier load, or becomes
                    // empty. Null is still returned, so the rows are not rebuilt.
                    if (fieldList == null) {
                        fieldList = new ArrayList<>();
                    }
                    hasField = true;
                } else {
                    // The task cannot touch views here, so the failure is posted to the handler.
                    Message msg = new Message();
                    msg.what = NETWORK_ERROR;
                    msg.obj = "获取字段失败";
                    handler.sendMessage(msg);
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // JSON errors and the empty-array case both end here with null.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Closes the spinner opened in afterViewInit or left from an earlier load.
            if (pd.isShowing()) {
                // 关闭dialog
                pd.dismiss();
            }
            // Rows are redrawn only when new field definitions were parsed.
            if (s != null) {
                setView();
            } else {
                // In every other case the user sees an information dialog whose only button just
                // closes it.
                new AlertDialog.Builder(activity,
                        AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle(
                                getResources().getString(
                                        R.string.quit_alertdialog_title))
                        .setMessage("没有动态字段")
                        .setPositiveButton(
                                R.string.quit_alertdialog_ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).show();

            }
        }
    }


}
