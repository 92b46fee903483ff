/*
 * Checks the local reminders AppActivity hands to AlarmManager when it stops, and the notification
 * a fired reminder shows. setClockTo moves both the default time zone and the clock, and
 * instrumenting the app's package makes its time reads follow that clock. reminders() rebuilds
 * each scheduled PendingIntent's extras (id, title, content) with its trigger time, so whole
 * schedules can be compared.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Launch.idle;
import static org.cocos2dx.javascript.Launch.laterLaunch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;

import com.youdu.tilesort.R;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The app's own classes are instrumented here, so that its clock is the one the test sets. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.javascript")
public class RemindersTest {

    private static final long HOUR = 3_600_000L;
    /**
     * JUnit makes a new instance for each test, so this holds the zone from before the test
     * changes it.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        // setClockTo changes the JVM-wide default zone, which would leak into later tests without
        // this.
        TimeZone.setDefault(timeZone);
    }

    /** Sets the clock on to the next given hour of the day in the zone, and returns that time. */
    private static long setClockTo(String zone, int hourOfDay) {
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        // Always the next day: at 14:00 local in Shanghai with hour 4, plusDays(1) then truncation
        // gives next midnight, and withHour gives 04:00 that day.
        long time = ZonedDateTime.now(ZoneId.of(zone)).plusDays(1).truncatedTo(ChronoUnit.DAYS)
                .withHour(hourOfDay).toInstant().toEpochMilli();
        SystemClock.setCurrentTimeMillis(time);
        return time;
    }

    private static AlarmManager alarmManager() {
        return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    }

    /** Each reminder handed to AlarmManager, by its id: its time, title and text. */
    private static Map<Integer, List<Object>> reminders() {
        // A TreeMap keeps ids ascending, which the key-list check below relies on.
        Map<Integer, List<Object>> reminders = new TreeMap<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // getIntExtra gives 0 when no id is present, and a repeated id overwrites the earlier
            // entry.
            reminders.put(intent.getIntExtra("id", 0), List.of(alarm.triggerAtTime,
                    intent.getStringExtra("title"), intent.getStringExtra("content")));
        }
        return reminders;
    }

    @Test
    public void remindersInTheLocalesCountryAreSetWhenTheAppStops() throws Exception {
        // The default locale here has a country, which picks the six-reminder set.
        long now = setClockTo("Asia/Shanghai", 4);

        laterLaunch("ad-id").pause().stop();

        // Offsets from 04:00 local: ids 1 to 6 fire after 2, 22, 48, 120, 166 and 10 hours. For
        // example, id 6 fires at 14:00.
        assertEquals(Map.of(
                1, List.of(now + 2 * HOUR, "Tile Master", "Play Tile Master, there are many interesting levels waiting for you."),
                2, List.of(now + 22 * HOUR, "Tile Master", "Have time? I haven't seen you for a while."),
                3, List.of(now + 48 * HOUR, "Tile Master", "Are you free today? Come and play with me!"),
                4, List.of(now + 120 * HOUR, "Tile Master", "Take a break, we have prepared 2000 levels"),
                5, List.of(now + 166 * HOUR, "Hello", "The game can help you reduce stress and increase positive social interactions."),
                6, List.of(now + 10 * HOUR, "Tired?", "This game no pressure and no time limit,why not try?")),
                reminders());
    }

    @Test
    @Config(qualifiers = "en")
    public void remindersWithNoCountryAreTheOtherBranchsAndNoneFor14hAfterIt() throws Exception {
        // 16:00 UTC, so id 1 is expected at 18:00.
        long now = setClockTo("UTC", 16);

        laterLaunch("ad-id").pause().stop();

        Map<Integer, List<Object>> reminders = reminders();
        assertEquals(List.of(1, 2, 3, 4, 5), List.copyOf(reminders.keySet()));
        assertEquals(List.of(now + 2 * HOUR, "Tile Master", ""), reminders.get(1));
    }

    @Test
    public void reminderGoingOffShowsItsNotificationWhichOpensTheApp() throws Exception {
        laterLaunch("ad-id").pause().stop();

        // The alarm whose intent carries id 1.
        ScheduledAlarm alarm = shadowOf(alarmManager()).getScheduledAlarms().stream()
                .filter(scheduled -> shadowOf(scheduled.operation).getSavedIntent().getIntExtra("id", 0) == 1)
                .findFirst().get();
        // fireAlarm sends the alarm's PendingIntent. idle() then runs the receiver on the main
        // looper.
        shadowOf(alarmManager()).fireAlarm(alarm);
        idle();

        NotificationManager notificationManager = RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class);
        // The notification is posted under the same number as the reminder's id extra.
        Notification notification = shadowOf(notificationManager).getNotification(1);
        assertEquals("Tile Master", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play Tile Master, there are many interesting levels waiting for you.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());
        // The content intent targets AppActivity, so tapping the notification opens the app.
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
