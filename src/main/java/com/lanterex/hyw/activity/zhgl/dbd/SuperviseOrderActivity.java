/*
 * Provides a two-mode form screen: it either sends an event downward to one lower-level person,
 * with a required completion date and optional attachments, or sends a list of plan entries upward
 * to a chosen chief. The radio group switches between modes by toggling view visibility, and it is
 * shown only when the stored userType equals "03". Every network call runs on a new worker thread,
 * which always posts exactly one Message to mHandler on the main looper. There the handler fills
 * the person pickers, shows an error toast, or opens SuperviseActivity with the returned orderId
 * and finishes this screen. Speech recognition results come back through onActivityResult and
 * reach either the event field or the plan list fragment.
 */
package com.lanterex.hyw.activity.zhgl.dbd;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.dbd.bean.PlanBean;
import com.lanterex.hyw.activity.zhgl.dbd.fragment.PlanListRecyclerFragment;
import com.lanterex.hyw.activity.zhgl.helper.ITransportData;
import com.lanterex.hyw.net.DepartmentHttp;
import com.lanterex.hyw.net.dbd.DBDHttp;
import com.lanterex.hyw.utils.DateSelectUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.Utils;
import com.lanterex.hyw.view.FEToolbar;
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

/**
 * 督办单-工作计划-监督计划
 */
