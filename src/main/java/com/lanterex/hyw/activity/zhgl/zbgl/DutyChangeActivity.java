/*
 * Builds a form for requesting a duty shift change or replacement and submits it to the server.
 * The applicant name and id come from shared preferences; picking a date or shift class loads the
 * candidate colleagues, and choosing the non-replace mode loads the applicant's own duty dates.
 * Each request runs on a plain Thread, parses the JSON reply and posts a message code with a
 * payload to MyHandler, which dismisses the shared progress dialog and then fills a picker or
 * shows an error on the main thread. Submission first validates the form into a flat key-value
 * map, and the network thread starts only when that map is not null.
 */
package com.lanterex.hyw.activity.zhgl.zbgl;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.net.duty.ZBGLHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DutyChangeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = DutyChangeActivity.class.getSimpleName();
    /**
     * Message codes sent by the worker threads and switched on in MyHandler. GET_APPLY_INFO and
     * GET_PERSON_BY carry a List of SingleDialogBean in obj. ERROR and SUBMIT carry a String, or
     * nothing at all.
     */
    private static final int ERROR = 1, NETWORK_ERROR = 2, GET_APPLY_INFO = 3, GET_PERSON_BY = 4, SUBMIT = 5;
    private LinkedList<Object> list;
    /**
     * One spinner dialog is shared by every loading and submitting step. Each path reuses it if it
     * is already showing, and MyHandler dismisses it on every message it handles.
     */
    private ProgressDialog progressDialog;
    /**
     * Written by the worker threads from the reply's "type" field. GetPersonThread uses its value
     * as the key that picks the names out of the "success" object.
     */
    private String userType; //用户类型、
    private String usernameCN, userId; //我的中文名字
    /**
     * Created in initData. Every worker thread reports its result through this handler.
     */
    private MyHandler myHandler;

    private EditText applicantEt;
    private SingleDialogView applyDateSDV, dutyBySDV;
    private TextView changeDateTv;
    private EditText changeReasonEt;
    private Button submitBtn;
    private LinearLayout dutyByLL, dutyApplyDateLL;

    private RadioGroup changeClassesRG, changeOrReplaceRG;

    /**
     * Backing lists for the two pickers. MyHandler creates each list on first use and clears it on
     * every later load, so its picker keeps the same list instance.
     */
    private List<SingleDialogBean> applyInfoList, personByList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zbgl_duty_change;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        // The views must be found before the other two steps run, because both of them dereference
        // the fields set here.
        initControl();
        setControlAttr();
        bindDataForCon();
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity(DutyChangeActivity.this);
            }
        });
        feToolbar.setTitle(R.string.tbsq);
    }

    private void initControl() {
        applicantEt = (EditText) findViewById(R.id.applicant_tv);
        applyDateSDV = (SingleDialogView) findViewById(R.id.duty_apply_date_sdv);
        dutyBySDV = (SingleDialogView) findViewById(R.id.duty_by_sdv);
        changeDateTv = (TextView) findViewById(R.id.duty_change_date_tv);
        changeReasonEt = (EditText) findViewById(R.id.duty_change_reason_et);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        dutyByLL = (LinearLayout) findViewById(R.id.duty_by_ll);

        changeClassesRG = (RadioGroup) findViewById(R.id.duty_change_classes_rg);
        changeOrReplaceRG = (RadioGroup) findViewById(R.id.duty_change_or_replace_rg);
        dutyApplyDateLL = (LinearLayout) findViewById(R.id.duty_apply_date_ll);
    }

    private void setControlAttr() {
        // The recipient row stays hidden until a GET_PERSON_BY message has filled its picker.
        dutyByLL.setVisibility(View.GONE);

        applicantEt.setEnabled(false);
        applyDateSDV.setEnabled(true);
        dutyBySDV.setEnabled(true);
        changeDateTv.setEnabled(true);
        changeReasonEt.setEnabled(true);

        submitBtn.setVisibility(View.VISIBLE);

        // The date text view works as a button that opens the date picker. onClick tells it apart
        // from the submit button by view id.
        changeDateTv.setOnClickListener(this);

        changeClassesRG.setOnCheckedChangeListener(this);
        changeOrReplaceRG.setOnCheckedChangeListener(this);

        submitBtn.setOnClickListener(this);
    }

    private void bindDataForCon() {
        SharedUtil sharedUtil = new SharedUtil(this);
        // usernameCN and userId read here are sent with the requests made by the worker threads.
        usernameCN = sharedUtil.getStringValueByKey("userName");
        userId = sharedUtil.getStringValueByKey("userId");

        applicantEt.setText(usernameCN);
        dutyBySDV.setHint("请选择被调班人");
    }

    /**
     * Both radio groups share this listener and are told apart by group id. A shift-class change
     * refetches the candidates. A mode change either hides and clears the apply date (replace) or
     * shows it and loads the duty dates in the background.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        int id = group.getId();

        if (id == R.id.duty_change_classes_rg) {
            checked(checkedId);
        } else if (id == R.id.duty_change_or_replace_rg) {
            if (checkedId == R.id.duty_replace_rb) {
                dutyApplyDateLL.setVisibility(View.GONE);
                // Clearing both the selection and the text keeps a stale date id from being
                // submitted; getDataForSubmit then sends "replace" as the id.
                applyDateSDV.setCheckedOptionForNull();
                applyDateSDV.setText(null);
            } else {
                dutyApplyDateLL.setVisibility(View.VISIBLE);
                progressDialog = DialogUtils.spinnerProgressDialog(this, null,
                        getString(R.string.getting_data));
                // If loading fails, GetApplyDataThread checks the replace button. That re-enters
                // this method through the replace branch, which hides the row again.
                new Thread(new GetApplyDataThread()).start();
            }
        }
    }

    /**
     * 班次改变后，若已选日期则重新获取被调班人
     *
     * @param checkedId 选中的班次按钮id
     */
    private void checked(@IdRes int checkedId) {
        // Without a chosen date there is nothing to query. The date picker's dismiss handler does
        // the fetch once a date exists.
        if (changeDateTv.getText().length() > 0) {
            String dutyClass = getDutyChangeClass();

            // Reuses a spinner that is already showing instead of stacking a second one on top of
            // it.
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                this.progressDialog = DialogUtils.spinnerProgressDialog(this, null,
                        getString(R.string.getting_data));
            }

            // The selected recipient belonged to the previous shift class, so it is dropped before
            // the new list arrives.
            dutyBySDV.setCheckedOptionForNull();
            dutyBySDV.setText(null);

            new Thread(new GetPersonThread(String.valueOf(changeDateTv.getText()), dutyClass)).start();
        }
    }

    /**
     * Maps the checked button to the localized label sent to the server. When neither the day
     * button nor the night button is checked, including when nothing is checked, it falls back to
     * the generic duty label.
     */
    private String getDutyChangeClass() {
        String dutyClass = "";

        if (changeClassesRG.getCheckedRadioButtonId() == R.id.duty_change_day_shift_rb) {
            dutyClass = getString(R.string.day_shift);
        } else if (changeClassesRG.getCheckedRadioButtonId() == R.id.duty_change_night_shift_rb) {
            dutyClass = getString(R.string.night_shift);
        } else {
            dutyClass = getString(R.string.duty);
        }

        return dutyClass;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }

    /**
     * Holds the activity weakly so a pending message does not keep a finished activity alive.
     * A message arriving after the activity is collected or finishing is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<DutyChangeActivity> mActivity;

        private MyHandler(DutyChangeActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        /**
         * The progress dialog is dismissed for every code before the switch, so each request ends
         * with the spinner gone whether it succeeded or failed.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() == null || mActivity.get().isFinishing()) return;
            if (mActivity.get().progressDialog != null && mActivity.get().progressDialog.isShowing()) {
                mActivity.get().progressDialog.dismiss();
            }

            switch (msg.what) {
                case ERROR:
                    // String.valueOf on a null obj returns the text "null", which is why the
                    // comparison is made against that string. Messages sent with
                    // sendEmptyMessage(ERROR) end up with the generic text.
                    String error = String.valueOf(msg.obj);
                    if (TextUtils.equals(error, "null")) error = "出现未知错误";
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), error, null);
                    break;
                case NETWORK_ERROR:
                    // The button of this dialog drops the spinner reference and then calls
                    // finishActivity on AppManager.
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), "网络错误", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (mActivity.get().progressDialog != null && mActivity.get().progressDialog.isShowing()) {
                                mActivity.get().progressDialog.dismiss();
                            }
                            mActivity.get().progressDialog = null;

                            AppManager.getAppManager().finishActivity();
                        }
                    });
                    break;
                case SUBMIT:
                    String success = String.valueOf(msg.obj);
                    // A missing success text is re-sent as an empty ERROR message, which shows the
                    // generic error.
                    if (TextUtils.equals("null", success)) {
                        mActivity.get().myHandler.sendEmptyMessage(ERROR);
                        break;

                    }

                    ToastUtil.getInstance(mActivity.get()).showToast(success);

                    AppManager.getAppManager().finishActivity();
                    break;
                case GET_APPLY_INFO:
                    List list = (List) msg.obj;

                    // The existing list is cleared and refilled rather than replaced, so the
                    // picker's reference stays valid.
                    if (mActivity.get().applyInfoList == null) {
                        mActivity.get().applyInfoList = new ArrayList<SingleDialogBean>();
                    } else {
                        mActivity.get().applyInfoList.clear();
                    }

                    // Only SingleDialogBean elements are copied; any other element is skipped by
                    // the instanceof check.
                    for (Object o : list) {
                        Logger.e("duty change get apply info.\t" + (o instanceof SingleDialogBean));
                        try {
                            if (o instanceof SingleDialogBean) {
                                mActivity.get().applyInfoList.add((SingleDialogBean) o);
                            }
                        } catch (ClassCastException e) {
                            Logger.e(e);
                        }
                    }

                    mActivity.get().applyDateSDV.setDataList(mActivity.get().applyInfoList);
                    break;
                case GET_PERSON_BY:
                    List personList = (List) msg.obj;

                    if (mActivity.get().personByList == null) {
                        mActivity.get().personByList = new ArrayList<SingleDialogBean>();
                    } else {
                        mActivity.get().personByList.clear();
                    }

                    for (Object o : personList) {
                        Logger.e("duty change get apply info.\t" + (o instanceof SingleDialogBean));
                        try {
                            if (o instanceof SingleDialogBean) {
                                mActivity.get().personByList.add((SingleDialogBean) o);
                            }
                        } catch (ClassCastException e) {
                            Logger.e(e);
                        }
                    }

                    mActivity.get().dutyBySDV.setDataList(mActivity.get().personByList);

                    // The recipient row is made visible here, and only after the candidates have
                    // arrived.
                    mActivity.get().dutyByLL.setVisibility(View.VISIBLE);
                    break;
                default:
                    // An unrecognised code is only logged; apart from the spinner being dismissed,
                    // nothing changes on screen.
                    Log.d(TAG, "handleMessage: 没有正确的返回码--" + msg.what);
                    break;
            }
        }
    }

    /**
     * Returns the submit map, or null after showing a tip. Checks run in this order: apply date
     * (unless in replace mode), then recipient list, then selected recipient, then reason. The
     * first failing check shows its dialog and stops.
     */
    private HashMap<String, String> getDataForSubmit() {
        String usernameZH = applicantEt.getText().toString();
        SingleDialogBean applyDateBean = applyDateSDV.getCheckedOption();
        String applyId = "null";

        // A missing apply date is accepted only in replace mode or when no mode is checked, and
        // both cases send applyId "replace". For example, with the non-replace button checked and
        // no date picked, the tip is shown and null is returned.
        if (applyDateBean == null) {
            int mode = changeOrReplaceRG.getCheckedRadioButtonId();
            if (mode != View.NO_ID && mode != R.id.duty_replace_rb) {
                DialogUtils.showTipSingleBtnDialog(this, "申请日期为必选项", null);
                return null;
            }
            applyId = "replace";
        } else {
            applyDateBean.getName();
            applyId = String.valueOf(applyDateBean.getValue());
        }

        String applyDate = changeDateTv.getText().toString();
        String dutyClass = getDutyChangeClass();

        SingleDialogBean dutyByBean = dutyBySDV.getCheckedOption();
        String dutyBy = null, changeId = null;

        // An empty or never-loaded candidate list shows the same tip as having no selection.
        if (personByList == null || personByList.size() <= 0) {
            DialogUtils.showTipSingleBtnDialog(this, "被调班人为必选项", null);
            return null;
        }

        if (dutyByBean == null) {
            DialogUtils.showTipSingleBtnDialog(this, "被调班人为必选项", null);
            return null;
        } else {
            dutyBy = dutyByBean.getName();
            changeId = String.valueOf(dutyByBean.getValue());
        }

        String reason = changeReasonEt.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            DialogUtils.showTipSingleBtnDialog(this, "调班理由为必填项", null);
            return null;
        }

        // Twelve arguments make six key-value pairs. The count is even, so setParams returns a map
        // here.
        return setParams("userId", userId, "duPStaff1", usernameZH, "duPStaff2", dutyBy, "id1",
                applyId, "id2", changeId, "applyReason", reason);
    }

    /**
     * Builds a date-only picker that starts on dataText parsed as yyyy-MM-dd, or on today when the
     * text is empty or cannot be parsed. The earliest date that can be picked is tomorrow.
     */
    private TimePickerView initTimePicker(@Nullable String dataText) {
        //时间选择器
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        if (!TextUtils.isEmpty(dataText)) {
            try {
                // On a ParseException, selectedDate keeps the current time.
                selectedDate.setTime(sdf.parse(dataText));
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.e("只能是 yyyy-MM-dd");
            }
        }

        Logger.e(startDate.get(Calendar.YEAR) + "-" + startDate.get(Calendar.MONTH) + "-" + startDate.get(Calendar.DAY_OF_MONTH));

        //最早可选明天
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        // Calendar.add carries over month and year, so on the last day of December the start
        // becomes the first of January.
        startDate.add(Calendar.DAY_OF_MONTH, 1);

        // Calendar months count from 0, so 11 is December.
        endDate.set(2900, 11, 31);//2900年12月31日

        TimePickerView.Builder timePickerDialogBuilder = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // v is the view passed to show(), which is changeDateTv in onClick. The
                        // chosen date is therefore written straight into the date field.
                        TextView btn = (TextView) v;
                        btn.setText(sdf.format(date));
                    }
                });
        timePickerDialogBuilder.
                //年月日时分秒 的显示与否
                        setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDate(selectedDate)
                //起始终止年月日设定
                .setRangDate(startDate, endDate)
                .setDecorView(null);

        return timePickerDialogBuilder.build();
    }

    /**
     * Pairs consecutive arguments as key then value. For example, ("a","1","b","2") gives {a=1,
     * b=2}. A repeated key keeps its last value.
     */
    private HashMap<String, String> setParams(String... key_Values) {

        HashMap<String, String> paramsMap = new HashMap<>();

        // With an odd count, the last key would have no value, so null is returned instead of a
        // partial map.
        if ((key_Values.length % 2) != 0) return null;

        for (int i = 0; i < key_Values.length; i += 2) {
            paramsMap.put(key_Values[i], key_Values[i + 1]);
        }
        return paramsMap;
    }

    /**
     * Handles the submit button and the date field. Submit validates, shows the spinner and posts
     * the map in the background. The date field opens the picker and fetches candidates once the
     * picker closes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit_btn) {
            HashMap<String, String> paramsMap = getDataForSubmit();
            Log.d(TAG, "onClick: the submit parameters is -- " + paramsMap);
            // Validation has already shown its own tip, so nothing more is done here.
            if (paramsMap == null) return;

            // An existing dialog is reused and given the submitting message, because it may still
            // hold the loading text.
            if (this.progressDialog != null) {
                if (!this.progressDialog.isShowing()) {
                    this.progressDialog.setMessage(getString(R.string.submitting));
                    this.progressDialog.show();
                }
            } else {
                this.progressDialog = DialogUtils.spinnerProgressDialog(this, null,
                        getString(R.string.submitting));
            }

            new Thread(new SubmitThread(paramsMap)).start();
        } else if (id == R.id.duty_change_date_tv) {
            TimePickerView tpv = initTimePicker(changeDateTv.getText().toString());
            //时间选择器显示
            tpv.show(changeDateTv);

            // The recipient is cleared as soon as the picker opens, since the candidates depend on
            // the date.
            dutyBySDV.setCheckedOptionForNull();
            dutyBySDV.setText(null);

            // The dismiss listener runs whenever the picker closes, whether or not a date was
            // chosen.
            tpv.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    String dutyClass = getDutyChangeClass();
                    String date = String.valueOf(changeDateTv.getText());

                    // With no date yet, the field is filled with tomorrow, the earliest date the
                    // picker allows. This way the candidate query always has a date.
                    if (TextUtils.isEmpty(date) || TextUtils.equals("null", date)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, 1);
                        date = sdf.format(c.getTime());

                        changeDateTv.setText(date);
                    }

                    if (progressDialog == null || !progressDialog.isShowing()) {
                        progressDialog = DialogUtils.spinnerProgressDialog(DutyChangeActivity.this, null,
                                getString(R.string.getting_data));
                    }

                    new Thread(new GetPersonThread(date, dutyClass)).start();
                }
            });
        }
    }

    /**
     * Posts the validated map. A reply with a true "flag" and a non-empty "success" becomes SUBMIT
     * with that text. Any other reply becomes ERROR, carrying the server's "error" text when it
     * has one.
     */
    private class SubmitThread implements Runnable {
        private HashMap<String, String> mParamsMap;

        private SubmitThread(HashMap<String, String> paramsMap) {
            this.mParamsMap = paramsMap;
        }

        @Override
        public void run() {
            try {
                String result = ZBGLHttp.postDutyChangeApply(getApplicationContext(), this.mParamsMap);

                Log.d(TAG, "executeThreadPost.run(): The result is " + result);

                JSONObject resultJO = new JSONObject(result);

                // A reply without a "flag" field is treated as an unknown error.
                if (resultJO.has("flag")) {
                    Message msg = myHandler.obtainMessage();

                    if (resultJO.getBoolean("flag")) {
                        // A true "flag" with an empty or missing "success" sends ERROR with no
                        // obj, which shows the generic message.
                        if (resultJO.has("success") && !TextUtils.isEmpty(resultJO.getString("success"))) {
                            msg.what = SUBMIT;
                            msg.obj = resultJO.getString("success");
                        } else {
                            msg.what = ERROR;
                        }

                        myHandler.sendMessage(msg);
                    } else {
                        if (resultJO.has("error") && !TextUtils.isEmpty(resultJO.getString("error"))) {
                            msg.obj = resultJO.getString("error");
                        }

                        msg.what = ERROR;
                        myHandler.sendMessage(msg);
                    }
                } else {
                    myHandler.sendEmptyMessage(ERROR);
                }
            } catch (IOException e) {
                myHandler.sendEmptyMessage(NETWORK_ERROR);
                Logger.e(TAG, "executeThreadPost.run(): doPost request for form.\n", e);
            } catch (JSONException e) {
                Logger.e(TAG, "executeThreadPost.run(): the result cannot be cast to JSONObject.\n", e);

                myHandler.sendEmptyMessage(ERROR);
            }
        }
    }

    /**
     * Fetches the colleagues on duty for the given date and shift class. On success it posts
     * GET_PERSON_BY with one bean per name. Every failure path falls through to hide the recipient
     * row.
     */
    private class GetPersonThread implements Runnable {
        private String mSelectDate;
        private String mSelectClass;

        private GetPersonThread(@NonNull String selectDate, @NonNull String selectClass) {
            this.mSelectDate = selectDate;
            this.mSelectClass = selectClass;
        }

        @Override
        public void run() {
            try {
                String result = ZBGLHttp.postDutyChangePersonBy(getApplicationContext(), userId, usernameCN, mSelectDate, mSelectClass);

                Log.d(TAG, "executeThreadPost.run(): The result is " + result);

                JSONObject resultJO = new JSONObject(result);

                if (resultJO.has("flag")) {
                    Message msg = myHandler.obtainMessage();

                    if (resultJO.getBoolean("flag")) {
                        // If the reply has no "type", the value from an earlier reply is kept.
                        if (resultJO.has("type")) {
                            userType = resultJO.getString("type");
                        }

                        if (resultJO.has("success") && resultJO.getJSONObject("success") != null) {
                            List<SingleDialogBean> beanList = new ArrayList<>();
                            JSONObject jsonObject = resultJO.getJSONObject("success");

                            // The "success" object holds the names under the key given by the user
                            // type. For example, the value "A、B" becomes two beans named A and B,
                            // each carrying the same "id" value from the success object.
                            if (jsonObject.has(userType)) {
                                String person = jsonObject.getString(userType);
                                if (person.contains("、")) {
                                    String[] persons = person.split("、");
                                    for (String personStr : persons) {
                                        SingleDialogBean singleDialogBean = new SingleDialogBean();
                                        if (jsonObject.has("id")) {
                                            String id = jsonObject.getString("id");
                                            singleDialogBean.setValue(id);
                                        }
                                        singleDialogBean.setName(personStr);
                                        beanList.add(singleDialogBean);
                                    }
                                } else {
                                    SingleDialogBean singleDialogBean = new SingleDialogBean();
                                    if (jsonObject.has("id")) {
                                        String id = jsonObject.getString("id");
                                        singleDialogBean.setValue(id);
                                    }
                                    singleDialogBean.setName(person);
                                    beanList.add(singleDialogBean);
                                }

                                msg.what = GET_PERSON_BY;
                                msg.obj = beanList;
                                myHandler.sendMessage(msg);
                                // Returning here skips the trailing UI step, so the recipient row
                                // that the handler shows stays visible.
                                return;
                            } else {
                                // The success object has no entry for the user's type, so a fixed
                                // server-error text is shown.
                                msg.obj = "服务器出现错误，请联系开发人员";
                                msg.what = ERROR;
                            }

                        } else {
                            msg.what = ERROR;
                            msg.obj = getString(R.string.none_duty_by_person);
                        }
                    } else {
                        msg.what = ERROR;
                        msg.obj = getString(R.string.none_duty_by_person);
                    }

                    myHandler.sendMessage(msg);
                } else {
                    myHandler.sendEmptyMessage(ERROR);
                }

            } catch (IOException e) {
                myHandler.sendEmptyMessage(NETWORK_ERROR);
                Logger.e(TAG, "executeThreadPost.run(): doPost request for form.\n", e);
            } catch (JSONException e) {
                Logger.e(TAG, "executeThreadPost.run(): the result cannot be cast to JSONObject.\n", e);

                myHandler.sendEmptyMessage(ERROR);
            }

            // Only the failure paths reach this point, including network and parse errors. A
            // recipient row left visible from an earlier date is hidden here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dutyByLL.getVisibility() == View.VISIBLE) dutyByLL.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Loads the applicant's own duty dates for the non-replace mode. Each array element becomes a
     * bean whose value is its "id" and whose label is built from its date and duty-time fields. On
     * failure, the form switches back to replace mode.
     */
    private class GetApplyDataThread implements Runnable {
        @Override
        public void run() {
            try {
                String result = ZBGLHttp.postDutyApplyInfo(getApplicationContext(), usernameCN);

                Log.d(TAG, "executeThreadPost.run(): The result is " + result);

                JSONObject resultJO = new JSONObject(result);

                if (resultJO.has("flag")) {
                    Message msg = myHandler.obtainMessage();

                    if (resultJO.getBoolean("flag")) {
                        if (resultJO.has("type")) {
                            userType = resultJO.getString("type");
                        }

                        // An empty array is handled like a missing one and reports the
                        // no-duty-info message.
                        if (resultJO.has("success") && resultJO.getJSONArray("success") != null && resultJO.getJSONArray("success").length() > 0) {
                            List<SingleDialogBean> beanList = new ArrayList<>();
                            JSONArray jsonArray = resultJO.getJSONArray("success");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SingleDialogBean singleDialogBean = new SingleDialogBean();

                                if (jsonObject.has("id")) {
                                    String id = jsonObject.getString("id");
                                    singleDialogBean.setValue(id);
                                }

                                // A label is set only when both fields are present; otherwise the
                                // bean is added without a name.
                                if (jsonObject.has("duPDate") && jsonObject.has("duPTimes")) {
                                    String date = jsonObject.getString("duPDate");
                                    String type = jsonObject.getString("duPTimes");

                                    singleDialogBean.setName(date + " " + type);
                                }

                                beanList.add(singleDialogBean);
                            }

                            msg.what = GET_APPLY_INFO;
                            msg.obj = beanList;
                            myHandler.sendMessage(msg);
                            // Returning here skips the trailing mode switch that the failure paths
                            // perform.
                            return;
                        } else {
                            msg.what = ERROR;
                            msg.obj = getString(R.string.none_duty_info);
                        }
                    } else {
                        msg.what = ERROR;
                        msg.obj = getString(R.string.none_duty_info);
                    }

                    myHandler.sendMessage(msg);
                } else {
                    myHandler.sendEmptyMessage(ERROR);
                }

            } catch (IOException e) {
                myHandler.sendEmptyMessage(NETWORK_ERROR);
                Logger.e(TAG, "executeThreadPost.run(): doPost request for form.\n", e);
            } catch (JSONException e) {
                Logger.e(TAG, "executeThreadPost.run(): the result cannot be cast to JSONObject.\n", e);

                myHandler.sendEmptyMessage(ERROR);
            }

            // Reached only on failure. Checking the replace button fires onCheckedChanged, which
            // hides and clears the apply-date row.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RadioButton radioButton = (RadioButton) findViewById(R.id.duty_replace_rb);
                    radioButton.setChecked(true);
                }
            });
        }
    }
}
