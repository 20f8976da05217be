/*
 * Shows one duty handover record as a read-only page. initData reads the record id from the
 * launching Intent and starts GetDataThread. That thread posts the id through ZBGLHttp, parses the
 * JSON reply into a DutyConnectBean with its attachment list, and hands the outcome to MyHandler
 * as a Message. MyHandler runs on the thread that created it, in initData. It dismisses the
 * progress dialog, then either shows an error dialog whose button closes the page or calls
 * bindData to fill the views. bindData writes to the view fields that initView looks up. fileList
 * is shared by bindData, the attachment click handler and onActivityResult.
 */
package com.lanterex.hyw.activity.zhgl.zbgl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.zbgl.bean.DutyConnectBean;
import com.lanterex.hyw.net.duty.ZBGLHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoDetailActivity extends BaseActivity {

    private static final String TAG = InfoDetailActivity.class.getSimpleName();

    /**
     * Set in initView and read by GetDataThread for the network call. It holds the application
     * context rather than the activity, and because it is static it keeps whatever value the most
     * recently initialised instance assigned.
     */
    private static Context mApplicationContext;

    /**
     * These are the Message.what codes sent from GetDataThread to MyHandler. ERROR carries the
     * server or parse text in obj, NETWORK_ERROR carries the timeout text, and GET_DATA carries a
     * DutyConnectBean.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int GET_DATA = 3;

    /**
     * Request code for the attachment viewer; onActivityResult only accepts a result that carries
     * this code.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 100;

    /**
     * Intent extra key for the record id. The launcher must put a non-empty string under it, or
     * the page only shows an error dialog and closes.
     */
    public static final String ID = "id";

    private TextView dutyDateTV, dutyClassesTV, chiefATV, managerATV, handOverDateTV, chiefBTV, managerBTV, handInDateTV,
            enclosureTV, handOverTipsTV, handInTipsTV;
    private EditText safeDescEt, checkStateEt, cleanStateEt, dynaDescEt, hvacDescEt, moniDescEt, fireDescEt, infoDescEt,
            legacyEt, attachsEt, receiveExplainEt;
    private RadioGroup isSafeRg, isCheckRg, isCleanRg, isNormalDynaRg, isNormalHvacRg, isNormalMoniRg, isNormalFireRg,
            isNormalInfoRg;
    private RadioButton isSafeRb, isNoSafeRb, isCheckRb, isNoCheckRb, isCleanRb, isNoCleanRb, isNormalDynaRb,
            isNoNormalDynaRb, isNormalHvacRb, isNoNormalHvacRb, isNormalMoniRb, isNoNormalMoniRb, isNormalFireRb,
            isNoNormalFireRb, isNormalInfoRb, isNoNormalInfoRb;
    private LinearLayout safeDescLL, checkDescLL, cleanDescLL, dynaDescLL, hvacDescLL, moniDescLL, fireDescLL,
            infoDescLL, receiveExplainL;

    private Handler myHandler;
    private ProgressDialog progressDialog;

    /**
     * Attachment list handed to FilePickerDetailActivity when the attachment entry is tapped. It
     * is null until bindData runs for a record with content, and is replaced by the list a viewer
     * returns with RESULT_OK.
     */
    private ArrayList<FilePickerBean> fileList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zbgl_xxcx_info_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler is created on the thread that runs initData, so messages posted from the
        // worker thread are handled there, where views may be changed.
        myHandler = new MyHandler(this);
        // Kept in a field so MyHandler can dismiss it when a reply arrives and onDestroy can
        // dismiss it if the page closes first.
        progressDialog = DialogUtils.spinnerProgressDialog(this, null, getString(R.string.getting_data));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String id = bundle.getString(ID);
            // Only a non-empty id starts the request. A missing Bundle and an empty or missing id
            // both end in the same error dialog, whose button closes the page through AppManager.
            if (!TextUtils.isEmpty(id)) {
                // The network call runs on a new thread so initData returns at once. The outcome
                // comes back only through myHandler.
                new Thread(new GetDataThread(id)).start();
            } else {
                DialogUtils
                        .showTipSingleBtnDialog(this, getString(R.string.find_unknown_error), new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().finishActivity(InfoDetailActivity.this);
                            }
                        });
            }
        } else {
            DialogUtils
                    .showTipSingleBtnDialog(this, getString(R.string.find_unknown_error), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity(InfoDetailActivity.this);
                        }
                    });
        }
    }

    @Override
    protected void initView() {
        // Stored in the static field before the worker thread can start, so GetDataThread can call
        // ZBGLHttp without holding the activity.
        mApplicationContext = getApplicationContext();
        //查阅
        dutyDateTV = (TextView) findViewById(R.id.duty_date_tv);
        dutyClassesTV = (TextView) findViewById(R.id.duty_classes_tv);
        chiefATV = (TextView) findViewById(R.id.duty_chief_a_tv);
        managerATV = (TextView) findViewById(R.id.duty_manager_a_tv);
        handOverDateTV = (TextView) findViewById(R.id.hand_over_date_tv);
        chiefBTV = (TextView) findViewById(R.id.duty_chief_b_tv);
        managerBTV = (TextView) findViewById(R.id.duty_manager_b_tv);
        handInDateTV = (TextView) findViewById(R.id.hand_in_date_tv);

        // 值班情况
        safeDescEt = (EditText) findViewById(R.id.duty_safe_desc_et);
        checkStateEt = (EditText) findViewById(R.id.duty_check_state_et);
        cleanStateEt = (EditText) findViewById(R.id.duty_clean_state_et);
        dynaDescEt = (EditText) findViewById(R.id.duty_dynamic_desc_et);
        hvacDescEt = (EditText) findViewById(R.id.duty_hvac_desc_et);
        moniDescEt = (EditText) findViewById(R.id.duty_monitor_desc_et);
        fireDescEt = (EditText) findViewById(R.id.duty_fire_desc_et);
        infoDescEt = (EditText) findViewById(R.id.duty_info_desc_et);

        // 遗留、备注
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

        //动态填写
        safeDescLL = (LinearLayout) findViewById(R.id.duty_safe_desc_ll);
        checkDescLL = (LinearLayout) findViewById(R.id.duty_check_desc_ll);
        cleanDescLL = (LinearLayout) findViewById(R.id.duty_clean_desc_ll);
        dynaDescLL = (LinearLayout) findViewById(R.id.duty_dynamic_desc_ll);
        hvacDescLL = (LinearLayout) findViewById(R.id.duty_hvac_desc_ll);
        moniDescLL = (LinearLayout) findViewById(R.id.duty_monitor_desc_ll);
        fireDescLL = (LinearLayout) findViewById(R.id.duty_fire_desc_ll);
        infoDescLL = (LinearLayout) findViewById(R.id.duty_info_desc_ll);

        //附件查阅
        enclosureTV = (TextView) findViewById(R.id.enclosure_btn);

        //移交入
        handOverTipsTV = (TextView) findViewById(R.id.hand_over_tips_tv);
        handInTipsTV = (TextView) findViewById(R.id.hand_in_tips_tv);
    }

    @Override
    protected void afterViewInit() {
        // Every text field is display-only; bindData fills them with the record and the user
        // cannot edit them.
        safeDescEt.setEnabled(false);
        checkStateEt.setEnabled(false);
        cleanStateEt.setEnabled(false);
        dynaDescEt.setEnabled(false);
        hvacDescEt.setEnabled(false);
        moniDescEt.setEnabled(false);
        fireDescEt.setEnabled(false);
        infoDescEt.setEnabled(false);
        legacyEt.setEnabled(false);
        attachsEt.setEnabled(false);
        receiveExplainEt.setEnabled(false);
        // The attachment counter starts at zero. bindData replaces it with the real count only for
        // a record that has content.
        enclosureTV.setText(getString(R.string.enclosure_info, 0));
        // Opens the file viewer with the current fileList, which may still be null before data
        // arrives. The viewer's answer is read back in onActivityResult under
        // REQUEST_CODE_FILE_PICKER.
        enclosureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InfoDetailActivity.this, FilePickerDetailActivity.class);
                // 已选定的文件
                intent.putParcelableArrayListExtra("files", fileList);
                startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
            }
        });
    }

    @Override
    protected void toolBar(FEToolbar toolbar) {
        super.toolBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // Back closes the page through AppManager, the same way the error dialogs do.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(InfoDetailActivity.this);
            }
        });
        toolbar.setTitle(R.string.jjb);
    }

    /**
     * Runs on the handler's thread once parsing has succeeded. The eight header texts are set
     * unconditionally. Then one of two layouts is chosen. With isNoContent, every yes/no button,
     * description row and handover tip is hidden. Otherwise the answers, non-blank descriptions,
     * tips and attachment count are shown. Legacy, attachment note and receive explanation are
     * filled in both cases, with 无 standing in for blank text.
     */
    private void bindData(DutyConnectBean bean) {
        dutyDateTV.setText(bean.getDutyDate());
        dutyClassesTV.setText(bean.getDutyClass());
        chiefATV.setText(bean.getHandOverSir());
        managerATV.setText(bean.getHandOverManager());
        handOverDateTV.setText(bean.getHandOverDate());
        chiefBTV.setText(bean.getHandInSir());
        managerBTV.setText(bean.getHandInManager());
        handInDateTV.setText(bean.getHandInDate());
        // 无值班内容：隐藏单选和动态填写
        if (bean.isNoContent()) {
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
            handOverTipsTV.setVisibility(View.GONE);
            handInTipsTV.setVisibility(View.GONE);
        } else {
            // Each pair gets opposite values, so exactly one button per pair is checked. For
            // example, duSafetyStatus "0" gives isSafe true, which checks isSafeRb and unchecks
            // isNoSafeRb.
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

            // Must follow the setChecked calls above, because it decides visibility from the
            // checked state. Run earlier, it would hide both buttons of a pair or keep both.
            goneNoChecked(isSafeRb, isNoSafeRb, isCheckRb, isNoCheckRb, isCleanRb, isNoCleanRb,
                    isNormalDynaRb, isNoNormalDynaRb, isNormalHvacRb, isNoNormalHvacRb, isNormalMoniRb, isNoNormalMoniRb,
                    isNormalFireRb, isNoNormalFireRb, isNormalInfoRb, isNoNormalInfoRb);

            // 动态填写：空不显示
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

            // This list is what the attachment entry passes to the file viewer until a viewer
            // result replaces it.
            fileList = bean.getFileBeanArrayList();

            // An empty tip hides its row. A non-empty tip is shown, and it is drawn in the error
            // color only when its flag is false; otherwise the layout's own color stays.
            String handOverTips = bean.getHandOverIsInTips();
            if (!TextUtils.isEmpty(handOverTips)) {
                handOverTipsTV.setText(handOverTips);
                if (!bean.isHandOverIsIn()) {
                    handOverTipsTV.setTextColor(getResources().getColor(R.color.color_zbgl_xxcx_error));
                }
            } else {
                handOverTipsTV.setVisibility(View.GONE);
            }

            String handInTips = bean.getHandInIsInTips();
            if (!TextUtils.isEmpty(handInTips)) {
                handInTipsTV.setText(handInTips);
                if (!bean.isHandInIsIn()) {
                    handInTipsTV.setTextColor(getResources().getColor(R.color.color_zbgl_xxcx_error));
                }
            } else {
                handInTipsTV.setVisibility(View.GONE);
            }
            // The counter label shows the number of entries parsed from flist.
            enclosureTV.setText(getString(R.string.enclosure_info, bean.getFileBeanArrayList().size()));
        }

        //遗留
        String legacy = bean.getLegacy();
        // Legacy and receive explanation are trimmed before the blank test, but the attachment
        // note below is not. So " " becomes 无 for legacy, while an attachment note of " " is shown
        // as it is.
        if (TextUtils.isEmpty(legacy.trim())) {
            legacy = "无";
        }
        legacyEt.setText(legacy);
        //附件
        String attaches = bean.getAttaches();
        if (TextUtils.isEmpty(attaches)) {
            attaches = "无";
        }
        attachsEt.setText(attaches);
        //接收不完整说明
        String receiveExplain = bean.getReceiveExplain();
        if (TextUtils.isEmpty(receiveExplain.trim())) {
            receiveExplain = "无";
        }
        receiveExplainEt.setText(receiveExplain);
    }

    private void setTipsForHand(TextView tipsTV, String tipsStr, boolean isIn) {
        if (isIn) {
            tipsTV.setText(tipsStr);
        }
    }

    /**
     * For each button, hides it when unchecked and removes the radio circle from the checked one.
     * Each yes/no pair then reads as one plain label holding the recorded answer.
     */
    private void goneNoChecked(RadioButton... rbs) {
        for (RadioButton rb : rbs) {
            if (!rb.isChecked()) {
                rb.setVisibility(View.GONE);
            } else {
                rb.setButtonDrawable(null);
            }
        }
    }

    private void setRadioChecked(@NonNull RadioButton yes, @NonNull RadioButton no, int isChecked) {
        if (isChecked == 0) {
            yes.setChecked(true);
        } else {
            no.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the viewer request replaces the list; a cancelled viewer
        // leaves fileList as it was.
        if (requestCode == REQUEST_CODE_FILE_PICKER && resultCode == Activity.RESULT_OK) {
            fileList = data.getParcelableArrayListExtra("files");
        }
    }

    // 在后台线程中请求详情数据
    private class GetDataThread implements Runnable {

        private String mId;

        private GetDataThread(@NonNull String id) {
            mId = id;
        }

        @Override
        public void run() {
            String result;
            try {
                result = ZBGLHttp.postDutyInfoDetail(mApplicationContext, mId);
                JSONObject resultJO = new JSONObject(result);
                Message msg = myHandler.obtainMessage();
                if (resultJO.has("flag")) {
                    // On success both "success" and "flist" are optional. If "success" is absent,
                    // the bean keeps only its own defaults and reaches bindData that way.
                    if (resultJO.getBoolean("flag")) {  //获取数据成功
                        DutyConnectBean dutyConnectBean = new DutyConnectBean();
                        if (resultJO.has("success")) {
                            JSONObject successJO = resultJO.getJSONObject("success");
                            // getString throws JSONException for a missing key, so every key read
                            // here without a has() check is required. One missing key abandons the
                            // whole record and the user sees 数据错误.
                            String date = successJO.getString("duDate");
                            dutyConnectBean.setDutyDate(date);
                            String dutyClass = successJO.getString("duTimes");
                            dutyConnectBean.setDutyClass(dutyClass);
                            String onPerson = successJO.getString("duOnPerson");
                            dutyConnectBean.setHandOverSir(onPerson);
                            String onManager = successJO.getString("duOnManager");
                            dutyConnectBean.setHandOverManager(onManager);
                            String onTime = successJO.getString("duOnTime");
                            dutyConnectBean.setHandOverDate(onTime);
                            String nextPerson = successJO.getString("duNextPerson");
                            dutyConnectBean.setHandInSir(nextPerson);
                            String nextManager = successJO.getString("duNextManager");
                            dutyConnectBean.setHandInManager(nextManager);
                            String nextTime = successJO.getString("duNextTime");
                            dutyConnectBean.setHandInDate(nextTime);
                            String isSafe = successJO.getString("duSafetyStatus");
                            // Each status string becomes a boolean by exact match with "0": "0"
                            // gives true, and any other value, such as "1" or "", gives false.
                            dutyConnectBean.setSafe(TextUtils.equals(isSafe, "0"));
                            String safeDesc = successJO.getString("duSafetyNote");
                            dutyConnectBean.setSafeDesc(safeDesc);
                            String isCheck = successJO.getString("duInspectionStatus");
                            dutyConnectBean.setCheck(TextUtils.equals(isCheck, "0"));
                            String checkDesc = successJO.getString("duInspectionNote");
                            dutyConnectBean.setCheckStateDesc(checkDesc);
                            String isClean = successJO.getString("duSceneStatus");
                            dutyConnectBean.setClean(TextUtils.equals(isClean, "0"));
                            String cleanDesc = successJO.getString("duSceneNote");
                            dutyConnectBean.setCleanStateDesc(cleanDesc);
                            String isDyna = successJO.getString("duPowerStatus");
                            dutyConnectBean.setNormalDyna(TextUtils.equals(isDyna, "0"));
                            String dynamicDesc = successJO.getString("duPowerNote");
                            dutyConnectBean.setDynamicDesc(dynamicDesc);
                            String isHvac = successJO.getString("duAirStatus");
                            dutyConnectBean.setNormalHvac(TextUtils.equals(isHvac, "0"));
                            String hvacDesc = successJO.getString("duAirNote");
                            dutyConnectBean.setHvacDesc(hvacDesc);
                            String isMoni = successJO.getString("duMonitorStatus");
                            dutyConnectBean.setNormalMoni(TextUtils.equals(isMoni, "0"));
                            String monitorDesc = successJO.getString("duMonitorNote");
                            dutyConnectBean.setMonitorDesc(monitorDesc);
                            String isFire = successJO.getString("duFireStatus");
                            // isNoContent is first set from whether duFireStatus is blank after
                            // trimming. When duInfoStatus is present, its own blank test replaces
                            // that value, so duFireStatus "0" with duInfoStatus "" still yields
                            // true.
                            boolean isNoContent = TextUtils.isEmpty(isFire.trim());
                            dutyConnectBean.setNormalFire(TextUtils.equals(isFire, "0"));
                            String fireDesc = successJO.getString("duFireNote");
                            dutyConnectBean.setFireDesc(fireDesc);
                            if (successJO.has("duInfoStatus")) {
                                // Only this status is trimmed before the "0" comparison, so " 0"
                                // counts as normal for info but not for the other statuses.
                                String isInfo = successJO.getString("duInfoStatus").trim();
                                isNoContent = TextUtils.isEmpty(isInfo);
                                dutyConnectBean.setNormalInfo(TextUtils.equals(isInfo, "0"));
                            }
                            if (successJO.has("duInfoNote")) {
                                String infoDesc = successJO.getString("duInfoNote");
                                dutyConnectBean.setInfoDesc(infoDesc);
                            }
                            //遗留说明、附件、接收不完整
                            if (successJO.has("duLegacies")) {
                                String legacy = successJO.getString("duLegacies");
                                dutyConnectBean.setLegacy(legacy);
                            }
                            if (successJO.has("duTakeNote")) {
                                String receiveExplain = successJO.getString("duTakeNote");
                                dutyConnectBean.setReceiveExplain(receiveExplain);
                            }
                            //移交
                            String isInHandOver = successJO.getString("handOverIsIn");
                            if (!TextUtils.isEmpty(isInHandOver)) {
                                if (TextUtils.equals("true", isInHandOver)) {
                                    dutyConnectBean.setHandOverIsInTips(getString(R.string.duty_conn_hand_over_is_in));
                                    dutyConnectBean.setHandOverIsIn(true);
                                } else {
                                    dutyConnectBean.setHandOverIsInTips(getString(R.string.duty_conn_hand_over_no_in));
                                    dutyConnectBean.setHandOverIsIn(false);
                                }
                            }
                            //移入
                            String isInHandIn = successJO.getString("handInIsIn");
                            if (!TextUtils.isEmpty(isInHandIn)) {
                                if (TextUtils.equals("true", isInHandIn)) {
                                    dutyConnectBean.setHandInIsInTips(getString(R.string.duty_conn_hand_in_is_in));
                                    dutyConnectBean.setHandInIsIn(true);
                                } else {
                                    dutyConnectBean.setHandInIsInTips(getString(R.string.duty_conn_hand_in_no_in));
                                    dutyConnectBean.setHandInIsIn(false);
                                }
                            }
                            if (successJO.has("duFileNote")) {
                                String attachs = successJO.getString("duFileNote");
                                dutyConnectBean.setAttaches(attachs);
                            }
                            // Set last so it holds the final result of the fire and info status
                            // checks above.
                            dutyConnectBean.setNoContent(isNoContent);
                        }
                        // Attachments are parsed separately from "success". Each entry needs
                        // filename and fileurl, while fileSize is optional and left unset on the
                        // bean when absent.
                        if (resultJO.has("flist")) {
                            ArrayList<FilePickerBean> fileList = new ArrayList<>();
                            JSONArray fileJA = resultJO.getJSONArray("flist");
                            for (int i = 0; i < fileJA.length(); i ++) {
                                FilePickerBean filePickerBean = new FilePickerBean();
                                JSONObject fileJO = fileJA.getJSONObject(i);
                                String fileName = fileJO.getString("filename");
                                String fileUrl = fileJO.getString("fileurl");
                                if (fileJO.has("fileSize")) {
                                    long fileSize = fileJO.getLong("fileSize");
                                    filePickerBean.setSize(fileSize);
                                }
                                filePickerBean.setName(fileName);
                                filePickerBean.setUrl(fileUrl);
                                fileList.add(filePickerBean);
                            }
                            dutyConnectBean.setFileBeanArrayList(fileList);
                        }
                        msg.obj = dutyConnectBean;
                        msg.what = GET_DATA;
                    } else { //获取数据失败
                        // If the reply also lacks "error", getString throws. The catch then sends
                        // a fresh ERROR message with 数据错误, and the message obtained above is never
                        // sent.
                        msg.obj = resultJO.getString("error");
                        msg.what = ERROR;
                    }
                }
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                // The handler shows its own network_timeout text for this code, so obj here is
                // carried but not displayed.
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
     * Static, holding the activity only through a weak reference, so a message still queued does
     * not keep a closed activity alive.
     */
    private static class MyHandler extends Handler {

        private WeakReference<InfoDetailActivity> mActivity;

        private MyHandler(InfoDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 页面已被回收时不再处理
            if (mActivity.get() == null || mActivity.get().isFinishing()) {
                return;
            }
            // The dialog is dismissed before the switch, so any reply that reaches this point
            // clears it, whatever its code.
            if (mActivity.get().progressDialog != null && mActivity.get().progressDialog.isShowing()) {
                mActivity.get().progressDialog.dismiss();
            }
            switch (msg.what) {
                case ERROR :
                    // String.valueOf turns a null obj into "null", which is swapped for the
                    // generic error text. A server error that is literally "null" gets the same
                    // replacement.
                    String error = String.valueOf(msg.obj);
                    if (TextUtils.equals(error, "null")) {
                        error = mActivity.get().getString(R.string.find_unknown_error);
                    }
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), error, new DialogInterface
                            .OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity is looked up again when the button is clicked, so it is
                            // read from the weak reference at that moment rather than captured.
                            AppManager.getAppManager().finishActivity(mActivity.get());
                        }
                    });
                    break;
                case NETWORK_ERROR :
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), mActivity.get().getString(R.string.network_timeout), new DialogInterface
                            .OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity(mActivity.get());
                        }
                    });
                    break;
                case GET_DATA :
                    DutyConnectBean dutyConnectBean = (DutyConnectBean) msg.obj;
                    // bindData runs here on the handler's thread, which is the only place the
                    // parsed bean reaches the views.
                    mActivity.get().bindData(dutyConnectBean);
                    break;
                default :
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the reference is cleared so the window is not leaked. The
        // handler's finishing check then skips it for late messages.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
