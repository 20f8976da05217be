/*
 * Installs itself as the default handler for uncaught exceptions on all threads. On a crash it
 * logs the throwable when debug is on and passes it to an optional callback. Outside debug mode it
 * also schedules the splash activity to relaunch one second later through AlarmManager, finishes
 * the tracked activities and kills the process. A crash counter in the default SharedPreferences
 * limits how many relaunches happen in a row. initCrashHandler must be called on the getInstance()
 * object before the first crash.
 */
package cn.zalritra.core.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import cn.zalritra.core.AppConfigInfo;
import cn.zalritra.core.BaseApplication;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局捕获错误信息
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public interface IErrorCallBack {
        void callBack(Throwable e);
    }

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // CrashHandler实例
    public static CrashHandler mAppCrashHandler;
    private IErrorCallBack iErrorCallBack;
    public Class mSplashClass;//启动页

    /**
     * Saves the handler that was installed before so it can still be called; mSplashClass is the
     * activity started on relaunch.
     */
    public void initCrashHandler(Class splashActivity, IErrorCallBack iErrorCallBack) {
        this.iErrorCallBack = iErrorCallBack;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        mSplashClass = splashActivity;
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // Lazy creation has no locking, so the first call should come from a single thread, such
        // as the main thread during startup.
        if (mAppCrashHandler == null) {
            mAppCrashHandler = new CrashHandler();
        }
        return mAppCrashHandler;
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (LogHelper.canLog()) {
            LogHelper.printThrowable(ex, thread);
        }

        if (iErrorCallBack != null) {
            iErrorCallBack.callBack(ex);
        }

        // handleException returns true for any non-null throwable, so the earlier default handler
        // runs only for a null one, and in that case this method returns without restarting.
        if (!handleException(ex)) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
                return;
            }
        }

        // In debug mode the method ends here, after logging and the callback.
        if (!AppConfigInfo.isDebug()) {
            // The simple class name "CrashHandler" is the preference key for the crash counter.
            String POSITION = CrashHandler.class.getSimpleName();
            int crashCount = ConstantHelper.getInt(POSITION, 0);

            // Stored counts 0 through 3 each schedule a relaunch and add one: 0→1, 1→2, 2→3, 3→4.
            // At 4 the count resets to 0 and the app exits without a relaunch.
            if (crashCount <= 3) {
                AlarmManager mgr = (AlarmManager) BaseApplication.getApplication().getSystemService(Context.ALARM_SERVICE);

                Intent intent = new Intent(BaseApplication.getApplication(), mSplashClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("crash", true);
                // FLAG_ONE_SHOT lets the pending intent fire only once; the extra "crash" set to
                // true is readable by the started activity.
                PendingIntent restartIntent = PendingIntent.getActivity(BaseApplication.getApplication(), 0, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                // An RTC alarm fires at wall-clock time now plus 1000 ms and does not wake a
                // sleeping device.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
                crashCount += 1;
            } else {
                crashCount = 0;
            }

            // Stored with commit() before killing the process so the count survives the restart.
            PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApplication()).edit().putInt(POSITION, crashCount).commit();
            // Tracked activities are finished before the process is killed.
            ActivityGroupManager.exitApp(false);
            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            System.gc();
        }
    }

    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        } else {

            return true;
        }

    }

    /**
     * Renders the stack trace of e into a String through a PrintWriter over a StringWriter;
     * closing a StringWriter has no effect, so toString still works after the finally block.
     */
    public static String getStackTrace(Exception e) {
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            sw.flush();
        } finally {
            if (sw != null) {
                try {
                    sw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (pw != null) {
                pw.close();
            }
        }
        return sw.toString();
    }
}
