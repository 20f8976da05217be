/*
 * Screen for filing a complaint against a department. initData reads the user's id, name, email
 * and phone from SharedUtil, and afterViewInit shows them and wires the department, attachment and
 * submit clicks. Department choice fetches a list on a worker thread and opens
 * SingleDepartmentChooseActivity. File choice opens FilePickerActivity. onActivityResult stores
 * the chosen teamId and file list. commit validates the phone and the required fields, turns the
 * picked files into File objects, and posts everything through TsHttp.submitTs on a worker thread.
 * Worker threads report errors through sendErrorMessage to the main-thread handler and toggle the
 * progress dialog through runOnUiThread.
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
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.net.ContactsHttp;
import com.lanterex.hyw.net.khfw.TsHttp;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.TreeMenus.SingleDepartmentChooseActivity;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉申请
 */
public class ComplainActivity extends BaseActivity {
    //选择部门
    private static final int REQUEST_CODE_CHOOSE_DEPARTMENT = 202;
    //文件
    private static final int REQUEST_CODE_FILE_PICK = 101;
    /**
     * Message.what value for error text; the handler shows msg.obj as a toast.
     */
    private static final int ERROR_MESSAGE = 303;
    private String userName;
    private String userId;
    private String userMail;
    private String userPhone;
    /**
     * Set only from the department chooser's result in onActivityResult. It stays null until a
     * department is picked, and commit rejects an empty value.
     */
    private String teamId;

    /**
     * Created lazily on the first showLoading and reused afterwards.
     */
    private ProgressDialog pb;
    //人员联系人数据
    private List<MultiDialogBean> peopleDatas;

    //文件
    private ArrayList<FilePickerBean> fileList;

    private TitleTextView user;
    private TitleTextView time;
    private TitleTextView mail;
    private EditText phone;
    private TitleTextView bdepart;
    private MultiDialogView buser;
    private TitleTextView file;

    private EditText content;
    private Button commit_bt;

    private List<String> buserId;

    /**
     * Rebuilt from fileList on every commit, so repeated submits do not collect duplicate entries.
     */
    private List<File> files;


