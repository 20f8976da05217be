/*
 * Collects and submits a repair report. initData takes the user id, name and department from
 * SharedUtil and stamps the current time; afterViewInit shows them as read-only entries. Tapping
 * the team entry fetches the department list on a worker thread and opens
 * SingleDepartmentChooseActivity for a result, whose reply sets teamId and the team label. commit
 * checks every field and sends the report on a worker thread. On success it opens
 * MendOperationActivity for the new record and leaves this screen; failures surface as toasts
 * through handler.
 */
package com.lanterex.hyw.activity.fwgl;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.view.MultiLineRadioGroup;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.net.ContactsHttp;
import com.lanterex.hyw.net.khfw.BsbxHttp;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.TreeMenus.SingleDepartmentChooseActivity;
import com.vincent.filepicker.ToastUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MendActivity extends BaseActivity {

    /**
     * Ties the department picker's reply to this screen in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_DEPARTMENT = 0x00000065;
    private static final int ERROR_MESSAGE = 0x000000ca;

    private String userId;
    private String userName;
    private String userDepart;
    private String sqTime;

    private TitleTextView mendUser;
    private TitleTextView mendDepartment;
    private TitleTextView mendTime;
    private TitleTextView mendTeam;
    private MultiLineRadioGroup mendPlace;
    private MultiLineRadioGroup mendFloor;
    private EditText mendRoom;
    private EditText mendContent;
    private Button commit_bt;

    private ProgressDialog pb;

    /**
     * Set only from the department picker's reply; it stays null until then, which commit rejects
     * as empty.
     */
    private String teamId;

    public void sendErrorMessage(String mes) {
        Message message = Message.obtain();
        message.what = ERROR_MESSAGE;
        message.obj = mes;
        handler.sendMessage(message);
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Runs on the UI thread via runOnUiThread, so worker threads call it directly; the
                // dialog is made once and later only re-shown.
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(MendActivity.this, null, getString(R.string.sending_data));
                } else if (!pb.isShowing()) {
                    pb.show();
                }
            }
        });
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Checks pb for null, so it also works before showLoading has ever run, as in
                // onDestroy without any request.
                if (pb != null && pb.isShowing()) {
                    pb.dismiss();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_khfw_bsbx;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        SharedUtil sharedUtil = new SharedUtil(this);  //初始化SharedUtil

        userId = sharedUtil.getStringValueByKey("userId");
        userName = sharedUtil.getStringValueByKey("userName");
        userDepart = sharedUtil.getStringValueByKey("departmentName");
        // The request time is fixed when the screen opens, not when the report is sent.
        sqTime = DateUtils.getStringDate4Form(new Date(System.currentTimeMillis()));
    }

    @Override
    protected void initView() {
        mendUser = (TitleTextView) findViewById(R.id.mend_sq_user);
        mendDepartment = (TitleTextView) findViewById(R.id.mend_sq_depart);
        mendTime = (TitleTextView) findViewById(R.id.mend_sq_time);
        mendTeam = (TitleTextView) findViewById(R.id.mend_sq_team);
        mendTeam.setBackground();
        mendPlace = (MultiLineRadioGroup) findViewById(R.id.mend_sq_group_place);
        mendFloor = (MultiLineRadioGroup) findViewById(R.id.mend_sq_group_floor);
        mendRoom = (EditText) findViewById(R.id.mend_sq_room);
        mendContent = (EditText) findViewById(R.id.mend_sq_content);
        commit_bt = (Button) findViewById(R.id.khfw_apply_commit);
    }

    @Override
    protected void afterViewInit() {
        mendUser.setContent(userName);
        mendDepartment.setContent(userDepart);
        mendTime.setContent(sqTime);

        // The department list is reloaded from the server on every tap.
        mendTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeparts();
            }
        });

        commit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void getDeparts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                // The whole reply is passed on untouched as the picker's "json" extra; a reply
                // equal to "exception" aborts with a toast instead.
                String line = ContactsHttp.postDepartmentList(getApplicationContext(), userId);
                dismissLoading();
                if (line.equals("exception")) {
                    sendErrorMessage("网络错误: 获取部门列表");
                    return;
                }

                Intent intent = new Intent(MendActivity.this, SingleDepartmentChooseActivity.class);
                intent.putExtra("json", line);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_DEPARTMENT);
            }
        }).start();
    }

    private void commit() {
        // A checked index of -1 is rejected below as an unanswered choice.
        final int place = mendPlace.getCheckedIndex();
        final int floor = mendFloor.getCheckedIndex();
        // Text is trimmed, so input made only of spaces counts as empty. The locals are final so
        // the worker thread's Runnable can capture them.
        final String room = mendRoom.getText().toString().trim();
        final String content = mendContent.getText().toString().trim();

        // Every field is required; one message covers any missing value, and nothing is sent.
        if (TextUtils.isEmpty(teamId)
                || place == -1
                || floor == -1
                || TextUtils.isEmpty(room)
                || TextUtils.isEmpty(content)) {
            sendErrorMessage("所有内容均是必填项");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                // Place and floor are sent as the checked indices of their radio groups, not as
                // labels.
                String line = BsbxHttp.reportCommit(getApplicationContext(), userId, teamId, place, floor, room, content);
                dismissLoading();
                if (line.equals("exception")) {
                    sendErrorMessage("网络错误: 报单提交");
                    return;
                }

                JSONObject json;
                try {
                    // A malformed reply, one missing result, or one missing bxdId when result is 1
                    // ends in the parse-error toast.
                    json = new JSONObject(line);
                    int result = json.getInt("result");
                    // Any result code not listed below ends silently, with no toast.
                    switch (result) {
                        case 1: //成功
                            String bxdId = json.getString("bxdId");

                            Bundle bundle = new Bundle();
                            // The new record id travels as WORK_ID with WORK_TYPE 0; onKeyBackDown
                            // afterwards leaves this form.
                            bundle.putString("WORK_ID", bxdId);
                            bundle.putInt("WORK_TYPE", 0);
                            startOtherActivity(MendOperationActivity.class, bundle);
                            onKeyBackDown();

                            break;
                        case 200: //参数缺少
                            sendErrorMessage("缺少参数");
                            break;
                        case 201: //服务器报错
                            sendErrorMessage("服务器报错");
                            break;
                        case 100: //没有此用户
                            sendErrorMessage("没有当前用户");
                            break;
                        case 101: //没有此代维团队
                            sendErrorMessage("没有此代维团队");
                            break;
                    }

                } catch (JSONException e) {
                    sendErrorMessage("数据解析错误");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is the platform's RESULT_OK, so a cancelled picker leaves teamId and the label
        // unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_DEPARTMENT && resultCode == -1) {
            String departmentName = data.getStringExtra("departmentName");
            String departmentId = data.getStringExtra("departmentId");
            // Only the id is sent on commit; the name is just displayed.
            teamId = departmentId;
            mendTeam.setContent(departmentName);
        }
    }

    /**
     * Only ERROR_MESSAGE is handled; messages posted from worker threads are shown as toasts on
     * the thread that built this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == ERROR_MESSAGE) {
                ToastUtil.getInstance(getApplicationContext()).showToast(msg.obj.toString());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the screen is destroyed, for example if it goes away
        // during a request.
        dismissLoading();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setTitle(getResources().getString(R.string.bsbx));
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });
    }
}
