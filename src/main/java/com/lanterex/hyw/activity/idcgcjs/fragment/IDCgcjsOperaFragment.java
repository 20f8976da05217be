/*
 * Runs the approval screen for one project step and submits the decision to the server. `initView`
 * calls `initData` to read the fragment arguments, including the approver and reader lists given
 * as JSON, the step path, the meeting type and the step length. `afterInitView` then uses those
 * values to choose which sections to show and how to label the flow. `submit` checks the
 * selections and the opinion, then starts `SubmitApply` on a new thread, which posts the fields
 * and picked files through `IDCGcglHttp`. The worker reports back through `handler`, whose
 * callback dismisses the loading indicator and shows a toast. The picked-file list is shared
 * between the picker result, the validation in `submit` and the worker thread.
 */
package com.lanterex.hyw.activity.idcgcjs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.idcgcjs.IDCgcjsOperationActivity;
import com.lanterex.hyw.activity.zhgl.spgl.bean.ApplyBasicResultBean;
import com.lanterex.hyw.net.IDCGcglHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IDCgcjsOperaFragment extends BaseFragment {
    private MultiDialogView userMdv;
    private MultiDialogView readerMdv;
    private List<MultiDialogBean> userList;
    private List<MultiDialogBean> readerList;
    private IDCgcjsOperationActivity activity;

    private RadioGroup idc_gcjs_sp_group;
    private EditText idc_gcjs_sp_opinion;
    private Button bt_commit;
    private LinearLayout idc_gcjs_sp_ll;
    private LinearLayout idc_gcjs_user_ll;
    private LinearLayout idc_gcjs_file_ll;
    private TextView tv_cue;
    private String lastUserId;
    private String userId;
    private String userType;
    private String projectId;
    /**
     * Both keep their initial values when there are no arguments; otherwise they are overwritten
     * in `initData`.
     */
    private int workType = -1;
    private int state = 0;
    /**
     * Message codes from `SubmitApply`: `SUCCESS` for a server result of "1", `OPERA_ERROR` for
     * "300", and `NETWORK_ERROR` for every other outcome, including a response that is not JSON.
     */
    private static final int SUCCESS = 102;
    private static final int NETWORK_ERROR = 101;
    private static final int OPERA_ERROR = 300;
    private String applyType;

    private TextView file_tv;
    private TextView flowname_tv;
    /**
     * Tags the file-picker request so `onActivityResult` can recognise its reply.
     */
    private static final int REQUEST_CODE = 9999;
    /**
     * The picker receives this list so it opens with the current selection, and its reply replaces
     * the list. `submit` checks the list's size and `SubmitApply` turns its paths into `File`
     * objects.
     */
    private ArrayList<FilePickerBean> filePickerBeanArrayList = new ArrayList<>();

    /**
     * A `Handler` built without an explicit `Looper` binds to the looper of the thread creating
     * the fragment. The worker thread's message is therefore handled there, and the UI calls below
     * run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == OPERA_ERROR) {
                // Every branch first dismisses the loading indicator that `submit` showed before
                // starting the worker.
                activity.dismissLoading();
                ToastUtil.getInstance(activity).showToast("已是此阶段第一步操作");
            } else if (msg.what == NETWORK_ERROR) {
                activity.dismissLoading();
                ToastUtil.getInstance(activity).showToast(R.string.network_error);
            } else if (msg.what == SUCCESS) {
                activity.dismissLoading();
                ToastUtil.getInstance(activity).showToast("提交成功");
                // Asks `AppManager` to finish the activity, which happens only after a successful
                // submit.
                AppManager.getAppManager().finishActivity();
            }
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_idc_gcjs_opera;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // `initData` runs before the views are bound, so `activity` and the argument fields are
        // already set when `afterInitView` reads them.
        initData();
        idc_gcjs_file_ll = view.findViewById(R.id.idc_gcjs_file_ll);
        idc_gcjs_sp_ll = view.findViewById(R.id.idc_gcjs_sp_ll);
        idc_gcjs_user_ll = view.findViewById(R.id.idc_gcjs_user_ll);
        tv_cue = view.findViewById(R.id.tv_cue);
        bt_commit = view.findViewById(R.id.idc_gcjs_opera_commit);
        userMdv = view.findViewById(R.id.idc_gcjs_users);
        readerMdv = view.findViewById(R.id.idc_gcjs_reader);

        idc_gcjs_sp_group = view.findViewById(R.id.idc_gcjs_sp_group);
        idc_gcjs_sp_opinion = view.findViewById(R.id.idc_gcjs_sp_opinion);

        file_tv = view.findViewById(R.id.file_tv);
        flowname_tv = view.findViewById(R.id.flowname_tv);
        // The attachment label is formatted with the file count, which starts at 0.
        file_tv.setText(getString(R.string.enclosure_info, 0));
        file_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), FilePickerActivity.class);
                intent.putParcelableArrayListExtra("files", filePickerBeanArrayList);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        afterInitView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's reply is handled, whatever its `resultCode`. The list is replaced by
        // the returned one and the label shows the new count.
        if (requestCode == REQUEST_CODE) {
            filePickerBeanArrayList = data.getParcelableArrayListExtra("files");
            file_tv.setText(getString(R.string.enclosure_info, filePickerBeanArrayList.size()));
        }
    }

    private void initData() {
        // The host must be an `IDCgcjsOperationActivity`, or this cast throws
        // `ClassCastException`.
        activity = (IDCgcjsOperationActivity) getActivity();
        if (getArguments() != null) {
            Bundle b = getArguments();
            ApplyBasicResultBean mApplyBasicResultBean = b.getParcelable("basicResult");
            userId = b.getString("userId");
            userType = b.getString("userType");
            applyType = b.getString("applyType");
            lastUserId = b.getString("lastUserId");
            Logger.e("lastUserId:", lastUserId);
            // `applyType` must be non-null here. `baseFlowName` is set only for these two types,
            // and `afterInitView` reads it only for them.
            if (applyType.equals("gcgl_kyjd")) {
                baseFlowName = "可研";
            } else if (applyType.equals("gcgl_sjjd")) {
                baseFlowName = "设计";
            }
            projectId = b.getString("projectId");
            workType = b.getInt("workType");
            state = b.getInt("state");
            String users = b.getString("users");
            meetingType = b.getString("meetingType");
            stepLength = b.getString("stepLength");
            step = b.getString("step");
            Logger.e(step);
            // `stepEnd` is the text after the last comma: "1,12,13" gives "13". With no comma,
            // `lastIndexOf` returns -1, so a step of "1" gives "1". `step` must be non-null.
            stepEnd = step.substring(step.lastIndexOf(",") + 1);
            Logger.i("审批人", users);
            userList = new ArrayList<>();
            try {
                // `users` is expected to be a JSON array of objects with `id` and `name`. Each
                // becomes a bean showing the name and carrying the id as its value. If parsing
                // fails part-way, the entries already added stay in the list.
                JSONArray jsonArray = new JSONArray(users);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj_i = jsonArray.getJSONObject(i);
                    String id = obj_i.getString("id");
                    String name = obj_i.getString("name");
                    MultiDialogBean bean = new MultiDialogBean();
                    bean.setName(name);
                    bean.setValue(id);
                    userList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String readers = b.getString("readers");
            Logger.i("阅知人", readers);
            readerList = new ArrayList<>();
            try {
                // Readers are parsed the same way as approvers, with the same partial-list
                // behaviour on a parse error.
                JSONArray jsonArray = new JSONArray(readers);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj_i = jsonArray.getJSONObject(i);
                    String id = obj_i.getString("id");
                    String name = obj_i.getString("name");
                    MultiDialogBean bean = new MultiDialogBean();
                    bean.setName(name);
                    bean.setValue(id);
                    readerList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These defaults apply only when no arguments were given, because `initData` overwrites them
     * from the bundle.
     */
    private String meetingType = "";
    private String stepEnd;
    private String stepLength = "";
    private String step = "";
    private String baseFlowName;


    /**
     * For the two stage types (`gcgl_kyjd`, `gcgl_sjjd`), the step length, `stepEnd` and meeting
     * type pick the flow label. Any unmatched combination hides both the label and the file
     * section. For every other apply type the label is hidden and the file section is shown.
     */
    private void afterInitView() {
        Logger.i("流程", "stepLength=" + stepLength + " ,stepEnd=" + stepEnd + " ,meetingType=" + meetingType);
        if (applyType.equals("gcgl_kyjd") || applyType.equals("gcgl_sjjd")) {
            // Example: stepLength "6", a step ending in ",14" and meetingType "2" skip this branch
            // and match the third one. The `"1".equals(stepEnd)` form also handles a null
            // `stepEnd`.
            if (stepLength.equals("1") && "1".equals(stepEnd) && (meetingType.equals("1") || meetingType.equals("2") || meetingType.equals("3"))) {
                flowname_tv.setText("可行性研究报告");
            } else if (stepLength.equals("6") && "14".equals(stepEnd) && meetingType.equals("1")) {
                flowname_tv.setText(baseFlowName + "文件处室评审会会议记录");
            } else if (stepLength.equals("6") && "14".equals(stepEnd) && meetingType.equals("2")) {
                flowname_tv.setText("可行性研究报告  " + baseFlowName + "文件专题会会议议程");
            } else if (stepLength.equals("8") && "14".equals(stepEnd) && meetingType.equals("2")) {
                flowname_tv.setText(baseFlowName + "文件会议专题记录可行性研究报告汇报");
            } else if (stepLength.equals("6") && "14".equals(stepEnd) && meetingType.equals("3")) {
                flowname_tv.setText("可行性研究报告  可行性研究报告汇报");
            } else if (stepLength.equals("8") && "14".equals(stepEnd) && meetingType.equals("3")) {
                flowname_tv.setText("可行性研究报告  " + baseFlowName + "评审会议纪要");
            } else if (stepLength.equals("1") && "1".equals(stepEnd) && meetingType.equals("4")) {
                flowname_tv.setText("可行性研究报告  " + baseFlowName + "评审会议纪要中专家意见的答复");

            } else if (stepLength.equals("6") && "14".equals(stepEnd) && meetingType.equals("4")) {
                flowname_tv.setText("可行性研究报告  " + baseFlowName + "评审会议纪要中专家意见的答复");
            } else if (stepLength.equals("8") && "14".equals(stepEnd) && meetingType.equals("4")) {
                flowname_tv.setText("可行性研究报告的批复");
            } else {
                flowname_tv.setVisibility(View.GONE);
                idc_gcjs_file_ll.setVisibility(View.GONE);
            }
        } else {
            flowname_tv.setVisibility(View.GONE);
            idc_gcjs_file_ll.setVisibility(View.VISIBLE);
        }
        // At these step tails no approver is chosen, so the approver section is hidden. The radio
        // listener and `submit` repeat the same tests so the section stays hidden and no approver
        // is required.
        if ((step.endsWith("14,13,14") && meetingType.equals("4")) && (applyType.equals("gcgl_kyjd") || applyType.equals("gcgl_sjjd"))) {
            idc_gcjs_user_ll.setVisibility(View.GONE);
        }
        if ((step.endsWith("13,14,13")) && applyType.equals("gcgl_fctz")) {
            idc_gcjs_user_ll.setVisibility(View.GONE);
        }

        // Hides the `idc_gcjs_sp_ll` section at these step tails. For the two stage types, any
        // step ending in "1" matches, so "1" and "11" both do.
        if (((step.endsWith("1,12,13")) && applyType.equals("gcgl_fctz")) || (step.endsWith("1") && (applyType.equals("gcgl_sjjd") || applyType.equals("gcgl_kyjd")))) {
            idc_gcjs_sp_ll.setVisibility(View.GONE);
        }

        idc_gcjs_sp_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing `idc_gcjs_sp_y` hides the cue and shows the approver section again,
                // except at the two step tails where it must stay hidden.
                if (checkedId == R.id.idc_gcjs_sp_y) {
                    tv_cue.setVisibility(View.GONE);

                    if ((step.endsWith("13,14,13")) && applyType.equals("gcgl_fctz")) {
                        return;
                    }
                    if ((step.endsWith("14,13,14")) && meetingType.equals("4") && (applyType.equals("gcgl_kyjd") || applyType.equals("gcgl_sjjd"))) {
                        return;
                    }
                    idc_gcjs_user_ll.setVisibility(View.VISIBLE);

                } else if (checkedId == R.id.idc_gcjs_sp_n) {
                    // Choosing `idc_gcjs_sp_n` hides the approvers and shows the cue, because a
                    // rejection goes back to `lastUserId` instead of to a chosen approver.
                    idc_gcjs_user_ll.setVisibility(View.GONE);
                    tv_cue.setVisibility(View.VISIBLE);
                }
            }
        });

        // Loads the parsed lists into the multi-select views; their checked options are read back
        // in `submit`.
        userMdv.setDataList(userList);
        readerMdv.setDataList(readerList);
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * Only shows the activity's loading indicator.
     */
    private void wancheng() {
        activity.showLoading();

    }

    private void submit() {
        // A stage file is required only for the two stage types, and only while the file section
        // is visible.
        if (idc_gcjs_file_ll.getVisibility() == View.VISIBLE && filePickerBeanArrayList.size() == 0 && (applyType.equals("gcgl_sjjd") || applyType.equals("gcgl_kyjd"))) {
            ToastUtil.getInstance(mActivity).showToast("请上传阶段性文件");
            return;
        }
        ArrayList<String> users = new ArrayList<>();
        ArrayList<String> readers = new ArrayList<>();
        List<MultiDialogBean> checkedOptions = userMdv.getCheckedOptions();
        List<MultiDialogBean> readerCheckedOptions = readerMdv.getCheckedOptions();
        for (MultiDialogBean bean : checkedOptions) {
            users.add(bean.getValue().toString());
        }
        for (MultiDialogBean bean : readerCheckedOptions) {
            readers.add(bean.getValue().toString());
        }
        // `agree` is 0 only when `idc_gcjs_sp_y` is checked. A checked `idc_gcjs_sp_n`, or nothing
        // checked (id -1), gives 1 and takes the rejection path.
        int agree = 0;
        if (idc_gcjs_sp_group.getCheckedRadioButtonId() == R.id.idc_gcjs_sp_y) {
            agree = 0;
        } else {
            agree = 1;
        }
        String opinion = idc_gcjs_sp_opinion.getText().toString().trim();
        if (agree == 0) {

            String applyUserId = "";
            // At this step tail no approver is sent, so `applyUserId` stays "". Only the
            // single-reader rule applies.
            if ((step.endsWith("14,13,14")) && meetingType.equals("4") && (applyType.equals("gcgl_kyjd") || applyType.equals("gcgl_sjjd"))) {
                if (readers.size() > 1) {
                    ToastUtil.getInstance(activity).showToast("阅知人为单选");
                    return;
                }
            } else if ((step.endsWith("13,14,13")) && applyType.equals("gcgl_fctz")) {
                if (readers.size() > 1) {
                    ToastUtil.getInstance(activity).showToast("阅知人为单选");
                    return;
                }

            } else {//其他情况
                // In every other case exactly one approver is required and at most one reader.
                // Example: two approvers checked shows a toast and returns without submitting.
                Logger.i("看一下走没走", "=====---++++");
                if (users.size() > 0) {
                    if (users.size() != 1) {
                        ToastUtil.getInstance(activity).showToast("审批人为单选");
                        return;
                    }
                    if (readers.size() > 1) {
                        ToastUtil.getInstance(activity).showToast("阅知人为单选");
                        return;
                    }
                } else {
                    ToastUtil.getInstance(activity).showToast("请选择审批人");
                    return;

                }
                applyUserId = users.get(0);
            }
            // The opinion is checked after the selection rules. Loading is shown only once every
            // check has passed, so any early return leaves no indicator on screen.
            if (opinion.equals("")) {
                ToastUtil.getInstance(activity).showToast("请输入审批意见");
                return;
            }
            activity.showLoading();

            // Only the first checked reader is sent, and earlier checks ensure there is at most
            // one.
            String copyUserId = "";
            if (!readers.isEmpty()) {
                copyUserId = readers.get(0);
            }
            SubmitApply apply = new SubmitApply(applyUserId, copyUserId, agree, opinion);
            new Thread(apply).start();
        } else {
            if (readers.size() > 1) {
                ToastUtil.getInstance(activity).showToast("阅知人为单选");
                return;
            }

            if (opinion.equals("")) {
                ToastUtil.getInstance(activity).showToast("请输入审批意见");
                return;
            }
            activity.showLoading();

            // A rejection is addressed to `lastUserId` from the arguments, and any checked
            // approvers are ignored.
            String applyUserId = lastUserId;
            String copyUserId = "";
            if (!readers.isEmpty()) {
                copyUserId = readers.get(0);
            }

            SubmitApply apply = new SubmitApply(applyUserId, copyUserId, agree, opinion);
            new Thread(apply).start();
        }


    }

    /**
     * Holds the values chosen in `submit`. `run` reads the fragment's other fields at run time, on
     * the worker thread.
     */
    class SubmitApply implements Runnable {
        String applyUserId;
        String copyUserId;
        int agree;
        String opinion;

        public SubmitApply(String applyUserId, String copyUserId, int agree, String opinion) {
            this.applyUserId = applyUserId;
            this.copyUserId = copyUserId;
            this.agree = agree;
            this.opinion = opinion;
        }

        @Override
        public void run() {
            // Builds a `File` for each picked path. With no picks, an empty list is sent.
            ArrayList<File> fileArrayList = new ArrayList<>();
            if (filePickerBeanArrayList != null && filePickerBeanArrayList.size() > 0) {
                for (FilePickerBean mFilePickerBean : filePickerBeanArrayList) {
                    File file = new File(mFilePickerBean.getPath());
                    fileArrayList.add(file);
                }
            }
            // Replaces a null meeting type or step length with "" before the request, writing the
            // fragment's fields from the worker thread.
            if (meetingType == null) {
                meetingType = "";
            }
            if (stepLength == null) {
                stepLength = "";
            }
            // A blocking network call, which is why `run` executes on its own thread. Its result
            // is parsed as JSON below.
            String result = IDCGcglHttp.postSubmitApply(getContext(), userId, projectId, applyType, applyUserId, copyUserId, agree, opinion, meetingType, stepLength, step, fileArrayList);
            Logger.e(result);
            Message msg = new Message();
            // `NETWORK_ERROR` stays the outcome when parsing fails or the result is neither "1"
            // nor "300". Example: {"result":"0"} gives `NETWORK_ERROR`.
            msg.what = NETWORK_ERROR;
            try {
                JSONObject jsonObject = new JSONObject(result);
                String resultCode = jsonObject.getString("result");
                if (resultCode.equals("1")) {
                    msg.what = SUCCESS;
                } else if (resultCode.equals("300")) {
                    msg.what = OPERA_ERROR;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Passes the outcome to `handler`, which handles it on its own looper thread.
            handler.sendMessage(msg);
        }
    }
}
