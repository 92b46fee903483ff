package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import statsserver.StatsServer;

/**
 * Starts the app as Android would, with Robolectric as its host, and prints Android's log. Not a test:
 * it asserts nothing and stays out of the test run; `mvn test -Dtest=AppLauncher` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Prints Android's log lines to the console as they are logged.
        ShadowLog.stream = System.out;
        StatsServer.start();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // 300 rounds of 10 ms, about three seconds of both real and looper time, so work posted
        // from other threads gets run.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Ends the activity in lifecycle order.
        controller.pause().stop().destroy();
    }
}
