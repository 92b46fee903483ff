/*
 * Replacement for an outside reminder library that no registry serves: when a reminder's alarm goes off,
 * posts it on the "reminders" channel, with its icon, title and text; tapping it opens the app's activity.
 */
package com.universal.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReminderReceiver extends BroadcastReceiver {

    static final String ID = "id";
    static final String ICON = "icon";
    static final String TITLE = "title";
    static final String CONTENT = "content";
    static final String ACTIVITY = "activity";
    private static final String CHANNEL = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra(ID, 0);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(
                new NotificationChannel(CHANNEL, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = new Intent().setClassName(context, intent.getStringExtra(ACTIVITY))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(intent.getIntExtra(ICON, 0))
                .setContentTitle(intent.getStringExtra(TITLE))
                .setContentText(intent.getStringExtra(CONTENT))
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        notificationManager.notify(id, notification);
    }
}
