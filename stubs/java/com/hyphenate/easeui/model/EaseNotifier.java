package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the EaseUI 3.x message notifier (not served by a registry): posts one Android
 * notification for incoming chat messages (title, texts, icon and tap intent from the app's
 * {@link EaseNotificationInfoProvider}; sound and vibration as {@link EaseUI.EaseSettingsProvider} allows),
 * counting messages and senders until {@link #reset()}.
 */
public class EaseNotifier {
    private static final int NOTIFY_ID = 0x1e0;
    private static final String CHANNEL_ID = "ease_chat";

    private Context context;
    private EaseNotificationInfoProvider infoProvider;
    private final Set<String> fromUsers = new HashSet<>();
    private int notifyNum;

    public void init(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        infoProvider = provider;
    }

    public synchronized void notify(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        notifyNum++;
        fromUsers.add(message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom());

        String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String ticker = EaseCommonUtils.getMessageDigest(message, context);
        String text = ticker;
        int icon = context.getApplicationInfo().icon;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (infoProvider != null) {
            title = orElse(infoProvider.getTitle(message), title);
            ticker = orElse(infoProvider.getDisplayedText(message), ticker);
            text = orElse(infoProvider.getLatestText(message, fromUsers.size(), notifyNum), text);
            if (infoProvider.getSmallIcon(message) != 0) {
                icon = infoProvider.getSmallIcon(message);
            }
            if (infoProvider.getLaunchIntent(message) != null) {
                intent = infoProvider.getLaunchIntent(message);
            }
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.ease_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        int defaults = 0;
        if (settings == null || settings.isMsgSoundAllowed(message)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (settings == null || settings.isMsgVibrateAllowed(message)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setTicker(ticker)
                .setContentText(text)
                .setWhen(message.getMsgTime())
                .setDefaults(defaults)
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    public synchronized void reset() {
        notifyNum = 0;
        fromUsers.clear();
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        }
    }

    private static String orElse(String value, String fallback) {
        return value != null ? value : fallback;
    }

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
