/*
 * Runs a screen for reporting a safety hazard. It reads the signed-in user's id, name, department
 * and role code from shared preferences, loads the people who can be made responsible on a
 * background thread, and lets the user attach files through a picker. Submit checks the three
 * required inputs, shows a progress dialog and posts the report on a worker thread. Worker threads
 * never touch views: they store results in fields and post a Message to handler, which runs on the
 * main thread and fills the multi-select, shows an error, or opens the follow-up screen with the
 * id the server returned.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.TeamUserBean;
import com.lanterex.hyw.net.aqgl.AqyhHttp;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全隐患上报
 */

public class AqyhActivity extends BaseActivity {
    /**
     * Message codes for handler. Each worker presets NETWORK_ERROR and switches to a success code
     * only when the server answers with result 1.
     */
    private static final int NETWORK_ERROR = 100;
    private static final int TEAMUSER_SUCCESS = 200;
    private static final int SUCCESS = 300;

    /**
     * Matched in onActivityResult so that only the file picker's reply updates the attachments.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 101;
    private EditText troubleTypeEt;
    private EditText troubleDescEt;
    private MultiDialogView chooseIdsMdv;
    private Button submitBtn;
    private TextView filelistTv;
    private LinearLayout bgLl;
    /**
     * Written by a loader thread before it posts TEAMUSER_SUCCESS, and read by handler when that
     * message arrives.
     */
    private List<TeamUserBean> operatorList;
    private String userId;
    private String userName;
    private String departmentName;
    private String troubleType;
    private String troubleDesc;
    /**
     * Captured on the main thread in the submit click, before GetContactsDetail starts and reads
     * it.
     */
    private List<String> chooseIds;
    /**
     * Null until the picker first returns. It is passed back to the picker as its "files" extra
     * each time the picker opens.
     */
    private ArrayList<FilePickerBean> dataList;
    private String currentTime;
    private ProgressDialog pd;
    /**
     * Role bucket 0, 1 or 2. It picks which people list is loaded and is sent along with the
     * report.
     */
    private int userType;
    private TextView departmentTv;
    private TextView nameTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqyh;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(activity);
        userId = sharedUtil.getStringValueByKey("userId");
        userName = sharedUtil.getStringValueByKey("userName");
        String sp_userType = sharedUtil.getStringValueByKey("userType");
        // "09" and "08" map to 0, "07" to 1, and "02" and "03" to 2. Any other code leaves the
        // field at its default of 0.
        switch (sp_userType) {
            case "09":
            case "08":
                userType=0;
                break;
            case "07":
                userType=1;
                break;
            case "02":
            case "03":
                userType=2;
                break;
        }
        departmentName = sharedUtil.getStringValueByKey("departmentName");
        currentTime = DateUtils.getStringDate4Form(new Date(System.currentTimeMillis()));
    }


    @Override
    protected void initView() {
        bgLl = (LinearLayout) findViewById(R.id.bg_ll);
        nameTv = (TextView) findViewById(R.id.name_tv);
        departmentTv = (TextView) findViewById(R.id.department_tv);
        troubleTypeEt = (EditText) findViewById(R.id.trouble_type_et);
        troubleDescEt = (EditText) findViewById(R.id.trouble_desc_et);
        chooseIdsMdv = (MultiDialogView) findViewById(R.id.choose_ids_mdv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        filelistTv = (TextView) findViewById(R.id.filelist_tv);
    }

    @Override
    protected void afterViewInit() {
        // Touching the background moves focus off the inputs and hides the keyboard. Returning
        // false lets the touch continue to other handlers.
        bgLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The layout must be focusable in touch mode before requestFocus can take focus
                // from an EditText.
                bgLl.setFocusable(true);
                bgLl.setFocusableInTouchMode(true);
                bgLl.requestFocus();//获取焦点
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(troubleTypeEt.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        // Loading starts only after initView, because the result is written into chooseIdsMdv.
        getTeamUserList();

        filelistTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent4 = new Intent(AqyhActivity.this, FilePickerActivity.class);
                intent4.putParcelableArrayListExtra("files", dataList);
                startActivityForResult(intent4, REQUEST_CODE_FILE_PICKER);
            }
        });
        nameTv.setText(userName);
        departmentTv.setText(departmentName);


        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inputs are copied into fields before validation, so the submit thread reads the
                // values that were checked.
                troubleType = troubleTypeEt.getText().toString();
                troubleDesc = troubleDescEt.getText().toString();
                List<MultiDialogBean> checkedOptions = chooseIdsMdv.getCheckedOptions();
                chooseIds = getMemIdList(checkedOptions);
                // Checks run in order: type, then description, then at least one responsible
                // person. The first failure shows a toast and stops the submit.
                if (TextUtils.isEmpty(troubleType)) {

                    ToastUtil.getInstance(activity).showToast("隐患类型不能为空");
                    return;
                }
                if (TextUtils.isEmpty(troubleDesc)) {
                    ToastUtil.getInstance(activity).showToast("隐患描述不能为空");
                    return;
                }

                if (null == chooseIds || chooseIds.size() == 0) {
                    ToastUtil.getInstance(activity).showToast("具体负责人不能为空");
                    return;
                }
                // The dialog is created only here, which is why the NETWORK_ERROR branch checks it
                // for null.
                pd = new ProgressDialog(activity);
                pd.setMessage("请稍等...");
                pd.show();
                new Thread(new GetContactsDetail()).start();
            }
        });


    }

    //班组负责人或部门领导
    private void getTeamUserList() {
        // userType 2 loads department users and every other value loads department leaders. For
        // example, code "03" maps to 2 and calls getOperator.
        if (userType==2)
        getDepartmentUser();
        else
        getDepartmentLeader();

    }
    private void getDepartmentLeader(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking HTTP call, kept off the main thread.
                String str = AqyhHttp.getDepLeaders(getApplicationContext(), userId);
                try {
                    JSONObject object = new JSONObject(str);
                    int result = object.getInt("result");
                    Message msg = new Message();
                    // The message stays NETWORK_ERROR unless result is 1 and the leaders array has
                    // been parsed.
                    msg.what = NETWORK_ERROR;

                    if (result == 1) {
                        JSONArray dataArr = object.getJSONArray("deparmentLeaders");
                        operatorList = getMemberList(dataArr);
                        msg.what = TEAMUSER_SUCCESS;
                    }
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void getDepartmentUser(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = AqyhHttp.getOperator(getApplicationContext(), userId);
                try {
                    JSONObject object = new JSONObject(str);
                    int result = object.getInt("result");
                    Message msg = new Message();
                    msg.what = NETWORK_ERROR;

                    if (result == 1) {
                        JSONArray dataArr = object.getJSONArray("deparmentUsers");
                        operatorList = getMemberList(dataArr);
                        msg.what = TEAMUSER_SUCCESS;
                    }
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds one TeamUserBean from each entry's userId and name. An empty array gives an empty
     * list, and a JSONException partway through returns the entries already read. The local
     * operatorList and userId shadow the fields.
     */
    private List<TeamUserBean> getMemberList(JSONArray dataArr) {
        List<TeamUserBean> operatorList = new ArrayList<>();
        if (null != dataArr & dataArr.length() != 0) {
            try {
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject object = (JSONObject) dataArr.get(i);
                    String name = object.getString("name");
                    String userId = object.getString("userId");
                    operatorList.add(new TeamUserBean(userId, name));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return operatorList;
    }


    /**
     * Reads each checked option's value back as a String id. A null or empty selection yields an
     * empty list, which the submit check rejects.
     */
    private List<String> getMemIdList(List<MultiDialogBean> chooseList) {
        List<String> idList = new ArrayList<>();
        if (null == chooseList || chooseList.size() == 0) {
            return idList;
        }
        for (int i = 0; i < chooseList.size(); i++) {
            idList.add((String) chooseList.get(i).getValue());
        }
        return idList;
    }

    @Override
    protected void toolBar(FEToolbar toolbar) {
        super.toolBar(toolbar);
        toolbar.setTitle(R.string.aqyh);
        toolbar.setLineVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation closes the screen through AppManager.
                AppManager.getAppManager().finishActivity();
            }
        });
    }


    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs where
     * views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NETWORK_ERROR:
                    // the progress dialog only exists once a submit has started
                    if (pd != null) {
                        pd.dismiss();
                    }
                    ToastUtil.getInstance(activity).showToast("网络错误");
                    break;
                case TEAMUSER_SUCCESS:
                    // operatorList was set by the loader thread before it posted this message.
                    setContentOnMdv(chooseIdsMdv, operatorList);
                    break;
                case SUCCESS:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast("提交成功");
                    Bundle bundle = new Bundle();
                    // msg.obj carries the safetyTroubleId read by GetContactsDetail.
                    String troubleId = (String) msg.obj;
                    bundle.putString("WORK_ID", troubleId);
                    bundle.putInt("WORK_TYPE", 0);        //0为安全隐患
                    // The follow-up screen opens and this one closes, so going back does not
                    // return to the filled form.
                    startOtherActivity(AqyhOperationActivity.class, bundle);
                    AppManager.getAppManager().finishActivity();


                    break;

            }
        }
    };

    /**
     * Wraps each person as a MultiDialogBean, with the display name as name and the userId as
     * value. getMemIdList later reads those values back as ids. For example, a person "A" with id
     * "u1" becomes an option showing "A" with value "u1".
     */
    private void setContentOnMdv(MultiDialogView mdv, List<TeamUserBean> list) {
        ArrayList<MultiDialogBean> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MultiDialogBean mdb = new MultiDialogBean();
            mdb.setName(list.get(i).getUserName());
            mdb.setValue(list.get(i).getUserId());
            dataList.add(mdb);
        }
        mdv.setDataList(dataList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the previous selection and label unchanged.
        if (requestCode == REQUEST_CODE_FILE_PICKER && resultCode == RESULT_OK) {
            dataList = data.getParcelableArrayListExtra("files");
            // For example, three picked files show "共（3）个".
            filelistTv.setText("共（" + dataList.size() + "）个");
        }
    }

    /**
     * Submission job. It turns the picked paths into File objects, sends the report with the
     * fields captured on click, and posts SUCCESS with the new id or NETWORK_ERROR.
     */
    class GetContactsDetail implements Runnable {

        @Override
        public void run() {
            List<File> files = new ArrayList<>();
            // With no attachments, an empty file list is sent.
            if (dataList != null && dataList.size() > 0) {
                for (FilePickerBean file : dataList) {
                    files.add(new File(file.getPath()));
                }
            }
            String str = AqyhHttp.reportCommit(getApplicationContext(), userId, userType,troubleType,troubleDesc,chooseIds,files);
            Message msg = new Message();
            // NETWORK_ERROR stays unless result is 1 and safetyTroubleId is read. A parse failure
            // still sends this message, so the progress dialog is dismissed.
            msg.what = NETWORK_ERROR;
            try {
                JSONObject object = new JSONObject(str);
                int result = object.getInt("result");
                if (result == 1) {
                    String troubleId = object.getString("safetyTroubleId");
                    msg.what = SUCCESS;
                    msg.obj = troubleId;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }

    }
}
