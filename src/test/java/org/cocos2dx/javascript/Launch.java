package org.cocos2dx.javascript;

import static java.util.stream.Collectors.toList;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import statsserver.StatsServer;

/** Starts AppActivity as Android does, with Robolectric as its host, and waits on what its other threads post. */
final class Launch {

    /** A launch on a new device: its install report goes to the stats-server stand-in. */
    static ActivityController<AppActivity> firstLaunch() throws IOException {
        StatsServer.start();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the posted SDK start-up and first ad loads before returning.
        idle();
        return controller;
    }

    /** A later launch: an earlier one kept the ad id in installed.txt, so no report goes out. */
    static ActivityController<AppActivity> laterLaunch(String adId) throws IOException {
        // Written before setup, so the activity finds an earlier install when it starts.
        Files.writeString(file("installed.txt").toPath(), adId);
        return firstLaunch();
    }

    static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    /** Runs the main looper until done, or for maxMillis at most. */
    static void idleUntil(BooleanSupplier done, long maxMillis) throws InterruptedException {
        // Each round sleeps 10 ms of real time for the other threads. maxMillis counts these
        // sleeps only, not the time spent in done or idle.
        for (long waited = 0; !done.getAsBoolean() && waited < maxMillis; waited += 10) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        // Does not move the looper clock on, so delayed work such as load retries needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a stand-in logged under its tag: the scripts the game got, the events Adjust got. */
    static List<String> logged(String tag) {
        // Only the message text of each entry is kept.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(toList());
    }
}
