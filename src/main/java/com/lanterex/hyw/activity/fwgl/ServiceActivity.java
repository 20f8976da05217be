/*
 * Collects a general service request and submits it. Applicant name, department and today's date
 * come from SharedUtil and DateUtils in initData. The user then fills in place, floor, room,
 * content and a service date that may not fall before the application date, and can attach files
 * through FilePickerActivity. submit checks the required fields, turns the picked entries into
 * File objects and posts everything on a worker thread through TyfwHttp.submitTyfw. It then reads
 * the numeric result code in the JSON reply. On success it opens ServiceOperationActivity for the
 * new record; on a known error code it sends a toast message through the main-thread handler.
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

import com.bigkoo.pickerview.TimePickerView;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.view.MultiLineRadioGroup;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.net.khfw.TyfwHttp;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后勤服务申请受理界面
 */

public class ServiceActivity extends BaseActivity {

    /**
     * Sent with startActivityForResult and checked again in onActivityResult, so the two must stay
     * the same.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 101;
    /**
     * The only what value the handler acts on; any other message is ignored.
     */
    private static final int ERROR_MESSAGE = 202;

    //报修人信息
    private TitleTextView user, department, time_sq;

    //申请表单
    private MultiLineRadioGroup place, floor;
    private EditText room, content;

    //服务时间与附件
    private TitleTextView time_fw, file;
    /**
     * fwTime stays null until a valid date is picked, and submit treats null as empty and refuses
     * to send.
     */
    private String sqTime, fwTime;

    //提交按钮
    private Button commit_bt;
    private ProgressDialog pb;

    //提交信息
    private String userId, userName, userDepart;

    //时间选择器
    private TimePickerView picker;

