/*
 * Lets the user approve or reject the application identified by applyId, with a required remark,
 * and posts the decision. initView binds the widgets, reads the ids from the arguments and
 * attaches the commit listener. A click checks the remark, maps the radio choice to apply, shows
 * the host's loading indicator and starts submit. submit posts on a worker thread and passes a
 * NETWORK_SUCCESS or NETWORK_ERROR code to handler, which dismisses the loading indicator, shows a
 * toast and, on success, calls AppManager's finishActivity.
 */
package com.lanterex.hyw.activity.aqgl.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.FktjDetailActivity;
import com.lanterex.hyw.net.aqgl.FktjHttp;
import com.vincent.filepicker.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FktjOperateFragment extends BaseFragment{
    private RadioGroup fktj_rg_group;
    private RadioButton fktj_rb_y;
    private RadioButton fktj_rb_n;
    private EditText fktj_remark_et;
    private Button fktj_opera_commit;
    private FktjDetailActivity activity;
    private String applyId;
    private String remark;
    //0 不通过， 1 通过
    int apply = 1;
    private String userId;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        fktj_rg_group = (RadioGroup) view.findViewById(R.id.fktj_rg_group);
        fktj_rb_y = (RadioButton) view.findViewById(R.id.fktj_rb_y);
        fktj_rb_n = (RadioButton) view.findViewById(R.id.fktj_rb_n);
        fktj_remark_et = (EditText) view.findViewById(R.id.fktj_remark_et);
        fktj_opera_commit = (Button) view.findViewById(R.id.fktj_opera_commit);
        initData();
        afterInitView();
    }

    private void initData() {
        // The host must be a FktjDetailActivity or this cast throws ClassCastException; activity
        // is later used for showLoading and dismissLoading.
        activity = (FktjDetailActivity) getActivity();
        Bundle arguments = getArguments();
        // getArguments() must be non-null here; a missing WORK_ID or userId key gives null, which
        // is passed on to the request unchanged.
        applyId = arguments.getString("WORK_ID");
        userId = arguments.getString("userId");
    }

    private void afterInitView() {
        fktj_opera_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remark = fktj_remark_et.getText().toString();
                // Only a zero-length remark is rejected; a remark of just spaces passes.
                if (remark.length() == 0) {
                    ToastUtil.getInstance(getActivity()).showToast("请填写审批意见");
                    return;
                }
                int checkedRadioButtonId =  fktj_rg_group.getCheckedRadioButtonId();
                // Any other id means reject (0), including -1 when no button in the group is
                // checked.
                if (checkedRadioButtonId == R.id.fktj_rb_y)
                    apply = 1;
                else
                    apply = 0;
                // The loading indicator shown here is dismissed only in handler, after submit
                // reports back.
                activity.showLoading();
                submit();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aqgl_kftj_operation;
    }

    private void submit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                // Starts as an error so every path that does not reach result == 1 reports a
                // network error, e.g. a result of 0, a missing result key or an unparsable
                // response.
                message.what = NETWORK_ERROR;
                // A blocking call made off the UI thread; apply and remark are the fields set by
                // the click just before.
                String response = FktjHttp.postVisitorOperate(getContext(),userId, applyId, apply, remark);
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    int   result = object.getInt("result");
                    if (result == 1){
                        message.what = NETWORK_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sending through handler moves the dismiss, toast and finish steps off this
                // worker thread onto the looper the handler was created with.
                handler.sendMessage(message);
            }
        }).start();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case NETWORK_ERROR:
                    activity.dismissLoading();
                    ToastUtil.getInstance(activity).showToast("网络错误");
                    break;
                case NETWORK_SUCCESS:
                    activity.dismissLoading();
                    ToastUtil.getInstance(activity).showToast("提交成功");
                    // Runs only after a successful submit, so a failed one leaves the screen open
                    // for another try.
                    AppManager.getAppManager().finishActivity();
                    break;
            }
            return true;
        }
    });
    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_SUCCESS = 2;
}
