/*
 * Checks AppActivity's startup layout and the static helpers the game calls, each after
 * laterLaunch so no install report goes out. Results are read back through Robolectric shadows:
 * the content frame's children, the Vibrator, the next started activity and the
 * ConnectivityManager.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Launch.idle;
import static org.cocos2dx.javascript.Launch.laterLaunch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youdu.tilesort.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startUpShowsTheSplashOverTheGameViewUntilTheGameHidesIt() throws Exception {
        AppActivity app = laterLaunch("ad-id").get();

        ViewGroup content = app.findViewById(android.R.id.content);
        // The game view must be the content frame's first child, with the splash image right above
        // it as the second.
        View gameView = content.getChildAt(0);
        ImageView splash = (ImageView) content.getChildAt(1);
        assertTrue(gameView instanceof Cocos2dxGLSurfaceView);
        // setGLSurfaceView must have received this very view and the activity as its context.
        assertSame(gameView, SDKWrapper.getInstance().glSurfaceView);
        assertSame(app, SDKWrapper.getInstance().context);
        // getCreatedFromResId names the drawable resource the splash image was built from.
        assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, splash.getVisibility());

        AppActivity.hideSplash();
        // The splash is expected gone only after the looper runs, so hideSplash may post its work
        // to the main thread.
        idle();
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void deviceFactsComeFromTheManifestAndTheLocale() throws Exception {
        laterLaunch("ad-id");

        // Expected to be the manifest's versionName.
        assertEquals("1.0", AppActivity.getPackageVersion());
        assertEquals("fr", AppActivity.getLanguage());
        assertEquals("CA", AppActivity.getCountry());
    }

    @Test
    public void vibratorRunsForTheGivenTime() throws Exception {
        AppActivity app = laterLaunch("ad-id").get();

        AppActivity.vibrator(250);

        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The shadow records the duration passed through, here 250 ms.
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void shareOffersTheTextAndLinkInAChooser() throws Exception {
        AppActivity app = laterLaunch("ad-id").get();

        AppActivity.share();

        // getNextStartedActivity returns the intent started last. The chooser carries the send
        // intent in EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text and the link are joined with no space between them.
        assertEquals("Let me recommend you this applicationhttp://share.game-site.example/share.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void goAppShopOpensTheAppsStorePage() throws Exception {
        AppActivity app = laterLaunch("ad-id").get();

        AppActivity.goAppShop();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A market: URI carrying the app's own package.
        assertEquals("market://details?id=com.youdu.tilesort", intent.getDataString());
    }

    @Test
    public void isNetAvailableTellsWhetherANetworkIsUp() throws Exception {
        AppActivity app = laterLaunch("ad-id").get();

        // Robolectric's ConnectivityManager starts with a network up, and clearAllNetworks removes
        // every one.
        assertTrue(app.isNetAvailable(app));

        shadowOf(app.getSystemService(ConnectivityManager.class)).clearAllNetworks();
        assertFalse(app.isNetAvailable(app));
    }
}
