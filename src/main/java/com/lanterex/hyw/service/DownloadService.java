/*
 * Downloads an APK in the background and reports progress through a single ongoing notification,
 * then hands the finished file to the installer. Each start command reads the "url" extra into a
 * field and starts a thread that passes it to HttpUtils.downloadFile together with a fixed
 * directory and file name. The download listener forwards progress to downLoading, which posts
 * only rising values to a main-looper Handler that builds or updates the notification. Success
 * triggers installation and stopSelf; failure shows a toast and stops on the main looper;
 * onDestroy removes the notification.
 */
package com.lanterex.hyw.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.lanterex.hyw.R;
import com.lanterex.hyw.config.AppConfig;
import com.lanterex.hyw.interfaces.OnDownloadListener;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.Utils;
import com.vincent.filepicker.ToastUtil;

import java.io.File;

/**
 * apk下载服务
 */
public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Set from the "url" extra on every start and read later by the download thread, so a second
     * start can replace it before an earlier thread has read it.
     */
    private String DOWN_APK_URL = "";
    /**
     * Highest percentage already sent to the notification; it only rises and is never reset while
     * this service instance lives.
     */
    private int currentProgress = 0;
    private NotificationManager manager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * The same id 0 is used by notify in showNotificationProgress and by cancel in onDestroy.
     */
    private static final int NOTIFY_ID = 0;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("flags==" + flags);

        // With no intent there is no URL to read, so no download is started.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        DOWN_APK_URL = intent.getStringExtra("url");
        Logger.i("DOWN_APK_URL==" + DOWN_APK_URL);

        // The manager and the channel are set up once per instance, before the handler can post
        // any progress notification that needs them.
        if (manager == null) {
            manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            AppUtils.createNotificationChannel(this, manager, true);
        }

        ToastUtil.getInstance(getApplicationContext()).showToast("正在通知栏下载，请稍等...");

        // The download runs off the main thread, and every start command spawns another thread
        // that writes to the same file name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.i(DOWN_APK_URL + "=========");
                okHttpDownLoadApk(DOWN_APK_URL);
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void okHttpDownLoadApk(String path) {
        HttpUtils.getInstance(getApplicationContext()).downloadFile(path, AppConfig.AppFilePath, "HywApp.apk", listener);
    }

    private void downloadSuccess() {
        // The path is built by plain concatenation so that it matches the directory and name given
        // to downloadFile in okHttpDownLoadApk.
        File apkFile = new File(AppConfig.AppFilePath + "HywApp.apk");
        //安装应用
        Utils.installApk(getApplicationContext(), apkFile);
        //下载完成
        stopSelf();
    }

    private void downLoading(int progress) {
        // Filters repeated, falling or out-of-range values: with currentProgress 40, callbacks of
        // 40, 41 and 105 post only 41.
        if (currentProgress < progress && progress <= 100) {
            currentProgress = progress;

            Message msg = new Message();
            msg.what = 1;// 标志消息的标志
            msg.arg1 = progress;
            handler.sendMessage(msg);
        }
    }

    /**
     * Bound to the main looper so listener callbacks from any thread end up updating the
     * notification there; only what == 1 is handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showNotificationProgress(msg.arg1);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * 展示下载进度通知
     */
    private void showNotificationProgress(int progress) {
        String progressValue = "当前下载进度: " + progress + "%";
        int AllProgress = 100;

        Intent downloadIntent = new Intent();
        // The first call builds the whole notification with the current bar; later calls change
        // only the text and the bar, so a first call at 100 shows a full bar rather than the
        // installing text.
        if (notificationBuilder == null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, downloadIntent, 1 << 30);
            notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setContentTitle("和运管App更新").setContentIntent(pendingIntent)
                    .setShowWhen(true).setWhen(System.currentTimeMillis()).setContentText(progressValue)
                    .setDefaults(-1)
                    .setAutoCancel(false).setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOnlyAlertOnce(true).setOngoing(true).setProgress(AllProgress, progress, false);
            // On API 26 and above the channel id given to the builder is replaced by the package
            // name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId(getPackageName());
            }
        } else {
            // At 100 the bar becomes indeterminate while installation starts.
            if (progress == 100) {
                notificationBuilder.setContentText("正在安装...");
                notificationBuilder.setProgress(0, 0, true);
            } else {
                notificationBuilder.setContentText(progressValue);
                notificationBuilder.setProgress(AllProgress, progress, false);
            }
        }
        Notification notification = notificationBuilder.build();
        // Reusing the same id updates the existing notification in place instead of stacking new
        // ones.
        manager.notify(0, notification);
    }

    private OnDownloadListener listener = new OnDownloadListener() {
        @Override
        public void onDownloadSuccess() {
            Logger.i(TAG, "onSuccess");
            downloadSuccess();
        }

        @Override
        public void onDownloading(int progress) {
            Logger.i(TAG, "onDownloading");
            downLoading(progress);
        }

        @Override
        public void onDownloadFailed() {
            Logger.i(TAG, "onError");
            // Failure is posted to the main looper, so the toast and stopSelf run there, which
            // onDestroy then follows.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance(getApplicationContext()).showToast("下载失败，请稍后重试");
                    stopSelf();
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消通知
        if (null != manager) {
            // Removes the progress notification after either success or failure.
            manager.cancel(NOTIFY_ID);
        }
    }
}
