/*
 * Runs one action step on the record whose id is bxdId, choosing the screen section and the submit
 * action from the host activity's state and the stored user type. onCreateView reads the ids and
 * state from MendOperationActivity and SharedUtil and shows one of four layouts. For user type 07
 * it also loads a selectable people list in the background. The commit button routes to one of
 * four submit methods. Each one checks its input on the calling thread, runs a BsbxHttp call on a
 * new thread, and passes the reply to dealResult, which reopens MendOperationActivity on success.
 * A department picker started for a result fills teamId, which checkBxd sends.
 */
package com.lanterex.hyw.activity.fwgl.fragment.bsbx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.MendOperationActivity;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.net.ContactsHttp;
import com.lanterex.hyw.net.DepartmentHttp;
import com.lanterex.hyw.net.khfw.BsbxHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.TreeMenus.SingleDepartmentChooseActivity;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationFragment extends Fragment {
    private MendOperationActivity activity;
    private View layout_sh;
    private View layout_fp;
    private View layout_zx;
    private View layout_wc;
    private Button   bt_commit;

    // 审核的控件
    private TitleTextView sh_team;
    private RadioGroup    sh_group;
    private EditText      sh_content;

    // 分派
    private MultiDialogView fp_zxr;// 执行人
    private EditText        fp_content;

    // 执行
    private EditText zx_content;// 执行内容
    private EditText zx_remark;// 备注

    // 完成的控件
    private RatingBar ratingBar;
    private EditText wc_evaluate;

    /**
     * Matched in onActivityResult so that only the department picker's reply updates sh_team and
     * teamId.
     */
    private static final int REQUEST_CODE_CHOOSE_DEPARTMENT = 101;

    /**
     * Rebuilt on each assign submit from the dialog's checked options, holding each chosen bean's
     * value cast to String.
     */
    private List<String> zxrIds;// 维护执行人Id
    /**
     * Filled by getPeople with one bean per server user, using the name as the label and userId as
     * the value, then handed to fp_zxr.
     */
    private List<MultiDialogBean> peopleDatas;// 维护人列表

    private String   userId;
    private String   userType;
    /**
     * The empty default is replaced in initData by the id the host activity supplies.
     */
    private String   bxdId      = "";
    /**
     * Stays null until the picker returns RESULT_OK; checkBxd sends whatever it holds.
     */
    private String   teamId;
    /**
     * Stays -1 until initData runs. Only 0 and 1 reveal a section and pick a submit path; any
     * other value shows nothing, and the button then does nothing.
     */
    private int      state      = -1;
    /**
     * -1 means no choice yet; checkBxd sets 1 or 0 from the checked radio button.
     */
    private int      approve    = -1;// 审核结果

    /**
     * The only what value handleMessage reacts to.
     */
    private static final int    ERROR_MESSAGE                = 0XCA;

    /**
     * Bound to the looper of the thread that builds the fragment, so worker threads can show
     * toasts by way of sendErrorMessage.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == ERROR_MESSAGE){
                showToast(msg.obj.toString());
            }
        }
    };

    /**
     * Lets background threads report text; the toast appears when the handler processes the
     * message.
     */
    public void sendErrorMessage(String mes){
        Message message = Message.obtain();
        message.what = ERROR_MESSAGE;
        message.obj = mes;
        handler.sendMessage(message);
    }


    public void showToast(String mes){
        ToastUtil.getInstance(getContext()).showToast(mes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_bsbx_operation, container,false);
        // Must run before initView, because the switches there read state and userType, and
        // getPeople needs activity and userId.
        initData();
        initView(view);
        afterInitView();
        return view;
    }

    private void initData() {
        // The host must be a MendOperationActivity, or this cast throws ClassCastException.
        activity = (MendOperationActivity) getActivity();
        SharedUtil sharedUtil = new SharedUtil(activity);
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");
        bxdId = activity.getBxdId();
        state = activity.getState();
        zxrIds = new ArrayList<>();
        peopleDatas = new ArrayList<>();
    }

    private void initView(View view) {
        layout_sh = view.findViewById(R.id.mend_layout_sh);
        layout_fp = view.findViewById(R.id.mend_layout_fp);
        layout_zx = view.findViewById(R.id.mend_layout_zx);
        layout_wc = view.findViewById(R.id.mend_layout_wc);


        bt_commit = view.findViewById(R.id.mend_opera_commit);
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        sh_team = view.findViewById(R.id.mend_sh_team);
        sh_team.setBackground();

        sh_group = view.findViewById(R.id.mend_sh_group);
        sh_content = view.findViewById(R.id.mend_sh_et_content);


        fp_zxr = view.findViewById(R.id.mend_fp_zxr);
        fp_content = view.findViewById(R.id.mend_fp_et_content);

        zx_content = view.findViewById(R.id.mend_zx_et_content);
        zx_remark = view.findViewById(R.id.mend_zx_et_remark);

        ratingBar = view.findViewById(R.id.rating_bar);
        wc_evaluate = view.findViewById(R.id.evaluate);


        // 0: 执行闭环, 1: 按用户类型处理
        switch (state) {
            case 0:
                Logger.e("我的深情,执行闭环");
                layout_wc.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Any user type other than 13, 07, 08 or 09 leaves every section hidden.
                switch (userType){
                    case "13":// 分检员
                        Logger.e("13分检员");
                        layout_sh.setVisibility(View.VISIBLE);
                        break;
                    case "07":// 维护经理
                        Logger.e("07维护经理");
                        layout_fp.setVisibility(View.VISIBLE);
                        // People are fetched only for 07, the one case whose section holds the
                        // executor picker.
                        getPeople();
                        break;
                    case "08":
                    case "09":// 维护技术员
                        Logger.e("09维护技术员");
                        layout_zx.setVisibility(View.VISIBLE);
                        break;
                }


                break;
        }




    }

    private void afterInitView() {
        // Every tap fetches the department list again before opening the picker.
        sh_team.setOnClickListener(view -> {
            getDeparts();
        });

        fp_zxr.setTitle("选择执行人");


    }


    private void getPeople() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String line = DepartmentHttp.postDepartmentUser(getContext(),userId);
                activity.dismissLoading();
                // The string "exception" is treated as a network failure and checked before any
                // JSON parsing.
                if (line.equals("exception")){
                    sendErrorMessage("网络错误: 获取执行人列表");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(line);
                    int result = jsonObject.getInt("result");
                    // Result codes other than 1, 100, 200 and 201 are silently ignored.
                    switch (result){
                        case 1:
                            // Cleared first so that a repeated load does not duplicate entries.
                            peopleDatas.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("deparmentUsers");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject userObject = jsonArray.getJSONObject(i);
                                String id = userObject.getString("userId");
                                String name = userObject.getString("name");

                                MultiDialogBean bean = new MultiDialogBean();
                                bean.setName(name);
                                bean.setValue(id);
                                peopleDatas.add(bean);
                            }
                            fp_zxr.setDataList(peopleDatas);
                            break;
                        case 100:
                            sendErrorMessage("没有数据");
                            break;
                        case 200:
                            sendErrorMessage("缺少参数");
                            break;
                        case 201:
                            sendErrorMessage("服务器报错");
                            break;
                    }

                } catch (JSONException e) {
                    sendErrorMessage("数据解析错误");
                    e.printStackTrace();
                }

            }
        }).start();
    }

    private void getDeparts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String line = ContactsHttp.postDepartmentList(getContext(),userId);
                activity.dismissLoading();
                if (line.equals("exception")){
                    sendErrorMessage("网络错误: 获取部门列表");
                    return;
                }

                // The raw JSON is passed to the picker as is; its choice comes back through
                // onActivityResult.
                Intent intent = new Intent(getActivity(), SingleDepartmentChooseActivity.class);
                intent.putExtra("json",line);
                startActivityForResult(intent,REQUEST_CODE_CHOOSE_DEPARTMENT);
            }
        }).start();
    }






    private void commit() {
        // Mirrors the switch in initView, so the submit path matches the section that was shown.
        switch (state){
            case 0:// 完成
                end();
                break;
            case 1:
                switch (userType){
                    case "13":// 分检员审核
                        checkBxd();
                        break;
                    case "07":// 维护经理分派
                        assignBxd();
                        break;
                    case "08":
                    case "09":// 维护技术员执行
                        dealBxd();
                        break;
                }
                break;
        }
    }

    private void end() {
        // A progress of 0 means no stars were set, so the request is blocked.
        if (ratingBar.getProgress() == 0){
            showToast("请填写星级评价");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String evaluate = wc_evaluate.getText().toString().trim();
                String line = BsbxHttp.complete(getContext(),userId,bxdId,ratingBar.getProgress(),evaluate);
                dealResult(line);
            }
        }).start();
    }

    private void dealBxd() {
        // Both values are trimmed, so text made only of whitespace counts as empty for the
        // required check.
        String content = zx_content.getText().toString().trim();
        String remark = zx_remark.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            showToast("执行内容是必填项");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String line = BsbxHttp.dealBxd(getContext(),userId,bxdId,content,remark);
                dealResult(line);
            }
        }).start();
    }

    private void assignBxd() {
        String content = fp_content.getText().toString().trim();

        // Cleared before rebuilding, so people unchecked since an earlier attempt are not sent.
        zxrIds.clear();
        List<MultiDialogBean> checkedOptions = fp_zxr.getCheckedOptions();
        for (MultiDialogBean bean : checkedOptions){
            zxrIds.add((String) bean.getValue());
        }

        // Both inputs are required. For example, two people checked with a blank opinion shows the
        // toast and sends nothing.
        if (TextUtils.isEmpty(content) || zxrIds.size() == 0){
            showToast("执行人与分派意见均是必填项");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String line = BsbxHttp.assignBxd(getContext(),userId,bxdId,zxrIds,content);
                dealResult(line);
            }
        }).start();
    }

    private void checkBxd() {
        // Returns -1 when no button is checked, so neither branch runs and approve keeps its
        // earlier value.
        int checkedId = sh_group.getCheckedRadioButtonId();

        if (checkedId == R.id.mend_sh_bt_yes) {
            approve = 1;
        } else if (checkedId == R.id.mend_sh_bt_no) {
            approve = 0;
        }
        String content = sh_content.getText().toString().trim();

        // teamId is not checked here, so approval can be sent before any department is picked.
        if (approve == -1 || TextUtils.isEmpty(content)){
            showToast("审核结果与审核意见是必填项");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String line = BsbxHttp.checkBxd(getContext(),userId,bxdId,teamId,approve,content);
                dealResult(line);
            }
        }).start();
    }





    protected void dealResult(String line) {
        // Each submit path calls this from its worker thread, so the UI work is posted to the main
        // thread. getActivity() returns null once the fragment is detached, so a request that
        // outlives the screen is dropped here.
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoading();
                if (line.equals("exception")){
                    showToast("网络异常");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(line);
                    int result =  jsonObject.getInt("result");
                    switch (result){
                        // On success the current screen is closed with onKeyBackDown, and
                        // MendOperationActivity is started again for the same bxdId with WORK_TYPE
                        // 2.
                        case 1:
                            activity.onKeyBackDown();
                            Intent intent = new Intent(getContext(),MendOperationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("WORK_ID",bxdId);
                            bundle.putInt("WORK_TYPE",2);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            showToast("操作成功");
                            break;
                        case 100:
                            showToast("没有此用户");
                            break;
                        case 101:
                            showToast("没有此报单");
                            break;
                        case 200:
                            showToast("缺少参数");
                            break;
                        case 201:
                            showToast("服务器报错");
                            break;
                    }
                } catch (JSONException e) {
                    // This already runs on the UI thread, yet the error still goes through the
                    // handler like the other worker-side errors.
                    sendErrorMessage("数据解析错误");
                    e.printStackTrace();
                }
            }
        });
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored; data is read only on RESULT_OK.
        if (requestCode == REQUEST_CODE_CHOOSE_DEPARTMENT && resultCode == Activity.RESULT_OK){
            String departmentName = data.getStringExtra("departmentName");
            String departmentId = data.getStringExtra("departmentId");
            // The name is only displayed, while the id is kept for checkBxd to send.
            sh_team.setContent(departmentName);
            teamId = departmentId;
        }
    }






}
