/*
 * Lets the current user act on one complaint ticket by reading the ticket id, user id, user type
 * and ticket state from the host ComplainOperationActivity, showing the matching input section and
 * sending that section's input to the server when the commit button is pressed. State 0 shows the
 * closing section with a star rating and an evaluation. State 1 shows the supervise section for
 * types 02 and 03, the assign section for 07 (which also loads the assignable people through
 * DepartmentHttp), or the execute section for 08 and 09. Each submit request runs on a new thread
 * and hands the server reply to dealResult. Every toast, including the success text, goes through
 * sendErrorMessage and the main-thread Handler.
 */
package com.lanterex.hyw.activity.fwgl.fragment.ts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.ComplainOperationActivity;
import com.lanterex.hyw.net.DepartmentHttp;
import com.lanterex.hyw.net.khfw.TsHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TsOperaFragment extends BaseFragment {

    /**
     * Stays empty until initData copies the ticket id from the activity; it is sent with every
     * submit and used as WORK_ID when the screen is reopened.
     */
    private String tsId = "";
    /**
     * Comes from getUserId_2() on the host activity and is sent with every request, including the
     * people-list query.
     */
    private String userId;

    /**
     * No section is shown in initView; afterInitView makes at most one of these four visible.
     */
    private View fp_layout;
    private View zx_layout;
    private View db_layout;
    private LinearLayout wc_layout;

    /**
     * Filled by getPeople with one entry per assignable person, and read back by assignTs through
     * its checked options.
     */
    private MultiDialogView fp_zxr;
    private EditText fp_content;
    private EditText zx_content;
    private EditText zx_remark;
    private EditText db_remark;
    private RatingBar ratingBar;
    private EditText wc_evaluate;
    private Button bt_commit;

    /**
     * Rebuilt from the checked options on each assign attempt, then sent as the list of assigned
     * user ids.
     */
    private List<String> zxIds;
    /**
     * Cleared and refilled on each successful people response, so repeated loads do not pile up
     * duplicates.
     */
    private List<MultiDialogBean> peopleDatas;

    private ComplainOperationActivity activity;

    private String userType;
    /**
     * Stays -1 until initData runs; any value other than 0 or 1 shows no section, and the commit
     * button then does nothing.
     */
    private int state = -1;

    private static final int ERROR_MESSAGE = 101;

    /**
     * 异常处理handle
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Only ERROR_MESSAGE is handled, and its obj is the text passed to sendErrorMessage.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ERROR_MESSAGE) {
                ToastUtil.getInstance(getContext()).showToast(msg.obj.toString());
            }
        }
    };

    /**
     * Worker threads call this to get text into a toast, because the Handler hands the message to
     * the looper of the thread that built the fragment.
     */
    public void sendErrorMessage(String mes) {
        Message message = Message.obtain();
        message.what = ERROR_MESSAGE;
        message.obj = mes;
        handler.sendMessage(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ts_opera;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Must run before afterInitView, whose switches read state and userType; the cast inside
        // fails with ClassCastException if the host is another activity.
        initData();

        //显示与填写布局
        fp_layout = v.findViewById(R.id.ts_layout_fp);
        zx_layout = v.findViewById(R.id.ts_layout_zx);
        db_layout = v.findViewById(R.id.ts_layout_db);
        wc_layout = v.findViewById(R.id.ts_layout_wc);
        //提交按钮
        bt_commit = v.findViewById(R.id.ts_opera_commit);
        //写入数据与获取数据
        fp_zxr = v.findViewById(R.id.ts_fp_zxr);
        fp_content = v.findViewById(R.id.ts_fp_et_content);
        zx_content = v.findViewById(R.id.ts_zx_et_content);
        zx_remark = v.findViewById(R.id.ts_zx_et_remark);
        db_remark = v.findViewById(R.id.ts_db_et_remark);
        ratingBar = v.findViewById(R.id.rating_bar);
        wc_evaluate = v.findViewById(R.id.evaluate);

        afterInitView();
    }

    private void initData() {
        // The activity reference is kept and used later for the loading dialog, for onKeyBackDown
        // and for the ids read here.
        activity = (ComplainOperationActivity) getActivity();
        userId = activity.getUserId_2();
        userType = activity.getUserType();
        tsId = activity.getTsId();
        state = activity.getState();

        zxIds = new ArrayList<>();
        peopleDatas = new ArrayList<>();

        Logger.e(userType);
    }

    private void afterInitView() {
        // For example, state 1 with userType "07" shows fp_layout and starts loading the people
        // list, while state 0 shows only the closing section whatever the user type.
        switch (state) {
            case 0://闭环
                Logger.e("我的深情,执行闭环");
                wc_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                switch (userType) {
                    case "02":
                    case "03":
                        Logger.e("\u0030\u0033\u4e2d\u5fc3\u804c\u5458");
                        db_layout.setVisibility(View.VISIBLE);
                        break;
                    case "07":
                        Logger.e("\u0030\u0037\u7ef4\u62a4\u7ecf\u7406");
                        fp_layout.setVisibility(View.VISIBLE);
                        getPeople();
                        break;
                    case "08":
                    case "09":
                        Logger.e("\u0030\u0039\u7ef4\u62a4\u6280\u672f\u5458");
                        zx_layout.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }

        // The click switch repeats the visibility switch, so the button submits only the section
        // that was shown; combinations with no section do nothing.
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (state) {
                    case 1:
                        switch (userType) {
                            case "07":
                                assignTs();
                                break;
                            case "08":
                            case "09":
                                dealTs();
                                break;
                            case "02":
                            case "03":
                                controlTs();
                                break;
                        }
                        break;
                    case 0://执行闭环
                        endTs();
                        break;
                }
            }
        });

        fp_zxr.setTitle("选择执行人");
    }

    /**
     * 获取执行人列表
     */
    private void getPeople() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                // The request helper signals a network failure by returning the literal string
                // "exception", which is checked below.
                String line = DepartmentHttp.postDepartmentUser(getContext(), userId);
                // The loading dialog is dismissed before the reply is checked, so it closes on
                // failure as well as on success.
                activity.dismissLoading();
                if (line.equals("exception")) {
                    sendErrorMessage("网络错误: 获取执行人列表");
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(line);
                    // Code 1 carries the list; 100, 200 and 201 only raise a toast; any other code
                    // is silently ignored.
                    int result = obj.getInt("result");
                    switch (result) {
                        case 1://有数据
                            peopleDatas.clear();
                            // Each element must have userId and name, otherwise the JSONException
                            // aborts the whole list and the parse-error toast is shown.
                            JSONArray jsonArray = obj.getJSONArray("deparmentUsers");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject userObj = jsonArray.getJSONObject(i);
                                String id = userObj.getString("userId");
                                String name = userObj.getString("name");

                                MultiDialogBean bean = new MultiDialogBean();
                                bean.setName(name);
                                // The value holds the user id, which assignTs casts back to
                                // String.
                                bean.setValue(id);
                                peopleDatas.add(bean);

                            }
                            fp_zxr.setDataList(peopleDatas);
                            break;
                        case 200://缺少参数
                            sendErrorMessage("缺少参数");
                            break;
                        case 100://没有数据
                            sendErrorMessage("没有数据");
                            break;
                        case 201://服务端出现错误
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

    /**
     * 执行闭环
     */
    private void endTs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A progress of 0 means no star was chosen; the check comes before showLoading, so
                // no dialog is left open.
                if (ratingBar.getProgress() == 0) {
                    sendErrorMessage("请填写星级评价");
                    return;
                }
                activity.showLoading();
                String evaluate = wc_evaluate.getText().toString().trim();
                // The star count is sent as the score, and the evaluation text may be empty.
                String line = TsHttp.endTs(getContext(), userId, tsId, ratingBar.getProgress(), evaluate);
                dealResult(line);
            }
        }).start();
    }

    /**
     * 督办
     */
    private void controlTs() {
        // The remark is trimmed, so a remark of only spaces is rejected.
        final String remark = db_remark.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            sendErrorMessage("督办备注为必填项");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String line = TsHttp.controlTs(getContext(), userId, tsId, remark);
                dealResult(line);
            }
        }).start();
    }

    /**
     * 执行
     */
    private void dealTs() {
        // Content is not trimmed here, so text of only spaces passes the check; the remark is
        // optional.
        final String content = zx_content.getText().toString();
        final String remark = zx_remark.getText().toString();
        if (TextUtils.isEmpty(content)) {
            sendErrorMessage("执行内容是必填项");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String line = TsHttp.dealTs(getContext(), userId, tsId, content, remark);
                dealResult(line);
            }
        }).start();
    }

    /**
     * 分配
     */
    private void assignTs() {
        final String content = fp_content.getText().toString();
        // Cleared first so that people picked on an earlier, rejected attempt are not carried
        // over.
        zxIds.clear();
        List<MultiDialogBean> checkedOptions = fp_zxr.getCheckedOptions();
        for (MultiDialogBean bean : checkedOptions) {
            zxIds.add((String) bean.getValue());
        }

        // Both the content and at least one checked person are required before any request is
        // made.
        if (TextUtils.isEmpty(content) || zxIds.size() == 0) {
            sendErrorMessage("以上都是必填项");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                // Sends the shared zxIds field as it stands at the moment the request is built.
                String line = TsHttp.assignTs(getContext(), userId, tsId, zxIds, content);
                dealResult(line);
            }
        }).start();
    }

    /**
     * 处理服务器返回数据
     */
    protected void dealResult(final String line) {
        // Runs on the worker thread before switching to the UI thread, so the dialog opened by the
        // submit method closes whatever the outcome.
        activity.dismissLoading();
        // getActivity() returns null if the fragment has been detached by the time the request
        // finishes; the result is then dropped.
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        host.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Same "exception" failure marker as the people request.
                if (line.equals("exception")) {
                    sendErrorMessage("网络异常: 结果处理");
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(line);
                    int result = obj.getInt("result");

                    // Code 1 means the submit succeeded; 101, 100, 200 and 201 each map to their
                    // own toast, and any other code is ignored without a message.
                    switch (result) {
                        case 1://提交成功
                            // On success the current screen is left through onKeyBackDown and a
                            // new ComplainOperationActivity is started for the same ticket with
                            // WORK_TYPE 2.
                            activity.onKeyBackDown();
                            Intent intent = new Intent(getContext(), ComplainOperationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("WORK_ID", tsId);
                            bundle.putInt("WORK_TYPE", 2);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // The success text reuses the error path only because that path is the
                            // fragment's sole way of showing a toast.
                            sendErrorMessage("操作成功");
                            break;
                        case 101://没有此投诉单
                            sendErrorMessage("没有此投诉单");
                            break;
                        case 100://没有此人
                            sendErrorMessage("没有此用户");
                            break;
                        case 200://参数缺少
                            sendErrorMessage("缺少参数");
                            break;
                        case 201://服务器报错
                            sendErrorMessage("服务器报错");
                            break;
                    }
                } catch (JSONException e) {
                    sendErrorMessage("数据解析错误");
                    e.printStackTrace();
                }

            }
        });

    }
}
