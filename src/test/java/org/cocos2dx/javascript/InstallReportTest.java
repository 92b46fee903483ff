/*
 * Covers the install report AppActivity sends at startup and the files that keep its answer. The
 * report goes out only while installed.txt is missing. The answer is kept as installed.txt (the ad
 * id) and isOran.txt ("1" for a network install, "0" otherwise), which getIsNetwork reads back.
 * Replies come off the main thread, so tests poll with idleUntil. The last test routes game events
 * to Adjust and the stats server.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Launch.file;
import static org.cocos2dx.javascript.Launch.firstLaunch;
import static org.cocos2dx.javascript.Launch.idleUntil;
import static org.cocos2dx.javascript.Launch.laterLaunch;
import static org.cocos2dx.javascript.Launch.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.adjust.sdk.Adjust;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import statsserver.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class InstallReportTest {

    /**
     * AdvertisingIdClient keeps the id in the app's SharedPreferences, so the test and AppActivity
     * see the same id.
     */
    private static String adId() throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(RuntimeEnvironment.getApplication()).getId();
    }

    /**
     * Install reports are matched by this id as a prefix.
     */
    private static long reports(String adId) {
        return StatsServer.installs.stream().filter(reported -> reported.startsWith(adId)).count();
    }

    private static String read(String name) throws Exception {
        return Files.readString(file(name).toPath());
    }

    @Test
    public void firstLaunchKeepsANetworkInstallAndLaterLaunchesReadItBack() throws Exception {
        String adId = adId();
        // Marks the id so the server answers it as a network install, which must come back as "1"
        // in isOran.txt.
        StatsServer.markNetworkInstall(adId);

        firstLaunch();
        // Polls every 10 ms, up to 10 s, idling the looper each time, until isOran.txt appears.
        idleUntil(() -> file("isOran.txt").exists(), 10_000);

        assertEquals(adId, read("installed.txt"));
        assertEquals("1", read("isOran.txt"));
        assertEquals(1, AppActivity.getIsNetwork());
        assertEquals(1, reports(adId));

        // Files are kept from the first launch, so installed.txt now holds the id.
        Robolectric.buildActivity(AppActivity.class).setup();
        // A second report should never come, so this waits the full second to catch a late one.
        idleUntil(() -> reports(adId) > 1, 1_000);
        assertEquals(1, AppActivity.getIsNetwork());
        assertEquals(1, reports(adId));
    }

    @Test
    public void firstLaunchKeepsAnOrganicInstall() throws Exception {
        // No mark is set, so the answer is organic and "0" is kept.
        firstLaunch();
        idleUntil(() -> file("isOran.txt").exists(), 10_000);

        assertEquals("0", read("isOran.txt"));
        assertEquals(0, AppActivity.getIsNetwork());
    }

    @Test
    public void unansweredReportWritesNothingAndGoesOutAgainNextLaunch() throws Exception {
        String adId = adId();
        // With the server stopped, the report gets no answer. finally restarts the server even if
        // the wait throws.
        StatsServer.stop();
        try {
            Robolectric.buildActivity(AppActivity.class).setup();
            // An entry under "Error.Response" marks the failed report.
            idleUntil(() -> !ShadowLog.getLogsForTag("Error.Response").isEmpty(), 10_000);
        } finally {
            StatsServer.start();
        }
        // A failed report writes neither file, so the next launch still counts as first.
        assertFalse(file("installed.txt").exists());
        assertFalse(file("isOran.txt").exists());

        firstLaunch();
        idleUntil(() -> file("isOran.txt").exists(), 10_000);
        // Exactly one report: the failed attempt never reached the server.
        assertEquals(1, reports(adId));
        assertEquals(adId, read("installed.txt"));
    }

    @Test
    public void gameEventsGoToAdjustAndLevelAndUpgradeEventsToTheStatsServer() throws Exception {
        // A fresh random id, written to installed.txt by laterLaunch, so only events tagged with
        // it match below.
        String adId = UUID.randomUUID().toString();
        laterLaunch(adId);
        // Drops launch logs so only these events count under the Adjust tag.
        ShadowLog.reset();

        // A name with no token sends nothing to Adjust.
        AppActivity.logEvent("no_such_event");
        assertEquals(List.of(), logged(Adjust.TAG));
        AppActivity.logEvent("Ads_Interstitial_direct_request");
        assertEquals(List.of("event token: sspow2"), logged(Adjust.TAG));
        AppActivity.logEvent("pass_level_3");
        AppActivity.logEvent("ads_click_upgrade_Icon_lv2");
        // pass_level_3 and the upgrade event reach Adjust too, three in all.
        assertEquals(3, logged(Adjust.TAG).size());

        idleUntil(() -> events(adId).size() == 2, 10_000);
        // Sorted, so arrival order does not matter. Only these two reach the stats server, not the
        // interstitial request.
        assertEquals(List.of("ads_click_upgrade_Icon_lv2", "pass_level_3"), events(adId));
    }

    /** The events the stats server got for this ad id, by name, each with an empty value as the game sends them. */
    private static List<String> events(String adId) {
        // Each event is [name, value, ad id]. Only those with an empty value and this id are kept.
        return StatsServer.events.stream()
                .filter(event -> event.equals(List.of(event.get(0), "", adId)))
                .map(event -> event.get(0)).sorted().collect(Collectors.toList());
    }
}
