/*
 * Lets a user set a new password after an earlier step has supplied a user name and auth code.
 * startThisActivity puts both values into the Intent, and initData reads them back into fields.
 * afterViewInit wires two password fields that recolor as the user types, and a submit button that
 * is enabled only while both fields are non-empty. On click, the two entries must match and pass
 * ValidateUtils.verfityPwd before a ModifyAsyncTask sends the change through
 * ForgetPasswordHttp.modifyPassword on a worker thread. The task maps the JSON "result" code to a
 * toast message and, on success, opens LoginActivity.
 */
package com.lanterex.hyw.activity.forgetPassword;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.LoginActivity;
import com.lanterex.hyw.net.ForgetPasswordHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.ValidateUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改密码
 */
public class ModifyPasswordActivity extends BaseActivity {
    /**
     * Filled by initData from the Intent extras and handed unchanged to ModifyAsyncTask on submit.
     */
    private String mUserName;
    private String mAuthCode;
    private static final String KEY_USERNAME = "username";
    private static final String KEY_AUTH_CODE = "authCode";
    /**
     * Values of the server's JSON "result" field, matched in doInBackground; 200 and 201 are shown
     * to the user as their bare digits.
     */
    private static final int FLAG_ILLEGAL = 0;
    private static final int FLAG_SUCCESS = 1;
    private static final int FLAG_LACK_PARAMETER = 200;
    private static final int FLAG_SEVER_ERROR = 201;
    private EditText newPasswordET;
    private EditText newPasswordAgainET;
    private Button submitBTN;

    /**
     * Both values go under KEY_USERNAME and KEY_AUTH_CODE, the same keys initData reads, so any
     * change to a key must be made in one place only.
     */
    static public void startThisActivity(@NonNull BaseActivity activity,
                                         @NonNull String userName,
                                         @NonNull String authCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ModifyPasswordActivity.class);
        intent.putExtra(KEY_USERNAME, userName);
        intent.putExtra(KEY_AUTH_CODE, authCode);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the activity is started without these extras, getStringExtra returns null for both
        // fields.
        Intent intent = getIntent();
        mUserName = intent.getStringExtra(KEY_USERNAME);
        mAuthCode = intent.getStringExtra(KEY_AUTH_CODE);

    }

    @Override
    protected void initView() {
        newPasswordET = findViewById(R.id.newPasswordET);
        newPasswordAgainET = findViewById(R.id.newPasswordAgainET);
        submitBTN = findViewById(R.id.submitBTN);
    }

    @Override
    protected void afterViewInit() {
        newPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 密码长度至少8位，且需通过密码格式校验
                if (s.length() >= 8 && ValidateUtils.verfityPwd(String.valueOf(s))) {
                    newPasswordET.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.black));
                } else {
                    newPasswordET.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.red));
                }

                // The button depends on both fields, so each watcher also checks the other field.
                // The button is enabled even while the text is red, because format is checked
                // again on click.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(newPasswordAgainET.getText())) {
                    submitBTN.setEnabled(false);
                } else {
                    submitBTN.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newPasswordAgainET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 密码长度至少8位，且需通过密码格式校验
                if (s.length() >= 8 && ValidateUtils.verfityPwd(String.valueOf(s))) {
                    newPasswordAgainET.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.black));
                } else {
                    newPasswordAgainET.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.red));
                }

                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(newPasswordET.getText())) {
                    submitBTN.setEnabled(false);
                } else {
                    submitBTN.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the contents of the two fields, so a mismatch is reported before any
                // format check.
                if (!TextUtils.equals(newPasswordET.getText(), newPasswordAgainET.getText())) {
                    ToastUtil.getInstance(activity.getApplicationContext()).showToast("两次输入的密码不一致");
                } else if (!ValidateUtils.verfityPwd(newPasswordET.getText().toString())) {
                    ToastUtil.getInstance(activity.getApplicationContext()).showToast(R.string.input_password_verfity);
                } else {
                    // The first field's text becomes the new password, sent with the name and auth
                    // code stored by initData.
                    new ModifyAsyncTask(ModifyPasswordActivity.this, mUserName, newPasswordET.getText().toString(), mAuthCode).execute();
                }
            }
        });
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
     * A static nested class that holds the activity through a WeakReference, so the running task
     * does not keep the screen strongly reachable. doInBackground returns a success message or
     * null, and onPostExecute acts on that value.
     */
    private static class ModifyAsyncTask extends AsyncTask<String, String, String> {
        private String mUserName;
        private String mNewPassword;
        private String mAuthCode;
        private WeakReference<ModifyPasswordActivity> mActivityWeakReference;
        private ProgressDialog mProgressDialog = null;

        ModifyAsyncTask(@NonNull ModifyPasswordActivity activity,
                        @NonNull String userName,
                        @NonNull String newPassword,
                        @NonNull String authCode) {
            mActivityWeakReference = new WeakReference<>(activity);
            mUserName = userName;
            mNewPassword = newPassword;
            mAuthCode = authCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ModifyPasswordActivity mActivity = mActivityWeakReference.get();
            // DialogUtils.showProgressDialog receives the current dialog, which is null on first
            // run, and its return value is kept so later code can dismiss it.
            mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, mActivity, "正在更新数据...");
        }

        @Override
        protected String doInBackground(String... params) {
            final ModifyPasswordActivity mActivity = mActivityWeakReference.get();
            StringBuffer error = new StringBuffer();
            try {
                // Runs on the worker thread and passes the activity as the context for the
                // request.
                String result = ForgetPasswordHttp.modifyPassword(mActivity, mUserName, mNewPassword, mAuthCode);
                JSONObject resultJO = new JSONObject(result);
                // With no "result" key, or a code outside the four flags, error stays empty and
                // control falls through to return null.
                if (resultJO.has("result")) {
                    int resultCode = resultJO.getInt("result");
                    switch (resultCode) {
                        case FLAG_LACK_PARAMETER:
                            error.append(String.valueOf(FLAG_LACK_PARAMETER));
                            break;
                        case FLAG_SEVER_ERROR:
                            error.append(String.valueOf(FLAG_SEVER_ERROR));
                            break;
                        case FLAG_ILLEGAL:
                            error.append(mActivity.getString(R.string.input_password_verfity));
                            break;
                        // A return inside try still runs the finally block. The UI Runnable is
                        // therefore posted on success too, with an empty error text.
                        case FLAG_SUCCESS:
                            return "修改成功";
                    }
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                error.append(String.valueOf(FLAG_SEVER_ERROR));
            } catch (IOException ioException) {
                ioException.printStackTrace();
                error.append("网络错误");
            } finally {
                // doInBackground runs off the main thread, so the toast and the dialog dismissal
                // are posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance(mActivity).showToast(error.toString());
                        DialogUtils.dismissProgressDialog(mProgressDialog);
                    }
                });
            }
            // null tells onPostExecute that the change failed, so it neither navigates nor shows a
            // second toast.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ModifyPasswordActivity mActivity = mActivityWeakReference.get();
            // Only the non-empty success string passes this check. The dialog is dismissed, the
            // message is toasted, and LoginActivity is started with no extras.
            if (!TextUtils.isEmpty(result)) {
                DialogUtils.dismissProgressDialog(mProgressDialog);
                ToastUtil.getInstance(mActivity.getApplicationContext()).showToast(result);
                mActivity.startOtherActivity(LoginActivity.class, null);
            }
        }
    }
}
