/*
 * Builds a screen for creating a safety-check task, using the logged-in user's stored id, name and
 * department. A background thread loads the user's team members into a multi-select, and the user
 * picks a check type, a deadline date and optional attachment files. On submit the form is checked
 * and sent on another thread. Both worker threads parse the JSON reply and post one message code
 * to the handler, which runs on the UI thread and shows an error, fills the selector, or opens the
 * new task. The fields teamUserList, safetyTaskId and dataList are written on one side and read on
 * the other only after that message arrives.
 */
package com.lanterex.hyw.activity.aqgl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.TeamUserBean;
import com.lanterex.hyw.activity.aqgl.view.CheckTypeDialog;
import com.lanterex.hyw.net.aqgl.AqrwHttp;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AqrwActivity extends BaseActivity {
    /**
     * Filled from SharedUtil in initData; userId is sent with both network requests.
     */
    private String userId, userName, departmentName, currentTime;
    private String safetyTaskId;
    private TextView departmentTv, nameTv, checkTypeTv, deadlineTv, fileListTv;
    private EditText checkTitleEt, checkContentEt,  planTitleEt;
    private MultiDialogView teamUserIdsMdv;
    private Button submitBtn;
    /**
     * The order matters: the index chosen here is stored in checkTypeIndex and sent to the server,
     * so picking "月度抽查" sends 2.
     */
    private String[] items = new String[]{"年度大检查", "季度检查", "月度抽查", "临时检查"};
    private TimePickerView timePicker;
    private ArrayList<TeamUserBean> teamUserList;
    private ProgressDialog pd;

    /**
     * Message codes for the handler. Each worker starts with NETWORK_ERROR and switches to a
     * success code only when the reply's "result" is 1, so a parse failure or any other result is
     * reported as a network error.
     */
    private static final int NETWORK_ERROR = 100;
    private static final int TEAMUSER_SUCCESS = 200;
    private static final int SUCCESS = 300;

    /**
     * Matched in onActivityResult to recognise the file picker's reply.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 101;
    /**
     * Files chosen in the picker. It stays null until the picker first returns OK, is handed back
     * to the picker so the earlier selection is kept, and is read by the submit thread.
     */
    private ArrayList<FilePickerBean> dataList;
    /**
     * Background layout whose touches clear text focus and hide the keyboard.
     */
    private LinearLayout bgLl;
    /**
     * 0 年度大检查； 1 季度检查；2 月度抽查；3 临时检查
     */
    private int checkTypeIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqrw;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(activity);
        userId = sharedUtil.getStringValueByKey("userId");
        userName = sharedUtil.getStringValueByKey("userName");
        departmentName = sharedUtil.getStringValueByKey("departmentName");
        currentTime = DateUtils.getStringDate4Form(new Date(System.currentTimeMillis()));
    }

    @Override
    protected void initView() {
        bgLl = findViewById(R.id.bg_ll);
        departmentTv = findViewById(R.id.department_tv);
        nameTv = findViewById(R.id.name_tv);
        checkTypeTv = findViewById(R.id.checktype_tv);
        checkTitleEt = findViewById(R.id.checktitle_et);
        checkContentEt = findViewById(R.id.checkcontent_et);
        deadlineTv = findViewById(R.id.deadline_tv);
        planTitleEt = findViewById(R.id.plantitle_et);
        teamUserIdsMdv = findViewById(R.id.team_user_ids_mdv);
        teamUserIdsMdv.setHint("请选择负责人");
        submitBtn = findViewById(R.id.submit_btn);
        fileListTv = findViewById(R.id.filelist_tv);
    }

    @Override
    protected void afterViewInit() {
        bgLl.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // 点击空白区域后EditText获取焦点消失，关闭软键盘

                bgLl.setFocusable(true);
                // Making the background focusable and requesting focus takes focus away from
                // whichever EditText held it.
                bgLl.setFocusableInTouchMode(true);
                bgLl.requestFocus();

                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Returning false below leaves the touch unconsumed, so normal handling of the
                // event still goes on.
                imm.hideSoftInputFromWindow(checkTitleEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });

        // The picker shows only year, month and day. Today is formatted as yyyy-MM-dd and parsed
        // back to get midnight, so the current time of day does not count in the check. A day
        // before today is refused with a toast and leaves the deadline text unchanged; if parsing
        // fails, the current instant is used instead.
        timePicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());
                String curTime = sdf.format(curDate);
                try {
                    curDate = sdf.parse(curTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date.compareTo(curDate) < 0) {
                    ToastUtil.getInstance(AqrwActivity.this).showToast("截止日期早于当前日期");
                } else {
                    String deadline = DateUtils.getStringDate4Form(date);
                    deadlineTv.setText(deadline);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();


        // The deadline can only be set through the picker, which also applies the not-before-today
        // rule.
        deadlineTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });


        nameTv.setText(userName);
        departmentTv.setText(departmentName);

        // A single progress dialog is created once and shown only when a submission starts.
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等...");

        // A new dialog is built on each tap; the chosen text is shown and its position is kept as
        // the index to send.
        checkTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckTypeDialog checkTypeDialog = new CheckTypeDialog(activity, items);
                checkTypeDialog.setTitle("请选择检查类型");
                checkTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                checkTypeDialog.setOnItemClickListener(new CheckTypeDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        checkTypeTv.setText(item);
                        checkTypeIndex = position;
                    }
                });
                checkTypeDialog.show();
            }
        });

        // Starts loading the team list; the selector stays empty until TEAMUSER_SUCCESS arrives.
        getTeamUsersList();

        fileListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current selection is passed in, so reopening the picker starts from what was
                // already chosen.
                Intent intent = new Intent(AqrwActivity.this, FilePickerActivity.class);
                intent.putParcelableArrayListExtra("files", dataList);
                AqrwActivity.this.startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All values are read here on the UI thread, because the worker thread must not
                // touch the views.
                String checkType = checkTypeTv.getText().toString();
                String checkTitle = checkTitleEt.getText().toString();
                String checkContent = checkContentEt.getText().toString();
                String deadLine = deadlineTv.getText().toString();
                String planTitle = planTitleEt.getText().toString();
                String teamUserIds = teamUserIdsMdv.getText().toString();
                // This local dataList hides the file-list field; each checked option's value is
                // the user id set in setContentOnMdv.
                List<MultiDialogBean> dataList = teamUserIdsMdv.getCheckedOptions();
                List<String> teamUserIdsList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    teamUserIdsList.add((String) dataList.get(i).getValue());
                }

                // Checks run in form order, and the first empty field shows its toast and stops
                // the submit. The check type is tested by its displayed text, not by
                // checkTypeIndex.
                if (TextUtils.isEmpty(checkType)) {
                    ToastUtil.getInstance(activity).showToast("检查类型不能为空");
                    return;
                }
                if (TextUtils.isEmpty(checkTitle)) {
                    ToastUtil.getInstance(activity).showToast("检查名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(checkContent)) {
                    ToastUtil.getInstance(activity).showToast("检查重点内容不能为空");
                    return;
                }
                if (TextUtils.isEmpty(deadLine)) {
                    ToastUtil.getInstance(activity).showToast("截止时间不能为空");
                    return;
                }
                if (TextUtils.isEmpty(planTitle)) {
                    ToastUtil.getInstance(activity).showToast("计划名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(teamUserIds)) {
                    ToastUtil.getInstance(activity).showToast("团队负责人不能为空");
                    return;
                }
                // The dialog is shown before the thread starts, and the handler dismisses it on
                // either outcome.
                pd.show();
                // The numeric check type index is sent, not its text; the assignee ids go as a
                // list.
                new Thread(new GetContactsDetail(checkTypeIndex, checkTitle, checkContent, deadLine, planTitle, teamUserIdsList)).start();
            }
        });
    }

    /**
     * 获取团队成员列表
     */
    private void getTeamUsersList() {
        new Thread() {
            @Override
            public void run() {
                // This is a blocking network call, which is why it runs on its own thread.
                String result = AqrwHttp.getTeamUserIds(getApplicationContext(), userId);
                Message msg = new Message();
                msg.what = NETWORK_ERROR;

                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("result") == 1) {
                        JSONArray departmentUsers = obj.getJSONArray("deparmentUsers");
                        // A new list is built on each load; the handler reads it only after
                        // TEAMUSER_SUCCESS is posted.
                        teamUserList = new ArrayList<>();
                        for (int i = 0; i < departmentUsers.length(); i++) {
                            JSONObject user = (JSONObject) departmentUsers.get(i);
                            String userId = user.getString("userId");
                            String userName = user.getString("name");

                            TeamUserBean bean = new TeamUserBean(userId, userName);
                            teamUserList.add(bean);
                        }
                        msg.what = TEAMUSER_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Exactly one message is posted whatever the outcome.
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * This handler is created while the activity is constructed, so it processes messages on the
     * main thread, where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NETWORK_ERROR:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
                case TEAMUSER_SUCCESS:
                    setContentOnMdv(teamUserList);
                    break;
                case SUCCESS:
                    // On success, the operation screen opens with the new task id as WORK_ID and
                    // WORK_TYPE 0, and AppManager is then asked to finish the current activity.
                    pd.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("WORK_ID", safetyTaskId);
                    bundle.putInt("WORK_TYPE", 0);
                    startOtherActivity(AqrwOperationActivity.class, bundle);
                    AppManager.getAppManager().finishActivity();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. On OK the field is replaced with the returned list, and
        // its size is shown, for example "共（3）个" for three files.
        if (requestCode == REQUEST_CODE_FILE_PICKER && resultCode == RESULT_OK) {
            dataList = data.getParcelableArrayListExtra("files");
            fileListTv.setText("共（" + dataList.size() + "）个");
        }
    }

    /**
     * Carries a snapshot of the form values into the worker thread, then submits them together
     * with any picked files.
     */
    class GetContactsDetail implements Runnable {
        private int checkTypeIndex;
        private String checkTitle, checkContent, deadLine, planTitle;
        private List<String> teamUserIdsList;

        public GetContactsDetail(int checkTypeIndex, String checkTitle, String checkContent, String deadLine, String planTitle, List<String> teamUserIdsList) {
            this.checkTypeIndex = checkTypeIndex;
            this.checkTitle = checkTitle;
            this.checkContent = checkContent;
            this.deadLine = deadLine;
            this.planTitle = planTitle;
            this.teamUserIdsList = teamUserIdsList;
        }

        public void run() {
            List<File> fileList = new ArrayList<>();

            // With no files picked, fileList stays empty and the request is sent without
            // attachments.
            if (dataList != null && dataList.size() != 0) {
                for (FilePickerBean data : dataList) {
                    fileList.add(new File(data.getPath()));
                }
            }

            // This is a blocking upload of the task and its files.
            String result = AqrwHttp.reportCommit(getApplicationContext(), userId, deadLine, checkTypeIndex, checkTitle, checkContent, planTitle, teamUserIdsList, fileList);
            Message msg = new Message();
            msg.what = NETWORK_ERROR;
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.getInt("result") == 1) {
                    // The id is stored before the message is posted, so the handler can read it
                    // when it handles SUCCESS.
                    safetyTaskId = obj.getString("safetyTaskId");
                    msg.what = SUCCESS;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        // Sets the title and the back icon for this screen.
        feToolbar.setTitle(R.string.aqrw);
        feToolbar.setLineVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon leaves the form without submitting.
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * Each team member becomes an option showing the name and holding the userId as its value; the
     * submit handler reads these values back as assignee ids.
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
    }
}