public class SuperviseOrderActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = SuperviseOrderActivity.class.getSimpleName();
    /**
     * Placed in Message.arg1 on a successful submit so that the WHAT_SUBMIT_OK branch can tell
     * which form produced the orderId and choose the "module" extra: MSG_ORG_DBD gives "dbd" and
     * MSG_ORG_GZJH gives "gzjh".
     */
    private static final int MSG_ORG_DBD = 1;
    private static final int MSG_ORG_GZJH = 2;
    /**
     * Each worker thread first obtains its message as WHAT_ERROR with a default error text, and
     * switches to a success code only after the response parses into usable data.
     */
    private static final int WHAT_ERROR = 77;
    private static final int WHAT_PERSON_OK = 11;
    private static final int WHAT_DIVISION_OK = 33;
    private static final int WHAT_SUBMIT_OK = 22;
    /**
     * Request codes that let onActivityResult tell the file picker result apart from the speech
     * dialog result.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 666;
    private static final int REQUEST_CODE_ASR = 888;
    private TextView superviseTV;
    private ProgressDialog mProgressDialog;
    private SingleDialogView supervisePersonSDV;
    private TextView _eventTV;
    private EditText eventET;
    private TextView _distributeTV;
    private SingleDialogView distributeSDV;
    private TextView _completeDateTV;
    private TextView completeDateTV;
    private TextView _enclosureTV;
    private TextView enclosureTV;
    private RadioGroup operationRG;
    private MyRecognizer myRecognizer;
    private ChainRecogListener mChainRecogListener;
    /**
     * Number of picked attachments, shown through the enclosure_info string; it is reset to 0 in
     * initData and updated from the list size after each picker result.
     */
    private int enclosureCount;
    /**
     * Null until the picker returns for the first time; it is passed back to the picker under the
     * "files" extra and is converted to File objects on a distribute-down submit.
     */
    private ArrayList<FilePickerBean> filePickerBeanList;
    private ImageButton voiceIB;
    /**
     * These three values are read from SharedUtil in initData: name is displayed in
     * distribute-down mode, userId goes into every request, and userType controls whether the mode
     * switch is visible.
     */
    private String name;
    private String userId;
    private String userType;
    /**
     * Bound to the main looper so that worker threads and AutoCheck can hand results back; views
     * and dialogs are changed only inside this handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Speech text from onActivityResult, or "" when there was no result. It is
                // appended to the event field when that field has focus, otherwise it goes to the
                // plan list fragment; if neither applies, the text is dropped.
                case 6: {
                    String result = msg.obj.toString();
                    if (eventET.hasFocus()) {
                        eventET.append(result);
                    } else if (planListRecyclerFragment != null) {
                        planListRecyclerFragment.sendVoiceData(TextUtils.isEmpty(result) ? "" : result);
                    }
                    break;
                }
                // Result of getPersonData. The list fills distributeSDV, the receiver picker for
                // distribute-down mode; a null or empty list leaves the picker unchanged and shows
                // a toast.
                case WHAT_PERSON_OK: {
                    DialogUtils.dismissProgressDialog(mProgressDialog);
                    ArrayList<SingleDialogBean> singleDialogBeans = (ArrayList<SingleDialogBean>) msg.obj;
                    if (singleDialogBeans != null && !singleDialogBeans.isEmpty()) {
                        distributeSDV.setDataList(singleDialogBeans);
                    } else {
                        ToastUtil.getInstance(SuperviseOrderActivity.this).showToast("无法获取部门人员，详情请联系开发人员...");
                    }
                    break;
                }
                // msg.obj is the text set by the worker, either data_error or network_error, so
                // the toast reflects which failure path was taken.
                case WHAT_ERROR: {
                    DialogUtils.dismissProgressDialog(mProgressDialog);
                    String errorMsg = (String) msg.obj;
                    ToastUtil.getInstance(activity.getApplicationContext()).showToast(errorMsg);
                    break;
                }
                // The orderId from the server becomes WORK_ID with WORK_TYPE 0 for
                // SuperviseActivity. This activity is then finished, so going back does not return
                // to the submitted form.
                case WHAT_SUBMIT_OK: {
                    DialogUtils.dismissProgressDialog(mProgressDialog);
                    String orderId = (String) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putString("WORK_ID", orderId);
                    bundle.putInt("WORK_TYPE", 0);
                    // If arg1 matches neither origin, the bundle carries no "module" key.
                    if (MSG_ORG_DBD == msg.arg1) {
                        bundle.putString("module", "dbd");
                    } else if (MSG_ORG_GZJH == msg.arg1) {
                        bundle.putString("module", "gzjh");
                    }
                    startOtherActivity(SuperviseActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(activity);
                    break;
                }
                // Result of getDivisionChief. This list fills supervisePersonSDV, the chief picker
                // for submit-up mode, which is the opposite picker from the WHAT_PERSON_OK branch.
                case WHAT_DIVISION_OK: {
                    DialogUtils.dismissProgressDialog(mProgressDialog);
                    ArrayList<SingleDialogBean> singleDialogBeans = (ArrayList<SingleDialogBean>) msg.obj;
                    if (singleDialogBeans != null && !singleDialogBeans.isEmpty()) {
                        supervisePersonSDV.setDataList(singleDialogBeans);
                    } else {
                        ToastUtil.getInstance(SuperviseOrderActivity.this).showToast("无法获取部门人员，详情请联系开发人员...");
                    }
                    break;
                }
                // The AutoCheck instance created in asrStart posts itself here with code 100. Its
                // error message is only logged, while the object's monitor is held.
                case 100: {
                    synchronized (msg.obj) {
                        AutoCheck autoCheck = (AutoCheck) msg.obj;
                        String message = autoCheck.obtainErrorMessage();
                        Logger.e("AutoCheckMessage", message);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };
    /**
     * The container for the plan list fragment; it is visible only in submit-up mode.
     */
    private FrameLayout planListFL;
    /**
     * Created lazily the first time submit-up mode is chosen; submitUpDataSubmit treats null as
     * "plan list not available".
     */
    private PlanListRecyclerFragment planListRecyclerFragment;
    /**
     * Set only through the ITransportData callback registered on the fragment; submitUpDataSubmit
     * sends it to the server.
     */
    private ArrayList<PlanBean> planBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervise_order;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(getApplicationContext());
        name = sharedUtil.getStringValueByKey("userName");
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");
        // Resets the attachment state, so every launch starts with "0" attachments and no previous
        // picker selection.
        enclosureCount = 0;
        filePickerBeanList = null;
        mProgressDialog = null;
    }

    @Override
    protected void initView() {
        superviseTV = (TextView) findViewById(R.id.supervise_tv);
        supervisePersonSDV = (SingleDialogView) findViewById(R.id.supervise_person_sdv);
        _eventTV = (TextView) findViewById(R.id._event_tv);
        eventET = (EditText) findViewById(R.id.event_et);
        _distributeTV = (TextView) findViewById(R.id._distribute_tv);
        distributeSDV = (SingleDialogView) findViewById(R.id.distribute_sdv);
        _completeDateTV = (TextView) findViewById(R.id._complete_date_tv);
        completeDateTV = (TextView) findViewById(R.id.complete_date_tv);
        _enclosureTV = (TextView) findViewById(R.id._enclosure_tv);
        enclosureTV = (TextView) findViewById(R.id.enclosure_tv);
        operationRG = (RadioGroup) findViewById(R.id.operation_rg);
        planListFL = (FrameLayout) findViewById(R.id.recycler_view_fl);
        voiceIB = (ImageButton) findViewById(R.id.voice_ib);
    }

    @Override
    protected void afterViewInit() {
        // A single recognizer for the lifetime of the activity: it is cancelled after each dialog
        // result and released in onDestroy.
        mChainRecogListener = new ChainRecogListener();
        myRecognizer = new MyRecognizer(this, mChainRecogListener);

        // The attachment label is formatted with the current count, 0 at this point.
        enclosureTV.setText(getString(R.string.enclosure_info, enclosureCount));
        enclosureTV.setOnClickListener(this);
        voiceIB.setOnClickListener(this);
        completeDateTV.setOnClickListener(this);
        operationRG.setOnCheckedChangeListener(this);

        // When userType is not "03" the mode switch is hidden and only distribute-down mode is
        // reachable. onClick still reads this group's checked button to choose which submit to
        // run.
        if (!TextUtils.equals(userType, "03")) {
            this.operationRG.setVisibility(View.GONE);
        }
        // Always starts in distribute-down mode whatever the radio group shows, which also
        // triggers the first load of the receiver list.
        configDistributeDown();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.submit_up_rb) {
            configSubmitUp();
        } else if (checkedId == R.id.distribute_down_rb) {
            configDistributeDown();
        }
    }

    /**
     * Switches to submit-up mode. The fragment is created and attached only once, and commitNow
     * attaches it synchronously so it is in place before any later submit uses it. The chief list
     * is fetched only while the picker is still empty, so switching modes back and forth does not
     * repeat the request.
     */
    private void configSubmitUp() {
        configViewVisible(true);
        if (planListRecyclerFragment == null) {
            planListRecyclerFragment = new PlanListRecyclerFragment();
            planListRecyclerFragment.transportData(new ITransportData<PlanBean>() {
                @Override
                public void transportData(@NonNull ArrayList<PlanBean> dataSource) {
                    planBeans = dataSource;
                }
            });
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.recycler_view_fl, planListRecyclerFragment).commitNow();
        }
        if (supervisePersonSDV.getDataList() == null || supervisePersonSDV.getDataList().isEmpty()) {
            getDivisionChief();
        }
    }

    /**
     * Switches to distribute-down mode: it shows the current user's name as the supervisor and
     * loads the receiver list only if the picker has no data yet.
     */
    private void configDistributeDown() {
        configViewVisible(false);

        superviseTV.setText(name);
        if (distributeSDV.getDataList() == null || distributeSDV.getDataList().isEmpty()) {
            getPersonData();
        }
    }

    /**
     * isUp true shows the chief picker and the plan list and hides every distribute-down field;
     * false does the reverse. Each view's state depends only on the flag, so repeated calls are
     * harmless.
     */
    private void configViewVisible(boolean isUp) {
        superviseTV.setVisibility(isUp ? View.GONE : View.VISIBLE);
        supervisePersonSDV.setVisibility(isUp ? View.VISIBLE : View.GONE);
        _eventTV.setVisibility(isUp ? View.GONE : View.VISIBLE);
        eventET.setVisibility(isUp ? View.GONE : View.VISIBLE);
        _distributeTV.setVisibility(isUp ? View.GONE : View.VISIBLE);
        distributeSDV.setVisibility(isUp ? View.GONE : View.VISIBLE);
        _completeDateTV.setVisibility(isUp ? View.GONE : View.VISIBLE);
        completeDateTV.setVisibility(isUp ? View.GONE : View.VISIBLE);
        _enclosureTV.setVisibility(isUp ? View.GONE : View.VISIBLE);
        enclosureTV.setVisibility(isUp ? View.GONE : View.VISIBLE);
        planListFL.setVisibility(isUp ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.enclosure_tv) {
            Intent intent = new Intent(this, FilePickerActivity.class);
            // The current selection, which may still be null, is passed to the picker, and the
            // picker's answer replaces it completely in onActivityResult.
            intent.putParcelableArrayListExtra("files", filePickerBeanList);
            startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
        } else if (id == R.id.voice_ib) {
            asrStart();
        } else if (id == R.id.toolbarNavigation) { //返回
            AppManager.getAppManager().finishActivity();
        } else if (id == R.id.toolBarRightTextView) { //确定
            // Distribute-down is submitted only when its radio button is checked; any other state,
            // including no checked button, goes to the submit-up path.
            if (operationRG.getCheckedRadioButtonId() == R.id.distribute_down_rb) {
                distributeDownDataSubmit();
            } else {
                submitUpDataSubmit();
            }
        } else if (id == R.id.complete_date_tv) {
            showDateDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FILE_PICKER: {
                    if (data != null) {
                        filePickerBeanList = data.getParcelableArrayListExtra("files");
                        // The count follows the size of the returned list, for example three files
                        // picked gives "3" in the label.
                        enclosureCount = filePickerBeanList.size();
                        enclosureTV.setText(getString(R.string.enclosure_info, enclosureCount));
                    }
                    break;
                }
                case REQUEST_CODE_ASR: {
                    // The recognizer is cancelled before the text is posted, so listening stops
                    // whether or not a result came back.
                    asrCancel();
                    Message msg = mHandler.obtainMessage(6);
                    msg.obj = "";
                    if (data != null) {
                        ArrayList<String> asrResults = data.getStringArrayListExtra("results");
                        if (asrResults != null && !asrResults.isEmpty()) {
                            // Only the first candidate in "results" is used; an empty or missing
                            // list leaves the message text as "".
                            msg.obj = asrResults.get(0);
                        }
                    }
                    mHandler.sendMessage(msg);
                    break;
                }
            }

        }
    }

    /**
     * Builds the recognizer parameters and installs them through the static
     * BaiduASRDigitalDialog.setInput before the dialog activity starts. AutoCheck runs with
     * mHandler so its report arrives as message 100. The recognized text comes back through
     * onActivityResult under REQUEST_CODE_ASR.
     */
    private void asrStart() {
        //开始录音说话，监听
        HashMap<String, Object> paramMap = new HashMap<>();
        //不回调音量
        paramMap.put("accept-audio-volume", false);
        //设置nlu
        paramMap.put("nlu", "enable");
        //静音断句功能
        paramMap.put("vad.endpoint-timeout", 2000);
        //识别模型
        paramMap.put("pid", 15362);

        // The input must be set before the dialog is launched; it ties the dialog to this
        // activity's recognizer and listener.
        com.baidu.voicerecognition.android.ui.DigitalDialogInput input = new com.baidu.voicerecognition.android.ui.DigitalDialogInput(myRecognizer, mChainRecogListener, paramMap);
        com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog.setInput(input);
        //检测依赖是否完全
        AutoCheck autoCheck = new AutoCheck(getApplicationContext(), mHandler, false);
        autoCheck.checkAsr(paramMap);
        //开启语音识别对话框
        Intent intent = new Intent(this, BaiduASRDigitalDialog.class);
        startActivityForResult(intent, REQUEST_CODE_ASR);
    }

    /**
     * Gets the picker the date field itself; distributeDownDataSubmit later reads the completion
     * date back from that field's text.
     */
    private void showDateDialog() {
        //选择时间
        DateSelectUtils.initTimePicker(this, completeDateTV);
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.dbd);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(this);
        feToolbar.setRightText(R.string.btn_submit);
        feToolbar.setRightTextColor(R.color.blue_light_pie);
        feToolbar.setRightTextClickListener(this);
    }

    private void asrCancel() {
        //停止录音说话，结束监听
        myRecognizer.cancel();
    }

    private void asrRelease() {
        //释放识别资源
        myRecognizer.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //停止录音说话，结束监听
        asrRelease();
    }

    /**
     * Loads the receiver list on a worker thread using the current userId. A worked case:
     * {"result":1,"deparmentUsers":[{"name":"A","userId":"7"}]} produces one bean with name "A"
     * and value "7" and posts WHAT_PERSON_OK. Every other result code, a missing key or invalid
     * JSON keeps the data_error message.
     */
    private void getPersonData() {
        // The returned dialog is kept in mProgressDialog so that the handler branch receiving the
        // result can dismiss it.
        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, this, getString(R.string.getting_data));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request runs before the try block, so only JSON parsing failures are caught
                // inside this method.
                String result = DepartmentHttp.postLowerPerson(getApplicationContext(), userId);
                Message msg = mHandler.obtainMessage(WHAT_ERROR);
                msg.obj = getString(R.string.data_error);
                try {
                    JSONObject resultJO = new JSONObject(result);
                    if (resultJO.has("result")) {
                        int resultCode = resultJO.getInt("result");
                        switch (resultCode) {
                            case 1: {
                                // The key is spelled "deparmentUsers" as the code expects it. A
                                // result of 1 without this key still posts the default error.
                                if (resultJO.has("deparmentUsers")) {
                                    JSONArray personJA = resultJO.getJSONArray("deparmentUsers");
                                    SingleDialogBean singleDialogBean;
                                    JSONObject personJO;
                                    ArrayList<SingleDialogBean> singleDialogBeans = new ArrayList<>();
                                    for (int i = 0; i < personJA.length(); i++) {
                                        personJO = personJA.getJSONObject(i);
                                        singleDialogBean = new SingleDialogBean();
                                        singleDialogBean.setName(personJO.getString("name"));
                                        singleDialogBean.setValue(personJO.getString("userId"));
                                        singleDialogBeans.add(singleDialogBean);
                                    }
                                    msg.what = WHAT_PERSON_OK;
                                    msg.obj = singleDialogBeans;
                                }
                                break;
                            }
                            case 100: {
                                Logger.e(TAG, "没有数据");
                                break;
                            }
                            case 101: {
                                Logger.e(TAG, "没有此用户");
                                break;
                            }
                            case 200: {
                                Logger.e(TAG, "缺少参数");
                                break;
                            }
                            case 201: {
                                Logger.e(TAG, "服务器报错");
                                break;
                            }
                            default: {
                                Logger.e(TAG, "未知错误代码");
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "返回值不是合法的JSON数据");
                } finally {
                    // Runs on every path, so the progress dialog is dismissed by exactly one
                    // handler message per request.
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Same flow as getPersonData, but it calls getHeaderList and reads "deparmentLeaders" to fill
     * the chief picker. Here the request is inside the try block; an IOException is only printed
     * and still reports data_error, not network_error.
     */
    private void getDivisionChief() {
        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, this, getString(R.string.getting_data));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(WHAT_ERROR);
                msg.obj = getString(R.string.data_error);
                try {
                    String result = DepartmentHttp.getHeaderList(getApplicationContext(), userId);
                    JSONObject resultJO = new JSONObject(result);
                    if (resultJO.has("result")) {
                        int resultCode = resultJO.getInt("result");
                        switch (resultCode) {
                            case 1: {
                                if (resultJO.has("deparmentLeaders")) {
                                    JSONArray personJA = resultJO.getJSONArray("deparmentLeaders");
                                    SingleDialogBean singleDialogBean;
                                    JSONObject personJO;
                                    ArrayList<SingleDialogBean> singleDialogBeans = new ArrayList<>();
                                    for (int i = 0; i < personJA.length(); i++) {
                                        personJO = personJA.getJSONObject(i);
                                        singleDialogBean = new SingleDialogBean();
                                        singleDialogBean.setName(personJO.getString("name"));
                                        singleDialogBean.setValue(personJO.getString("userId"));
                                        singleDialogBeans.add(singleDialogBean);
                                    }
                                    msg.what = WHAT_DIVISION_OK;
                                    msg.obj = singleDialogBeans;
                                }
                                break;
                            }
                            case 100: {
                                Logger.e(TAG, "没有数据");
                                break;
                            }
                            case 101: {
                                Logger.e(TAG, "没有此用户");
                                break;
                            }
                            case 200: {
                                Logger.e(TAG, "缺少参数");
                                break;
                            }
                            case 201: {
                                Logger.e(TAG, "服务器报错");
                                break;
                            }
                            default: {
                                Logger.e(TAG, "未知错误代码");
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "返回值不是合法的JSON数据");
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Checks the fields in a fixed order (event text, completion date, receiver) and stops at the
     * first one missing with its own toast. The receiver id is taken from distributeSDV's tag, not
     * from its checked option.
     */
    private void distributeDownDataSubmit() {
        String event = eventET.getText().toString();
        final String distributeId = (String) distributeSDV.getTag();
        String completeDate = completeDateTV.getText().toString();
        if (TextUtils.isEmpty(event)) {
            ToastUtil.getInstance(getApplicationContext()).showToast("请填写事件内容");
            return;
        }
        if (TextUtils.isEmpty(completeDate)) {
            ToastUtil.getInstance(getApplicationContext()).showToast("请选择要求完成的时间");
            return;
        }
        if (TextUtils.isEmpty(distributeId)) {
            ToastUtil.getInstance(getApplicationContext()).showToast("请选择派发至人员");
            return;
        }
        // Form fields sent to DBDHttp.submit together with the attachment files.
        final HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("event", event);
        paramMap.put("receiverId", distributeId);
        paramMap.put("completeDate", completeDate);
        // The picked attachments are converted on the main thread before the worker starts, so the
        // worker gets a fixed list.
        final ArrayList<File> files = Utils.filePickerBean2File(filePickerBeanList);
        DialogUtils.showProgressDialog(mProgressDialog, this, R.string.submitting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(WHAT_ERROR);
                msg.obj = getString(R.string.data_error);
                try {
                    String result = DBDHttp.submit(getApplicationContext(), paramMap, files);
                    JSONObject resultJO = new JSONObject(result);
                    if (resultJO.has("result")) {
                        int resultCode = resultJO.getInt("result");
                        switch (resultCode) {
                            case 1: {
                                // A result of 1 that carries "errorMsg" is only logged and
                                // reported as an error. It counts as success only when "orderId"
                                // is present, and that orderId is tagged MSG_ORG_DBD.
                                if (resultJO.has("errorMsg")) {
                                    Logger.e(TAG, resultJO.getString("errorMsg"));
                                } else if (resultJO.has("orderId")) {
                                    String orderId = resultJO.getString("orderId");
                                    msg.what = WHAT_SUBMIT_OK;
                                    msg.obj = orderId;
                                    msg.arg1 = MSG_ORG_DBD;
                                }
                                break;
                            }
                            case 101: {
                                Logger.e(TAG, "没有此用户");
                                break;
                            }
                            case 102: {
                                Logger.e(TAG, "没有此派发至人员");
                                break;
                            }
                            case 200: {
                                Logger.e(TAG, "缺少参数");
                                break;
                            }
                            case 201: {
                                Logger.e(TAG, "服务器报错");
                                break;
                            }
                            default: {
                                Logger.e(TAG, "未知错误代码");
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    // A network failure replaces the default text, so the user sees network_error
                    // instead of data_error.
                    msg.obj = getString(R.string.network_error);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    mHandler.sendMessage(msg);
                }

            }
        }).start();
    }

    /**
     * Submits the plan list to the chief chosen in supervisePersonSDV. It registers the fragment
     * callback again so that planBeans comes from the fragment's data source, then checks the
     * chief and one plan entry before sending on a worker thread.
     */
    private void submitUpDataSubmit() {
        if (planListRecyclerFragment != null) {
            planListRecyclerFragment.transportData(new ITransportData<PlanBean>() {
                @Override
                public void transportData(@NonNull ArrayList<PlanBean> dataSource) {
                    planBeans = dataSource;
                }
            });
            final SingleDialogBean singleDialogBean = supervisePersonSDV.getCheckedOption();
            // Without a chosen chief nothing is sent and a toast asks for one.
            if (singleDialogBean == null) {
                ToastUtil.getInstance(this.getApplicationContext()).showToast("请选择处长！");
                return;
            }
            final String supervisePersonId = (String) singleDialogBean.getValue();
            // Only the second-to-last entry is checked for empty fields; with three entries, for
            // example, that is index 1.
            PlanBean planBean = planBeans.get(planBeans.size() - 2);
            // When that entry has an empty event, completion time or share, a single-button dialog
            // explains that all three are required and nothing is sent.
            if (planBean.isHaveEmpty()) {
                DialogUtils.showTipSingleBtnDialog(this, "事件、完成时间、占比均为必填项！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return;
            }
            DialogUtils.showProgressDialog(mProgressDialog, this, R.string.submitting);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = mHandler.obtainMessage(WHAT_ERROR);
                    msg.obj = getString(R.string.data_error);
                    try {
                        // planBeans is read on the worker thread together with the chief id
                        // captured on the main thread.
                        String result = DBDHttp.planSubmit(getApplicationContext(), userId, supervisePersonId, planBeans);
                        JSONObject resultJO = new JSONObject(result);
                        if (resultJO.has("result")) {
                            int resultCode = resultJO.getInt("result");
                            switch (resultCode) {
                                case 1: {
                                    // Success needs an "orderId". It is tagged MSG_ORG_GZJH, so
                                    // SuperviseActivity is opened with module "gzjh".
                                    if (resultJO.has("orderId")) {
                                        String orderId = resultJO.getString("orderId");
                                        msg.what = WHAT_SUBMIT_OK;
                                        msg.obj = orderId;
                                        msg.arg1 = MSG_ORG_GZJH;
                                    } else {
                                        Logger.e(TAG, "后台返回数据错误，缺少orderId");
                                    }
                                    break;
                                }
                                case 101: {
                                    Logger.e(TAG, "没有此用户");
                                    break;
                                }
                                case 102: {
                                    Logger.e(TAG, "没有此派发至人员");
                                    break;
                                }
                                case 200: {
                                    Logger.e(TAG, "缺少参数");
                                    break;
                                }
                                case 201: {
                                    Logger.e(TAG, "服务器报错");
                                    break;
                                }
                                default: {
                                    Logger.e(TAG, "未知错误代码");
                                    break;
                                }
                            }
                        }
                    } catch (IOException e) {
                        msg.obj = getString(R.string.network_error);
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } else {
            // The fragment is null only when submit-up mode has never been opened.
            ToastUtil.getInstance(getApplicationContext()).showToast("出现未知错误，无法获取计划列表，请联系开发人员！");
        }
    }

    @Override
    public void onKeyBackDown() {
        DialogUtils.dismissProgressDialog(mProgressDialog);
        AppManager.getAppManager().finishActivity();
    }
}
