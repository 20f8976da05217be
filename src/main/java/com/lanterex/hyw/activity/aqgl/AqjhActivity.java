/*
 * A form screen for filing a safety check plan. On start it reads the logged-in user's id, name
 * and department from shared preferences, then fetches candidate team leaders on a worker thread
 * and loads them into a multi-select view. The user picks a check type from a dialog and attaches
 * files through a file picker. Submit checks that the required fields are filled and posts the
 * plan on a second worker thread. Both workers report back through MyHandler on the main thread.
 * The fields teamUserBeanList and dataList are shared between threads: the first is written by a
 * worker and read in the handler, and the second is written in onActivityResult and read by the
 * submit worker.
 */
package com.lanterex.hyw.activity.aqgl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.TeamUserBean;
import com.lanterex.hyw.activity.aqgl.view.CheckTypeDialog;
import com.lanterex.hyw.net.aqgl.AqjhHttp;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AqjhActivity extends BaseActivity {
    /**
     * Message codes shared by both workers. Each worker starts with NETWORK_ERROR and switches to
     * a success code only when the server returns result 1.
     */
    private static final int NETWORK_ERROR = 100;
    private static final int TEAMUSER_SUCCESS = 200;
    private static final int SUCCESS = 300;
    private LinearLayout bgLl;
    private EditText checkContentEt;
    private EditText checkTitleEt;
    private TextView checkTypeTv;
    private EditText checkIntentEt;
    private TextView nameTv;
    private TextView departmentTv;
    private Button submitBtn;
    private ProgressDialog pd;
    private MultiDialogView teamUserIdsMdv;
    /**
     * The position of the chosen label, not its text, is what the request sends as the check type,
     * so the order of this array must not change.
     */
    private String[] items = {"年度大检查", "季度检查", "月度抽查"};
    private String userId;
    private String userName;
    private String departmentName;
    private String currentTime;
    /**
     * Created as the activity is built on the main thread, so handleMessage runs on the main
     * thread and may touch views.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Replaced by the team-user worker thread and read by the handler when TEAMUSER_SUCCESS
     * arrives.
     */
    private ArrayList<TeamUserBean> teamUserBeanList;
    /**
     * Stays -1 until the type dialog reports a choice. The dialog sets it together with
     * checkTypeTv's text.
     */
    private int checkTypeIndex = -1;
    private static final int REQUEST_CODE_FILE_PICKER = 101;
    private TextView filelistTv;
    /**
     * Null until the file picker first returns RESULT_OK. After that it holds the picked files
     * with their paths.
     */
    private ArrayList<FilePickerBean> dataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqjh;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        userName = sharedUtil.getStringValueByKey("userName");
        departmentName = sharedUtil.getStringValueByKey("departmentName");
        currentTime = DateUtils.getStringDate4Form(new Date(System.currentTimeMillis()));
        // The result arrives later through the handler, which fills teamUserIdsMdv by calling
        // setContentOnMdv.
        getTeamUserList();
    }

    /**
     * 获取可选的团队负责人名单
     */
    private void getTeamUserList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking network call, which is why it runs on this worker thread and not on
                // the UI thread.
                String result = AqjhHttp.getTeamUserIds(getApplicationContext(), userId);
                Message msg = new Message();
                // Defaults to the error code, so a JSON parse failure or a result other than 1
                // makes the handler show the network error toast.
                msg.what = NETWORK_ERROR;
                try {
                    Log.i("AqjhActivity===", result);
                    JSONObject jsonObj = new JSONObject(result);
                    // For example, {"result":1,"deparmentUsers":[{"userId":"u1","name":"A"}]}
                    // yields one bean with userId u1 and name A. The key "deparmentUsers" must
                    // match the server spelling exactly.
                    if (jsonObj.getInt("result") == 1) {
                        JSONArray deparmentUsers = jsonObj.getJSONArray("deparmentUsers");
                        teamUserBeanList = new ArrayList<>();
                        for (int i = 0; i < deparmentUsers.length(); i++) {
                            TeamUserBean teamUserBean = new TeamUserBean();
                            JSONObject jsonObject = (JSONObject) deparmentUsers.get(i);
                            teamUserBean.setUserId(jsonObject.getString("userId"));
                            teamUserBean.setUserName(jsonObject.getString("name"));
                            teamUserBeanList.add(teamUserBean);
                        }

                        msg.what = TEAMUSER_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void initView() {
        // Shown when submit passes validation. The handler dismisses it on NETWORK_ERROR or
        // SUCCESS.
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等...");

        bgLl = (LinearLayout) findViewById(R.id.bg_ll);
        checkContentEt = (EditText) findViewById(R.id.checkcontent_et);
        checkTitleEt = (EditText) findViewById(R.id.checktitle_et);

        teamUserIdsMdv = (MultiDialogView) findViewById(R.id.teamuserids_mdv);
        teamUserIdsMdv.setHint("请选择负责人");
        departmentTv = (TextView) findViewById(R.id.department_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);

        checkTypeTv = (TextView) findViewById(R.id.checktype_tv);
        checkIntentEt = (EditText) findViewById(R.id.checkintent_et);
        filelistTv = (TextView) findViewById(R.id.filelist_tv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
    }

    @Override
    protected void afterViewInit() {
        // Tapping the background moves focus onto the layout and hides the keyboard. Returning
        // false leaves the touch unconsumed, so child views still receive it.
        bgLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bgLl.setFocusable(true);
                bgLl.setFocusableInTouchMode(true);
                bgLl.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(checkTitleEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });

        nameTv.setText(userName);
        departmentTv.setText(departmentName);

        checkTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. Its callback writes both the visible label
                // and checkTypeIndex.
                CheckTypeDialog checkTypeDialog = new CheckTypeDialog(AqjhActivity.this, items);
                checkTypeDialog.setTitle("请选择检查类型");
                checkTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                checkTypeDialog.setOnItemClickListener(new CheckTypeDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String text) {
                        checkTypeTv.setText(text);
                        checkTypeIndex = position;
                    }
                });
                checkTypeDialog.show();
            }
        });

        filelistTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AqjhActivity.this, FilePickerActivity.class);
                // Passes the current selection, which is null before the first pick.
                intent.putParcelableArrayListExtra("files", dataList);
                startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String checkContent = checkContentEt.getText().toString();
                String checkTitle = checkTitleEt.getText().toString();
                String checkType = checkTypeTv.getText().toString();
                String checkIntent = checkIntentEt.getText().toString();
                // This text is only tested for emptiness. The ids actually sent come from
                // getCheckedOptions.
                String teamUserIds = teamUserIdsMdv.getText().toString();
                List<MultiDialogBean> checkedOptions = teamUserIdsMdv.getCheckedOptions();

                // Fields are checked in this order, and only the first empty one is reported
                // before the click returns.
                if (TextUtils.isEmpty(checkType)) {
                    ToastUtil.getInstance(activity).showToast("检查类型不能为空");
                } else if (TextUtils.isEmpty(checkTitle)) {
                    ToastUtil.getInstance(activity).showToast("检查名称不能为空");
                } else if (TextUtils.isEmpty(checkContent)) {
                    ToastUtil.getInstance(activity).showToast("检查内容不能为空");
                } else if (TextUtils.isEmpty(checkIntent)) {
                    ToastUtil.getInstance(activity).showToast("检查目的不能为空");
                } else if (TextUtils.isEmpty(teamUserIds)) {
                    ToastUtil.getInstance(activity).showToast("团队负责人不能为空");
                } else {
                    pd.show();
                    // The type goes to the request as checkTypeIndex, the array position, not as
                    // the label text in checkType.
                    new Thread(new GetContactsDetail(userId, checkTypeIndex, checkTitle, checkContent, checkIntent, checkedOptions)).start();
                }
            }
        });
    }

    @Override
    protected void toolBar(FEToolbar toolbar) {
        super.toolBar(toolbar);
        toolbar.setTitle(R.string.aqjh);
        toolbar.setLineVisibility(View.VISIBLE); //是否显示底部蓝线
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back closes the screen through AppManager without submitting anything.
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * Takes a snapshot of the form values at submit time, so edits made after tapping submit do
     * not change the request. It reads dataList only when it runs.
     */
    class GetContactsDetail implements Runnable {
        private String checkTitle;
        private String checkContent;
        private String checkIntent;
        private String userId;
        private int checkTypeInt;
        private List<MultiDialogBean> checkedOptions;

        public GetContactsDetail(String userId, int checkTypeInt, String checkTitle, String checkContent, String checkIntent, List<MultiDialogBean> checkedOptions) {
            this.userId = userId;
            this.checkTypeInt = checkTypeInt;
            this.checkTitle = checkTitle;
            this.checkContent = checkContent;
            this.checkIntent = checkIntent;
            this.checkedOptions = checkedOptions;
        }

        @Override
        public void run() {
            String result = "";
            List<String> teamUserIdsList = new ArrayList<>();
            for (int i = 0; i < checkedOptions.size(); i++) {
                // Each value is the userId string stored by setContentOnMdv, hence the cast.
                teamUserIdsList.add((String) checkedOptions.get(i).getValue());
            }
            //转file[]
            List<File> files = new ArrayList<>();
            // Each picked entry becomes a File built from its path. When nothing was picked, the
            // list stays empty.
            if (dataList != null && dataList.size() != 0) {
                for (FilePickerBean filePickerBean : dataList) {
                    File file = new File(filePickerBean.getPath());
                    files.add(file);
                }
            }
            // A blocking upload of the form fields, the selected leader ids and the files. Its
            // JSON reply decides which message the handler gets.
            result = AqjhHttp.reportCommit(getApplicationContext(), userId, checkTypeInt, checkTitle, checkContent, checkIntent, teamUserIdsList, files);
            Message msg = new Message();
            msg.what = NETWORK_ERROR;
            Log.i("AqjhActivity=====", result);
            try {
                JSONObject obj = new JSONObject(result);
                // On success the new plan's id travels to the handler in msg.obj.
                if (obj.getInt("result") == 1) {
                    String safetyPlanId = obj.getString("safetyPlanId");
                    msg.obj = safetyPlanId;
                    msg.what = SUCCESS;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * An inner handler that holds the activity only through a WeakReference. It uses the outer pd,
     * teamUserBeanList and handler members directly.
     */
    class MyHandler extends Handler {
        private final WeakReference<Activity> wr;

        public MyHandler(Activity activity) {
            wr = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {
            Activity activity = wr.get();
            boolean b = activity != null;
            if (!activity.isFinishing() & b) {
                // Messages are acted on only while the activity is not finishing.
                switch (msg.what) {
                    case NETWORK_ERROR:
                        pd.dismiss();
                        ToastUtil.getInstance(activity).showToast(R.string.network_error);
                        break;
                    case TEAMUSER_SUCCESS:
                        // The team-user load never shows pd, so this branch leaves it alone.
                        setContentOnMdv(teamUserBeanList);
                        break;
                    case SUCCESS:
                        pd.dismiss();
                        String safetyPlanId = (String) msg.obj;
                        Log.i("安全计划工单ID", "" + safetyPlanId);
                        Bundle bundle = new Bundle();
                        bundle.putString("WORK_ID",safetyPlanId);
                        // Opens the completion screen with the new id under WORK_ID, then closes
                        // this form so the back button does not return to it.
                        startOtherActivity(AqjhCompletionActivity.class, bundle);
                        AppManager.getAppManager().finishActivity();
                        break;
                }
            }
        }
    }

    /**
     * Turns each TeamUserBean into a multi-select option, using the name as the label and the
     * userId as the value that the submit worker later reads.
     */
    private void setContentOnMdv(ArrayList<TeamUserBean> teamUsersList) {
        ArrayList<MultiDialogBean> multiSpinnerList = new ArrayList<>();
        for (int i = 0; i < teamUsersList.size(); i++) {
            MultiDialogBean multiSpinnerBean = new MultiDialogBean();
            multiSpinnerBean.setName(teamUsersList.get(i).getUserName());
            multiSpinnerBean.setValue(teamUsersList.get(i).getUserId());
            multiSpinnerList.add(multiSpinnerBean);
        }
        teamUserIdsMdv.setDataList(multiSpinnerList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code leaves dataList and the label unchanged.
        if (requestCode == REQUEST_CODE_FILE_PICKER && resultCode == RESULT_OK) {
            dataList = data.getParcelableArrayListExtra("files");
            // Shows how many files were picked. For example, three files gives "共（3）个".
            filelistTv.setText("共（" + dataList.size() + "）个");
        }
    }
}
