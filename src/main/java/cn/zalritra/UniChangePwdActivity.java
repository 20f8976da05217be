/*
 * Lets a user change their password. It reads the user name from the launching Intent and checks
 * the three password fields in order. It then compares a hash of the old password with the value
 * kept in SharedUtil under "login_password", and only after that sends the change request. The
 * request runs on the io scheduler and its result is handled on the main thread. When the notify
 * code is "0001", the app logs out, posts LoginEventBus(false) and opens UniLoginActivity in a
 * fresh task, so the user must sign in again.
 */
package cn.zalritra;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.core.container.BaseActivity;
import cn.zalritra.core.util.MD5Helper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.LoginEventBus;
import cn.zalritra.helper.AppControlHelper;
import cn.zalritra.net.UserModel;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.IRouterKeyConst;

import com.lanterex.hyw.utils.SharedUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置密码
 */

public class UniChangePwdActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_re_input_new_pwd)
    EditText mEtReInputNewPwd;
    private String userName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the "userName" extra is absent, and that null would
        // then be passed as is to uniChangePassword.
        userName = getIntent().getStringExtra("userName");
    }

    @OnClick({R.id.iv_back,R.id.btn_submit})
    public void onClick(View view){
        // Back only closes the screen, while submit runs every check and then the network request.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                changePwd();
                break;
            default:
                break;
        }
    }

    private void changePwd() {
        String oldPassword = mEtOldPwd.getText().toString();
        // Each check shows one toast and returns, so only the first problem found is reported and
        // nothing is sent.
        if(StringHelper.isEmpty(oldPassword)){
            ToastHelper.getInstance().showLongToast(R.string.setPasswordOldPassword);
            return;
        }
        String newPassword1 = mEtNewPwd.getText().toString();
        String newPassword2 = mEtReInputNewPwd.getText().toString();
        if(StringHelper.isEmpty(newPassword1)||StringHelper.isEmpty(newPassword2)){
            ToastHelper.getInstance().showLongToast(R.string.setPasswordNew6);
            return;
        }
        if(!StringHelper.sameString(newPassword1,newPassword2)){
            ToastHelper.getInstance().showLongToast(R.string.setPasswordNoSame);
            return;
        }
        // The minimum is six characters, so "12345" is rejected here and "123456" passes on to the
        // old-password check.
        if(newPassword1.length()<6||newPassword2.length()<6){
            ToastHelper.getInstance().showLongToast(R.string.setPasswordNew6);
            return;
        }
        // the old password is checked against the hash stored at login
        String md5Pwd = MD5Helper.MD5Encode(oldPassword, "login");
        String pwd = new SharedUtil(UniChangePwdActivity.this).getStringValueByKey("login_password");
        if(!md5Pwd.equals(pwd)){
            ToastHelper.getInstance().showLongToast("旧密码错误!");
            return;
        }
        // The values sent are read again and trimmed, so a field typed as " abc123 " is sent as
        // "abc123", while the checks above ran on the untrimmed text.
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        UserModel.getInstance().uniChangePassword(userName, oldPwd, newPwd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    // Any other notify code leaves the screen as it is with no message, and
                    // request or parse errors go to the throwable branch, which shows a short
                    // toast.
                    if ("0001".equals(success.getResultModel().getNotification().getNotifyCode())) {
                        AppControlHelper.logout();
                        ToastHelper.getInstance().showLongToast(R.string.setPasswordSuccess);
                        EventBus.getDefault().post(new LoginEventBus(false));
                        Intent intent = new Intent(this, UniLoginActivity.class);
                        // 重新登录后回到首页
                        intent.putExtra(IRouterKeyConst.ROUTER, IRouterConst.MAIN_PAGER_ACTIVITY);
                        // NEW_TASK together with CLEAR_TASK removes this activity and every
                        // activity behind it, so Back from the login screen cannot return to pages
                        // from the old session.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }, throwable -> {
                    ToastHelper.getInstance().showShortToast("修改失败");
                });
    }

}
