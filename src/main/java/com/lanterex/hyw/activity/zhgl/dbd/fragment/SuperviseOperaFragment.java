/*
 * Drives the action step of a supervision work order: it picks one of four forms from the order
 * passed in the arguments and the signed-in user, then wires that form's widgets. In the dispatch
 * layout, a toolbar switch flips between a dispatch panel and a perform panel, and the chosen
 * person is kept across flips. Each submit shows a progress dialog and starts a Runnable on a new
 * thread; the Runnable calls the server, turns the JSON result code into a Message and sends it to
 * the main-thread handler. The handler dismisses the dialog and then shows an error, fills the
 * person list, or reopens SuperviseActivity for the same order and finishes the current activity.
 */
package com.lanterex.hyw.activity.zhgl.dbd.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.dbd.SuperviseActivity;
import com.lanterex.hyw.activity.zhgl.dbd.bean.SuperviseDetailBean;
import com.lanterex.hyw.net.DepartmentHttp;
import com.lanterex.hyw.net.dbd.DBDHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.Utils;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.singledialog.SingleDialogBean;
import com.lanterex.hyw.view.singledialog.SingleDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperviseOperaFragment extends BaseFragment {

    private static final String TAG = SuperviseOperaFragment.class.getSimpleName();
    /**
     * Request code that links the file picker launched from the perform form to its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 0x1A0A;
    /**
     * Message codes for the handler; each worker starts with WHAT_ERROR and switches to its own
     * success code only when the server reports success.
     */
    private static final int WHAT_ERROR = 0x6f;
    private static final int WHAT_PERSON_OK = 0xde;
    private static final int WHAT_DISTRIBUTE_OK = 0x14d;
    private static final int WHAT_PERFORM_OK = 0x1bc;
    private static final int WHAT_CHECK_OK = 0x22b;
    private static final int WHAT_COMPLETE_OK = 0x29a;
    /**
     * Read in onAttach; getLayoutId compares it with the applicant id, and every request sends it.
     */
    private String userId;
    /**
     * Set to true only when the dispatch layout is initialised; setUserVisibleHint uses it to
     * decide whether the toolbar switch is shown.
     */
    private boolean isAudit;
    /**
     * Taken from the WORK_ID argument; sent with every submission and handed back when the screen
     * is reopened.
     */
    private String orderId;
    /**
     * Chosen by getLayoutId and read by initView, so getLayoutId must have run before initView
     * branches on it.
     */
    @LayoutRes
    private int layoutId;
    private ConstraintLayout performCL;
    private ConstraintLayout distributeCL;
    /**
     * Holds the dispatch choice while the perform panel is showing, so distribute can put it back
     * when the user returns.
     */
    private SingleDialogBean checkedSDB;
    /**
     * remarkET and submitBTN are rebound by whichever of distribute, perform, check or complete
     * ran last, so in the switchable layout they point at the visible panel's widgets.
     */
    private EditText remarkET = null;
    private SingleDialogView distributeSDV = null;
    private EditText operaET = null;
    private TextView enclosureTV = null;
    private RadioButton passRB = null;
    /**
     * Stays null until the picker returns a result; the current list is passed back to the picker
     * each time it opens.
     */
    private ArrayList<FilePickerBean> filePickerBeanList;
    private RatingBar scoreRBar = null;
    private Button submitBTN = null;
    /**
     * Copied from the order bean; complete shows the overrule button only when it equals 3.
     */
    private int level;
    /**
     * One dialog shared by all requests; DialogUtils receives the current instance, and the
     * handler dismisses it when any message arrives.
     */
    private ProgressDialog mProgressDialog= null;

    /**
     * Fragment attachment comes before view creation, so userId is read here before getLayoutId
     * needs it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        SharedUtil sharedUtil = new SharedUtil(context);
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Picks the form and stores it in layoutId. The applicant always gets the complete form;
     * otherwise the order's step decides. Example: another user with step 0 or 1 gets dispatch,
     * step 2 gets perform, and step 3 or more gets check.
     */
    @Override
    protected int getLayoutId() {
        Bundle bundle = getArguments();
        // With no arguments there is no order to act on: it shows an unknown-error toast and
        // finishes the holding activity, yet it must still return a layout id.
        if (bundle == null) {
            ToastUtil.getInstance(getContext()).showToast("未知错误");
            AppManager.getAppManager().finishActivity(getHoldingActivity());
            return layoutId = R.layout.fragment_supervise_perform;
        } else {
            SuperviseDetailBean mSuperviseDetailBean = bundle.getParcelable("data");
            orderId = bundle.getString("WORK_ID");
            // A missing "data" parcel throws here, which stops view creation.
            if (mSuperviseDetailBean == null) {
                throw new NullPointerException("The mSuperviseDetailBean is bull");
            }
            level = mSuperviseDetailBean.getLevel();
            String superviseId = mSuperviseDetailBean.getApplicantId();
            // This test comes before the step test, so the applicant sees the complete form
            // whatever the step is.
            if (superviseId.equals(userId)) {
                return layoutId = R.layout.fragment_supervise_complete;
            }
            int step = mSuperviseDetailBean.getStep();
            if (step < 2) {
                layoutId = R.layout.fragment_supervise_distribute;
            } else if (step == 2) {
                layoutId = R.layout.fragment_supervise_perform;
            } else {
                layoutId = R.layout.fragment_supervise_check;
            }
            return layoutId;
        }
    }

    /**
     * Only the dispatch layout holds both the distribute_cl and perform_cl panels, so only that
     * branch sets isAudit and sets up the toolbar switch; a layout id that matches none of the
     * branches leaves the view unwired.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 判断当前布局ID值来分别对控件进行初始化
        if (layoutId == R.layout.fragment_supervise_distribute) {
            performCL = view.findViewById(R.id.perform_cl);
            distributeCL = view.findViewById(R.id.distribute_cl);
            isAudit = true;
            distribute(view);
            initSwitch(view);
        } else if (layoutId == R.layout.fragment_supervise_perform) {
            perform(view);
        } else if (layoutId == R.layout.fragment_supervise_check) {
            check(view);
        } else if (layoutId == R.layout.fragment_supervise_complete) {
            complete(view);
        }
    }

    /**
     * The switch appears only while this page is visible and in the dispatch layout; any other
     * case hides it, so other forms never show it. It returns early while no activity is attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity == null) {
            return;
        }
        if (isVisibleToUser && isAudit) {
            baseActivity.feToolbar.showRightSwitch();
        } else {
            baseActivity.feToolbar.hideRightSwitch();
        }
    }

    /**
     * Labels the holding activity's toolbar switch: unchecked shows the dispatch panel and checked
     * shows the perform panel. Setting the listener replaces any earlier one on that shared
     * switch.
     */
    private void initSwitch(final View view) {
        BaseActivity baseActivity = getHoldingActivity();
        SwitchCompat switchCompat = baseActivity.feToolbar.getRightSwitch();
        switchCompat.setShowText(true);
        switchCompat.setTextOn("执");
        switchCompat.setTextOff("派");
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.i(TAG, "This is " + isChecked);
                // Calling distribute again rebinds remarkET and submitBTN to the dispatch widgets
                // and reapplies the saved selection.
                if (!isChecked) {
                    distributeCL.setVisibility(View.VISIBLE);
                    performCL.setVisibility(View.GONE);
                    distribute(view);
                } else {
                    // The choice is saved before leaving the dispatch panel because distribute
                    // restores it on the way back; the guard skips saving when no dialog view has
                    // been bound.
                    if (distributeSDV != null) {
                        checkedSDB = distributeSDV.getCheckedOption();
                    }
                    distributeCL.setVisibility(View.GONE);
                    performCL.setVisibility(View.VISIBLE);
                    perform(view);
                }
            }
        });
    }

    /**
     * 布局id为 fragment_supervise_distribute 时，需要的视图的初始化操作及其监听器
     */
    private void distribute(View view) {
        // Fetches people only when the dialog view has no data, so flipping back to dispatch does
        // not fetch the list again; the progress dialog stays up until the handler gets
        // WHAT_PERSON_OK or WHAT_ERROR.
        distributeSDV = view.findViewById(R.id.distribute_sdv);
        remarkET = view.findViewById(R.id.remark_et);
        submitBTN = view.findViewById(R.id.submit_btn);
        if (distributeSDV.getDataList() == null || distributeSDV.getDataList().isEmpty()) {
            mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog,getHoldingActivity(),R.string.getting_data);
            new Thread(new GetPersonThread()).start();
        }
        if (checkedSDB != null) {
            distributeSDV.setCheckedOption(checkedSDB);
        }
        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The distributor id is read as a String from the dialog view's tag and sent as is
                // with the remark; result code 101 from the server reports an unknown distributor.
                String distributorId = (String) distributeSDV.getTag();
                String remark = remarkET.getText().toString();
                mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog,getHoldingActivity(),R.string.submitting);
                new Thread(new DistributeThread(distributorId, remark)).start();
            }
        });
    }

    /**
     * 布局id为 fragment_supervise_perform 时，需要的视图的初始化操作及其监听器
     */
    private void perform(View view) {
        // These ids carry a _perform suffix, so they stay apart from the dispatch panel's widgets
        // in the same layout.
        operaET = view.findViewById(R.id.opera_et_perform);
        enclosureTV = view.findViewById(R.id.enclosure_tv_perform);
        remarkET = view.findViewById(R.id.remark_et_perform);
        submitBTN = view.findViewById(R.id.submit_btn_perform);
        // perform runs again on every flip to the perform panel, so the picker listener is
        // attached only the first time.
        if (!enclosureTV.hasOnClickListeners()) {
            enclosureTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(TAG, "This is can Click");
                    Intent intent = new Intent(getActivity(), FilePickerActivity.class);
                    // The picker receives the current list, and its answer returns through
                    // onActivityResult under REQUEST_CODE_FILE_PICKER.
                    intent.putParcelableArrayListExtra("files", filePickerBeanList);
                    startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
                }
            });
        }
        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String operation = operaET.getText().toString();
                String remark = remarkET.getText().toString();
                // The operation text is required; the remark may be empty.
                if (TextUtils.isEmpty(operation)) {
                    ToastUtil.getInstance(getContext()).showToast("请填写操作项");
                } else {
                    mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog,getHoldingActivity(),R.string.submitting);
                    new Thread(new PerformThread(operation, remark)).start();
                }
            }
        });
    }

    /**
     * 布局id为 fragment_supervise_check 时，需要的视图的初始化操作及其监听器
     */
    private void check(View view) {
        passRB = view.findViewById(R.id.pass_rb);
        remarkET = view.findViewById(R.id.remark_et);
        submitBTN = view.findViewById(R.id.submit_btn);
        // The pass option is preselected, so approval is the default.
        passRB.setChecked(true);
        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isPass = passRB.isChecked();
                String remark = remarkET.getText().toString();
                // Opinion 1 means approve and 0 means reject; a rejection needs a remark and
                // returns before any dialog or thread starts.
                int opinion = 0;
                if (isPass) {
                    opinion = 1;
                } else {
                    if (TextUtils.isEmpty(remark)) {
                        ToastUtil.getInstance(getContext()).showToast("请您在备注项说明驳回原因");
                        return;
                    }
                }
                mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog,getHoldingActivity(),R.string.submitting);
                new Thread(new Check(opinion, remark)).start();
            }
        });
    }

    /**
     * 布局id为 fragment_supervise_complete 时，需要的视图的初始化操作及其监听器
     */
    private void complete(View view) {
        scoreRBar = view.findViewById(R.id.score_rbar);
        remarkET = view.findViewById(R.id.remark_et);
        submitBTN = view.findViewById(R.id.submit_btn);
        Button overruleBTN = view.findViewById(R.id.overrule_btn);
        // The overrule option is offered only at level 3.
        if (level != 3) {
            overruleBTN.setVisibility(View.GONE);
        } else {
            overruleBTN.setVisibility(View.VISIBLE);
        }
        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float score = scoreRBar.getRating();
                String remark = remarkET.getText().toString();
                // A RatingBar reports 0 when nothing is chosen, so 0 means "not rated"; a non-zero
                // rating such as 3.5 is sent unchanged as 3.5f.
                if (score == 0) {
                    ToastUtil.getInstance(getContext()).showToast("请评分");
                } else {
                    mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog,getHoldingActivity(),R.string.submitting);
                    new Thread(new Complete(score, remark)).start();
                }
            }
        });
        overruleBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overrule clears the rating and reuses Check with opinion 0, so it goes to the
                // check request and not to complete; a remark is required.
                scoreRBar.setRating(0);
                String remark = remarkET.getText().toString();
                if (TextUtils.isEmpty(remark)) {
                    ToastUtil.getInstance(getContext()).showToast("请您在备注项说明驳回原因");
                } else {
                    mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog,getHoldingActivity(),R.string.submitting);
                    new Thread(new Check(0, remark)).start();
                }
            }
        });
    }

    /**
     * Reacts only to the picker's request code with RESULT_OK; a cancel keeps the previous list.
     * The new list replaces the old one as a whole, and its size fills the enclosure_info text, so
     * two files format it with 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FILE_PICKER) {
            if (data == null) return;
            filePickerBeanList = data.getParcelableArrayListExtra("files");
            int enclosureCount = filePickerBeanList.size();
            enclosureTV.setText(getString(R.string.enclosure_info, enclosureCount));
        }
    }

    /**
     * Runs on a worker thread and loads the department users for userId, each becoming a
     * SingleDialogBean whose name is shown and whose userId is the value. The message begins as a
     * data error and becomes WHAT_PERSON_OK only for result 1 with the user array present.
     */
    private class GetPersonThread implements Runnable {

        @Override
        public void run() {
            String result = DepartmentHttp.postDepartmentUser(getContext(), userId);
            Message msg = mHandler.obtainMessage(WHAT_ERROR); // 初始化需要发送的消息
            msg.obj = getString(R.string.data_error);
            try {
                JSONObject resultJO = new JSONObject(result);
                // Code 100 gives a "no data" text; 200 and 201 are only logged and keep the
                // generic text, as do unknown codes or a missing result key.
                if (resultJO.has("result")) {
                    int resultCode = resultJO.getInt("result");
                    switch (resultCode) {
                        case 1:
                            // Result 1 without the deparmentUsers key still leaves the error
                            // message.
                            if (resultJO.has("deparmentUsers")) {
                                JSONArray personJA = resultJO.getJSONArray("deparmentUsers");
                                ArrayList<SingleDialogBean> singleDialogBeans = new ArrayList<>();
                                // An empty array gives an empty list, and the message is still a
                                // success.
                                for (int i = 0; i < personJA.length(); i++) {
                                    JSONObject personJO = personJA.getJSONObject(i);
                                    SingleDialogBean singleDialogBean = new SingleDialogBean();
                                    singleDialogBean.setName(personJO.getString("name"));
                                    singleDialogBean.setValue(personJO.getString("userId"));
                                    singleDialogBeans.add(singleDialogBean);
                                }
                                msg.what = WHAT_PERSON_OK;
                                msg.obj = singleDialogBeans;
                            }
                            break;
                        case 201:
                            Logger.e(TAG, "服务器报错");
                            break;
                        case 200:
                            Logger.e(TAG, "缺少参数");
                            break;
                        case 100:
                            msg.obj = "没有数据";
                            Logger.e(TAG, "没有数据");
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG, "返回值不是合法的JSON数据");
            } finally {
                // The finally block sends the message whether parsing succeeds or throws, so the
                // handler always gets to dismiss the progress dialog.
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Keeps the distributor id and remark read at click time.
     */
    private class DistributeThread implements Runnable {

        private String distributorId;
        private String remark;

        DistributeThread(String distributorId, String remark) {
            this.distributorId = distributorId;
            this.remark = remark;
        }

        @Override
        public void run() {
            Message msg = mHandler.obtainMessage(WHAT_ERROR); // 初始化需要发送的消息
            msg.obj = getString(R.string.data_error);
            // Result 1 with an errorMsg counts as a failure and shows the server's text; only
            // result 1 without errorMsg is a success. An IOException switches the text to
            // network_error through mActivity, while a JSON parse failure keeps data_error.
            try {
                String result = DBDHttp.distribute(getContext(), userId, orderId, distributorId, remark);
                JSONObject resultJO = new JSONObject(result);
                if (resultJO.has("result")) {
                    int resultCode = resultJO.getInt("result");
                    switch (resultCode) {
                        case 1:
                            if (resultJO.has("errorMsg")) {
                                msg.obj = resultJO.getString("errorMsg");
                            } else {
                                msg.what = WHAT_DISTRIBUTE_OK;
                                msg.obj = "提交成功";
                            }
                            break;
                        case 201:
                            Logger.e(TAG, "服务器报错");
                            break;
                        case 200:
                            Logger.e(TAG, "缺少参数");
                            break;
                        case 100:
                            msg.obj = "没有数据";
                            Logger.e(TAG, "没有数据");
                            break;
                        // 101 means the server does not know this distributor.
                        case 101:
                            msg.obj = "没有此派发人";
                            Logger.e(TAG, "没有此派发人");
                            break;
                        default:
                            break;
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

    /**
     * Sends the operation, the remark and the picked attachments for the order; the remark may be
     * null, and the map carries it as given.
     */
    private class PerformThread implements Runnable {

        private String operation;
        private String remark;

        PerformThread(@NonNull String operation, @Nullable String remark) {
            this.operation = operation;
            this.remark = remark;
        }

        @Override
        public void run() {
            Message msg = mHandler.obtainMessage(WHAT_ERROR); // 初始化需要发送的消息
            msg.obj = getString(R.string.data_error);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("userId", userId);
            paramMap.put("orderId", orderId);
            paramMap.put("operation", operation);
            paramMap.put("remark", remark);
            try {
                // The picker list is turned into files by Utils.filePickerBean2File and uploaded
                // with the form fields.
                String result = DBDHttp.perform(getContext(), paramMap, Utils.filePickerBean2File(filePickerBeanList));
                JSONObject resultJO = new JSONObject(result);
                if (resultJO.has("result")) {
                    int resultCode = resultJO.getInt("result");
                    switch (resultCode) {
                        case 1:
                            if (resultJO.has("errorMsg")) {
                                msg.obj = resultJO.getString("errorMsg");
                            } else {
                                msg.what = WHAT_PERFORM_OK;
                                msg.obj = "提交成功";
                            }
                            break;
                        case 201:
                            Logger.e(TAG, "服务器报错");
                            break;
                        case 200:
                            Logger.e(TAG, "缺少参数");
                            break;
                        // Here 101 maps to the "no data" text, while distribute uses 100 for that
                        // text.
                        case 101:
                            msg.obj = "没有数据";
                            Logger.e(TAG, "没有数据");
                            break;
                        default:
                            break;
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

    /**
     * Used both by the check form and by the complete form's overrule button; opinion 1 approves
     * and 0 rejects.
     */
    private class Check implements Runnable {

        private int opinion;
        private String remark;

        Check(int opinion, String remark) {
            this.opinion = opinion;
            this.remark = remark;
        }

        @Override
        public void run() {
            Message msg = mHandler.obtainMessage(WHAT_ERROR); // 初始化需要发送的消息
            msg.obj = getString(R.string.data_error);
            try {
                // The same rules apply as in the other workers: result 1 without errorMsg
                // succeeds, 1 with errorMsg shows the server's text, and 101 reports an unknown
                // user.
                String result = DBDHttp.check(getContext(), userId, orderId, opinion, remark);
                JSONObject resultJO = new JSONObject(result);
                if (resultJO.has("result")) {
                    int resultCode = resultJO.getInt("result");
                    switch (resultCode) {
                        case 1:
                            if (resultJO.has("errorMsg")) {
                                msg.obj = resultJO.getString("errorMsg");
                            } else {
                                msg.what = WHAT_CHECK_OK;
                                msg.obj = "提交完成";
                            }
                            break;
                        case 201:
                            Logger.e(TAG, "服务器报错");
                            break;
                        case 200:
                            Logger.e(TAG, "缺少参数");
                            break;
                        case 101:
                            msg.obj = "没有此用户";
                            Logger.e(TAG, "没有此用户");
                            break;
                        default:
                            break;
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

    /**
     * Carries the star rating as a float, exactly as read from the RatingBar, with the remark.
     */
    private class Complete implements Runnable {

        private float rating;
        private String remark;

        Complete(float rating, String remark) {
            this.remark = remark;
            this.rating = rating;
        }

        @Override
        public void run() {
            Message msg = mHandler.obtainMessage(WHAT_ERROR); // 初始化需要发送的消息
            msg.obj = getString(R.string.data_error);
            // Codes 101 and 102 give user and distributor texts. An IOException is only printed,
            // so a network failure here shows the data_error text, not network_error.
            try {
                String result = DBDHttp.complete(getContext(), userId, orderId, rating, remark);
                JSONObject resultJO = new JSONObject(result);
                if (resultJO.has("result")) {
                    int resultCode = resultJO.getInt("result");
                    switch (resultCode) {
                        case 1:
                            if (resultJO.has("errorMsg")) {
                                msg.obj = resultJO.getString("errorMsg");
                            } else {
                                msg.what = WHAT_COMPLETE_OK;
                                msg.obj = "提交完成";
                            }
                            break;
                        case 201:
                            Logger.e(TAG, "服务器报错");
                            break;
                        case 200:
                            Logger.e(TAG, "缺少参数");
                            break;
                        case 102:
                            msg.obj = "没有此派发人";
                            Logger.e(TAG, "没有此派发人");
                            break;
                        case 101:
                            msg.obj = "没有此用户";
                            Logger.e(TAG, "没有此用户");
                            break;
                        default:
                            break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Bound to the main looper so the worker threads can post to it and the UI work below runs on
     * the UI thread. It dismisses the dialog for every message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtils.dismissProgressDialog(mProgressDialog);
            // This bundle hands the order id, WORK_TYPE 2 and module "dbd" to the reopened
            // SuperviseActivity; it is built for every message but used only by the four success
            // cases.
            Bundle bundle = new Bundle();
            bundle.putString("WORK_ID", orderId); // 将id重新回传
            bundle.putInt("WORK_TYPE", 2);
            bundle.putString("module", "dbd");
            switch (msg.what) {
                // Each success shows its toast, starts SuperviseActivity for the same order and
                // then finishes the holding activity.
                case WHAT_COMPLETE_OK:
                    String completeMsg = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(completeMsg);
                    getHoldingActivity().startOtherActivity(SuperviseActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(getHoldingActivity());
                    break;
                case WHAT_CHECK_OK:
                    String checkMsg = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(checkMsg);
                    getHoldingActivity().startOtherActivity(SuperviseActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(getHoldingActivity());
                    break;
                case WHAT_PERFORM_OK:
                    String performMsg = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(performMsg);
                    getHoldingActivity().startOtherActivity(SuperviseActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(getHoldingActivity());
                    break;
                case WHAT_DISTRIBUTE_OK:
                    String distributeMsg = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(distributeMsg);
                    getHoldingActivity().startOtherActivity(SuperviseActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(getHoldingActivity());
                    break;
                // distributeSDV was bound by the distribute call that started this fetch, so the
                // list fills that view.
                case WHAT_PERSON_OK:
                    ArrayList<SingleDialogBean> singleDialogBeans = (ArrayList<SingleDialogBean>) msg.obj;
                    distributeSDV.setDataList(singleDialogBeans);
                    break;
                // Error messages carry a String: the generic text, a mapped code text or the
                // server's errorMsg.
                case WHAT_ERROR:
                    String errorMsg = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(errorMsg);
                    break;
            }
        }
    };
}
