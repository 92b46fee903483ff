/*
 * Exercises AppActivity's AppLovin ad handling under Robolectric. StandInAd-based ads load through
 * posts to the main looper and succeed only while the shadow ConnectivityManager reports an active
 * network. Each test starts with laterLaunch, so no install report goes out, then calls
 * AppActivity's static ad methods. It checks view visibility, the ready flags and the scripts
 * logged under the bridge's tag. A reload is posted rather than run at once, so idle() or idleFor
 * must run before it shows as ready.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Launch.idle;
import static org.cocos2dx.javascript.Launch.laterLaunch;
import static org.cocos2dx.javascript.Launch.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;

import java.time.Duration;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The exact script expected when an interstitial closes. Tests compare whole lists, so any
     * other script logged in the same test fails the check.
     */
    private static final String INTERSTITIAL_CLOSED = "zy.AdHelper.onInterstitialCloesd('ok');";
    private static final String REWARDED = "zy.AdHelper.onOpenAdsReward('reward','true');";

    /**
     * Messages logged under Cocos2dxJavascriptJavaBridge.TAG since the last ShadowLog.reset(), in
     * logging order.
     */
    private static List<String> scripts() {
        return logged(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The banner and the MREC, in the order the app adds them. */
    private static View adView(AppActivity app, int index) {
        // Only MaxAdView children are counted, so the game view and splash are skipped. With
        // children [game view, splash, banner, MREC], index 1 passes the banner (found goes 0 to
        // 1) and returns the MREC.
        ViewGroup content = app.findViewById(android.R.id.content);
        int found = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            // found++ compares before it increments, so the first ad view matches index 0.
            if (content.getChildAt(i) instanceof MaxAdView && found++ == index) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no ad view " + index);
    }

    /**
     * While this is false, StandInAd.loadAd finds no active network when its posted load runs, and
     * it reports a load failure.
     */
    private static void setNetworkUp(boolean up) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setDefaultNetworkActive(up);
    }

    /**
     * A bare MaxAd that reports only a format, so onAdDisplayFailed can be called directly for a
     * chosen format.
     */
    private static MaxAd ad(MaxAdFormat format) {
        return new MaxAd() {
            @Override
            public MaxAdFormat getFormat() {
                return format;
            }

            @Override
            public String getNetworkName() {
                return "test";
            }
        };
    }

    @Test
    public void bannerShowsAtTheBottomOnceTheSdkIsUpAndTheGameHidesAndShowsIt() throws Exception {
        // laterLaunch idles the main looper once, which runs the posted SDK start-up and the ad
        // loads it posts in turn.
        AppActivity app = laterLaunch("ad-id").get();

        View banner = adView(app, 0);
        // The banner must sit at the bottom of the content frame.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Hiding the banner gives INVISIBLE, while the MREC below goes GONE.
        AppActivity.hideBottomBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        AppActivity.showBottomBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void mrecShowsAndHidesWhenTheGameAsks() throws Exception {
        AppActivity app = laterLaunch("ad-id").get();

        View mrec = adView(app, 1);
        // The MREC starts GONE until the game asks for it.
        assertEquals(View.GONE, mrec.getVisibility());

        AppActivity.showMREC();
        assertEquals(View.VISIBLE, mrec.getVisibility());
        AppActivity.hideMREC();
        assertEquals(View.GONE, mrec.getVisibility());
    }

    @Test
    public void closedInterstitialIsToldToTheGameAndLoadsAgain() throws Exception {
        laterLaunch("ad-id");
        assertTrue(AppActivity.isInterstitialReady());

        // StandInAd.showAd calls onAdDisplayed and onAdHidden at once, so the close reaches the
        // game within this call.
        AppActivity.showInterstitial();

        assertEquals(List.of(INTERSTITIAL_CLOSED), scripts());
        // showAd cleared the ready flag, and the reload it triggers is only posted.
        assertFalse(AppActivity.isInterstitialReady());
        idle();
        assertTrue(AppActivity.isInterstitialReady());
    }

    @Test
    public void watchedRewardedVideoRewardsThePlayer() throws Exception {
        laterLaunch("ad-id");
        assertTrue(AppActivity.isRewardReady());

        // MaxRewardedAd calls started, completed and rewarded before hidden, and only the reward
        // script may result.
        AppActivity.showRewardVideo();

        assertEquals(List.of(REWARDED), scripts());
    }

    @Test
    public void backFromTheBackgroundShowsAnInterstitialButNotRightAfterShareOrARewardedVideo() throws Exception {
        ActivityController<AppActivity> controller = laterLaunch("ad-id");

        // A full trip to the background and back. The expected close script shows that an
        // interstitial was shown on return.
        controller.pause().stop().restart().resume();
        assertEquals(List.of(INTERSTITIAL_CLOSED), scripts());

        // Lets the interstitial reload, so later quiet resumes cannot come from no ad being ready.
        idle();
        AppActivity.share();
        // Clears the log so only scripts from the next return count.
        ShadowLog.reset();
        controller.pause().stop().restart().resume();
        assertEquals(List.of(), scripts());

        AppActivity.showRewardVideo();
        idle();
        ShadowLog.reset();
        controller.pause().stop().restart().resume();
        // After a rewarded video, the next return shows no interstitial.
        assertEquals(List.of(), scripts());

        controller.pause().stop().restart().resume();
        // The skip covers only one return. Log was reset at 209 and the resume at 210 logged
        // nothing, so this script comes from this resume.
        assertEquals(List.of(INTERSTITIAL_CLOSED), scripts());
    }

    @Test
    public void failedLoadsAreRetriedAfterTheBackoffDelay() throws Exception {
        setNetworkUp(false);
        // Both first loads run during laterLaunch's idle with no network, so both fail, and the
        // network is back before any retry runs.
        laterLaunch("ad-id");
        setNetworkUp(true);

        // 1999 ms of looper time are not enough. One more ms brings the retry due, so the expected
        // delay is exactly 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(AppActivity.isInterstitialReady());
        assertFalse(AppActivity.isRewardReady());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(AppActivity.isInterstitialReady());
        assertTrue(AppActivity.isRewardReady());
    }

    @Test
    public void failedDisplayResumesTheGameAndLoadsThatAdAgain() throws Exception {
        // Both ads start unloaded and their retries wait 2000 ms, which idle() does not advance,
        // so any ready flag below comes from the display failure.
        setNetworkUp(false);
        AppActivity app = laterLaunch("ad-id").get();
        setNetworkUp(true);

        // MaxError has a single method, so a lambda gives its message.
        app.onAdDisplayFailed(ad(MaxAdFormat.REWARDED), () -> "display failed");
        idle();
        assertEquals(List.of("zy.AdHelper.resumeGame();"), scripts());
        assertTrue(AppActivity.isRewardReady());
        // The reload is per format: a rewarded failure leaves the interstitial unloaded.
        assertFalse(AppActivity.isInterstitialReady());

        app.onAdDisplayFailed(ad(MaxAdFormat.INTERSTITIAL), () -> "display failed");
        idle();
        assertTrue(AppActivity.isInterstitialReady());
    }
}
