/*
 * Keeps one shared instance that holds a network camera's connection settings and an
 * IPLoginModule, and logs in to the device on a background AsyncTask. getInstance stores the
 * application first, because the constructor reads resources through it; the constructor then
 * takes the address from a string resource and sets a fixed port and account. setPort may change
 * the port before login. LoginTask runs the module's login off the main thread, then publishes the
 * login handle and device info to the application, shows a message and notifies the listener.
 * loginOut cancels the task, releases the module when the SDK flag mbInit is set, and clears the
 * instance so the next getInstance builds a new one.
 */
package com.lanterex.dhvideo;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.SurfaceView;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanterex.dhvideo.common.NetSDKLib;
import com.lanterex.dhvideo.common.ToolKits;
import com.lanterex.dhvideo.moudle.IPLoginModule;
import com.lanterex.dhvideo.moudle.LivePreviewModule;
import com.lanterex.hyw.JHApplication;
import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.Logger;

public class Main {

    /**
     * Volatile, so the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile Main main;
    public IPLoginModule mLoginModule;
    private NetSDKLib netSDKLib;
    private String mAddress;
    private String mPort;
    private String mUsername;
    private String mPassword;
    private SurfaceView mRealView;
    private ImageView mImage;
    private LivePreviewModule mLiveModule;
    /**
     * Static, so it outlives a cleared instance; it is set only while null, so later contexts
     * passed to getInstance are ignored.
     */
    private static JHApplication app;
    private Resources res;
    private Main() {
        netSDKLib = NetSDKLib.getInstance();
        mLoginModule = new IPLoginModule();
        this.res = app.getResources();
        setAccount();
    }

    /**
     * The outer null test skips the lock once an instance exists. The inner test, under the lock,
     * stops two threads from both constructing one.
     */
    public static Main getInstance(Context context) {
        if (main == null) {
            synchronized (Main.class) {
                // the constructor reads resources from app, so app is set first
                if (app == null) {
                    app = (JHApplication) context.getApplicationContext();
                }
                if (main == null) {
                    main = new Main();
                }
            }
        }
        return main;
    }

    private LoginTask loginTask;
    /**
     * Each call creates a new task, since an AsyncTask can be executed only once. The field is
     * overwritten, so loginOut can cancel only the latest task.
     */
    public void login() {
        loginTask = new LoginTask();
        loginTask.execute();


    }
    public void loginOut() {
        if (this.loginTask != null){
            // cancel(false) does not interrupt a login already inside doInBackground, but
            // AsyncTask then calls onCancelled instead of onPostExecute, so no result is
            // published.
            this.loginTask.cancel(false);
            this.loginTask = null;
        }

        // The module is logged out and released only when mbInit is true; otherwise it is kept,
        // yet main is still cleared below.
        if (netSDKLib.mbInit) {
            if (mLoginModule != null) {
                mLoginModule.logout();
                mLoginModule = null;
            }
        }
        ToolKits.showMessage(app.getContext(), "设备已登出");
        // The next getInstance builds a new instance with a new module and account settings reread
        // from resources.
        main = null;
    }
    private void setAccount(){
        mAddress = res.getString(R.string.ops_camera_host);
        mPort = "37777";
        mUsername = "admin";
        mPassword = "YOUR_PASSWORD";
    }

    /**
     * Returns this for chaining, e.g. getInstance(ctx).setPort("37778").login(). It must run
     * before login, because the task reads mPort in the background.
     */
    public Main setPort(@NonNull String port){
        this.mPort = port;
        return this;
    }

    private LoginSuccessListener mLoginSuccessListener;
    public void setLoginSuccessListener(LoginSuccessListener listener){
        this.mLoginSuccessListener = listener;
    }
    public interface LoginSuccessListener{
        public void onSucceed(boolean status);
    }


    /**
     * The String and Integer type parameters go unused: execute is called with no arguments and no
     * progress is reported.
     */
    private class LoginTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... args) {
            // This only catches a cancel that arrives before the blocking login call starts.
            if (this.isCancelled()) {
                return false;
            }
            return mLoginModule.login(mAddress, mPort, mUsername, mPassword);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            Logger.i("Robot","address:"+mAddress+"\tport:"+mPort);
            if (result) {
                app.setLoginHandle(mLoginModule.getLoginHandle());
                app.setDeviceInfo(mLoginModule.getDeviceInfo());
                ToolKits.showMessage(app.getContext(), res.getString(R.string.activity_iplogin_login_success));
                if (mLoginSuccessListener != null) {
                    mLoginSuccessListener.onSucceed(result);
                }

            } else {
                if (mLoginSuccessListener != null) {
                    mLoginSuccessListener.onSucceed(result);
                }
                // The error code is read from the module before logout is called on it.
                ToolKits.showMessage(app.getContext(), getErrorCode(res,mLoginModule.errorCode()));
                mLoginModule.logout();
            }
        }
    }

    /**
     * Any code not listed falls to the default branch, so the caller always gets a message, at
     * least the generic NET_ERROR text.
     */
    private static String getErrorCode(Resources res,int ercode){
        String msg = "";
        switch (ercode){
            case -2147483562:
                msg = res.getString(R.string.NET_USER_FLASEPWD_TRYTIME);
                break;
            case -2147483543:
                msg = res.getString(R.string.NET_LOGIN_ERROR_BLACKLIST);
                break;
            case -2147483548:
                msg = res.getString(R.string.NET_LOGIN_ERROR_PASSWORD);
                break;
            case -2147483547:
                msg = res.getString(R.string.NET_LOGIN_ERROR_USER);
                break;
            case -2147483545:
                msg = res.getString(R.string.NET_LOGIN_ERROR_RELOGGIN);
                break;
            case -2147483542:
                msg = res.getString(R.string.NET_LOGIN_ERROR_BUSY);
                break;
            case -2147483541:
                msg = res.getString(R.string.NET_LOGIN_ERROR_CONNECT);
                break;
            case -2147483544:
                msg = res.getString(R.string.NET_LOGIN_ERROR_LOCKED);
                break;
            case -2147483540:
                msg = res.getString(R.string.NET_LOGIN_ERROR_NETWORK);
                break;
            case -2147483546:
                msg = res.getString(R.string.NET_LOGIN_ERROR_TIMEOUT);
                break;
            default:
                msg = res.getString(R.string.NET_ERROR);
                break;
        }
        return msg;
    }

}
