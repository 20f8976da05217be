/*
 * A screen section for submitting an operation on a plan record, identified by id_2 and userId
 * taken from the host activity. For user types other than "08" and "09", a worker thread loads the
 * team user list and the handler fills a multi-select picker with it. At least one person must
 * then be picked before submitting. For "08" and "09" the picker stays hidden and an empty id list
 * is submitted. Both worker threads report back only through Message codes to the single handler,
 * which updates views, shows toasts and ends the screen on success.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.AqjhOperationActivity;
import com.lanterex.hyw.activity.aqgl.bean.TeamUserBean;
import com.lanterex.hyw.net.aqgl.AqjhHttp;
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
 * 安全计划操作Fragment
 */
public class AqjhOperateFragment extends Fragment {
    /**
     * Message codes passed from the worker threads to the handler. Each request starts as
     * NET_ERROR and is raised only when the JSON "result" equals 1.
     */
    private static final int NET_SUCCESS = 100;
    private static final int GET_OPERATORS_SUCCESS = 200;
    private static final int NET_ERROR = 300;
    private Button submitBtn;
    private TextView titleTv;
    /**
     * Bound only when the user type is neither "08" nor "09", and stays null otherwise. Every use
     * sits behind that same type check.
     */
    private MultiDialogView chooseOperatorMdv;
    private String userId;//当前用户的Id
    private String id_2;
    private String userType;
    private AqjhOperationActivity activity;
    /**
     * Written on the getOperators worker thread and read by the handler after
     * GET_OPERATORS_SUCCESS. The message is sent after the assignment, so the handler sees the
     * filled list.
     */
    private ArrayList<TeamUserBean> teamUsersList;//本班人员数据源

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run first, because initView and afterInitView both branch on userType and
        // use the activity reference.
        View view = inflater.inflate(R.layout.fragment_aqgl_aqjh_operation, null);
        initData();
        initView(view);
        afterInitView();
        return view;
    }

    /**
     * 获取传递过来的数据
     */
    private void initData() {
        SharedUtil sharedUtil = new SharedUtil(getActivity());
        userType = sharedUtil.getStringValueByKey("userType");
        // The cast requires the host to be an AqjhOperationActivity; any other host throws
        // ClassCastException here.
        activity = (AqjhOperationActivity) getActivity();
        id_2 = activity.getId();
        userId = activity.getUserId_2();
        Log.i("AqjhOperateFragment===", userType + "----" + userId);
    }

    private void initView(View view) {
        //用户类型不是08、09时显示人员选择框
        if (!(TextUtils.equals("08", userType) || TextUtils.equals("09", userType))) {
            chooseOperatorMdv = (MultiDialogView) view.findViewById(R.id.choose_operator_ids_mdv);
            LinearLayout operatorIdsLl = (LinearLayout) view.findViewById(R.id.choose_operator_ids_ll);
            operatorIdsLl.setVisibility(View.VISIBLE);
        }

        titleTv = (TextView) view.findViewById(R.id.title_tv);
        submitBtn = (Button) view.findViewById(R.id.submit_btn);
    }

    private void afterInitView() {
        // The team list is fetched only when the picker was made visible in initView, because
        // setContentOnMdv writes into chooseOperatorMdv.
        if (!(TextUtils.equals("08", userType) || TextUtils.equals("09", userType))) {
            getOperators();
        }

        // For types "08" and "09" the screen only relabels the title and button and submits
        // without choosing anyone.
        if (TextUtils.equals("08", userType) || TextUtils.equals("09", userType)) {
            //负责人
            titleTv.setText("执行");
            submitBtn.setText("完成");
        }

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty for types "08" and "09", so submitOperation then sends an empty id
                // list.
                List<String> checkedOperatorIds = new ArrayList<>();

                if (!(TextUtils.equals("08", userType) || TextUtils.equals("09", userType))) {
                    List<MultiDialogBean> checkedOptions = chooseOperatorMdv.getCheckedOptions();

                    // Stops the submission with a prompt when nothing is picked; no request is
                    // made.
                    if (checkedOptions == null || checkedOptions.size() == 0) {
                        ToastUtil.getInstance(activity).showToast("请选择团队负责人");
                        return;
                    }

                    for (int i = 0; i < checkedOptions.size(); i++) {
                        MultiDialogBean multiDialogBean = checkedOptions.get(i);
                        // The cast holds because setContentOnMdv stores each user's id String as
                        // the option value.
                        checkedOperatorIds.add((String) multiDialogBean.getValue());
                    }
                }
                submitOperation(checkedOperatorIds);
            }
        });
    }

    /**
     * 提交操作
     */
    private void submitOperation(List<String> checkedOperatorIds) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String netResult = AqjhHttp.submitSafePlanOperation(getContext(), userId, id_2, checkedOperatorIds);
                Log.i("安全计划操作提交", netResult);
                Message message = new Message();
                // Defaults to failure. A "result" other than 1, a missing key or unparsable text
                // all leave NET_ERROR; for example {"result":0} shows the network error toast.
                message.what = NET_ERROR;
                Log.i("+++AqjhOperateFragment", netResult);

                try {
                    JSONObject jsonObject = new JSONObject(netResult);
                    int result = jsonObject.getInt("result");

                    if (result == 1) {
                        message.what = NET_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取本班人员ID集合
     */
    public void getOperators() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No loading indicator is shown for this request, unlike submitOperation.
                String netResult = AqjhHttp.getTeamUserIds(getContext(), userId);
                Message message = new Message();
                message.what = NET_ERROR;//先假设是网络错误，再进行确认


                try {
                    JSONObject jsonObject = new JSONObject(netResult);
                    int result = jsonObject.getInt("result");

                    if (result == 1) {
                        JSONArray deparmentUsers = jsonObject.getJSONArray("deparmentUsers");
                        // A missing "deparmentUsers" key throws JSONException before the code is
                        // raised, so the outcome stays NET_ERROR.
                        teamUsersList = getOperatorsList(deparmentUsers);
                        message.what = GET_OPERATORS_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 解析从服务器传过来的本班人员数据
     */
    private ArrayList<TeamUserBean> getOperatorsList(JSONArray deparmentUsers) {
        ArrayList<TeamUserBean> operatorsList = new ArrayList<>();
        // A null or empty array yields an empty list rather than null.
        if (deparmentUsers != null && deparmentUsers.length() > 0) {
            // The try wraps the whole loop, so the first malformed entry ends parsing and keeps
            // only earlier users. For example, if the third of five entries lacks "name", two
            // users are returned.
            try {
                for (int i = 0; i < deparmentUsers.length(); i++) {
                    JSONObject jsonObject = (JSONObject) deparmentUsers.get(i);
                    String userId = jsonObject.getString("userId");
                    String userName = jsonObject.getString("name");
                    operatorsList.add(new TeamUserBean(userId, userName));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return operatorsList;
    }

    /**
     * 在多选框上显示操作员名字
     */
    private void setContentOnMdv(ArrayList<TeamUserBean> teamUserList) {
        // Each user becomes an option with the display name as its label and userId as its value;
        // the submit click reads that value back.
        ArrayList<MultiDialogBean> multiDialogBeans = new ArrayList<>();
        for (int i = 0; i < teamUserList.size(); i++) {
            MultiDialogBean multiDialogBean = new MultiDialogBean();
            multiDialogBean.setName(teamUserList.get(i).getUserName());
            multiDialogBean.setValue(teamUserList.get(i).getUserId());
            multiDialogBeans.add(multiDialogBean);
        }

        chooseOperatorMdv.setDataList(multiDialogBeans);
    }

    /**
     * Constructed during fragment creation, so callbacks run on that thread's Looper. This lets
     * the worker threads hand back results for view updates.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //提交成功
                case NET_SUCCESS:
                    // Only submitOperation sends NET_SUCCESS, so this toast and the finish call
                    // always follow a submission.
                    activity.dissLoading();
                    ToastUtil.getInstance(activity).showToast("提交成功");
                    AppManager.getAppManager().finishActivity();
                    break;

                case NET_ERROR:
                    // Both requests share this code, so a failed team-list load also shows "网络错误".
                    activity.dissLoading();
                    ToastUtil.getInstance(activity).showToast("网络错误");
                    break;

                case GET_OPERATORS_SUCCESS:
                    // No dissLoading here, since the team-list request never shows loading.
                    setContentOnMdv(teamUsersList);
                    break;
            }
            return true;
        }
    });
}
