/*
 * Replacement for an outside reminder library that no registry serves: one reminder (see ReminderScheduler).
 */
package com.universal.notification;

public class Reminder {

    final int id;
    final int iconRes;
    final String title;
    final String content;
    final long time;

    public Reminder(int id, int iconRes, String title, String content, long time) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
        this.time = time;
    }
}
