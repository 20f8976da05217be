/*
 * Drives one step of a work order identified by safetyTroubleId. It reads the user's id and type
 * from SharedUtil and the order id and entry type from the hosting AqyhOperationActivity. From
 * those, plus the previous step's user type, it picks an operation type and step and adapts which
 * fields are visible. For steps that hand the order on, it fetches candidate people on a worker
 * thread and fills the multi-select through the Handler. Submitting validates the form and posts
 * it with AqyhHttp.commitOperation on a worker thread, after which the Handler toasts and
 * finishes, or reports an error. Setup runs from onCreateView, or from onState when a previous
 * user type is delivered.
 */
package com.lanterex.hyw.activity.aqgl.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.AqyhOperationActivity;
import com.lanterex.hyw.activity.aqgl.bean.TeamUserBean;
import com.lanterex.hyw.activity.aqgl.interfaces.OnStateGeted;
import com.lanterex.hyw.net.aqgl.AqyhHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnStateGeted so the host can hand in the previous step's user type, which decides how
 * a userType "07" form is set up.
 */
public class AqyhOperateFragment extends Fragment implements OnStateGeted {

    private View view;
    private EditText operateContentEt;
    private EditText remarkEt;
    private Button submitBtn;
    private LinearLayout evaluationLl;
    private EditText evaluationEt;
    private RatingBar starRb;
    private MultiDialogView operatorIdsMdv;
    /**
     * Written on a worker thread by the leader or user fetch and read on the Handler's thread
     * after the matching success message; both fetches write this same field.
     */
    private List<TeamUserBean> deparmentMemberList;
    private String userId;
    private String userType;
    private int workTypeId;
    private String safetyTroubleId;
    private LinearLayout operatorIdsLl;
    private AqyhOperationActivity activity;
    /**
     * operationType 0–4 and step "4"–"8" are set together in afterInitView, step always being
     * operationType + 4 (for example 2 gives "6"), and both are sent with the submission.
     */
    private int operationType;
    private String step;
    private LinearLayout operateContentLl;
    private TextView operatorTv;
    private TextView titleTv;
    private LinearLayout remarkLl;
    private LinearLayout starLl;
    /**
     * Set only by onState; while it stays empty, userType "07" falls into the review branch with
     * operationType 0.
     */
    private String preUserType;
    /**
     * Message.what codes: the two GET codes route fetched people into the selector, while
     * NET_SUCCESS and NET_ERROR end a submission or report a failed request.
     */
    private final int NET_SUCCESS = 101;
    private final int GET_LEADER_SUCCESS = 201;
    private final int GET_OPERATOR_SUCCESS = 202;
    private final int NET_ERROR = 301;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_aqgl_aqyh_operate, null);
        // initData must run first because afterInitView branches on userType and workTypeId, and
        // the submission needs userId and safetyTroubleId.
        initData();
        //preUserType为空时，在此初始化界面；否则由onState初始化
        if (TextUtils.isEmpty(preUserType)) {
            initView(view);
            afterInitView();
        }
        return view;
    }

    private void initData() {
        SharedUtil sharedUtil = new SharedUtil(getActivity());
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");
        // Casts the host directly, so any host other than AqyhOperationActivity throws
        // ClassCastException here.
        activity = (AqyhOperationActivity) getActivity();
        safetyTroubleId = activity.getsafetyTroubleId();
        workTypeId = activity.getWorkType();
        Log.i("安全隐患工单ID,入口类型", "" + safetyTroubleId + "=======" + workTypeId);
    }

    private void initView(View view) {
        titleTv = view.findViewById(R.id.title_tv);
        operatorTv = view.findViewById(R.id.operator_tv);
        operatorIdsMdv = view.findViewById(R.id.choose_operator_ids_mdv);
        operatorIdsLl = view.findViewById(R.id.choose_operator_ids_ll);
        operateContentEt = view.findViewById(R.id.operate_content_et);
        operateContentLl = view.findViewById(R.id.operate_content_ll);

        remarkEt = view.findViewById(R.id.remark_et);
        remarkLl = view.findViewById(R.id.remark_ll);
        submitBtn = view.findViewById(R.id.submit_btn);

        starLl = view.findViewById(R.id.star_ll);
        starRb = view.findViewById(R.id.star_rb);
        evaluationLl = view.findViewById(R.id.evaluation_ll);
        evaluationEt = view.findViewById(R.id.evaluation_et);

    }

    private void afterInitView() {

        Log.i("WorkTypeConfig", "" + workTypeId);
        // Entry type 1 picks a role branch by userType; any other entry type shows the finishing
        // form with rating and evaluation and without the person selector or remark.
        if (workTypeId == 1) {
            if (TextUtils.equals("02", userType) || TextUtils.equals("03", userType)) {
                operationType = 1;//分派
                step = "5";
                titleTv.setText("分派");
                Log.i("我是甲方", "我是甲方");
            } else if (TextUtils.equals("07", userType)) {
                //部门领导：上一步为甲方时分派，否则审核
                if (TextUtils.equals("02", preUserType) || TextUtils.equals("03", preUserType)) {
                    operationType = 2;
                    step = "6";
                    titleTv.setText("分派");
                    Log.i("我是部门领导", "部门领导分派");
                } else {
                    operationType = 0;//审核
                    step = "4";
                    titleTv.setText("审核");
                    Log.i("我是部门领导", "部门领导审核");
                }
            } else {
                operationType = 3;
                step = "7";
                titleTv.setText("执行");
                // This step needs written content and names no next person, so the selector is
                // hidden; submit validation keys off these visibilities.
                operateContentLl.setVisibility(View.VISIBLE);
                operatorIdsLl.setVisibility(View.GONE);
                Log.i("我是执行人", "我是执行人");
            }
        } else {
            //处理完成页面，只有安全隐患发起人才能看到
            Log.i("我是安全隐患发起人", "+++++++");
            operationType = 4;
            step = "8";
            titleTv.setText("完成");
            starLl.setVisibility(View.VISIBLE);
            evaluationLl.setVisibility(View.VISIBLE);
            operatorIdsLl.setVisibility(View.GONE);
            remarkLl.setVisibility(View.GONE);
            submitBtn.setText("完成");
        }

        // Starts the asynchronous fetch for the chosen type; the selector stays empty until the
        // Handler receives the result.
        getTeamUserList(operationType);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成操作，需要添加评价信息相关评论
                //其他操作，需要传递备注，选择的下一步信息
                List<MultiDialogBean> checkedOptions = operatorIdsMdv.getCheckedOptions();
                String evaluation = evaluationEt.getText().toString();
                // The rating is truncated, so 2.5 stars becomes 2 and 0.5 becomes 0, which fails
                // the minimum check.
                int rating = (int) starRb.getRating();
                // Checks run in order and stop at the first failure: rating only for entry type 0,
                // then at least one chosen person if the selector is shown, then non-empty content
                // if that field is shown.
                if (workTypeId == 0 && rating < 1) {
                    ToastUtil.getInstance(activity).showToast("评分最少为一颗星");
                } else if (operatorIdsLl.getVisibility() == View.VISIBLE && (checkedOptions == null || checkedOptions.size() == 0)) {
                    ToastUtil.getInstance(activity).showToast("选择人不能为空");
                } else if (operateContentLl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(operateContentEt.getText().toString())) {
                    ToastUtil.getInstance(activity).showToast("请填写操作内容");
                } else {
                    List<String> checkedOptionsIds = getcheckedOptionsIds(checkedOptions);
                    String operateContent = operateContentEt.getText().toString();
                    String remark = remarkEt.getText().toString();
                    String strRating = String.valueOf(rating);
                    sendDataToNet(remark, operateContent, checkedOptionsIds, strRating, evaluation);
                }
            }
        });
    }

    private void sendDataToNet(String remark, String operateContent, List<String> checkedOptionsIds, String rating, String evaluation) {
        // Runs the blocking HTTP call off the UI thread and reports back only through the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String res = AqyhHttp.commitOperation(getContext(), userId, step, safetyTroubleId, operationType, operateContent, remark, checkedOptionsIds, rating, evaluation);
                Message msg = Message.obtain();
                // Defaults to NET_ERROR, so an unparsable response or any result other than 1 is
                // reported as a network error.
                msg.what = NET_ERROR;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int result = jsonObject.getInt("result");
                    if (result == 1) {
                        msg.what = NET_SUCCESS;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取部门领导信息
     */
    private void getDepartmentLeader() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String res = AqyhHttp.getDepLeaders(getContext(), userId);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int result = jsonObject.getInt("result");
                    Message msg = new Message();
                    msg.what = NET_ERROR;
                    if (result == 1) {
                        // Leaders come under the key deparmentLeaders, while the user fetch reads
                        // deparmentUsers.
                        JSONArray deparmentLeaders = jsonObject.getJSONArray("deparmentLeaders");
                        deparmentMemberList = getMemberList(deparmentLeaders);
                        msg.what = GET_LEADER_SUCCESS;
                    }
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取部门员工信息
     */
    private void getDepartmentUser() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String res = AqyhHttp.getOperator(getContext(), userId);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int result = jsonObject.getInt("result");
                    Message msg = new Message();
                    msg.what = NET_ERROR;
                    if (result == 1) {
                        JSONArray deparmentUsers = jsonObject.getJSONArray("deparmentUsers");
                        deparmentMemberList = getMemberList(deparmentUsers);
                        msg.what = GET_OPERATOR_SUCCESS;
                    }
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns an empty list for a null or empty selection; each value is cast to String, and
     * setContentOnMdv fills these values from TeamUserBean.getUserId.
     */
    private List<String> getcheckedOptionsIds(List<MultiDialogBean> checkedOptions) {
        List<String> checkedOptionsIds = new ArrayList<>();
        if (checkedOptions != null && checkedOptions.size() != 0) {
            for (int i = 0; i < checkedOptions.size(); i++) {
                MultiDialogBean multiDialogBean = checkedOptions.get(i);
                checkedOptionsIds.add((String) multiDialogBean.getValue());
            }
        }
        return checkedOptionsIds;
    }


    /**
     * 获取部门人员
     */
    private List<TeamUserBean> getMemberList(JSONArray jsonArray) {
        List<TeamUserBean> deparmentMembers = new ArrayList<>();
        // Each element must be an object with string fields name and userId; a JSONException stops
        // the loop but keeps the members parsed so far, so a bad third element yields the first
        // two.
        if (jsonArray != null & jsonArray.length() != 0) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String userName = jsonObject.getString("name");
                    String userId = jsonObject.getString("userId");
                    deparmentMembers.add(new TeamUserBean(userId, userName));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deparmentMembers;
    }

    /**
     * Replaces the selector's options, showing each user's name and storing the user id as the
     * value that getcheckedOptionsIds reads back.
     */
    private void setContentOnMdv(List<TeamUserBean> teamUsersList) {
        ArrayList<MultiDialogBean> multiSpinnerList = new ArrayList<>();
        for (int i = 0; i < teamUsersList.size(); i++) {
            MultiDialogBean multiSpinnerBean = new MultiDialogBean();
            multiSpinnerBean.setName(teamUsersList.get(i).getUserName());
            multiSpinnerBean.setValue(teamUsersList.get(i).getUserId());
            multiSpinnerList.add(multiSpinnerBean);
        }
        operatorIdsMdv.setDataList(multiSpinnerList);
    }

    /**
     * 根据类型获取人员
     */
    public void getTeamUserList(int operationType) {
        // Type 0 loads department leaders, types 1 and 2 load department users, and types 3 and 4
        // load nothing since their forms hide the selector.
        switch (operationType) {
            case 0:
                getDepartmentLeader();
                break;
            case 1:
                getDepartmentUser();
                break;
            case 2:
                getDepartmentUser();
                break;
            case 3:
                break;
            case 4:
                break;
        }
    }

    /**
     * Built with the Looper of the thread that constructs the fragment, so worker results are
     * applied there rather than on the worker threads.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case NET_SUCCESS:
                    activity.dissLoading();
                    ToastUtil.getInstance(activity).showToast("提交成功");
                    // Ends the flow after a successful submission through AppManager's
                    // finishActivity.
                    AppManager.getAppManager().finishActivity();
                    break;
                case GET_LEADER_SUCCESS:
                    setContentOnMdv(deparmentMemberList);
                    break;
                case GET_OPERATOR_SUCCESS:
                    setContentOnMdv(deparmentMemberList);
                    break;
                case NET_ERROR:
                    // Shared by failed submissions and failed people fetches, so a fetch failure
                    // also dismisses loading and shows the same toast.
                    activity.dissLoading();
                    ToastUtil.getInstance(activity).showToast("网络错误");
                    break;
            }
            return true;
        }
    });

    @Override
    public void onState(String preUserType) {
        this.preUserType = preUserType;
        Log.i("安全隐患操作state", preUserType + "=====");
        initView(view);
        afterInitView();
    }
}
