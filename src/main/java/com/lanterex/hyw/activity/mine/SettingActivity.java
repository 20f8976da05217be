/*
 * Settings screen that opens message settings, shows and clears the cache under
 * AppConfig.AppFilePath, and logs the user out. Logout is confirmed in a two-button dialog and
 * then runs on a background thread, which posts one Message whose code is SUCCESS or NETWORK_ERROR
 * to handler. handler dismisses pd and either shows a network error or clears the login state,
 * cancels notifications and opens LoginActivity. The cache size is measured with CacheManager once
 * when the view is built and again on every clear click.
 */
package com.lanterex.hyw.activity.mine;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.LoginActivity;
import com.lanterex.hyw.config.AppConfig;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

//设置界面
public class SettingActivity extends BaseActivity {

    /**
     * Codes passed between the logout thread and handler through msg.what; they are not the
     * server's result values.
     */
    private static final int SUCCESS = 200;
    private static final int NETWORK_ERROR = 100;

    private ProgressDialog pd;

    private RelativeLayout  layout_mes_set, layout_cache;
    private TextView tv_cache;
    private Button mine_setting_bt_logout;

    private SharedUtil su;

    private String userId;
    private String userType;
    private int bindState;
    private String bindKey;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage, with its pd and Toast calls, runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NETWORK_ERROR:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
                case SUCCESS:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.logout_success);
                    // On success, isLogin is set false, push_mark is cleared and every
                    // notification the app posted is cancelled before LoginActivity starts.
                    su.saveBooleanValue("isLogin", false);
                    su.saveStringValue("push_mark",null);
                    NotificationManager nm= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm.cancelAll();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                    AppManager.getAppManager().finishActivity();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        su = new SharedUtil(activity);
        userId = su.getStringValueByKey("userId");
        userType = su.getStringValueByKey("userType");
        bindState = su.getIntValueByKey("bind_state");
        bindKey = su.getStringValueByKey("bindKey");
        // A bind_state of 0 replaces the stored bindKey with a Chinese label meaning no device is
        // bound.
        if (bindState == 0) {
            bindKey = "未绑定设备";
        }
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(activity);
        layout_mes_set = (RelativeLayout) findViewById(R.id.mine_setting_rl_message_set);
        layout_cache = (RelativeLayout) findViewById(R.id.mine_setting_rl_cache);
        tv_cache = (TextView) findViewById(R.id.mine_setting_tv_cache);
        mine_setting_bt_logout = (Button) findViewById(R.id.mine_setting_bt_logout);
        mine_setting_bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive listener starts logout; the negative one only dismisses the dialog.
                DialogUtils.showTipDoubleBtnDialog(activity, "确定注销账户？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //启动注销账户流程
                        pd.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // msg.what starts as NETWORK_ERROR and changes only when the
                                // response parses and its result is 1, so {"result":0} or text
                                // that throws JSONException is reported as a network error.
                                Message msg = new Message();
                                msg.what = NETWORK_ERROR;
                                // push_mark is sent as the client id with the logout request; a
                                // successful logout clears it in handler.
                                String clientId = su.getStringValueByKey("push_mark");
                                String result = HywHttp.postLogout(getApplicationContext(), userId, clientId);
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    int code = obj.getInt("result");
                                    if (code == 1) {
                                        msg.what = SUCCESS;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Reached whether parsing succeeded or threw JSONException, so
                                // handler gets exactly one message and pd is dismissed in both
                                // cases.
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void afterViewInit() {
        //消息设置按钮监听器
        layout_mes_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startOtherActivity(MessageSetActivity.class, null);
            }
        });
        //缓存文件夹
        Logger.e(AppConfig.AppFilePath);
        File file = new File(AppConfig.AppFilePath);
        // Measured when the screen opens; CacheManager.getFormatSize turns the byte count into the
        // label text.
        long FolderSize = CacheManager.getFolderSize(file);
        tv_cache.setText(CacheManager.getFormatSize(FolderSize));
        //清理缓存按钮监听器
        layout_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size is measured again at click time, so the toast reports what is actually
                // there now, not the number shown when the screen opened.
                File file = new File(AppConfig.AppFilePath);
                long FolderSize = CacheManager.getFolderSize(file);
                String teString = CacheManager.getFormatSize(FolderSize);
                // Deletion runs only when the size is above 0; the label is then set to "0.0B"
                // directly rather than measured again, and a size of 0 only shows a toast saying
                // there is no cache to clear.
                if (FolderSize > 0) {
                    CacheManager.deleteFolderFile(AppConfig.AppFilePath, false);
                    ToastUtil.getInstance(SettingActivity.this).showToast("共清理缓存:" + teString);
                    tv_cache.setText("0.0B");
                } else
                    ToastUtil.getInstance(SettingActivity.this).showToast("暂无缓存文件,无需清理");
            }
        });
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        // The toolbar is made visible before its title, icon and back action are set.
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(getResources().getString(R.string.more_setting_title));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
