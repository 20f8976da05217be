/*
 * Signs the user in with a phone number and password. The login button runs
 * UserInfoHelper.LoginPattern on the input, starts the button's spinner and asks the presenter to
 * log in. The presenter answers either through showUserLogin with a session id or through
 * stopLoadingView, which only stops the spinner. After a successful login the ROUTER argument, if
 * present, is opened and the activity finishes; an empty session id shows a toast and keeps the
 * page open.
 */
package cn.zalritra.activity.mine.userlogin;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.helper.UserInfoHelper;
import cn.zalritra.path.IRouterKeyConst;
import cn.zalritra.path.UserRouter;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 登录：手机号 + 密码；登录成功后打开传入的路由（mRouter），没有路由时关闭登录页
 */
public class UserLoginFragment extends BaseFragment<UserLoginContract.IPresenter> implements UserLoginContract.IView, IRouterKeyConst {

    @BindView(R.id.loginTel)
    EditText mLoginTel;
    @BindView(R.id.loginPass)
    EditText mLoginPass;
    @BindView(R.id.progressButtonLogin)
    ProgressButton mLoginBtn;
    @BindView(R.id.forgetPass)
    EwTextView mForgetPass;
    @BindView(R.id.loginTog)
    CheckBox mLoginTog;
    @BindView(R.id.imageViewLoginDelete)
    ImageView mImageViewLoginDelete;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_user_login;
    }

    @Override
    public void initView() {
        // 上次登录成功的手机号
        mLoginTel.setText(ConstantHelper.getString("s1004"));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.progressButtonLogin, R.id.forgetPass, R.id.loginTog})
    void viewClicked(View view) {
        switch (view.getId()) {
            case R.id.progressButtonLogin:
                login();
                break;
            case R.id.forgetPass:
                // The reset page receives the phone as typed, trimmed.
                UserRouter.openUserForgetPassActivity(mLoginTel.getText().toString().trim());
                break;
            case R.id.loginTog:
                // CompoundButton toggles before click listeners run, so isChecked already holds
                // the new state.
                showPassword(mLoginTog.isChecked());
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.imageViewLoginDelete)
    void loginDeleteClick() {
        mLoginTel.setText("");
    }

    private void login() {
        // The phone is trimmed, but the password is sent exactly as typed, spaces included.
        String phone = mLoginTel.getText().toString().trim();
        String pass = mLoginPass.getText().toString();
        // When the check fails, no request is sent and the button never starts loading.
        if (!UserInfoHelper.LoginPattern(phone, pass)) {
            return;
        }
        mLoginBtn.startLoading();
        getPresenter().getUserLogin(phone, pass);
    }

    private void showPassword(boolean show) {
        mLoginPass.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Places the cursor after the last character again once the transformation is switched.
        mLoginPass.setSelection(mLoginPass.getText().length());
    }

    @Override
    public void showUserLogin(String sessionId) {
        // The spinner is stopped first, so it ends on both the failure path and the success path.
        mLoginBtn.stopLoading();
        if (StringHelper.isEmpty(sessionId)) {
            ToastHelper.getInstance().showLongToast(R.string.loginFail);
            return;
        }
        // With no router, finishing returns the user to the screen underneath.
        String router = getArguments() == null ? null : getArguments().getString(ROUTER);
        if (StringHelper.isNotEmpty(router)) {
            ARouter.getInstance().build(router).navigation();
        }
        getActivity().finish();
    }

    @Override
    public void stopLoadingView() {
        mLoginBtn.stopLoading();
    }
}
