/*
 * Replacement for an outside reminder library that no registry serves: the one manager of the app's
 * reminders. setReminders(...) takes them and the activity that a tapped reminder opens; schedule(),
 * as the app leaves the foreground, hands each to AlarmManager for its time, and ReminderReceiver posts it then.
 */
package com.universal.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class ReminderScheduler {

    private static final ReminderScheduler instance = new ReminderScheduler();

    private Map<Integer, Reminder> reminders = new HashMap<>();
    private Context context;
    private Class<?> activity;

    public static ReminderScheduler getInstance() {
        return instance;
    }

    public void setReminders(Map<Integer, Reminder> reminders, Context context, Class<?> activity) {
        this.reminders = reminders;
        this.context = context.getApplicationContext();
        this.activity = activity;
    }

    public void schedule() {
        if (context == null) {
            return;
        }
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        for (Reminder reminder : reminders.values()) {
            Intent intent = new Intent(context, ReminderReceiver.class)
                    .putExtra(ReminderReceiver.ID, reminder.id)
                    .putExtra(ReminderReceiver.ICON, reminder.iconRes)
                    .putExtra(ReminderReceiver.TITLE, reminder.title)
                    .putExtra(ReminderReceiver.CONTENT, reminder.content)
                    .putExtra(ReminderReceiver.ACTIVITY, activity.getName());
            alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.time, PendingIntent.getBroadcast(context, reminder.id,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }
}