    /**
     * Passed to the picker on each open and replaced by the list it returns; it is the source for
     * files at submit time.
     */
    private ArrayList<FilePickerBean> dataList = new ArrayList<>();
    /**
     * Rebuilt from dataList on every submit, so a second submit does not repeat the first submit's
     * files.
     */
    private List<File> files = new ArrayList<>(); //记录上传的附件（真实图片或文件）

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ERROR_MESSAGE)
                ToastUtil.getInstance(getApplicationContext()).showToast(msg.obj.toString());
        }
    };

    /**
     * Safe to call from a background thread, since the toast is shown by the handler, not by the
     * caller.
     */
    public void sendErrorMessage(String mes) {
        Message message = Message.obtain();
        message.what = ERROR_MESSAGE;
        message.obj = mes;
        handler.sendMessage(message);
    }

    /**
     * 展示进度条
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call only creates the dialog through DialogUtils; later calls re-show
                // it if it is hidden.
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(ServiceActivity.this, null,
                            getString(R.string.sending_data));
                } else {
                    if (!pb.isShowing()) {
                        pb.show();
                    }
                }
            }
        });
    }

    /**
     * 消除进度条
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guarded so it does nothing if showLoading never ran.
                if (pb != null) {
                    if (pb.isShowing()) {
                        pb.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_khfw_tyfw;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        userDepart = sharedUtil.getStringValueByKey("departmentName");
        userName = sharedUtil.getStringValueByKey("userName");

        // Later parsed with "yyyy-MM-dd" in the picker callback, so the DateUtils format must stay
        // readable by that pattern, or every picked date is dropped.
        sqTime = DateUtils.getStringDate4Form(new Date(System.currentTimeMillis()));
    }

    @Override
    protected void initView() {
        user = (TitleTextView) findViewById(R.id.tyfw_sq_user);
        department = (TitleTextView) findViewById(R.id.tyfw_sq_depart);
        time_sq = (TitleTextView) findViewById(R.id.tyfw_sq_time);

        place = (MultiLineRadioGroup) findViewById(R.id.tyfw_sq_group_place);
        floor = (MultiLineRadioGroup) findViewById(R.id.tyfw_sq_group_floor);

        room = (EditText) findViewById(R.id.tyfw_sq_room);
        content = (EditText) findViewById(R.id.tyfw_sq_content);

        time_fw = (TitleTextView) findViewById(R.id.tyfw_sq_fw_time);
        time_fw.setBackground();

        file = (TitleTextView) findViewById(R.id.tyfw_sq_fj);
        file.setBackground();

        commit_bt = (Button) findViewById(R.id.khfw_apply_commit);
    }

    @Override
    protected void afterViewInit() {
        user.setContent(userName);
        department.setContent(userDepart);
        time_sq.setContent(sqTime);

        picker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd");
                    // time0 is midnight of the application day, so compareTo rejects any date
                    // earlier than that day, while the same day or later passes.
                    Date time0 = format0.parse(time_sq.getContent());

                    if (date.compareTo(time0) < 0) {
                        ToastUtil.getInstance(ServiceActivity.this).showToast("服务时间不能在申请时间之前");
                        return;
                    }
                    fwTime = DateUtils.getStringDate4Form(date);
                    time_fw.setContent(fwTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();

        time_fw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
            }
        });

        file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceActivity.this, FilePickerActivity.class);
                intent.putParcelableArrayListExtra("files", dataList);
                startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
            }
        });

        commit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(getResources().getString(R.string.tyfw));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or any other request code, keeps the previous selection and label.
        if (requestCode == REQUEST_CODE_FILE_PICKER && resultCode == RESULT_OK) {
            dataList = data.getParcelableArrayListExtra("files");
            // The label shows the count; for example, three returned files give "共（3）个".
            file.setContent("共（" + dataList.size() + "）个");
        }
    }

    private void submit() {
        // getCheckedIndex returns -1 when nothing is chosen; the indexes are sent as they are, not
        // as labels.
        int index0 = place.getCheckedIndex();
        int index1 = floor.getCheckedIndex();
        String room0 = this.room.getText().toString().trim();
        String content0 = content.getText().toString().trim();

        // Attachments are optional, but place, floor, room, content and service date must all be
        // set, or a toast is shown and nothing is sent.
        if (index0 == -1 || index1 == -1 || TextUtils.isEmpty(room0)
                || TextUtils.isEmpty(content0) || TextUtils.isEmpty(fwTime)) {
            ToastUtil.getInstance(ServiceActivity.this).showToast("除附件外,其他均是必填项");
            return;
        }

        // Converted on the UI thread before the worker starts, so the request sees a fixed list.
        files.clear();
        for (FilePickerBean bean : dataList)
            files.add(new File(bean.getPath()));

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both dialog calls post to the UI thread, while the blocking network call runs
                // here on the worker thread.
                showLoading();
                String s = TyfwHttp.submitTyfw(getApplicationContext(), userId, index0,
                        index1, room0, content0, fwTime, files);
                dismissLoading();

                // submitTyfw signals a network failure by returning the literal "exception"
                // instead of JSON.
                if (s.equals("exception")) {
                    sendErrorMessage("网络错误: 提交服务申请");
                    return;
                }

                try {
                    JSONObject json = new JSONObject(s);

                    switch (json.getInt("result")) {
                        // Code 1 carries the new record id, which opens the operation screen in
                        // mode 0 (apply); this form is then left through onKeyBackDown.
                        case 1:
                            String id = json.getString("tyfwdId");

                            Bundle bundle = new Bundle();
                            bundle.putString("WORK_ID", id);
                            bundle.putInt("WORK_TYPE", 0);

                            startOtherActivity(ServiceOperationActivity.class, bundle);
                            onKeyBackDown();

                            break;
                        case 200:
                            sendErrorMessage("缺少参数");
                            break;
                        case 201:
                            sendErrorMessage("服务器报错");
                            break;
                        case 100:
                            sendErrorMessage("没有当前用户");
                            break;
                        case 101:
                            sendErrorMessage("该用户无权限");
                            // A result code not listed here produces no message, and a reply that
                            // is not valid JSON is only logged.
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }
}
