/*
 * Handles sign-in. A saved isLogin flag sends the user straight to MainActivity. Otherwise the
 * button checks the inputs and posts them, with the stored push id, on a worker thread, which
 * turns the JSON reply into one of three messages. The main-thread handler closes the progress
 * dialog in every case, then either saves the user's data and opens MainActivity, or shows the
 * server's error or a network error.
 */
package com.lanterex.hyw.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.forgetPassword.EditUserActivity;
import com.lanterex.hyw.common.ModuleCommon;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.Utils;
import com.vincent.filepicker.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：用户名+密码，登录成功后保存用户信息和模块权限并进入首页；已登录（isLogin）时直接进入首页
 */
public class LoginActivity extends BaseActivity {
    /**
     * Message codes that the login thread sends to the handler.
     */
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_FAILED = 2;
    private static final int NETWORK_ERROR = 3;

    private EditText nameET;
    private EditText passwordET;
    private Button loginBTN;
    private TextView forgetTV;
    private ProgressDialog progressDialog;
    private SharedUtil share;

    /**
     * Bound to the main looper, so the worker thread's result updates views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the switch, so every outcome, failures included, closes the dialog.
            DialogUtils.dismissProgressDialog(progressDialog);
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    // Saved before MainActivity starts, so it can read the new login state.
                    saveLogin((JSONObject) msg.obj);
                    startOtherActivity(MainActivity.class, null);
                    // Closing the login screen keeps the back key from returning to it.
                    AppManager.getAppManager().finishActivity(LoginActivity.this);
                    break;
                case LOGIN_FAILED:
                    ToastUtil.getInstance(activity).showToast((String) msg.obj);
                    break;
                case NETWORK_ERROR:
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.hyw_activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        share = new SharedUtil(activity);
    }

    @Override
    protected void initView() {
        nameET = findViewById(R.id.hyw_login_name_et);
        passwordET = findViewById(R.id.hyw_login_password_et);
        loginBTN = findViewById(R.id.hyw_login_btn);
        forgetTV = findViewById(R.id.hyw_login_forget_tv);
    }

    @Override
    protected void afterViewInit() {
        // Returning here skips setting up the listeners, because this screen closes at once.
        if (share.getBooleanValueByKey("isLogin")) {
            startOtherActivity(MainActivity.class, null);
            AppManager.getAppManager().finishActivity(this);
            return;
        }
        // Prefills the name saved by the last successful login.
        nameET.setText(share.getStringValueByKey("loginName"));
        loginBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        forgetTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startOtherActivity(EditUserActivity.class, null);
            }
        });
    }

    private void login() {
        // The name is trimmed, but the password is sent exactly as typed, spaces included.
        final String loginName = nameET.getText().toString().trim();
        final String password = passwordET.getText().toString();
        if (TextUtils.isEmpty(loginName)) {
            ToastUtil.getInstance(activity).showToast(R.string.hyw_login_name_hint);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.getInstance(activity).showToast(R.string.hyw_login_password_hint);
            return;
        }
        progressDialog = DialogUtils.showProgressDialog(progressDialog, activity, getString(R.string.hyw_login_logging));
        // Read on the main thread before the worker starts, so the worker only uses a final copy.
        final String clientId = share.getStringValueByKey("push_mark");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs on this worker thread, because Android forbids it on the
                // main thread.
                String result = HywHttp.postLogin(getApplicationContext(), loginName, password, clientId);
                // Starts as a network error, so a reply that is not valid JSON, such as an empty
                // body, ends up there.
                Message msg = handler.obtainMessage(NETWORK_ERROR);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only result 1 counts as success; optInt gives 0 for a missing or non-numeric
                    // result.
                    if (obj.optInt("result") == 1) {
                        if (TextUtils.isEmpty(obj.optString("loginName"))) {
                            // Keeps the typed name when the server omits loginName, so it can be
                            // prefilled next time.
                            obj.put("loginName", loginName);
                        }
                        msg.what = LOGIN_SUCCESS;
                        msg.obj = obj;
                    } else {
                        // 服务器的提示信息（如用户名或密码错误）
                        msg.what = LOGIN_FAILED;
                        // Prefers msg, then errorMsg, then the local failure text; e.g.
                        // {"result":0,"errorMsg":"bad"} shows bad.
                        msg.obj = obj.optString("msg", obj.optString("errorMsg", getString(R.string.hyw_login_failed)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Always sent, so the handler always closes the dialog.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 保存登录状态、用户信息、模块权限；记下当前版本号，安装新版本后首页会要求重新登录
     */
    private void saveLogin(JSONObject obj) {
        String[] keys = {"userId", "userName", "loginName", "userType", "roleName", "departmentName",
                "companyName", "mobilePhone", "userPhone", "userEmail"};
        for (String key : keys) {
            // optString yields an empty string for a missing key, so absent fields are saved as
            // empty and overwrite older values.
            share.saveStringValue(key, obj.optString(key));
        }
        JSONArray modules = obj.optJSONArray("moduleList");
        // A missing moduleList is replaced by an empty array, so getModuleSet never receives null.
        share.saveStringSet("moduleSetKeyName", ModuleCommon.getModuleSet(modules == null ? new JSONArray() : modules));
        share.saveIntValue("version_code", Utils.getVersionCode(Utils.getPackageInfo(activity)));
        share.saveBooleanValue("isReLogin", true);
        share.saveBooleanValue("isLogin", true);
    }
}
