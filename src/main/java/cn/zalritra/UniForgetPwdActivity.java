/*
 * Resets a forgotten password through a phone number in two stages. Tapping the code button first
 * asks the server whether the phone is known (checkPhone), and only if it is does it request a
 * verification code (getVerifyCode). The button stays disabled while those requests are pending. A
 * successful code request starts a 60-second countdown that shows the remaining seconds on the
 * button and enables it again at the end. Submit checks the phone, the code and the two new
 * passwords, calls resetPwd, and closes the screen on success. The countdown timer is a field
 * shared by these steps and is cancelled in finish().
 */
package cn.zalritra;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.core.container.BaseActivity;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.net.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UniForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_re_input_new_pwd)
    EditText mEtReInputNewPwd;
    /**
     * The button is disabled from the moment a code is requested until a request fails or the
     * countdown ends, which blocks repeated requests.
     */
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back,R.id.btn_submit,R.id.btn_get_verify_code})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_get_verify_code:
                checkPhone();
                break;
            default:
                break;
        }
    }

    /**
     * Each check returns after a single toast. The phone and code are sent exactly as typed, and
     * only the new password is trimmed before sending.
     */
    private void submit() {
        String phone = mEtPhone.getText().toString();
        if(StringHelper.isEmpty(phone)){
            ToastHelper.getInstance().showLongToast("请输入手机号");
            return;
        }
        String verifyCode = mEtVerifyCode.getText().toString();
        if(StringHelper.isEmpty(verifyCode)){
            ToastHelper.getInstance().showShortToast("请输入验证码");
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
        // The minimum is six characters, so "abcde" is rejected and "abcdef" is accepted.
        if(newPassword1.length()<6||newPassword2.length()<6){
            ToastHelper.getInstance().showLongToast(R.string.setPasswordNew6);
            return;
        }
        String newPwd = mEtNewPwd.getText().toString().trim();
        UserModel.getInstance().resetPwd(phone, verifyCode, newPwd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    // Only "0001" shows the success toast and closes the screen; any other code
                    // leaves the form filled in and shows no message.
                    if ("0001".equals(success.getResultModel().getNotification().getNotifyCode())) {
                        ToastHelper.getInstance().showLongToast(R.string.setPasswordSuccess);
                        finish();
                    }
                }, throwable -> {
                    ToastHelper.getInstance().showLongToast("请求失败");
                });
    }

    /**
     * The timer runs for 60000 ms and ticks every 1000 ms. Integer division drops the fraction, so
     * 42800 ms remaining is shown as "42s".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetVerifyCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // After a successful code request, this is the only place that enables the button
            // again.
            btnGetVerifyCode.setEnabled(true);
            btnGetVerifyCode.setText("获取验证码");
        }
    };

    private void checkPhone() {
        // A blank or whitespace-only phone is rejected here, yet the requests below send the
        // untrimmed text.
        if (mEtPhone.getText().toString().trim().isEmpty()) {
            ToastHelper.getInstance().showShortToast("请输入手机号");
            return;
        }
        // The button is disabled before the request so a second tap cannot start another check
        // while this one is pending. Every failure branch below enables it again.
        btnGetVerifyCode.setEnabled(false);
        UserModel.getInstance().checkPhone(mEtPhone.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> {
                            if ("0001".equals(success.getResultModel().getNotification().getNotifyCode())){
                                // The button stays disabled on this path, and getVerifyCode
                                // decides whether it is enabled again or held by the countdown.
                                getVerifyCode();
                            } else {
                                btnGetVerifyCode.setEnabled(true);
                                ToastHelper.getInstance().showShortToast("用户不存在");
                            }
                        }, throwable -> {
                            ToastHelper.getInstance().showShortToast("用户不存在");
                            btnGetVerifyCode.setEnabled(true);
                        });
    }
    /**
     * It is reached here only from a successful checkPhone, so the button is already disabled when
     * it runs. On success the countdown takes over the button; on any failure the button is
     * enabled again.
     */
    public void getVerifyCode() {
        UserModel.getInstance().getVerifyCode(mEtPhone.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> {
                            if ("0001".equals(success.getResultModel().getNotification().getNotifyCode())){
                                countDownTimer.start();
                            } else {
                                btnGetVerifyCode.setEnabled(true);
                                ToastHelper.getInstance().showShortToast("获取验证码失败");
                            }
                        }, throwable -> {
                            btnGetVerifyCode.setEnabled(true);
                            ToastHelper.getInstance().showShortToast("获取验证码失败");
                        });
    }



    @Override
    public void finish() {
        super.finish();
        // Cancelling stops later onTick and onFinish calls from updating the button after the
        // screen has been closed, whether by Back or by a successful reset.
        countDownTimer.cancel();
    }
}
