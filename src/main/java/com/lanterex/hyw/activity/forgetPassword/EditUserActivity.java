/*
 * First step of password recovery: the user types an account name and NextAsyncTask asks the
 * server for the phone number bound to it. A progress dialog covers the request, and errors are
 * collected as text and toasted on the main thread. When a phone number comes back, the task opens
 * AuthCodeActivity with the account name and that number. The task holds the activity only through
 * a weak reference.
 */
package com.lanterex.hyw.activity.forgetPassword;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.net.ForgetPasswordHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserActivity extends BaseActivity {
    private static final String TAG = EditUserActivity.class.getSimpleName();
    /**
     * Values of the JSON "result" flag from the lookup; flags 200 and 201 are shown to the user as
     * their bare numbers.
     */
    private static final int FLAG_NO_HAVE = 100;
    private static final int FLAG_SUCCESS = 1;
    private static final int FLAG_LACK_PARAMETER = 200;
    private static final int FLAG_SEVER_ERROR = 201;
    private static final int FLAG_OPERATE_OFTEN = 202;

    private AppCompatEditText accountTIET;
    private Button nextStepBTN;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        accountTIET = findViewById(R.id.accountTIET);
        nextStepBTN = findViewById(R.id.nextStepBTN);
    }


    @Override
    protected void afterViewInit() {
        accountTIET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text enables next, even a single space.
                if (TextUtils.isEmpty(charSequence)) {
                    nextStepBTN.setEnabled(false);
                } else {
                    nextStepBTN.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        accountTIET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done triggers next; returning true consumes the action so it is not handled
                // further.
                if (EditorInfo.IME_ACTION_DONE == i) {
                    nextStepBTN.performClick();
                    return true;
                }
                return false;
            }
        });

        nextStepBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account text is read at click time, and a new task runs for each click.
                new NextAsyncTask(EditUserActivity.this, accountTIET.getText().toString())
                        .execute();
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

    private static class NextAsyncTask extends AsyncTask<String, String, String> {
        private WeakReference<EditUserActivity> mActivityWeakReference;
        private String mUserName;
        /**
         * Starts null; the dialog returned by DialogUtils.showProgressDialog is kept here and
         * dismissed later through this same reference.
         */
        private ProgressDialog mProgressDialog = null;

        NextAsyncTask(@NonNull EditUserActivity pActivity,
                      @NonNull String pUserName) {
            mActivityWeakReference = new WeakReference<>(pActivity);
            mUserName = pUserName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            EditUserActivity mActivity = mActivityWeakReference.get();
            mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, mActivity, "正在获取数据...");
        }

        @Override
        protected String doInBackground(String... pStrings) {
            final EditUserActivity mActivity = mActivityWeakReference.get();
            // Error text is gathered in a final buffer so the Runnable posted in finally can read
            // it; an empty buffer means no toast.
            final StringBuffer error = new StringBuffer();

            try {
                // Runs on the AsyncTask worker thread, so the blocking lookup does not hold up the
                // UI.
                String result = ForgetPasswordHttp.getMobile(mActivity, mUserName);
                JSONObject resultJO = new JSONObject(result);
                // A response without "result", or with a flag not handled below, falls through to
                // return null with an empty buffer. The dialog then closes and nothing else
                // happens.
                if (resultJO.has("result")) {
                    int flag = resultJO.getInt("result");
                    switch (flag) {
                        case FLAG_SUCCESS: {
                            if (resultJO.has("mobilePhone")) {
                                // This value reaches onPostExecute, which starts the next screen;
                                // the finally block still runs first and posts the dismissal.
                                return resultJO.getString("mobilePhone");
                            } else {
                                error.append("error: response缺少参数“mobilePhone”");
                                return null;
                            }
                        }
                        case FLAG_NO_HAVE: {
                            error.append("没有此用户");
                            return null;
                        }

                        case FLAG_SEVER_ERROR: {
                            error.append(String.valueOf(FLAG_SEVER_ERROR));
                            return null;
                        }

                        case FLAG_LACK_PARAMETER: {
                            error.append(String.valueOf(FLAG_LACK_PARAMETER));
                            return null;
                        }

                        case FLAG_OPERATE_OFTEN: {
                            error.append("操作频繁，请稍后再试");
                            return null;
                        }

                    }
                }
            } catch (JSONException pE) {
                pE.printStackTrace();
                error.append(String.valueOf(FLAG_SEVER_ERROR));
            } catch (IOException pE) {
                pE.printStackTrace();
                error.append("网络错误");
            } finally {
                // Runs on every path, including the returns inside the switch, so the dismissal
                // and any collected error are always posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtil.getInstance(mActivity).showToast(error.toString());
                        }
                        DialogUtils.dismissProgressDialog(mProgressDialog);
                    }
                });
            }

            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Only a non-empty phone number moves on; a null result from any error path stops
            // here. Dismissal is also requested here before the next screen starts.
            if (!TextUtils.isEmpty(s)) {
                DialogUtils.dismissProgressDialog(mProgressDialog);
                EditUserActivity mActivity = mActivityWeakReference.get();
                AuthCodeActivity.startThisActivity(mActivity, mUserName, s);
            }
        }
    }
}
