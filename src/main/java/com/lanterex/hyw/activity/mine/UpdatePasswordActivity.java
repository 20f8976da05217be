/*
 * Change-password screen: verfity checks the three inputs locally, then update starts
 * UpdatePasswordThread off the UI thread. That thread posts the change request and, when it
 * succeeds, also posts a logout with the stored push_mark. It then sends handler one message,
 * SUCCESS, OLD_PASSWORD_ERROR or NETWORK_ERROR. handler dismisses pd and shows a toast, and on
 * success clears isLogin and isPassword and opens LoginActivity.
 */
package com.lanterex.hyw.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.LoginActivity;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.ValidateUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码界面
public class UpdatePasswordActivity extends BaseActivity {

    private ProgressDialog pd;

    private EditText old_password_et;
    private EditText new_password_et;
    private EditText repeat_new_password_et;
    private Button confirm_btn;

    private SharedUtil su;
    private String userId;

    /**
     * Filled by verfity and read by UpdatePasswordThread, so verfity must run before update on
     * each attempt.
     */
    private String oldPwd;
    private String newPwd;
    private String repeatNewPwd;

    /**
     * Local msg.what codes for handler; the server's result value 100 is mapped to
     * OLD_PASSWORD_ERROR (200) in the thread.
     */
    private static final int SUCCESS = 300;
    private static final int NETWORK_ERROR = 100;
    private static final int OLD_PASSWORD_ERROR = 200;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NETWORK_ERROR:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
                case OLD_PASSWORD_ERROR:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.old_password_error);
                    break;
                case SUCCESS:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.update_password_success);
                    // This local SharedUtil shadows the field su for the rest of this case.
                    SharedUtil su = new SharedUtil(activity);
                    //保存登录状态为false
                    su.saveBooleanValue("isLogin", false);
                    //保存密码保存状态为false
                    su.saveBooleanValue("isPassword", false);
                    //跳到登录界面
                    startOtherActivity(LoginActivity.class, null);
                    //关闭该界面
                    AppManager.getAppManager().finishActivity();
                    break;
            }
        }
    };

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        // BaseActivity's toolBar runs first; the title, icon and back action set after it replace
        // what it set.
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.mine_personal_bt_mm);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        su = new SharedUtil(activity);
        userId = su.getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等。。。");
        old_password_et = (EditText) findViewById(R.id.old_password_et);
        new_password_et = (EditText) findViewById(R.id.new_password_et);
        repeat_new_password_et = (EditText) findViewById(R.id.repeat_new_password_et);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When verfity fails it has already shown a toast, and no request is sent.
                if (verfity()) {
                    pd.show();
                    update();
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
    }

    //修改密码之前进行的校验
    private boolean verfity() {
        // Inputs are trimmed, so "  abc " is compared as "abc" and a whitespace-only entry counts
        // as empty.
        oldPwd = old_password_et.getText().toString().trim();
        newPwd = new_password_et.getText().toString().trim();
        repeatNewPwd = repeat_new_password_et.getText().toString().trim();
        // Checks run in this order and the first failure shows its toast: empty old, empty new,
        // empty repeat, new equal to old, repeat mismatch, then the ValidateUtils rule; old
        // "abc123", new "abc123", repeat "x" is rejected as same-as-old before the mismatch check.
        if (oldPwd.equals("")) {
            ToastUtil.getInstance(activity).showToast(R.string.null_old_pwd);
            return false;
        }
        if (newPwd.equals("")) {
            ToastUtil.getInstance(activity).showToast(R.string.null_new_pwd);
            return false;
        }
        if (repeatNewPwd.equals("")) {
            ToastUtil.getInstance(activity).showToast(R.string.null_repeat_new_pwd);
            return false;
        }
        if (newPwd.equals(oldPwd)) {
            ToastUtil.getInstance(activity).showToast(R.string.equals_old_new_pwd);
            return false;
        }
        if (!newPwd.equals(repeatNewPwd)) {
            ToastUtil.getInstance(activity).showToast(R.string.not_equals_repeat_new_pwd);
            return false;
        }
        if(!ValidateUtils.verfityPwd(newPwd)){
            ToastUtil.getInstance(activity).showToast(R.string.input_password_verfity);
            return false;
        }
        return true;
    }

    //修改密码
    private void update() {
        pd.show();
        new Thread(new UpdatePasswordThread()).start();
    }

    class UpdatePasswordThread implements Runnable{
        @Override
        public void run() {
            // A blocking network call, which is why it runs inside this Runnable rather than on
            // the UI thread.
            String result = HywHttp.postUpdatePassword(getApplicationContext(), userId, oldPwd, newPwd);
            Message msg = new Message();
            // NETWORK_ERROR is the default: SUCCESS needs result 1 from the change and then result
            // 1 from the logout, and 100 maps to OLD_PASSWORD_ERROR. A change returning 1 followed
            // by a logout returning 0 is reported as NETWORK_ERROR.
            msg.what = NETWORK_ERROR;
            try {
                JSONObject obj = new JSONObject(result);
                int code = obj.getInt("result");
                if (code == 1) {
                    //注销账户
                    SharedUtil su = new SharedUtil(getApplicationContext());
                    String clientId = su.getStringValueByKey("push_mark");
                    String logout_result = HywHttp.postLogout(getApplicationContext(), userId, clientId);
                    JSONObject logout_obj = new JSONObject(logout_result);
                    if(logout_obj.getInt("result")==1){
                        msg.what = SUCCESS;
                    }
                } else if (code == 100) {
                    msg.what = OLD_PASSWORD_ERROR;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent after the try/catch, so handler still receives the default code when parsing
            // throws JSONException.
            handler.sendMessage(msg);
        }
    }
}
