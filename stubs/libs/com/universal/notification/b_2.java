/*
 * Replacement for an outside reminder library that no registry serves: one reminder (see a_2).
 */
package com.universal.notification;

public class b_2 {

    final int id;
    final int iconRes;
    final String title;
    final String content;
    final long time;

    public b_2(int id, int iconRes, String title, String content, long time) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
        this.time = time;
    }
}
