/*
 * Posts the download notification on its own low-importance channel. The constructor creates the
 * channel on API 26 and later, and every builder names that channel. Each post reuses one
 * notification id, so a new post replaces the last one.
 */
package com.brineno.libcommon.widgets;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the app download notifications on their own channel.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "download";
    /**
     * Channel name the user sees in the system notification settings.
     */
    private static final String CHANNEL_NAME = "下载";
    /**
     * A single fixed id makes each post update the one download notification instead of adding
     * another.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 0;

    public final Context context;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    public NotificationManager getNotificationManager() {
        // The manager is looked up on first use and cached for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public NotificationCompat.Builder createBuilder(String title, String content) {
        // An icon of 0 means the app has none set, so the system download icon is used instead.
        int icon = context.getApplicationInfo().icon;
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(content)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    public void showDownloadNotification(String title, String content) {
        getNotificationManager().notify(DOWNLOAD_NOTIFICATION_ID, createBuilder(title, content).build());
    }
}
