/*
 * Shows the installed version name and, on tap, asks a server whether a newer build exists. The
 * check runs on a background thread and sends its outcome as a Message to mHandler. mHandler
 * dismisses the progress dialog, then either hands the update details to AppUtils.updateApp or
 * shows an up-to-date dialog. The worker thread and the handler use pd, built in initView, and
 * userId, read in initData.
 */
package com.lanterex.hyw.activity.mine;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.Utils;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionActivity extends BaseActivity{
    private static final int NETWORK_ERROR=0;//网络错误
    private static final int UPDATE=1;//更新
    private static final int NOT_UPDATE=2;//不用更新

    private TextView versionCode;
    private TextView mine_version_tv_check_version;
    private String userId;
    private ProgressDialog pd;
    /**
     * Bound to the main looper, so the dialog and toast work runs on the UI thread even though the
     * messages come from the worker thread in checkSoftVersion.
     */
    Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case NETWORK_ERROR:
                    pd.dismiss();
                    // Also reached when the server reply cannot be parsed, or when it carries a
                    // result other than 1 or 0, not only when the network fails.
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
                case UPDATE:
                    pd.dismiss();
                    Bundle bundle=msg.getData();
                    // The bundle holds versionCode, versionName, url and updateContent taken from
                    // the server reply. The activity is passed inside a WeakReference.
                    AppUtils.updateApp(bundle,new WeakReference<>(activity));
                    break;
                case NOT_UPDATE:
                    pd.dismiss();
                    DialogUtils.showTipSingleBtnDialog(activity, "当前版本已是最新版本", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


                    break;
            }
        }
    };

    @Override
    protected void toolBar(FEToolbar toolbar) {
        super.toolBar(toolbar);
        toolbar.setTitle(R.string.reside_menu_item_version);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_version;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil=new SharedUtil(activity);
        userId=sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        pd=new ProgressDialog(activity);
        pd.setMessage("请稍等...");
        versionCode= (TextView) findViewById(R.id.mine_version_tv_version);
        mine_version_tv_check_version= (TextView) findViewById(R.id.mine_version_tv_check_version);
    }

    @Override
    protected void afterViewInit() {
        String name=getVersionName();
        // If getVersionName fails it returns an empty string, so the label then reads just "V".
        versionCode.setText("V"+name);
        mine_version_tv_check_version.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                checkSoftVersion();
            }
        });
    }

    /**
     * Asks the package manager for this app's own package info. On any exception it logs the error
     * and returns the empty default.
     */
    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        String versionName="";
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    private void checkSoftVersion() {
        // Shown before the thread starts; each of the three handler branches dismisses it.
        pd.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                PackageInfo packageInfo= Utils.getPackageInfo(activity);
                Message msg = new Message();
                // Defaults to the error case, so a parse failure or an unknown result value still
                // sends a message and closes the dialog.
                msg.what=NETWORK_ERROR;
                int softVersionCode=Utils.getVersionCode(packageInfo);
                String softVersionName=Utils.getVersionName(packageInfo);
                // A blocking network call, which is why checkSoftVersion runs this work off the UI
                // thread.
                String result= HywHttp.postAppUpdate(getApplicationContext(),userId,softVersionCode,softVersionName);
                try {
                    JSONObject object=new JSONObject(result);
                    int mResult=object.getInt("result");
                    // 1 means an update exists and 0 means none; any other value keeps
                    // NETWORK_ERROR.
                    if(mResult == 1) {
                        Bundle bundle=new Bundle();
                        // If any of these fields is missing, getInt or getString throws before
                        // msg.what becomes UPDATE, so the error branch runs instead.
                        bundle.putInt("versionCode", object.getInt("versionCode"));
                        bundle.putString("versionName", object.getString("versionName"));
                        bundle.putString("url", object.getString("url"));
                        bundle.putString("updateContent", object.getString("updateContent"));
                        msg.setData(bundle);
                        msg.what = UPDATE;

                    } else if(mResult == 0) {
                        msg.what = NOT_UPDATE;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

}
