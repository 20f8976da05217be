/*
 * Handles the review-or-relay step for one service order, chosen by the holding activity's toolbar
 * switch. In review mode the user approves, which needs two reviewers picked in the multi-select
 * view, or rejects, which needs a remark. In relay mode the user picks one person and the
 * pass/reject radio group is hidden. On view creation a background thread fetches the candidate
 * people, and on submit another thread posts the form and any picked attachments. Both threads
 * report through one main-thread handler, which closes the progress dialog and then fills the
 * list, shows an error, or reopens the order screen.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.fragment;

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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.jcfw.JcfwOperaActivity;
import com.lanterex.hyw.net.JcfwHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JcfwOperaCheckMultiFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = JcfwOperaCheckMultiFragment.class.getSimpleName();
    /**
     * Message codes shared by the two worker threads and the handler; the value in msg.what picks
     * the handler branch.
     */
    private static final int WHAT_ERROR = 222;
    private static final int WHAT_SUBMIT_OK = 111;
    private static final int WHAT_PERSON_OK = 333;
    private ProgressDialog mProgressDialog;
    private String orderId;
    private String userId;
    /**
     * True means review mode, false means relay mode; the toolbar switch flips it and submit()
     * branches on it.
     */
    private boolean isCheck = true;
    /**
     * Holds the reviewer selection while relay mode is shown, so switching back restores it.
     */
    private List<MultiDialogBean> checkers;
    /**
     * Holds the relay selection while review mode is shown; empty until the user first leaves
     * relay mode.
     */
    private List<MultiDialogBean> relays;

    /**
     * Attachments from the file picker; onActivityResult replaces the whole list and submit()
     * turns each path into a File.
     */
    private ArrayList<FilePickerBean> mFilePickerBeans;
    private RadioGroup operaRG;
    private TextView enclosureTV;
    private TextView selectTV;
    private TextView operaTV;
    private Button submitBTN;
    private EditText remarkET;
    private MultiDialogView checkerMDV;
    /**
     * Bound to the main looper so results from the worker threads touch views on the UI thread.
     * Every message dismisses the progress dialog first, whatever its code.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtils.dismissProgressDialog(mProgressDialog);
            switch (msg.what) {
                case WHAT_SUBMIT_OK:
                    String ok = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(ok);
                    Bundle bundle = new Bundle();
                    bundle.putString("WORK_ID", orderId);
                    bundle.putInt("WORK_TYPE", 2);
                    // The order screen is started before the current activity is finished,
                    // reopened with WORK_TYPE 2 for the same WORK_ID.
                    getHoldingActivity().startOtherActivity(JcfwOperaActivity.class, bundle);
                    AppManager.getAppManager().finishActivity(getHoldingActivity());
                    break;
                case WHAT_ERROR:
                    String error = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(error);
                    break;
                case WHAT_PERSON_OK:
                    // Only GetPersonThread sends this code, and it always attaches an ArrayList,
                    // so the unchecked cast holds.
                    ArrayList<MultiDialogBean> multiDialogBeans = (ArrayList<MultiDialogBean>) msg.obj;
                    checkerMDV.setDataList(multiDialogBeans);
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be created with a WORK_ID argument. onAttach runs before initView, so
        // orderId, userId and the lists below are set before any click or toggle.
        orderId = getArguments().getString("WORK_ID");

        mFilePickerBeans = new ArrayList<>();
        checkers = new ArrayList<>();
        relays = new ArrayList<>();

        SharedUtil sharedUtil = new SharedUtil(context);
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        checkerMDV = (MultiDialogView) view.findViewById(R.id.check_person_mdv);
        remarkET = (EditText) view.findViewById(R.id.remark_et);
        enclosureTV = (TextView) view.findViewById(R.id.enclosure_tv);
        operaRG = (RadioGroup) view.findViewById(R.id.opera_rg);
        submitBTN = (Button) view.findViewById(R.id.submit_btn);
        selectTV = (TextView) view.findViewById(R.id._check_person_tv);
        operaTV = (TextView) view.findViewById(R.id._opera_tv);

        mProgressDialog = null;
        afterInitView();

        // Runs after the views are bound, because the reply fills checkerMDV through the handler.
        getPersonData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jcfw_operate_check_multi;
    }

    private void afterInitView() {
        // Review mode is the initial state (isCheck starts true), so the view opens with room for
        // two picks and the reviewer title.
        checkerMDV.setMaxSelectedcount(2);
        setToolBarSwitch();

        checkerMDV.setTitle(getString(R.string.service_apply_spr_hint_double));
        enclosureTV.setOnClickListener(this);
        submitBTN.setOnClickListener(this);
    }

    private void setToolBarSwitch() {
        SwitchCompat switchCompat = ((BaseActivity) getHoldingActivity()).feToolbar.getRightSwitch();
        switchCompat.setShowText(true);
        switchCompat.setTextOff("审");
        switchCompat.setTextOn("转");
        ((BaseActivity) getHoldingActivity()).feToolbar.setRightSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked switch means relay mode, so isCheck is the inverse.
                isCheck = !isChecked;
                if (isChecked) {
                    // 设置最多可选择数目
                    checkerMDV.setMaxSelectedcount(1);
                    // Saves the current picks as reviewers before showing the relay picks. For
                    // example, with reviewers A and B checked, switching to relay stores [A, B] in
                    // checkers and shows relays, which is empty the first time.
                    checkers = checkerMDV.getCheckedOptions();
                    checkerMDV.setCheckedList(relays);
                    selectTV.setText(R.string._relay_to);
                    operaTV.setVisibility(View.GONE);
                    operaRG.setVisibility(View.GONE);
                    checkerMDV.setHint(R.string.service_apply_relay_hint);
                    checkerMDV.setTitle(getString(R.string.service_apply_relay_hint));
                } else {
                    // 设置最多可选择数目
                    checkerMDV.setMaxSelectedcount(2);
                    // The mirror step: saves the relay pick, then restores the stored reviewers.
                    relays = checkerMDV.getCheckedOptions();
                    checkerMDV.setCheckedList(checkers);
                    selectTV.setText(R.string._check_person);
                    operaTV.setVisibility(View.VISIBLE);
                    operaRG.setVisibility(View.VISIBLE);
                    checkerMDV.setHint(R.string.service_apply_spr_hint_double);
                    checkerMDV.setTitle(getString(R.string.service_apply_spr_hint_double));
                }
            }
        });
    }

    /**
     * The right-hand toolbar switch belongs to the holding activity, so it is shown only while
     * this fragment is visible. getActivity() is null before attach, and then nothing happens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        BaseActivity holdingActivity = (BaseActivity) getActivity();
        if (holdingActivity != null) {
            if (isVisibleToUser) {
                holdingActivity.feToolbar.showRightSwitch();
            } else {
                holdingActivity.feToolbar.hideRightSwitch();
            }
        }
    }

    private void getPersonData() {
        // The handler dismisses this dialog when GetPersonThread posts its single message, whether
        // it succeeded or failed.
        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, getHoldingActivity(), R.string.getting_data);
        new Thread(new GetPersonThread()).start();
    }

    private void submit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("serviceId", orderId);
        // Operation type 0 marks this review/relay step; the completion fragment sends 1.
        map.put("operationType", String.valueOf(0));

        String remark = remarkET.getText().toString();

        if (isCheck) {
            // Only the pass button counts as approval; another button, or none checked, is treated
            // as rejection.
            boolean isPass = operaRG.getCheckedRadioButtonId() == R.id.pass_rb;
            if (isPass) {
                // IDs are joined with a comma after each one, and the trailing comma is cut off
                // below. For example, values "7" and "9" give "7,9," and then "7,9".
                StringBuilder checkerIds = new StringBuilder();
                List<MultiDialogBean> checkerMDBs = checkerMDV.getCheckedOptions();
                for (MultiDialogBean checkerMDB : checkerMDBs) {
                    checkerIds.append((String) checkerMDB.getValue()).append(",");
                }

                // Zero or one selection aborts before anything is sent, so an approval always
                // carries at least two reviewer IDs.
                if (checkerMDBs.size() <= 1) {
                    ToastUtil.getInstance(getContext()).showToast("请务必选择两位审核人");
                    return;
                }

                // Safe because at least two entries were appended, so a comma exists.
                checkerIds.deleteCharAt(checkerIds.lastIndexOf(","));
                map.put("examineIds", checkerIds.toString());
            } else {
                // A rejection sends no reviewer IDs but must have a non-empty remark, which the
                // server gets as the reason.
                if (TextUtils.isEmpty(remark)) {
                    ToastUtil.getInstance(getContext()).showToast("请在备注项填写驳回原因");
                    return;
                }
            }

            // "0" means pass and "1" means reject.
            map.put("examineResult", isPass ? "0" : "1");
            map.put("examineRemark", remark);
        } else {
            StringBuilder relayIds = new StringBuilder();
            List<MultiDialogBean> checkerMDBs = checkerMDV.getCheckedOptions();
            for (MultiDialogBean checkerMDB : checkerMDBs) {
                relayIds.append((String) checkerMDB.getValue()).append(",");
            }

            // This check must come before deleteCharAt: with no selection the builder is empty and
            // lastIndexOf returns -1.
            if (checkerMDBs.size() <= 0) {
                ToastUtil.getInstance(getContext()).showToast("请选择团队负责人");
                return;
            }

            relayIds.deleteCharAt(relayIds.lastIndexOf(","));
            map.put("relayIds", relayIds.toString());

            map.put("relayRemark", remark);
        }

        // Built fresh on every submit; if nothing was picked, the list is empty.
        ArrayList<File> files = new ArrayList<>();
        for (FilePickerBean filePickerBean : mFilePickerBeans) {
            files.add(new File(filePickerBean.getPath()));
        }

        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, getHoldingActivity(), R.string.submitting);
        new Thread(new SubmitThread(map, files)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enclosure_tv:
                // Opens the picker with the current attachment list; the result comes back through
                // onActivityResult.
                FilePickerActivity.startThisActivity(JcfwOperaCheckMultiFragment.this, mFilePickerBeans);
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful result with request code 1111 replaces the list. A cancelled
            // picker keeps the earlier attachments.
            if (requestCode == 1111) {
                mFilePickerBeans = data.getParcelableArrayListExtra("files");
                // The label shows how many files are attached.
                enclosureTV.setText(getString(R.string.enclosure_info, mFilePickerBeans.size()));
            }
        }
    }

    /**
     * Sends the form off the main thread and posts exactly one message to the handler, from the
     * finally block.
     */
    private class SubmitThread implements Runnable {
        private HashMap<String, String> map;
        private ArrayList<File> mFiles;

        SubmitThread(HashMap<String, String> map, ArrayList<File> files) {
            this.map = map;
            this.mFiles = files;
        }

        @Override
        public void run() {
            // Starts as an error with the generic data-error text. Codes 200 and 201, unknown
            // codes, a reply without "result", and JSON parse failures all keep this default.
            Message msg = mHandler.obtainMessage(WHAT_ERROR);
            msg.obj = getString(R.string.data_error);
            try {
                String result = JcfwHttp.submit(getContext(), map, mFiles);
                JSONObject resultJO = new JSONObject(result);

                if (resultJO.has("result")) {
                    switch (resultJO.getInt("result")) {
                        case 1:
                            // Only result 1 turns the message into success, which makes the
                            // handler leave this screen.
                            msg.what = WHAT_SUBMIT_OK;
                            msg.obj = "操作完成";
                            break;
                        case 101:
                            Logger.e(TAG, "没有此用户");
                            msg.obj = "没有此用户";
                            break;
                        case 201:// 服务器错误
                            Logger.e(TAG, "服务器报错");
                            break;
                        case 200:// 缺少参数
                            Logger.e(TAG, "缺少参数");
                            break;
                        case 102:
                            Logger.e(TAG, "没有此派发人");
                            msg.obj = "没有此派发人";
                            break;
                        case 103:
                            Logger.e(TAG, "没有此转发人");
                            msg.obj = "没有此转发人";
                            break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure replaces the generic text with the network-error string.
                msg.obj = mActivity.getString(R.string.network_error);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Loads the people who can be picked, for userId, and posts either the list or an error.
     */
    private class GetPersonThread implements Runnable {
        @Override
        public void run() {
            Message msg = mHandler.obtainMessage(WHAT_ERROR);
            msg.obj = getString(R.string.data_error);
            try {
                String result = JcfwHttp.getCenterList(getContext(), userId);

                JSONObject resultJO = new JSONObject(result);

                if (resultJO.has("result")) {
                    switch (resultJO.getInt("result")) {
                        case 1:
                            // Each array entry becomes one option whose value is its "userId" and
                            // whose label is its "name"; an empty array gives an empty list.
                            JSONArray jsonArray = resultJO.getJSONArray("deparmentLeaders");
                            ArrayList<MultiDialogBean> userBeanList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                MultiDialogBean userBean = new MultiDialogBean();
                                userBean.setValue(jsonObject.getString("userId"));
                                userBean.setName(jsonObject.getString("name"));
                                userBeanList.add(userBean);
                            }
                            // Only result 1 sends WHAT_PERSON_OK; every other outcome stays
                            // WHAT_ERROR.
                            msg.what = WHAT_PERSON_OK;
                            msg.obj = userBeanList;

                            break;
                        case 200:// 缺少参数
                            Logger.e(TAG, "缺少参数");
                            break;
                        case 100:// 无数据
                            // "No data" keeps the error code but shows a specific message instead
                            // of the generic text.
                            msg.obj = "没有数据";
                            Logger.e(TAG, "没有数据");
                            break;
                        case 201:// 服务器错误
                            Logger.e(TAG, "服务器报错");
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
}
