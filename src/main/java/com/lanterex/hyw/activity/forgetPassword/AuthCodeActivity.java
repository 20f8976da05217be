/*
 * Second step of password recovery: shows the masked phone number passed in, lets the user request
 * an SMS code and then verifies the typed code. Both network calls run on short-lived threads that
 * parse the JSON "result" flag into a Message and post it to MyHandler. MyHandler then acts: a
 * send success locks the send button for a 60-second countdown, a verify success opens
 * ModifyPasswordActivity with the username and code, and errors become toasts. The username and
 * phone arrive as intent extras written by startThisActivity and read in initData, which must run
 * before afterViewInit uses them.
 */
package com.lanterex.hyw.activity.forgetPassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.net.ForgetPasswordHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCodeActivity extends BaseActivity {
    private static final String TAG = AuthCodeActivity.class.getSimpleName();
    private static final String KEY_USERNAME = "username";
    private static final String KEY_MOBILE = "mMobilePhone";

    /**
     * Values of the "result" flag in server responses; server and missing-parameter errors reach
     * the user as their bare numbers, e.g. "201".
     */
    private static final int FLAG_VERIFY_FAILED = 0;
    private static final int FLAG_SUCCESS = 1;
    private static final int FLAG_NO_HAVE = 100;
    private static final int FLAG_LACK_PARAMETER = 200;
    private static final int FLAG_SEVER_ERROR = 201;
    private static final int FLAG_OPERATE_OFTEN = 202;

    /**
     * Message.what codes posted from the worker threads to MyHandler; they are separate from the
     * FLAG values even where the numbers coincide.
     */
    private static final int WHAT_NETWORK_ERROR = 400;
    private static final int WHAT_RESPONSE_ERROR = 300;
    private static final int WHAT_SEND_SUCCESS = 100;
    private static final int WHAT_VERIFY_SUCCESS = 200;

    private String mMobilePhone;
    private String mUserName;
    private MyHandler myHandler;

    private TextView mobileTV;
    private EditText authCodeET;
    private Button sendAuthCodeBTN;
    private Button nextStepBTN;

    /**
     * Callers must use the same extra keys that initData reads back; both values are marked
     * non-null.
     */
    public static void startThisActivity(
            @NonNull BaseActivity pActivity,
            @NonNull String pUserName,
            @NonNull String pMobilePhone) {

        Intent intent = new Intent();
        intent.setClass(pActivity, AuthCodeActivity.class);
        intent.putExtra(KEY_MOBILE, pMobilePhone);
        intent.putExtra(KEY_USERNAME, pUserName);
        pActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_code;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mMobilePhone = intent.getStringExtra(KEY_MOBILE);
        mUserName = intent.getStringExtra(KEY_USERNAME);
        // Created here so the handler exists before any button can start a worker thread that
        // posts to it.
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        mobileTV = findViewById(R.id.mobileTV);
        authCodeET = findViewById(R.id.authCodeET);
        sendAuthCodeBTN = findViewById(R.id.sendAuthCodeBTN);
        nextStepBTN = findViewById(R.id.nextStepBTN);
    }

    @Override
    protected void afterViewInit() {
        // Without a phone number the screen cannot continue, so it shows a toast and leaves before
        // any listener is attached.
        if (TextUtils.isEmpty(mMobilePhone)) {
            ToastUtil.getInstance(this).showToast("未获取到手机号");
            onKeyBackDown();
            return;
        }

        mobileTV.setText(hideMobileMiddle(mMobilePhone));

        authCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Next is enabled only from four characters on: "123" keeps it disabled, "1234"
                // enables it.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() < 4) {
                    nextStepBTN.setEnabled(false);
                } else {
                    nextStepBTN.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        authCodeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done on the keyboard acts like pressing next; returning false leaves the action
                // unconsumed, so the default handling still runs.
                if (EditorInfo.IME_ACTION_DONE == i) {
                    nextStepBTN.performClick();
                }
                return false;
            }
        });

        sendAuthCodeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts its own thread; the button is disabled only once a
                // send-success message arrives.
                new SendAuthCodeThread(mUserName).start();
            }
        });

        nextStepBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code text is captured at click time; the handler reads the field again later
                // when it opens the next screen.
                new VerifyAuthCodeThread(mUserName, authCodeET.getText().toString()).start();
            }
        });
    }

    /**
     * Keeps the first three characters and everything from index 7 on, e.g. "12345678901" becomes
     * "123****8901". The input must have at least 7 characters or substring throws.
     */
    private String hideMobileMiddle(@NonNull String pMobilePhone) {
        String newPhoneStr;
        String head = pMobilePhone.substring(0, 3);
        String tail = pMobilePhone.substring(7);
        newPhoneStr = MessageFormat.format("{0}****{1}", head, tail);
        Logger.i(TAG, newPhoneStr);
        return newPhoneStr;
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setTitle(R.string.forgetPasswordTitle);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeyBackDown();
            }
        });
    }

    /**
     * Static and holding the activity only weakly, so queued messages do not keep a finished
     * activity alive. Messages are handled on the looper of the thread that built it in initData.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AuthCodeActivity> mWeakReference;

        MyHandler(AuthCodeActivity pActivity) {
            mWeakReference = new WeakReference<>(pActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AuthCodeActivity mActivity = mWeakReference.get();
            switch (msg.what) {
                case WHAT_VERIFY_SUCCESS: {
                    // Passes the code as currently typed, which is the one just verified unless
                    // the user edited it meanwhile.
                    ModifyPasswordActivity.startThisActivity(
                            mActivity,
                            mActivity.mUserName,
                            mActivity.authCodeET.getText().toString()
                    );
                    break;
                }

                case WHAT_NETWORK_ERROR: {
                    String networkError = (String) msg.obj;
                    ToastUtil.getInstance(mActivity.getApplicationContext()).showToast(networkError);
                    break;
                }

                case WHAT_SEND_SUCCESS: {
                    // Sending stays disabled until the countdown below finishes.
                    mActivity.sendAuthCodeBTN.setEnabled(false);
                    startCountDown();
                    break;
                }

                case WHAT_RESPONSE_ERROR: {
                    String responseError = (String) msg.obj;
                    ToastUtil.getInstance(mActivity.getApplicationContext()).showToast(responseError);
                    break;
                }
            }
        }

        private void startCountDown() {
            final AuthCodeActivity mActivity = mWeakReference.get();
            // Ticks every second for 60 seconds; onTick receives the milliseconds left, so 59000
            // shows "59". onFinish restores the enabled state and the original label.
            new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    mActivity.sendAuthCodeBTN.setText(String.valueOf(l / 1000));
                }

                @Override
                public void onFinish() {
                    mActivity.sendAuthCodeBTN.setEnabled(true);
                    mActivity.sendAuthCodeBTN.setText(R.string.send_auth_code);
                }
            }.start();
        }
    }

    private class VerifyAuthCodeThread extends Thread {
        private String mUserName;
        private String mAuthCode;

        VerifyAuthCodeThread(@NonNull String pUserName,
                             @NonNull String pAuthCode) {
            mUserName = pUserName;
            mAuthCode = pAuthCode;
        }

        @Override
        public void run() {
            super.run();
            // what starts as WHAT_RESPONSE_ERROR and only a success flag changes it, so each
            // failure, including I/O errors, reaches the handler as a response error carrying its
            // text in obj.
            Message msg = myHandler.obtainMessage();
            msg.what = WHAT_RESPONSE_ERROR;

            try {
                String result = ForgetPasswordHttp.verifyAuthCode(getApplicationContext(), mUserName, mAuthCode);
                JSONObject resultJO = new JSONObject(result);
                int flag = resultJO.getInt("result");
                switch (flag) {
                    case FLAG_SUCCESS: {
                        msg.what = WHAT_VERIFY_SUCCESS;
                        break;
                    }

                    case FLAG_VERIFY_FAILED: {
                        msg.obj = "发送失败";
                        break;
                    }

                    case FLAG_SEVER_ERROR: {
                        msg.obj = String.valueOf(FLAG_SEVER_ERROR);
                        break;
                    }

                    case FLAG_LACK_PARAMETER: {
                        msg.obj = String.valueOf(FLAG_LACK_PARAMETER);
                        break;
                    }
                }
            } catch (JSONException pE) {
                pE.printStackTrace();
                msg.obj = String.valueOf(FLAG_SEVER_ERROR);
            } catch (IOException pE) {
                pE.printStackTrace();
                msg.obj = "网络错误";
            } finally {
                // Sent in finally so the UI gets exactly one message per request, whatever
                // happened.
                myHandler.sendMessage(msg);
            }
        }
    }

    private class SendAuthCodeThread extends Thread {
        private String mUserName;

        SendAuthCodeThread(@NonNull String pUserName) {
            mUserName = pUserName;
        }

        @Override
        public void run() {
            super.run();
            // Same pattern as VerifyAuthCodeThread: defaults to a response error, switches to
            // WHAT_SEND_SUCCESS only on FLAG_SUCCESS, and always posts in finally.
            Message msg = myHandler.obtainMessage();
            msg.what = WHAT_RESPONSE_ERROR;

            try {
                String result = ForgetPasswordHttp.sendAuthCode(getApplicationContext(), mUserName);
                JSONObject resultJO = new JSONObject(result);
                int flag = resultJO.getInt("result");
                switch (flag) {
                    case FLAG_SUCCESS: {
                        // Only this case triggers the send-button countdown in MyHandler.
                        msg.what = WHAT_SEND_SUCCESS;
                        msg.obj = "已发送";
                        break;
                    }

                    case FLAG_NO_HAVE: {
                        msg.obj = "没有此手机号";
                        break;
                    }

                    case FLAG_SEVER_ERROR: {
                        msg.obj = String.valueOf(FLAG_SEVER_ERROR);
                        break;
                    }

                    case FLAG_LACK_PARAMETER: {
                        msg.obj = String.valueOf(FLAG_LACK_PARAMETER);
                        break;
                    }

                    case FLAG_OPERATE_OFTEN: {
                        msg.obj = "操作频繁，请稍后再试";
                        break;
                    }
                }
            } catch (JSONException pE) {
                pE.printStackTrace();
                msg.obj = String.valueOf(FLAG_SEVER_ERROR);
            } catch (IOException pE) {
                pE.printStackTrace();
                msg.obj = "网络错误";
            } finally {
                myHandler.sendMessage(msg);
            }
        }
    }
}
