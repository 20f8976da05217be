/*
 * Shows one duty shift handover record and submits it, in either take-over mode (handDuty 0,
 * isReceive true) or hand-over mode (any other handDuty), read from the launching intent before
 * the layout is chosen. Network work runs on plain threads that call ZBGLHttp, parse the JSON
 * reply and post a Message to MyHandler, which updates views on the main thread. GetDataThread
 * fills a DutyConnectBean that bindDataForCon renders. In hand-over mode, eight yes/no radio
 * groups write "0"/"1" into paramMap and show or hide their note rows. submit adds the remaining
 * fields and validates them, then SubmitThread posts the map. paramMap is created in afterViewInit
 * before canConnect starts loading, because bindDataForCon and the radio callbacks write into it.
 */
package com.lanterex.hyw.activity.zhgl.zbgl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.CheckPermissionsBaseActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.bean.DutyConnectBean;
import com.lanterex.hyw.activity.zhgl.zbgl.bean.DutyConnectDateBean;
import com.lanterex.hyw.net.duty.ZBGLHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;
import com.lanterex.hyw.view.singledialog.SingleDialogBean;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 值班接班 界面
 */

public class DutyConnectActivity extends CheckPermissionsBaseActivity implements
        RadioGroup.OnCheckedChangeListener ,View.OnClickListener{
    /**
     * Log tag, taken from the simple class name.
     */
    private static final String TAG = DutyConnectActivity.class.getSimpleName();
    /**
     * Request code used when onClick opens the file viewer or picker; onActivityResult accepts a
     * result only when it carries this code.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 100;
    /**
     * Created in initData; every worker thread obtains its Message from this handler and sends it
     * back, so view changes run on the main thread.
     */
    private MyHandler myHandler;
    private LinearLayout dutyConnLL;
    /**
     * Note fields for the eight checked sections plus legacy items, attachment notes and the
     * take-over explanation. In hand-over mode submit reads their text into paramMap; in take-over
     * mode bindDataForCon fills them from the server record.
     */
    private EditText safeDescEt,checkStateEt,cleanStateEt,dynaDescEt,hvacDescEt,moniDescEt,
            fireDescEt,infoDescEt,legacyEt,attachsEt,receiveExplainEt;
    /**
     * Rows that wrap each section's note field; they are hidden when the section needs no note or,
     * in take-over mode, when the stored note is blank.
     */
    private LinearLayout safeDescLL,checkDescLL,cleanDescLL,dynaDescLL,hvacDescLL,moniDescLL,
            fireDescLL,infoDescLL,receiveExplainL;
    /**
     * Header values bound from the bean; submit sends the text of dutyDateTv and dutyClassesTv as
     * duDate and duTimes, so the record must be bound before submitting.
     */
    private TextView dutyDateTv,dutyClassesTv,chiefATv,managerATv,chiefBTv,managerBTv,enclosureTV;
    /**
     * One group per checked section; in hand-over mode bindDataForCon registers this activity as
     * their listener.
     */
    private RadioGroup isSafeRg,isCheckRg,isCleanRg,isNormalDynaRg,isNormalHvacRg,isNormalMoniRg,
            isNormalFireRg,isNormalInfoRg;
    private Button submitBtn;
    /**
     * Yes/no pairs, one per group; in rbPutParamMap the first button of a pair maps to "0" and the
     * second to "1".
     */
    private RadioButton isSafeRb,isNoSafeRb,isCheckRb,isNoCheckRb,isCleanRb,isNoCleanRb,
            isNormalDynaRb,isNoNormalDynaRb,isNormalHvacRb,isNoNormalHvacRb,isNormalMoniRb,
            isNoNormalMoniRb,isNormalFireRb,isNoNormalFireRb,isNormalInfoRb,isNoNormalInfoRb;
    /**
     * Read from the intent with -1 as the missing marker. It also goes to GetDataThread as the
     * status argument of the data request.
     */
    private int handDuty;
    /**
     * dutyDate and dutyClass come from the intent and select the record to load; userName is read
     * from SharedUtil and sent as "username" on submit.
     */
    private String dutyDate, dutyClass,userName,userId;
    /**
     * Message.what codes that the worker threads send and MyHandler switches on.
     */
    private static final int ERROR = 1,NETWORK_ERROR = 2,GET_STATUS = 3,GET_DATA = 4,
            SUBMIT_DATA = 5,NO_INFO = 6,GET_DATE = 7;
    /**
     * isReceive picks the layout, title, editable fields, submit label and attachment screen; isIn
     * comes from the intent and is sent as the string "true" or "false".
     */
    private boolean isReceive,isIn;
    /**
     * Created in initView, then reused by getData and submit. MyHandler dismisses it on every
     * message, and onDestroy nulls it.
     */
    private ProgressDialog progress;
    /**
     * Request body for the submit call. Most values are strings; the one exception is duPic, which
     * holds the attachment list.
     */
    private HashMap<String, Object> paramMap;
    /**
     * Attachments. In take-over mode they come from the server record; otherwise they come from
     * the picker result. The list is passed to the attachment screen and sent as duPic.
     */
    private ArrayList<FilePickerBean> fileList;
    /**
     * Filled by MyHandler when a GET_DATE message arrives.
     */
    private ArrayList<SingleDialogBean> dutyDateSDBs;

    @Override
    protected int getLayoutId() {
        // The intent must be read here, because the layout choice depends on isReceive. If the
        // extras are missing, the activity is finished, isReceive stays false and the hand-over
        // layout is still returned.
        getIntentData();
        return isReceive ? R.layout.activity_zbgl_duty_connect_in : R.layout.activity_zbgl_duty_connect_over;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler keeps only a weak reference to this activity.
        myHandler = new MyHandler(this);
        SharedUtil sharedUtil = new SharedUtil(this);
        // Stored for submit, which sends it as "username".
        userName = sharedUtil.getStringValueByKey("userName");
        userId = sharedUtil.getStringValueByKey("userId");
    }


    @Override
    protected void initView() {
        // Only creates the dialog; getData and submit use it later to show progress.
        progress = DialogUtils.spinnerProgressDialog(this,null,"正在获取值班日期列表，请稍等...");
        // The view lookups must run first, because every later step uses these fields.
        initControl();
        // The content block stays hidden until MyHandler receives GET_DATA and makes it visible.
        dutyConnLL.setVisibility(View.GONE);
    }

    @Override
    protected void afterViewInit() {
        // Sets which controls are editable according to isReceive before any data arrives.
        setControlAttr();
        // Must exist before the load finishes, since bindDataForCon and bindDefaultDataForParams
        // put keys into it.
        paramMap = new HashMap<>();
        // Starts the record load through getData.
        canConnect();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        // The back arrow finishes this activity through AppManager, and the title follows the mode
        // that getIntentData decided.
        super.toolBar(feToolbar);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity(DutyConnectActivity.this);
            }
        });
        // Take-over and hand-over mode use different title strings.
        if (isReceive) {
            feToolbar.setTitle(R.string.jjb_in);
        } else {
            feToolbar.setTitle(R.string.jjb_over);
        }
    }

    private void initControl() {
        // Looks up every view from the layout that getLayoutId chose. Both layouts must define all
        // of these ids, because the fields are used without null checks.
        dutyDateTv = (TextView) findViewById(R.id.duty_date_tv);
        dutyConnLL = (LinearLayout) findViewById(R.id.duty_conn_data_ll);
        dutyClassesTv = (TextView) findViewById(R.id.duty_classes_tv);
        chiefATv = (TextView) findViewById(R.id.duty_chief_a_tv);
        managerATv = (TextView) findViewById(R.id.duty_manager_a_tv);
        chiefBTv = (TextView) findViewById(R.id.duty_chief_b_tv);
        managerBTv = (TextView) findViewById(R.id.duty_manager_b_tv);
        safeDescEt = (EditText) findViewById(R.id.duty_safe_desc_et);
        checkStateEt = (EditText) findViewById(R.id.duty_check_state_et);
        cleanStateEt = (EditText) findViewById(R.id.duty_clean_state_et);
        dynaDescEt = (EditText) findViewById(R.id.duty_dynamic_desc_et);
        hvacDescEt = (EditText) findViewById(R.id.duty_hvac_desc_et);
        moniDescEt = (EditText) findViewById(R.id.duty_monitor_desc_et);
        fireDescEt = (EditText) findViewById(R.id.duty_fire_desc_et);
        infoDescEt = (EditText) findViewById(R.id.duty_info_desc_et);
        legacyEt = (EditText) findViewById(R.id.duty_legacy_et);
        attachsEt = (EditText) findViewById(R.id.duty_attaches_et);
        receiveExplainEt = (EditText) findViewById(R.id.duty_receive_explain_et);
        receiveExplainL = (LinearLayout) findViewById(R.id.duty_receive_explain_ll);
        isSafeRg = (RadioGroup) findViewById(R.id.duty_is_safe_rg);
        isCheckRg = (RadioGroup) findViewById(R.id.duty_is_check_rg);
        isCleanRg = (RadioGroup) findViewById(R.id.duty_is_clean_rg);
        isNormalDynaRg = (RadioGroup) findViewById(R.id.duty_is_normal_dynamic_rg);
        isNormalHvacRg = (RadioGroup) findViewById(R.id.duty_is_normal_hvac_rg);
        isNormalMoniRg = (RadioGroup) findViewById(R.id.duty_is_normal_monitor_rg);
        isNormalFireRg = (RadioGroup) findViewById(R.id.duty_is_normal_fire_rg);
        isNormalInfoRg = (RadioGroup) findViewById(R.id.duty_is_normal_info_rg);
        isSafeRb = (RadioButton) findViewById(R.id.duty_safe_rb);
        isNoSafeRb = (RadioButton) findViewById(R.id.duty_no_safe_rb);
        isCheckRb = (RadioButton) findViewById(R.id.duty_check_rb);
        isNoCheckRb = (RadioButton) findViewById(R.id.duty_no_check_rb);
        isCleanRb = (RadioButton) findViewById(R.id.duty_clean_rb);
        isNoCleanRb = (RadioButton) findViewById(R.id.duty_no_clean_rb);
        isNormalDynaRb = (RadioButton) findViewById(R.id.duty_normal_dynamic_rb);
        isNoNormalDynaRb = (RadioButton) findViewById(R.id.duty_no_normal_dynamic_rb);
        isNormalHvacRb = (RadioButton) findViewById(R.id.duty_normal_hvac_rb);
        isNoNormalHvacRb = (RadioButton) findViewById(R.id.duty_no_normal_hvac_rb);
        isNormalMoniRb = (RadioButton) findViewById(R.id.duty_normal_monitor_rb);
        isNoNormalMoniRb = (RadioButton) findViewById(R.id.duty_no_normal_monitor_rb);
        isNormalFireRb = (RadioButton) findViewById(R.id.duty_normal_fire_rb);
        isNoNormalFireRb = (RadioButton) findViewById(R.id.duty_no_normal_fire_rb);
        isNormalInfoRb = (RadioButton) findViewById(R.id.duty_normal_info_rb);
        isNoNormalInfoRb = (RadioButton) findViewById(R.id.duty_no_normal_info_rb);
        // findViewById is generic here, so no cast is needed for the TextView.
        enclosureTV = findViewById(R.id.enclosure_btn);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        safeDescLL = (LinearLayout) findViewById(R.id.duty_safe_desc_ll);
        checkDescLL = (LinearLayout) findViewById(R.id.duty_check_desc_ll);
        cleanDescLL = (LinearLayout) findViewById(R.id.duty_clean_desc_ll);
        dynaDescLL = (LinearLayout) findViewById(R.id.duty_dynamic_desc_ll);
        hvacDescLL = (LinearLayout) findViewById(R.id.duty_hvac_desc_ll);
        moniDescLL = (LinearLayout) findViewById(R.id.duty_monitor_desc_ll);
        fireDescLL = (LinearLayout) findViewById(R.id.duty_fire_desc_ll);
        infoDescLL = (LinearLayout) findViewById(R.id.duty_info_desc_ll);
    }

    private void canConnect() {
        // Changes the message only if the dialog is already showing, then starts the load.
        if (progress != null && progress.isShowing()) {
            progress.setMessage(getString(R.string.getting_data));
        }
        getData();
    }

    private void getIntentData() {
        // Reads the mode and the record key from the launching intent.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras the activity finishes and returns early; handDuty keeps its field default
        // of 0 and isReceive stays false.
        if (bundle == null) {
            Logger.e(TAG, "GetDutyDateThread run: 无法获取上一页面传输过来的数据——");
            AppManager.getAppManager().finishActivity();
            return;
        }
        isIn = bundle.getBoolean("isIn");
        // The default of -1 keeps a missing value apart from the valid value 0.
        handDuty = bundle.getInt("handDuty", -1);
        dutyClass = bundle.getString("dutyClass");
        dutyDate = bundle.getString("dutyDate");
        // A missing handDuty also finishes the activity; isReceive is left false.
        if (handDuty == -1) {
            Logger.e(TAG, "GetDutyDateThread run: 无法获知是交班还是接班——");
            AppManager.getAppManager().finishActivity();
        } else {
            // Only 0 means take-over; for example, handDuty 1 gives isReceive false, so the
            // hand-over layout and behaviour are used.
            isReceive = handDuty == 0;
        }
    }

    private void getData() {
        // Keeps the dialog returned by DialogUtils, then loads on a new thread; the reply comes
        // back as GET_DATA, ERROR or NETWORK_ERROR.
        progress = DialogUtils.showProgressDialog(progress,this,"正在获取交接班信息，请稍后...");
        new Thread(new GetDataThread(handDuty, dutyClass, dutyDate)).start();
    }

    private void setControlAttr() {
        enclosureTV.setOnClickListener(this);
        // The attachment label starts with a count of 0 until a record or a picker result supplies
        // files.
        enclosureTV.setText(String.format(getString(R.string.enclosure_info), 0));
        // 接班 仅接班说明框可编辑
        // 交班 除接班说明框其它全可编辑
        setEnabledAttr(!isReceive, safeDescEt, checkStateEt, cleanStateEt, dynaDescEt,
                hvacDescEt, moniDescEt, fireDescEt, infoDescEt, legacyEt, attachsEt);
        // Only the editable fields get the boxed background: the section notes in hand-over mode,
        // or just the explanation field in take-over mode.
        if (!isReceive){
            safeDescEt.setBackgroundResource(R.drawable.rectangle_background);
            checkStateEt.setBackgroundResource(R.drawable.rectangle_background);
            cleanStateEt.setBackgroundResource(R.drawable.rectangle_background);
            dynaDescEt.setBackgroundResource(R.drawable.rectangle_background);
            hvacDescEt.setBackgroundResource(R.drawable.rectangle_background);
            moniDescEt.setBackgroundResource(R.drawable.rectangle_background);
            fireDescEt.setBackgroundResource(R.drawable.rectangle_background);
            infoDescEt.setBackgroundResource(R.drawable.rectangle_background);
            legacyEt.setBackgroundResource(R.drawable.rectangle_background);
            attachsEt.setBackgroundResource(R.drawable.rectangle_background);
        } else {
            receiveExplainEt.setBackgroundResource(R.drawable.rectangle_background);
        }
        // The answer buttons can be changed only in hand-over mode.
        setEnabledAttr(!isReceive, isSafeRb, isNoSafeRb, isCheckRb, isNoCheckRb,
                isCleanRb, isNoCleanRb, isNormalDynaRb, isNoNormalDynaRb, isNormalHvacRb,
                isNoNormalHvacRb, isNormalMoniRb, isNoNormalMoniRb, isNormalFireRb,
                isNoNormalFireRb, isNormalInfoRb, isNoNormalInfoRb);
        // The take-over explanation is editable only in take-over mode, the reverse of the fields
        // above.
        setEnabledAttr(isReceive, receiveExplainEt);
        // The submit label and the visibility of the explanation row follow the mode.
        if (isReceive) {
            submitBtn.setText(R.string.duty_connect_commit_in);
            receiveExplainL.setVisibility(View.VISIBLE);
        } else {
            submitBtn.setText(R.string.duty_connect_commit_over);
            receiveExplainL.setVisibility(View.GONE);
        }
    }

    /**
     * Sets both enabled and focusable, so a locked EditText can neither be edited nor take focus.
     */
    private void setEnabledAttr(boolean isEnabled, View... views) {
        for (View view : views) {
            view.setEnabled(isEnabled);
            view.setFocusable(isEnabled);
        }
    }

    private void bindDataForCon(DutyConnectBean bean) {
        // The header is bound in both modes; the rest depends on isReceive.
        dutyDateTv.setText(bean.getDutyDate());
        dutyClassesTv.setText(bean.getDutyClass());
        chiefATv.setText(bean.getHandOverSir());
        managerATv.setText(bean.getHandOverManager());
        chiefBTv.setText(bean.getHandInSir());
        managerBTv.setText(bean.getHandInManager());
        // 接班
        if (isReceive) {
            // 没内容则隐藏所有
            if (bean.isNoContent()){
                // A record with no content hides every answer button and note row, and shows "无"
                // for legacy items and attachments.
                isSafeRb.setVisibility(View.GONE);
                isNoSafeRb.setVisibility(View.GONE);
                isCheckRb.setVisibility(View.GONE);
                isNoCheckRb.setVisibility(View.GONE);
                isCleanRb.setVisibility(View.GONE);
                isNoCleanRb.setVisibility(View.GONE);
                isNormalDynaRb.setVisibility(View.GONE);
                isNoNormalDynaRb.setVisibility(View.GONE);
                isNormalHvacRb.setVisibility(View.GONE);
                isNoNormalHvacRb.setVisibility(View.GONE);
                isNormalMoniRb.setVisibility(View.GONE);
                isNoNormalMoniRb.setVisibility(View.GONE);
                isNormalFireRb.setVisibility(View.GONE);
                isNoNormalFireRb.setVisibility(View.GONE);
                isNormalInfoRb.setVisibility(View.GONE);
                isNoNormalInfoRb.setVisibility(View.GONE);
                safeDescLL.setVisibility(View.GONE);
                checkDescLL.setVisibility(View.GONE);
                cleanDescLL.setVisibility(View.GONE);
                dynaDescLL.setVisibility(View.GONE);
                hvacDescLL.setVisibility(View.GONE);
                moniDescLL.setVisibility(View.GONE);
                fireDescLL.setVisibility(View.GONE);
                infoDescLL.setVisibility(View.GONE);
                legacyEt.setText("无");
                attachsEt.setText("无");
            } else {
                // Each pair gets complementary values, so exactly one button per pair is checked
                // before goneNoChecked runs.
                isSafeRb.setChecked(bean.isSafe());
                isNoSafeRb.setChecked(!bean.isSafe());
                isCheckRb.setChecked(bean.isCheck());
                isNoCheckRb.setChecked(!bean.isCheck());
                isCleanRb.setChecked(bean.isClean());
                isNoCleanRb.setChecked(!bean.isClean());
                isNormalDynaRb.setChecked(bean.isNormalDyna());
                isNoNormalDynaRb.setChecked(!bean.isNormalDyna());
                isNormalHvacRb.setChecked(bean.isNormalHvac());
                isNoNormalHvacRb.setChecked(!bean.isNormalHvac());
                isNormalMoniRb.setChecked(bean.isNormalMoni());
                isNoNormalMoniRb.setChecked(!bean.isNormalMoni());
                isNormalFireRb.setChecked(bean.isNormalFire());
                isNoNormalFireRb.setChecked(!bean.isNormalFire());
                isNormalInfoRb.setChecked(bean.isNormalInfo());
                isNoNormalInfoRb.setChecked(!bean.isNormalInfo());
                // Hides the unchecked button of each pair, so each section shows only the stored
                // answer.
                goneNoChecked(isSafeRb, isNoSafeRb, isCheckRb, isNoCheckRb, isCleanRb, isNoCleanRb,
                        isNormalDynaRb, isNoNormalDynaRb, isNormalHvacRb, isNoNormalHvacRb,
                        isNormalMoniRb, isNoNormalMoniRb, isNormalFireRb, isNoNormalFireRb,
                        isNormalInfoRb, isNoNormalInfoRb);
                // A note that is blank after trim hides its row; otherwise the stored text,
                // untrimmed, is shown. The same rule repeats for all eight sections below.
                if (!TextUtils.isEmpty(bean.getSafeDesc().trim())) {
                    safeDescEt.setText(bean.getSafeDesc());
                } else {
                    safeDescLL.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getCheckStateDesc().trim())) {
                    checkStateEt.setText(bean.getCheckStateDesc());
                } else {
                    checkDescLL.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getCleanStateDesc().trim())) {
                    cleanStateEt.setText(bean.getCleanStateDesc());
                } else {
                    cleanDescLL.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getDynamicDesc().trim())) {
                    dynaDescEt.setText(bean.getDynamicDesc());
                } else {
                    dynaDescLL.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getHvacDesc().trim())) {
                    hvacDescEt.setText(bean.getHvacDesc());
                } else {
                    hvacDescLL.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getMonitorDesc().trim())) {
                    moniDescEt.setText(bean.getMonitorDesc());
                } else {
                    moniDescLL.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getFireDesc().trim())) {
                    fireDescEt.setText(bean.getFireDesc());
                } else {
                    fireDescLL.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getInfoDesc().trim())) {
                    infoDescEt.setText(bean.getInfoDesc());
                } else {
                    infoDescLL.setVisibility(View.GONE);
                }
                // Kept so the attachment button can open these files in the detail viewer.
                fileList = bean.getFileBeanArrayList();
                // The count comes from the bean's list; GetDataThread always sets that list, even
                // when it is empty.
                enclosureTV.setText(getString(R.string.enclosure_info,bean.getFileBeanArrayList().size()));
                String legacy = bean.getLegacy();
                // A legacy value that is blank after trim is shown as "无".
                if (TextUtils.isEmpty(legacy.trim())) {
                    legacy = "无";
                }
                legacyEt.setText(legacy);
                String attaches = bean.getAttaches();
                // Attachments are tested without trim, so a value made only of spaces is shown as
                // it is, while an empty one becomes "无".
                if (TextUtils.isEmpty(attaches)) {
                    attaches = "无";
                }
                attachsEt.setText(attaches);
            }
        } else { // 交班
            // Listeners are attached only in hand-over mode and only after the record arrives, so
            // later answer changes update paramMap and the note rows.
            isSafeRg.setOnCheckedChangeListener(this);
            isCheckRg.setOnCheckedChangeListener(this);
            isCleanRg.setOnCheckedChangeListener(this);
            isNormalDynaRg.setOnCheckedChangeListener(this);
            isNormalHvacRg.setOnCheckedChangeListener(this);
            isNormalMoniRg.setOnCheckedChangeListener(this);
            isNormalFireRg.setOnCheckedChangeListener(this);
            isNormalInfoRg.setOnCheckedChangeListener(this);
            // All note rows start hidden; onCheckedChanged reveals them when an answer needs a
            // note.
            safeDescLL.setVisibility(View.GONE);
            checkDescLL.setVisibility(View.GONE);
            cleanDescLL.setVisibility(View.GONE);
            dynaDescLL.setVisibility(View.GONE);
            hvacDescLL.setVisibility(View.GONE);
            moniDescLL.setVisibility(View.GONE);
            fireDescLL.setVisibility(View.GONE);
            infoDescLL.setVisibility(View.GONE);
            // onCheckedChanged fires only on a change, so the answers already checked in the
            // layout must be copied into paramMap here.
            bindDefaultDataForParams(); // 绑定交班数据的默认值
        }
        // 交接班必须参数
        paramMap.put("isIn", isIn ? "true" : "false");
        // Both ids come from the record's "success" block; if the reply had no such block, the
        // bean's getters supply whatever their default is.
        paramMap.put("duOnPerson", bean.getOnId());
        paramMap.put("duNextPerson", bean.getNextId());
    }

    private void goneNoChecked(RadioButton... rb) {
        // Checked buttons lose their indicator drawable, so the chosen answer reads as plain text.
        for (RadioButton button:rb) {
            if (!button.isChecked()) {
                button.setVisibility(View.GONE);
            } else {
                button.setButtonDrawable(null);
            }
        }
    }

    // 绑定交班数据的默认值
    private void bindDefaultDataForParams() {
        // The three arrays are parallel by index. Group i is compared with the id pair rbIds[i]
        // and stored under keys[i]; for example, index 0 checks isSafeRg against duty_safe_rb and
        // duty_no_safe_rb and writes duSafetyStatus.
        RadioGroup[] rgs = new RadioGroup[]{isSafeRg, isCheckRg, isCleanRg, isNormalDynaRg,
                isNormalHvacRg, isNormalMoniRg, isNormalFireRg, isNormalInfoRg};
        int[][] rbIds = new int[][]{{R.id.duty_safe_rb, R.id.duty_no_safe_rb},
                {R.id.duty_check_rb, R.id.duty_no_check_rb},
                {R.id.duty_clean_rb, R.id.duty_no_clean_rb},
                {R.id.duty_normal_dynamic_rb, R.id.duty_no_normal_dynamic_rb},
                {R.id.duty_normal_hvac_rb, R.id.duty_no_normal_hvac_rb},
                {R.id.duty_normal_monitor_rb, R.id.duty_no_normal_monitor_rb},
                {R.id.duty_normal_fire_rb, R.id.duty_no_normal_fire_rb},
                {R.id.duty_normal_info_rb, R.id.duty_no_normal_info_rb}};
        String[] keys = new String[]{"duSafetyStatus", "duInspectionStatus", "duSceneStatus",
                "duPowerStatus", "duAirStatus", "duMonitorStatus", "duFireStatus", "duInfoStatus"};
        // A group with nothing checked returns -1, which matches neither id, so its key is left
        // out of paramMap.
        for (int i = 0; i < rgs.length; i++) {
            rbPutParamMap(rgs[i].getCheckedRadioButtonId(),keys[i],rbIds[i]);
        }
    }

    private void rbPutParamMap(int checkedId, String key,int ... rbIds) {
        // The old value is dropped first, so an id that matches neither button leaves the key
        // absent.
        if (paramMap.containsKey(key)) {
            paramMap.remove(key);
        }
        // The first id gives "0" and the second gives "1"; for example, checking duty_no_clean_rb
        // stores duSceneStatus = "1".
        if (checkedId == rbIds[0]) {
            paramMap.put(key, "0");
        } else if (checkedId == rbIds[1]) {
            paramMap.put(key, "1");
        }
    }

    private void rbChecked(int checkedId, View view, EditText editText, int ... rbIds){
        // Checking the button passed first clears the note and hides its row, so submit then sends
        // an empty note for that section. Any other id shows the row.
        if (checkedId == rbIds[0]){
            editText.setText("");
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void submit(View view) {
        // These fields are sent in both modes; the date and shift are read back from the header
        // views, not from the intent.
        paramMap.put("username", userName);
        paramMap.put("duDate", dutyDateTv.getText().toString());
        paramMap.put("duTimes", dutyClassesTv.getText().toString());
        // status "0" marks a take-over submission and "1" a hand-over.
        if (isReceive) {
            // 接班
            paramMap.put("status", "0");
            paramMap.put("duTakeNote", receiveExplainEt.getText().toString());
        } else {
            // 交班
            paramMap.put("status", "1");
            // The notes are put into paramMap before validation, so a failed check leaves them in
            // the map; the next submit overwrites them.
            String safeDesc = safeDescEt.getText().toString();
            paramMap.put("duSafetyNote", safeDesc);
            String checkState = checkStateEt.getText().toString();
            paramMap.put("duInspectionNote", checkState);
            String cleanState = cleanStateEt.getText().toString();
            paramMap.put("duSceneNote", cleanState);
            String dynaDesc = dynaDescEt.getText().toString();
            paramMap.put("duPowerNote", dynaDesc);
            String hvacDesc = hvacDescEt.getText().toString();
            paramMap.put("duAirNote", hvacDesc);
            String moniDesc = moniDescEt.getText().toString();
            paramMap.put("duMonitorNote", moniDesc);
            String fireDesc = fireDescEt.getText().toString();
            paramMap.put("duFireNote", fireDesc);
            String infoDesc = infoDescEt.getText().toString();
            paramMap.put("duInfoNote", infoDesc);
            paramMap.put("duLegacies", legacyEt.getText().toString());
            paramMap.put("duFileNote", attachsEt.getText().toString());
            // Sent as the list object itself, not as a string.
            paramMap.put("duPic", fileList);
            // Each check pairs one button with its note and blocks the request while that note is
            // empty. For example, isNoCheckRb checked with an empty inspection note shows a tip
            // dialog and returns without sending.
            if (isSafeRb.isChecked() && TextUtils.isEmpty(safeDesc)) {
                DialogUtils.showTipSingleBtnDialog(this, "请填写安全隐患描述",null);
                return;
            }
            if (isNoCheckRb.isChecked() && TextUtils.isEmpty(checkState)) {
                DialogUtils.showTipSingleBtnDialog(this, "请填写巡检状态描述",null);
                return;
            }
            if (isNoCleanRb.isChecked() && TextUtils.isEmpty(cleanState)) {
                DialogUtils.showTipSingleBtnDialog(this, "请填写清理状态描述",null);
                return;
            }
            if (isNoNormalDynaRb.isChecked() && TextUtils.isEmpty(dynaDesc)) {
                DialogUtils.showTipSingleBtnDialog(this, "请填写动力系统描述",null);
                return;
            }
            if (isNoNormalHvacRb.isChecked() && TextUtils.isEmpty(hvacDesc)) {
                DialogUtils.showTipSingleBtnDialog(this, "请填写空调系统描述",null);
                return;
            }
            if (isNoNormalMoniRb.isChecked() && TextUtils.isEmpty(moniDesc)) {
                DialogUtils.showTipSingleBtnDialog(this, "请填写监控系统隐患描述",null);
                return;
            }
            if (isNoNormalFireRb.isChecked() && TextUtils.isEmpty(fireDesc)) {
                DialogUtils.showTipSingleBtnDialog(this, "请填写消防安防系统描述",null);
                return;
            }
            if (isNoNormalInfoRb.isChecked() && TextUtils.isEmpty(infoDesc)) {
                DialogUtils.showTipSingleBtnDialog(this, "请填写信息化系统描述",null);
                return;
            }
        }
        Log.d(TAG, "submit: " + paramMap.toString());
        // Reuses the dialog created in initView and shows it again if an earlier message dismissed
        // it.
        if (progress != null) {
            progress.setMessage("正在提交数据...");
            if (!progress.isShowing()) {
                progress.show();
            }
        }
        // The thread reads paramMap from the background.
        new Thread(new SubmitThread()).start();
    }

    /**
     * 获取值班日期列表的线程
     */
    private class GetDutyDateThread implements Runnable {

        @Override
        public void run() {
            // The message is obtained up front, so the finally block sends exactly one message
            // whichever path runs.
            Message msg = myHandler.obtainMessage();
            try {
                String result = ZBGLHttp.postDutyConnectDate(getApplicationContext(), userName, handDuty);
                JSONObject resultJO = new JSONObject(result);
                // A missing "flag" raises JSONException and ends up as ERROR with "数据错误".
                if (resultJO.getBoolean("flag")) {
                    JSONArray successJA = resultJO.getJSONArray("success");
                    ArrayList<SingleDialogBean> dutyDateSDBs = new ArrayList<>();
                    // Each element of "success" becomes one dialog entry: the name is its "info"
                    // text and the value holds the date and shift from its "handUp" object.
                    for (int i = 0; i < successJA.length(); i++) {
                        SingleDialogBean dutyDateSDB = new SingleDialogBean();
                        JSONObject successJO = successJA.getJSONObject(i);
                        JSONObject handUpJO = successJO.getJSONObject("handUp");
                        DutyConnectDateBean dateBean = new DutyConnectDateBean();
                        dateBean.setDutyDate(handUpJO.getString("duPDate"));
                        dateBean.setDutyClass(handUpJO.getString("duPTimes"));
                        dutyDateSDB.setValue(dateBean);
                        String info = successJO.getString("info");
                        dutyDateSDB.setName(info);
                        dutyDateSDBs.add(dutyDateSDB);
                    }
                    msg.what = GET_DATE;
                    msg.obj = dutyDateSDBs;
                } else {
                    // A false flag passes the server's "error" text through as ERROR.
                    String error = resultJO.getString("error");
                    msg.what = ERROR;
                    msg.obj = error;
                }
            } catch (IOException e) {
                e.printStackTrace();
                msg.what = NETWORK_ERROR;
                msg.obj = getString(R.string.network_timeout);
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = ERROR;
                msg.obj = "数据错误";
            } finally {
                // Sent from finally, so even a parse failure reaches the handler and dismisses the
                // dialog.
                myHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 获取用户当前状态的线程
     */
    private class GetStatusThread implements Runnable {
        /**
         * User name captured when the thread is constructed.
         */
        private String mUsername;

        private GetStatusThread(String username) {
            mUsername = username;
        }

        @Override
        public void run() {
            try {
                // Asks for the user's status for today's date as returned by getFormatDate.
                String result = ZBGLHttp.postDutyConnectStatus(getApplicationContext(), mUsername, getFormatDate());
                JSONObject jsonObject = new JSONObject(result);
                Message msg = myHandler.obtainMessage();
                // Success needs "flag" present and true. "status" is then required, and the shift
                // under "duty" is optional; both go into a map for GET_STATUS.
                if (jsonObject.has("flag") && jsonObject.getBoolean("flag")) {
                    int status = jsonObject.getInt("status");
                    HashMap<String, Object> map = new HashMap<>();
                    if (jsonObject.has("duty")) {
                        String dutyClass = jsonObject.getJSONObject("duty").getString("duPTimes");
                        map.put("dutyClass", dutyClass);
                    }
                    map.put("status", status);
                    msg.what = GET_STATUS;
                    msg.obj = map;
                } else {
                    // A failed status request is sent as NO_INFO, which MyHandler shows without
                    // checking whether the activity is finishing.
                    String error = jsonObject.getString("error");
                    msg.what = NO_INFO;
                    msg.obj = error;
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
     * 获取用户交接班数据的线程
     */
    private class GetDataThread implements Runnable {
        /**
         * The mode code and record key captured when the thread is constructed.
         */
        private int mStatus;
        private String mDutyClass, mDutyDate;

        private GetDataThread(int status, @NonNull String dutyClass, @NonNull String dutyDate) {
            mStatus = status;
            mDutyClass = dutyClass;
            mDutyDate = dutyDate;
        }

        @Override
        public void run() {
            try {
                // Requests the handover record for the given mode, shift and date.
                String result = ZBGLHttp.postDutyConnectData(getApplicationContext(),
                        mStatus, mDutyClass, mDutyDate);
                JSONObject resultJO = new JSONObject(result);
                Message msg = myHandler.obtainMessage();
                // With no "flag" key, the message is sent with its default what of 0. No handler
                // case matches that, so only the progress dialog is dismissed.
                if (resultJO.has("flag")) {
                    if (resultJO.getBoolean("flag")) {
                        DutyConnectBean dutyConnectBean = new DutyConnectBean();
                        // "duOnPerson" holds the person handing over and "duNextPerson" the person
                        // taking over. Their ids later become the submit params of the same names.
                        if (resultJO.has("success")) {
                            JSONObject successJO = resultJO.getJSONObject("success");
                            JSONObject onJSONObject = successJO.getJSONObject("duOnPerson");
                            String date = onJSONObject.getString("duPDate");
                            dutyConnectBean.setDutyDate(date);
                            String dutyClass = onJSONObject.getString("duPTimes");
                            dutyConnectBean.setDutyClass(dutyClass);
                            String onId = onJSONObject.getString("id");
                            dutyConnectBean.setOnId(onId);
                            String onPPerson = onJSONObject.getString("duPPerson");
                            dutyConnectBean.setHandOverSir(onPPerson);
                            String onPManager = onJSONObject.getString("duPManager");
                            dutyConnectBean.setHandOverManager(onPManager);
                            JSONObject nextJSONObject = successJO.getJSONObject("duNextPerson");
                            String nextId = nextJSONObject.getString("id");
                            dutyConnectBean.setNextId(nextId);
                            String nextPPerson = nextJSONObject.getString("duPPerson");
                            dutyConnectBean.setHandInSir(nextPPerson);
                            String nextPManager = nextJSONObject.getString("duPManager");
                            dutyConnectBean.setHandInManager(nextPManager);
                        }
                        if (resultJO.has("content")) {
                            JSONArray contentJA = resultJO.getJSONArray("content");
                            // An empty content array marks the bean as having no content.
                            dutyConnectBean.setNoContent(contentJA.length() < 1);
                            for (int i = 0; i < contentJA.length(); i++) {
                                // Every pass reads element 0 of the content array.
                                JSONObject contentJO = contentJA.getJSONObject(0);
                                String id = contentJO.getString("id");
                                dutyConnectBean.setId(id);
                                String isSafe = contentJO.getString("duSafetyStatus").trim();
                                // This replaces the value set from the array length: the record
                                // counts as empty when its trimmed duSafetyStatus is blank.
                                dutyConnectBean.setNoContent(TextUtils.isEmpty(isSafe));
                                // Each status string equal to "0" sets its flag to true; any other
                                // value, such as "1", sets it to false.
                                dutyConnectBean.setSafe(TextUtils.equals(isSafe, "0"));
                                String safeDesc = contentJO.getString("duSafetyNote");
                                dutyConnectBean.setSafeDesc(safeDesc);
                                String isCheck = contentJO.getString("duInspectionStatus");
                                dutyConnectBean.setCheck(TextUtils.equals(isCheck, "0"));
                                String checkDesc = contentJO.getString("duInspectionNote");
                                dutyConnectBean.setCheckStateDesc(checkDesc);
                                String isClean = contentJO.getString("duSceneStatus");
                                dutyConnectBean.setClean(TextUtils.equals(isClean, "0"));
                                String cleanDesc = contentJO.getString("duSceneNote");
                                dutyConnectBean.setCleanStateDesc(cleanDesc);
                                String isDyna = contentJO.getString("duPowerStatus");
                                dutyConnectBean.setNormalDyna(TextUtils.equals(isDyna, "0"));
                                String dynamicDesc = contentJO.getString("duPowerNote");
                                dutyConnectBean.setDynamicDesc(dynamicDesc);
                                String isHvac = contentJO.getString("duAirStatus");
                                dutyConnectBean.setNormalHvac(TextUtils.equals(isHvac, "0"));
                                String hvacDesc = contentJO.getString("duAirNote");
                                dutyConnectBean.setHvacDesc(hvacDesc);
                                String isMoni = contentJO.getString("duMonitorStatus");
                                dutyConnectBean.setNormalMoni(TextUtils.equals(isMoni, "0"));
                                String monitorDesc = contentJO.getString("duMonitorNote");
                                dutyConnectBean.setMonitorDesc(monitorDesc);
                                String isFire = contentJO.getString("duFireStatus");
                                dutyConnectBean.setNormalFire(TextUtils.equals(isFire, "0"));
                                String fireDesc = contentJO.getString("duFireNote");
                                dutyConnectBean.setFireDesc(fireDesc);
                                // The two info-system fields are optional; when they are absent,
                                // the bean keeps its own defaults.
                                if (contentJO.has("duInfoStatus")) {
                                    String isInfo = contentJO.getString("duInfoStatus");
                                    dutyConnectBean.setNormalInfo(TextUtils.equals(isInfo, "0"));
                                }
                                if (contentJO.has("duInfoNote")) {
                                    String infoDesc = contentJO.getString("duInfoNote");
                                    dutyConnectBean.setInfoDesc(infoDesc);
                                }
                                String legacy = contentJO.getString("duLegacies");
                                dutyConnectBean.setLegacy(legacy);
                                String receiveExplain = contentJO.getString("duTakeNote");
                                dutyConnectBean.setReceiveExplain(receiveExplain);
                                String attaches = contentJO.getString("duFileNote");
                                dutyConnectBean.setAttaches(attaches);
                            }
                        }
                        // The file list is always built and set, empty when there is no "flist",
                        // so bindDataForCon can take its size.
                        ArrayList<FilePickerBean> fileList = new ArrayList<>();
                        if (resultJO.has("flist")) {
                            JSONArray fileJA = resultJO.getJSONArray("flist");
                            for (int i = 0; i < fileJA.length(); i++) {
                                FilePickerBean filePickerBean = new FilePickerBean();
                                JSONObject fileJO = fileJA.getJSONObject(i);
                                String fileName = fileJO.getString("filename");
                                String fileUrl = fileJO.getString("fileurl");
                                // The size is optional; file name and url are required and throw
                                // JSONException when missing.
                                if (fileJO.has("fileSize")) {
                                    long fileSize = fileJO.getLong("fileSize");
                                    filePickerBean.setSize(fileSize);
                                }
                                filePickerBean.setName(fileName);
                                filePickerBean.setUrl(fileUrl);
                                fileList.add(filePickerBean);
                            }
                        }
                        dutyConnectBean.setFileBeanArrayList(fileList);
                        msg.obj = dutyConnectBean;
                        msg.what = GET_DATA;
                    } else {
                        msg.obj = resultJO.getString("error");
                        msg.what = ERROR;
                    }
                }
                // One message is sent for every reply that parses.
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
     * 提交交接班数据的线程
     */
    private class SubmitThread implements Runnable {
        @Override
        public void run() {
            try {
                // Posts the whole paramMap. A true flag yields SUBMIT_DATA with the "success"
                // text; a false flag passes the "error" text on as ERROR.
                String result = ZBGLHttp.postDutyConnectSubmit(getApplicationContext(), paramMap);
                JSONObject resultJO = new JSONObject(result);
                Message msg = myHandler.obtainMessage();
                if (resultJO.has("flag")) {
                    if (resultJO.getBoolean("flag")) {
                        msg.what = SUBMIT_DATA;
                        msg.obj = resultJO.getString("success");
                    } else {
                        msg.what = ERROR;
                        msg.obj = resultJO.getString("error");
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

    private String getFormatDate() {
        // Formats the current time as a zero-padded year-month-day string in the device's default
        // locale.
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(date);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Dispatches on the group's id. Each branch first stores the answer, then updates the note
        // row.
        int groupId = group.getId();
        if (groupId == R.id.duty_is_safe_rg) { // 安全隐患单选按钮组
            rbPutParamMap(checkedId,"duSafetyStatus",R.id.duty_safe_rb,R.id.duty_no_safe_rb);
            // For the safety group, duty_no_safe_rb is passed first, so the note row shows when
            // duty_safe_rb is checked; submit requires that same note in that same case.
            rbChecked(checkedId,safeDescLL,safeDescEt
                    ,R.id.duty_no_safe_rb, R.id.duty_safe_rb);
        } else if (groupId == R.id.duty_is_check_rg) { // 巡检状态单选按钮组
            rbPutParamMap(checkedId,"duInspectionStatus",R.id.duty_check_rb,R.id.duty_no_check_rb);
            // The other seven groups pass their first button first, so their note row appears only
            // when the second button is checked.
            rbChecked(checkedId,checkDescLL,checkStateEt
                    ,R.id.duty_check_rb, R.id.duty_no_check_rb);
        } else if (groupId == R.id.duty_is_clean_rg) { // 清洁状态单选按钮组
            rbPutParamMap(checkedId,"duSceneStatus",R.id.duty_clean_rb,R.id.duty_no_clean_rb);
            rbChecked(checkedId,cleanDescLL,cleanStateEt
                    ,R.id.duty_clean_rb, R.id.duty_no_clean_rb);
        } else if (groupId == R.id.duty_is_normal_dynamic_rg) { //动力系统单选按钮组
            rbPutParamMap(checkedId,"duPowerStatus",R.id.duty_normal_dynamic_rb,
                    R.id.duty_no_normal_dynamic_rb);
            rbChecked(checkedId,dynaDescLL,dynaDescEt
                    ,R.id.duty_normal_dynamic_rb, R.id.duty_no_normal_dynamic_rb);
        } else if (groupId == R.id.duty_is_normal_hvac_rg) { // 暖通空调单选按钮组
            rbPutParamMap(checkedId,"duAirStatus",R.id.duty_normal_hvac_rb,
                    R.id.duty_no_normal_hvac_rb);
            rbChecked(checkedId,hvacDescLL,hvacDescEt
                    ,R.id.duty_normal_hvac_rb, R.id.duty_no_normal_hvac_rb);
        } else if (groupId == R.id.duty_is_normal_monitor_rg) { // 监控系统单选按钮组
            rbPutParamMap(checkedId,"duMonitorStatus",R.id.duty_normal_monitor_rb,
                    R.id.duty_no_normal_monitor_rb);
            rbChecked(checkedId,moniDescLL,moniDescEt
                    ,R.id.duty_normal_monitor_rb, R.id.duty_no_normal_monitor_rb);
        } else if (groupId == R.id.duty_is_normal_fire_rg) { // 消防系统单选按钮组
            rbPutParamMap(checkedId,"duFireStatus",R.id.duty_normal_fire_rb,
                    R.id.duty_no_normal_fire_rb);
            rbChecked(checkedId,fireDescLL,fireDescEt
                    ,R.id.duty_normal_fire_rb, R.id.duty_no_normal_fire_rb);
        } else if (groupId == R.id.duty_is_normal_info_rg) { // 信息化系统单选按钮组
            rbPutParamMap(checkedId,"duInfoStatus",R.id.duty_normal_info_rb,
                    R.id.duty_no_normal_info_rb);
            rbChecked(checkedId,infoDescLL,infoDescEt
                    ,R.id.duty_normal_info_rb, R.id.duty_no_normal_info_rb);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this request code replaces the attachment list, with the
        // "files" extra; the label then shows the new count.
        if (requestCode == REQUEST_CODE_FILE_PICKER && resultCode == Activity.RESULT_OK) {
            fileList = data.getParcelableArrayListExtra("files");
            enclosureTV.setText(String.format(getString(R.string.enclosure_info), fileList.size()));
        }
    }

    /**
     * Static, and holding the activity only through a weak reference, so pending messages do not
     * keep a strong reference to it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DutyConnectActivity> mActivity;

        private MyHandler(DutyConnectActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message dismisses the progress dialog before it is handled.
            if (mActivity.get().progress != null && mActivity.get().progress.isShowing()) {
                mActivity.get().progress.dismiss();
            }
            switch (msg.what) {
                // The error dialog is skipped when the activity is already finishing; pressing its
                // button finishes the activity.
                case ERROR:
                    String error = String.valueOf(msg.obj);
                    if (mActivity.get().isFinishing()) {
                        return;
                    }
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(),error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity(mActivity.get());
                        }
                    });
                    break;
                // Handled like ERROR, with the network timeout text.
                case NETWORK_ERROR:
                    String network_error = String.valueOf(msg.obj);
                    if (mActivity.get().isFinishing()) {
                        return;
                    }
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(),network_error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity(mActivity.get());
                        }
                    });
                    break;
                case GET_STATUS:
                    HashMap map = (HashMap) msg.obj;
                    int status = (int) map.get("status");
                    String s = (String) map.get("dutyClass");
                    // Status 2 means the handover is already complete, and the dialog closes the
                    // screen. Otherwise status 0 switches to take-over mode and the dialog is
                    // shown again with the loading text.
                    if (status == 2) {
                        DialogUtils.showTipSingleBtnDialog(mActivity.get(),"您已完成交接班", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().finishActivity(mActivity.get());
                            }
                        });
                    } else {
                        mActivity.get().isReceive = status == 0;
                        if (mActivity.get().progress != null) {
                            mActivity.get().progress.setMessage(mActivity.get().getString(R.string.getting_data));
                            if (!mActivity.get().progress.isShowing()) {
                                mActivity.get().progress.show();
                            }
                        }
                    }
                    break;
                // Binds the record, then reveals the content block that initView hid.
                case GET_DATA:
                    DutyConnectBean dutyConnectBean = (DutyConnectBean) msg.obj;
                    mActivity.get().bindDataForCon(dutyConnectBean);
                    mActivity.get().dutyConnLL.setVisibility(View.VISIBLE);
                    break;
                case GET_DATE:
                    // Copies the dates into a new list, casting each element to SingleDialogBean.
                    ArrayList arrayList = (ArrayList) msg.obj;
                    mActivity.get().dutyDateSDBs = new ArrayList<>();
                    for (Object object : arrayList) {
                        mActivity.get().dutyDateSDBs.add((SingleDialogBean) object);
                    }
                    break;
                case SUBMIT_DATA:
                    // Closes this screen and also asks AppManager to finish
                    // DutyConnectAmapActivity.
                    String obj = (String) msg.obj;
                    ToastUtil.getInstance(mActivity.get()).showToast("提交完成");
                    AppManager.getAppManager().finishActivity(mActivity.get());
                    AppManager.getAppManager().finishActivity(DutyConnectAmapActivity.class);
                    break;
                case NO_INFO:
                    // Unlike ERROR, this case shows its dialog without checking isFinishing.
                    String no_info = String.valueOf(msg.obj);
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(),no_info, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity(mActivity.get());
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses and drops the dialog, so a later message finds progress null and skips the
        // dismiss.
        super.onDestroy();
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the attachment button is handled here.
        if (v.getId() != R.id.enclosure_btn) {return;}
        Intent intent = new Intent();
        // Take-over mode opens the detail viewer and hand-over mode opens the picker. Both receive
        // the current list under "files" and use the same request code.
        if (isReceive) {
            intent.setClass(this, FilePickerDetailActivity.class);
        } else {
            intent.setClass(this, FilePickerActivity.class);
        }
        intent.putParcelableArrayListExtra("files",fileList);
        startActivityForResult(intent,REQUEST_CODE_FILE_PICKER);
    }

}