    /**
     * The handler is built during construction on the main thread, so handleMessage runs there
     * even when sendErrorMessage is called from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERROR_MESSAGE:
                    ToastUtil.getInstance(getApplicationContext()).showToast(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * 显示进度条
     */
    public void showLoading() {
        // Called from worker threads, so the work is posted to the UI thread. The first call
        // builds the dialog through DialogUtils.spinnerProgressDialog, and later calls re-show the
        // same instance if it is hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(ComplainActivity.this, null, getResources().getString(R.string.sending_data));
                } else {
                    if (!pb.isShowing()) {
                        pb.show();
                    }
                }
            }
        });

    }

    /**
     * 关闭进度条
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers dismissLoading being reached before any showLoading.
                if (pb != null && pb.isShowing()) {
                    pb.dismiss();
                }
            }
        });
    }

    /**
     * Message.obtain takes a message from the shared pool. The handler delivers it on the main
     * thread, so any thread may call this method.
     */
    public void sendErrorMessage(String mes) {
        Message message = Message.obtain();
        message.what = ERROR_MESSAGE;
        message.obj = mes;
        handler.sendMessage(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_khfw_ts;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil shareUtil = new SharedUtil(ComplainActivity.this);
        userId = shareUtil.getStringValueByKey("userId");
        userName = shareUtil.getStringValueByKey("userName");
        userMail = shareUtil.getStringValueByKey("userEmail");
        userPhone = shareUtil.getStringValueByKey("mobilePhone");

        peopleDatas = new ArrayList<>();
        fileList = new ArrayList<>();
        buserId = new ArrayList<>();
        files = new ArrayList<>();
    }

    @Override
    protected void initView() {
        user = findViewById(R.id.ts_sq_user);
        time = findViewById(R.id.ts_sq_time);
        mail = findViewById(R.id.ts_sq_mail);
        phone = findViewById(R.id.ts_sq_phone);

        bdepart = findViewById(R.id.ts_sq_bdepart);
        bdepart.setBackground();

        file = findViewById(R.id.ts_sq_fj);
        file.setBackground();
        content = findViewById(R.id.ts_sq_content);

        commit_bt = findViewById(R.id.khfw_apply_commit);
    }

    @Override
    protected void afterViewInit() {
        // The user name, email and phone come from SharedUtil in initData. The phone field stays
        // editable, and commit reads it back.
        user.setContent(userName);
        Date date = new Date(System.currentTimeMillis());
        // Shows the time the screen was opened, not the time of submission.
        time.setContent(DateUtils.getStringDate4Form(date));
        mail.setContent(userMail);
        phone.setText(userPhone);

        bdepart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeparts();
            }
        });

        file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ComplainActivity.this, FilePickerActivity.class);
                // Passes the current selection so the picker can start from it. The picker's
                // result replaces fileList in onActivityResult.
                intent.putParcelableArrayListExtra("files", fileList);
                startActivityForResult(intent, REQUEST_CODE_FILE_PICK);
            }
        });

        commit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    /**
     * The request runs on a new thread. ContactsHttp returns the string "exception" on failure;
     * otherwise the raw JSON text goes to the chooser as its "json" extra.
     */
    private void getDeparts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                String line = ContactsHttp.postDepartmentList(getApplicationContext(), userId);
                dismissLoading();
                if (line.equals("exception")) {
                    sendErrorMessage("网络错误: 获取部门列表");
                } else {
                    //选择部门
                    Intent intent = new Intent(ComplainActivity.this, SingleDepartmentChooseActivity.class);
                    intent.putExtra("json", line);
                    startActivityForResult(intent, REQUEST_CODE_CHOOSE_DEPARTMENT);
                }
            }
        }).start();
    }

    /**
     * Fetches the members of department teamId on a worker thread and, on result 1, turns each
     * "contacts" entry into a MultiDialogBean for buser. The other listed codes become toasts, and
     * unlisted codes are ignored.
     */
    private void getDepartPeople() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                String jsonResult = ContactsHttp.postUserList(getApplicationContext(), userId, teamId);
                dismissLoading();
                if (jsonResult.equals("exception")) {
                    sendErrorMessage("网络错误: 获取部门联系人,使用测试数据");
                } else {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(jsonResult);
                        int result = obj.getInt("result");
                        switch (result) {
                            case 1:

                                //清空适配器的人员集合
                                peopleDatas.clear(); // 获取人员列表，遍历得到名字和id，放到peopleDatas中
                                JSONArray jsonArray = obj.getJSONArray("contacts");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj_i = jsonArray.getJSONObject(i);

                                    // These locals shadow the userId and userName fields only
                                    // inside the loop.
                                    String userId = obj_i.getString("userId");
                                    String userName = obj_i.getString("name");
                                    String userRole = obj_i.getString("roleName");

                                    MultiDialogBean bean = new MultiDialogBean();
                                    // The label joins name and role with a space: name "X" and
                                    // role "Y" give "X Y". The value holds the contact's userId.
                                    bean.setName(userName + " " + userRole);
                                    bean.setValue(userId);

                                    peopleDatas.add(bean);
                                }

                                buser.setDataList(peopleDatas);
                                break;
                            case 201:
                                sendErrorMessage("服务器报错");
                                break;
                            case 200:
                                sendErrorMessage("缺少参数");
                                break;
                            case 100:
                                sendErrorMessage("没有数据");
                                break;
                            case 101:
                                sendErrorMessage("没有此部门");
                                break;
                        }
                    } catch (JSONException e1) {
                        // Parse errors here are only logged and show no toast, unlike in commit.
                        e1.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Reads the form, validates it, then submits on a worker thread. Phone format is checked
     * first, so an empty phone gets the format message rather than the required-field message.
     */
    private void commit() {
        final String mail = this.mail.getContent();
        final String phone = this.phone.getText().toString().trim();
        final String content = this.content.getText().toString().trim();

        // For example "" or "12345" fail isMobile and stop here with no network call.
        if (!isMobile(phone)) {
            sendErrorMessage("联系方式输入错误");
            return;
        }

        // phone is already known to be non-empty here. This check fires in practice for a missing
        // userId, a department that has not been chosen, or empty content.
        if (TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(teamId)
                || TextUtils.isEmpty(content)) {
            sendErrorMessage("联系方式、投诉部门、投诉原因为必填项");
        } else {
            //组装文件
            files.clear();
            // fileList holds the latest picker selection; each bean's path becomes a File for the
            // upload.
            for (FilePickerBean filePickerBean : fileList) {
                files.add(new File(filePickerBean.getPath()));
            }

            // The values captured are the final locals read above, so edits made after the click
            // do not affect this request.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    // "exception" is the failure marker from TsHttp; anything else is parsed as
                    // JSON.
                    String line = TsHttp.submitTs(getApplicationContext(), userId, mail, phone, teamId, content, files);
                    dismissLoading();
                    if (line.equals("exception")) {
                        sendErrorMessage("网络错误: 提交投诉");
                    } else {
                        JSONObject json;
                        try {
                            json = new JSONObject(line);
                            int result = json.getInt("result");
                            switch (result) {
                                case 1:
                                    // The new complaint's tsId is handed to
                                    // ComplainOperationActivity as WORK_ID with WORK_TYPE 0. The
                                    // screen then calls onKeyBackDown, as the toolbar back button
                                    // does.
                                    String tsId = json.getString("tsId");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("WORK_ID", tsId);
                                    bundle.putInt("WORK_TYPE", 0);
                                    startOtherActivity(ComplainOperationActivity.class, bundle);
                                    onKeyBackDown();
                                    break;
                                case 201:
                                    sendErrorMessage("服务器报错");
                                    break;
                                case 200:
                                    sendErrorMessage("缺少参数");
                                    break;
                                // Codes 100 and 101 name a missing user and a missing team. Any
                                // code not listed here is dropped without a message.
                                case 100:
                                    sendErrorMessage("没有当前用户");
                                    break;
                                case 101:
                                    sendErrorMessage("没有此代维团队");
                                    break;
                            }
                        } catch (JSONException e) {
                            sendErrorMessage("数据解析错误");
                            e.printStackTrace();
                        }

                    }
                }
            }).start();
        }
    }

    /**
     * 是否是手机号
     *
     * @param mobile 手机号
     * @return 是否是手机号
     */
    public static boolean isMobile(String mobile) {
        // Accepts exactly 11 digits: a 1, then one character from the bracket class, then nine
        // digits. For example "13812345678" matches. Because of the anchors, extra characters on
        // either side fail the match.
        String regex = "^[1][3,4,5,7,8,9][0-9]{9}$";  // 验证手机号
        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(mobile);
        return m.matches();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_FILE_PICK:
                if (resultCode == RESULT_OK) {
                    // Replaces the whole selection with the returned list. Three files display as
                    // "共（3）个".
                    fileList = data.getParcelableArrayListExtra("files");
                    file.setContent("共（" + fileList.size() + "）个");
                }
                break;
            case REQUEST_CODE_CHOOSE_DEPARTMENT:
                if (resultCode == RESULT_OK) {
                    String departmentName = data.getStringExtra("departmentName");
                    String departmentId = data.getStringExtra("departmentId");
                    // The department id is kept as teamId, which commit sends to TsHttp as the
                    // complained-about team.
                    teamId = departmentId;
                    bdepart.setContent(departmentName);
                }
                break;
        }

    }


    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(getResources().getString(R.string.ts));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        // The back arrow does the same as the submit-success path: it calls onKeyBackDown.
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeyBackDown();
            }
        });
    }
}
