/*
 * Hosts the Cocos2d-x game view and connects it to ads, install attribution, event tracking and
 * local reminders. On the first launch, and on any later launch where no install file exists yet,
 * onCreate starts AdIdTask to read the advertising id off the main thread; handleAdId then calls
 * reportInstall, whose success handler writes that id and a 0/1 network flag to two files that
 * later launches read back. onCreate also starts AppLovin MAX, and its init callback creates the
 * interstitial, rewarded, banner and MREC ads, which all share this activity as their listener.
 * Static methods reach the instance through the app singleton, so they need onCreate to have run
 * first. Ad callbacks reload ads and report back to the game by evaluating script on the GL
 * thread.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.universal.notification.Reminder;
import com.youdu.tilesort.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * One instance takes the callbacks for the interstitial, the rewarded ad, the banner and the MREC,
 * because each create method registers app as the listener. The callbacks tell the formats apart
 * by the ad's format where they need to.
 */
public class AppActivity extends Cocos2dxActivity implements
        MaxAdListener, MaxAdViewAdListener, MaxRewardedAdListener {

    /**
     * Adjust event tokens. logEvent looks up each token through a matching key string, and the ad
     * and lifecycle callbacks track some of them directly.
     */
    private static final String EVENT_119_Debug_all_ad_impression = "";
    private static final String EVENT_125_Debug_Interstitial_show = "";

    /**
     * One token for each loadok_to_N key, with N from 1 to 10, matched one by one in logEvent.
     */
    private static final String EVENT_149_loadok_to_1 = "";
    private static final String EVENT_150_loadok_to_2 = "";
    private static final String EVENT_151_loadok_to_3 = "";
    private static final String EVENT_152_loadok_to_4 = "";
    private static final String EVENT_153_loadok_to_5 = "";
    private static final String EVENT_154_loadok_to_6 = "";
    private static final String EVENT_155_loadok_to_7 = "";
    private static final String EVENT_156_loadok_to_8 = "";
    private static final String EVENT_157_loadok_to_9 = "";
    private static final String EVENT_158_loadok_to_10 = "";

    private static final String EVENT_Ads_Interstitial_close_Succeed = "";
    private static final String EVENT_Ads_Double_coin_show = "";
    private static final String EVENT_Ads_Double_coin_click = "";
    private static final String EVENT_Ads_Double_coin_succ = "";
    private static final String EVENT_Ads_beckground_Interstitial_succ = "";
    private static final String EVENT_Ads_inter_15step = "";
    private static final String EVENT_Ads_15step_show = "";
    private static final String EVENT_Ads_15step_success = "";

    private static final String EVENT_Ads_click_energy_button = "";
    private static final String EVENT_Ads_energy_show = "";
    private static final String EVENT_Ads_energy_success = "";

    private static final String EVENT_video_fuhuo_click = "";
    private static final String EVENT_video_fuhuo_succ = "";

    private static final String EVENT_ads_click_upgrade_Icon = "";
    private static final String EVENT_ads_upgrade_playSuccess = "";

    private static final String EVENT_Ads_video_DailyReward_Double = "";

    private static final String EVENT_Ads_item_noMoney = "";
    private static final String EVENT_Ads_item_noMoney_NoThanks = "";

    /**
     * Upgrade tokens for levels 1 to 5. The matching logEvent keys also start with the prefixes
     * that logEvent forwards to log2MyServer.
     */
    private static final String EVENT_ads_click_upgrade_Icon_lv1 = "";
    private static final String EVENT_ads_upgrade_playSuccess_lv1 = "";
    private static final String EVENT_ads_click_upgrade_Icon_lv2 = "";
    private static final String EVENT_ads_upgrade_playSuccess_lv2 = "";
    private static final String EVENT_ads_click_upgrade_Icon_lv3 = "";
    private static final String EVENT_ads_upgrade_playSuccess_lv3 = "";
    private static final String EVENT_ads_click_upgrade_Icon_lv4 = "";
    private static final String EVENT_ads_upgrade_playSuccess_lv4 = "";
    private static final String EVENT_ads_click_upgrade_Icon_lv5 = "";
    private static final String EVENT_ads_upgrade_playSuccess_lv5 = "";

    private static final String EVENT_123_Ads_Interstitial_direct_request = "sspow2";
    private static final String EVENT_120_Ads_All_direct_request = "";
    private static final String EVENT_102_Guide_adventure_02 = "";
    private static final String EVENT_101_Guide_adventure_01 = "";
    /**
     * Level-pass tokens for pass_level_1 through pass_level_12. A key for any higher level gets no
     * Adjust event but is still forwarded to log2MyServer.
     */
    private static final String EVENT_161_pass_level_1 = "";
    private static final String EVENT_162_pass_level_2 = "";
    private static final String EVENT_163_pass_level_3 = "";
    private static final String EVENT_164_pass_level_4 = "";
    private static final String EVENT_165_pass_level_5 = "";
    private static final String EVENT_166_pass_level_6 = "";
    private static final String EVENT_167_pass_level_7 = "";
    private static final String EVENT_168_pass_level_8 = "";
    private static final String EVENT_169_pass_level_9 = "";
    private static final String EVENT_170_pass_level_10 = "";
    private static final String EVENT_171_pass_level_11 = "";
    private static final String EVENT_172_pass_level_12 = "";

    private static final String EVENT_118_Ads_direct_request = "";

    private static final String EVENT_306_isorganic_false_finished = "";
    private static final String EVENT_122_Ads_All_direct_play_finished = "";

    private static final String EVENT_reach_Rank_success = "";
    private static final String EVENT_reach_cashout1_success = "";
    private static final String EVENT_gameover_level_show = "";
    private static final String EVENT_loadok_to_all = "";
    private static final String EVENT_Ads_Interstitial_nextlevel_Succeed = "";
    private static final String EVENT_Ads_Interstitial_home_Succeed = "";
    private static final String EVENT_Ads_Interstitial_restart_Succeed = "";
    private static final String EVENT_top_right_core_package_show = "";
    private static final String EVENT_top_right_core_package_play_success = "";

    private static final String TAG = "AppActivity";
    /**
     * Set in onCreate before showSplash runs. showSplash and hideSplash use it as the context and
     * UI-thread owner for the splash view.
     */
    private static Cocos2dxActivity sCocos2dxActivity;
    /**
     * Static, but onCreate assigns it through the instance. vibrator() dereferences it, so it only
     * works after onCreate has reached that assignment.
     */
    private static Vibrator myVibrator;
    /**
     * Read once in onCreate from the current configuration. onConfigurationChanged only forwards
     * the call and never updates it, so getLanguage and getCountry keep returning the values from
     * launch time.
     */
    Locale locale;
    /**
     * Singleton assigned as the first step after super.onCreate. Every static method dereferences
     * it without a null check.
     */
    private static AppActivity app = null;
    /**
     * Advertising id, taken either from AdIdTask or from the first line of the install file. It is
     * concatenated into every log2MyServer URL.
     */
    private String logAdid = null;
    /**
     * The existence of this file means the install report got a response. Only reportInstall's
     * success listener writes it, so after a failed request the id is fetched and reported again
     * on the next launch.
     */
    private String installCheckFile = "installed.txt";

    /**
     * Holds isNetWork as decimal text. It is written after every successful install response and
     * parsed back in onCreate.
     */
    private String checkOrganicFile = "isOran.txt";
    private static ImageView sSplashBgImageView;

    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    /**
     * One counter shared by all ad formats. Any onAdLoaded resets it to 0, and each onAdLoadFailed
     * raises it to lengthen the next retry delay.
     */
    private int retryAttempt;
    AdIdTask adIdTask;
    /**
     * Cleared by showRewardVideo and share, so that returning to the activity does not trigger a
     * background interstitial in onRestart. onRestart sets it back to true, so one clear
     * suppresses exactly one restart.
     */
    Boolean showInterAD = true;
    /**
     * Becomes true only inside the AppLovin init callback. showBottomBanner and showMREC do
     * nothing while it is false, but the hide methods do not check it.
     */
    Boolean appLovinOK = false;

    private boolean isOrganic = true;
    private MaxAdView adView;
    private MaxAdView adViewMRECs;

    /**
     * Starts at 0 and becomes 1 only when the install endpoint answers exactly "1". It is restored
     * from the organic file on later launches and exposed through getIsNetwork.
     */
    private int isNetWork = 0;


    /**
     * Sends a GET that reports the install for a non-null, non-empty advertising id, with the
     * package version name appended. A null or empty id returns at once, so neither file is
     * written. Each call builds a new Volley queue. Response callbacks arrive through Volley's
     * delivery, not on the calling path.
     */
    public void reportInstall(String gaid) {
        if (gaid != null && !"".equals(gaid)) {
            RequestQueue mQueue = Volley.newRequestQueue(app);

            Log.d(TAG, "============google install adid=========:" + gaid);

            String url = "https://adjust.stats-server.example/tilesort/install?os=android&gps_adid=" + gaid + "" + AppActivity.getPackageVersion();
            Log.d(TAG, "==========reportInstall==url=========:" + url);
            StringRequest anRequest = new StringRequest(
                    Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {


                                // Writes the logAdid field rather than the parameter. handleAdId
                                // assigns the field before calling this method, so the two hold
                                // the same id. FileWriter without the append flag replaces the
                                // file's contents each time.
                                File installedFile = new File(app.getFilesDir(), installCheckFile);
                                FileWriter writer = new FileWriter(installedFile);
                                writer.append(app.logAdid);
                                writer.flush();
                                writer.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.d("Response Exception", e.toString());
                            }

                            Log.d("Response", response);
                            // Only the exact body "1" marks the install as non-organic and fires
                            // the Adjust event. Any other body, such as "0", "1 " or an empty
                            // string, leaves isNetWork at its current value.
                            if (response.equals("1")) {
                                Log.d("Response===1===", response);
                                AppActivity.app.isNetWork = 1;

                                // adjust  推广网络 数据
                                Adjust.trackEvent(new AdjustEvent(EVENT_306_isorganic_false_finished));

                            }

                            try {


                                // This runs whatever the response body is, so a 0 is persisted
                                // too. Later launches then restore 0 without contacting the server
                                // again.
                                File organicFile = new File(app.getFilesDir(), checkOrganicFile);
                                FileWriter writer = new FileWriter(organicFile);
                                writer.append("" + app.isNetWork);
                                writer.flush();
                                writer.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.d("Response Exception", e.toString());
                            }

                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request only logs. The install file is not created, so the
                            // next launch repeats the id fetch and the report.
                            Log.d("Error.Response", error.toString());
                        }
                    }
            );

            mQueue.add(anRequest);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the task-root check, so static calls still find an instance even when
        // this copy returns early below.
        app = this;
        locale = getResources().getConfiguration().locale;

        // A copy of the activity that is not the root of its task stops here, right after
        // super.onCreate. It never inits SDKWrapper, AppLovin or the reminders, and onDestroy
        // skips teardown under the same test.
        if (!isTaskRoot()) {
            return;
        }
        // getFileStreamPath resolves inside the app files directory. reportInstall writes to the
        // same place through new File(getFilesDir(), name), so the existence check and the write
        // refer to the same file.
        File installedFile = app.getFileStreamPath(installCheckFile);

        if (installedFile == null || !installedFile.exists()) {
            adIdTask = new AdIdTask();
            adIdTask.execute(new String[0]);
        } else {
            try {
                FileReader fileReader = new FileReader(installedFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                // Only the first line is used, which matches the single id that reportInstall
                // writes.
                String line = bufferedReader.readLine();

                if (line != null) {
                    app.logAdid = line;
                    Log.d(TAG, "=========get adid========" + app.logAdid);
                }

                fileReader.close();
                bufferedReader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Missing on a first run and after a failed report, in which case isNetWork stays at its
        // default of 0.
        File organicFile = app.getFileStreamPath(checkOrganicFile);

        if (organicFile.exists()) {

            try {

                FileReader fileReader = new FileReader(organicFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String line = bufferedReader.readLine();

                if (line != null) {
                    app.isNetWork = Integer.parseInt(line);
                }

                fileReader.close();
                bufferedReader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }


        // SDKWrapper is initialised before the splash and ads are set up. onCreateView and every
        // forwarded lifecycle callback use the same singleton.
        SDKWrapper.getInstance().init(this);
        sCocos2dxActivity = this;
        // Must follow the assignment of sCocos2dxActivity, because showSplash uses it as the view
        // context.
        showSplash();


        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // Initialisation is asynchronous. The callback creates the rewarded and interstitial ads
        // first, so both fields are set before any banner or MREC callback can reach
        // onAdLoadFailed, onAdDisplayed or onAdHidden, all of which reload both.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                Log.d(TAG, "");
                createRewardedAd();
                createInterstitialAd();

                createAdViewAd(MaxAdFormat.BANNER);
                createMRECsAd();

                // The flag must be set before showBottomBanner, which returns without doing
                // anything while appLovinOK is false.
                AppActivity.app.appLovinOK = true;
                AppActivity.showBottomBanner();

                Log.d(TAG, "============app.appLovinOK=========:" + app.appLovinOK);
            }
        });
        // getSystemService returns the vibrator used by the static vibrator(time) entry point.
        app.myVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        // Reminder ids 1 to 6 are the map keys, and each key matches the id given to its Reminder.
        Map<Integer, Reminder> notifMap = new HashMap<Integer, Reminder>();
        long date = System.currentTimeMillis() / 1000;
        Long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // ZONE_OFFSET is the raw offset of the default time zone in milliseconds, not counting
        // daylight saving.
        int timeZone = calendar.get(Calendar.ZONE_OFFSET);
        // Milliseconds since local midnight. Example: at UTC+8 the offset is 28,800,000, and (now
        // + offset) % 86,400,000 gives the local time of day in milliseconds.
        Long nowTodayZeroTime = (currentTime + timeZone) % DateUtils.DAY_IN_MILLIS;
        // 14:00 local time today
        Long needNotificationTime = 50400000L - nowTodayZeroTime + currentTime ;

        Log.d(TAG, "============Map===1111==============" + R.drawable.notification_icon + "====" + timeZone);

        Log.d(TAG, "============Map=====getCountryNew()=================" + AppActivity.app.getCountryNew() + "============date=================" + date+ "============date=================" + (currentTime+5000));
        Log.d(TAG, "============Map=====getCountryNew()=================" + AppActivity.app.getCountryNew() + "============date=================" + date+ "============date=================" + needNotificationTime);
        if (AppActivity.app.getCountryNew().equals("")) {


            // Reminders 1 to 5 fire 2, 22, 48, 120 and 166 hours after launch. Every branch uses
            // the same schedule and differs only in the texts.
            notifMap.put(1, new Reminder(1, R.drawable.notification_icon, "Tile Master", "", (currentTime + 1000 * 60 * 60 * 2)));      //2 hours
            notifMap.put(2, new Reminder(2, R.drawable.notification_icon, "Tile Master", "", (currentTime + 1000 * 60 * 60 * 22)));
            notifMap.put(3, new Reminder(3, R.drawable.notification_icon, "Tile Master", "", (currentTime + 1000 * 60 * 60 * 48)));
            notifMap.put(4, new Reminder(4, R.drawable.notification_icon, "Tile Master", "", (currentTime + 1000 * 60 * 60 * 120)));     //5 days
            notifMap.put(5, new Reminder(5, R.drawable.notification_icon, "\ufffd\ufffd\ufffd", "", (currentTime + 1000 * 60 * 60 * 166)));
            // Reminder 6 is added only while today's 14:00 is still ahead. A launch after 14:00
            // schedules five reminders.
            if (needNotificationTime > currentTime) {
                Log.d(TAG, "============Map===2222==============" + needNotificationTime + "====" + currentTime);
                notifMap.put(6, new Reminder(6, R.drawable.notification_icon, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "", needNotificationTime));

            }


        } else if (AppActivity.app.getCountryNew().equals("")) {
            notifMap.put(1, new Reminder(1, R.drawable.notification_icon, "Tile Master", "", (currentTime + 1000 * 60 * 60 * 2)));      //2 hours
            notifMap.put(2, new Reminder(2, R.drawable.notification_icon, "Tile Master", "", (currentTime + 1000 * 60 * 60 * 22)));
            notifMap.put(3, new Reminder(3, R.drawable.notification_icon, "Tile Master", "", (currentTime + 1000 * 60 * 60 * 48)));
            notifMap.put(4, new Reminder(4, R.drawable.notification_icon, "Tile Master", "", (currentTime + 1000 * 60 * 60 * 120)));     //5 days
            notifMap.put(5, new Reminder(5, R.drawable.notification_icon, "\ufffd\ufffd\ufffd", "", (currentTime + 1000 * 60 * 60 * 166)));
            if (needNotificationTime > currentTime) {
                notifMap.put(6, new Reminder(6, R.drawable.notification_icon, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "", needNotificationTime));

            }

        } else {
            Log.d(TAG, "");


            // Reached by any country code that does not match the literal in the two tests above.
            // These are the English titles and bodies.
            notifMap.put(1, new Reminder(1, R.drawable.notification_icon, "Tile Master", "Play Tile Master, there are many interesting levels waiting for you.", (currentTime + 1000 * 60 * 60 * 2)));      //2 hours
            notifMap.put(2, new Reminder(2, R.drawable.notification_icon, "Tile Master", "Have time? I haven't seen you for a while.", (currentTime + 1000 * 60 * 60 * 22)));
            notifMap.put(3, new Reminder(3, R.drawable.notification_icon, "Tile Master", "Are you free today? Come and play with me!", (currentTime + 1000 * 60 * 60 * 48)));
            notifMap.put(4, new Reminder(4, R.drawable.notification_icon, "Tile Master", "Take a break, we have prepared 2000 levels", (currentTime + 1000 * 60 * 60 * 120)));     //5 days
            notifMap.put(5, new Reminder(5, R.drawable.notification_icon, "Hello", "The game can help you reduce stress and increase positive social interactions.", (currentTime + 1000 * 60 * 60 * 166)));
            if (needNotificationTime > currentTime) {
                notifMap.put(6, new Reminder(6, R.drawable.notification_icon, "Tired?", "This game no pressure and no time limit,why not try?", needNotificationTime));

            }

        }


        // Hands the map and this activity's class to the scheduler. onStop later calls schedule()
        // on the same scheduler instance.
        com.universal.notification.ReminderScheduler.getInstance().setReminders(notifMap, app, app.getClass());

    }

    /**
     * Adds a full-screen image over the GL view through addContentView. It stays until hideSplash
     * sets it to GONE.
     */
    private static void showSplash() {
        sSplashBgImageView = new ImageView(sCocos2dxActivity);
        sSplashBgImageView.setImageResource(R.drawable.splash);
        sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        sCocos2dxActivity.addContentView(sSplashBgImageView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Can be called from any thread, because the visibility change is posted to the UI thread. The
     * view is hidden, not removed. The null check covers a call made before showSplash.
     */
    public static void hideSplash() {

        Log.d(TAG, "=========hideSplash=========");
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "=========hideSplash=====1111====");
                if (sSplashBgImageView != null) {
                    Log.d(TAG, "=========hideSplash===2222======");
                    sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only the first load happens here. After that, onAdDisplayed, onAdHidden, onAdDisplayFailed
     * and the backoff in onAdLoadFailed trigger the reloads.
     */
    void createInterstitialAd() {
        interstitialAd = new MaxInterstitialAd("", this);
        interstitialAd.setListener(app);

        // Load the first ad
        interstitialAd.loadAd();
    }

    void createRewardedAd() {
        // getInstance returns the shared rewarded ad for this ad unit id, and this activity is
        // registered as its listener.
        rewardedAd = MaxRewardedAd.getInstance("", this);
        rewardedAd.setListener(app);

        // Load the first ad
        rewardedAd.loadAd();
    }

    /**
     * The banner starts INVISIBLE and becomes visible only through showBottomBanner. Its layout
     * height is a fixed 150 px, bottom-aligned across the full width. heightDp and heightPx are
     * only logged.
     */
    void createAdViewAd(final MaxAdFormat adFormat) {
        adView = new MaxAdView("", this);
        adView.setListener(app);

        adView.setVisibility(View.INVISIBLE);

        int heightDp = (int) getResources().getDimension(R.dimen.banner_height);
        int heightPx = AppLovinSdkUtils.dpToPx(this, heightDp);
        Log.d("==heightPx==", String.valueOf(heightPx));

        // Stretch to the width of the screen, anchored at the bottom
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
        // android.R.id.content is the activity's content frame, so the banner is drawn above the
        // GL view.
        ViewGroup rootView = findViewById(android.R.id.content);

        rootView.addView(adView);

        // Load the ad
        adView.loadAd();
    }

    /**
     * Creates a 300×250 dp MREC, centres it horizontally and places its top edge 170 px below the
     * middle of the screen. It loads in the background but stays hidden until showMREC.
     */
    void createMRECsAd() {
        adViewMRECs = new MaxAdView("", MaxAdFormat.MREC, this);
        adViewMRECs.setListener(app);

        int width = AppLovinSdkUtils.dpToPx(this, 300);
        int height = AppLovinSdkUtils.dpToPx(this, 250);

        Point size = new Point();
        // getRealSize includes the system bars, so the position is measured against the full
        // display rather than the app window.
        getWindowManager().getDefaultDisplay().getRealSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        // Example at 3× density: the width is 900 px, so a 1080×2340 screen gives x = 540 − 450 =
        // 90 and y = 1170 + 170 = 1340.
        int x = screenWidth / 2 - width / 2;
        int y = (screenHeight / 2) + 170;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;

        adViewMRECs.setLayoutParams(layoutParams);

        ViewGroup rootView = findViewById(android.R.id.content);
        rootView.addView(adViewMRECs);

        // load the ad
        adViewMRECs.loadAd();
        // hideMREC posts to the UI thread, so it sets the view to GONE and stops auto-refresh once
        // the load has been started.
        app.hideMREC();
    }

    /**
     * Returns the empty string when the package lookup throws NameNotFoundException.
     */
    public static String getPackageVersion() {
        String versionName = "";
        try {
            versionName = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getIsNetwork() {
        return app.isNetWork;
    }


    public static String getLanguage() {
        return app.locale.getLanguage();
    }

    /**
     * Returns the country code from the caller's thread straight away. The log is queued on the GL
     * thread and may run after the return.
     */
    public static String getCountry() {
        app.runOnGLThread(new Runnable() {
            public void run() {
                Log.d(TAG, "=================getCountry()=================" + AppActivity.app.locale.getCountry());
            }
        });
        return app.locale.getCountry();
    }

    /**
     * Instance variant that onCreate uses to choose the reminder texts. Like getCountry, it reads
     * the locale captured at launch.
     */
    public String getCountryNew() {
        Log.d(TAG, "============getCountryNew============ " + locale.getCountry());
        return locale.getCountry();
    }

    /**
     * Stays false until the AppLovin init callback has created the interstitial.
     */
    public static boolean isInterstitialReady() {
        if (app.interstitialAd != null) {
            return AppActivity.app.interstitialAd.isReady();
        }
        return false;
    }


    /**
     * Vibrates for the given number of milliseconds. The int widens to vibrate's long parameter.
     */
    public static void vibrator(int time) {
        Log.d(TAG, "===========vibrate============" + time);
        app.myVibrator.vibrate(time);
    }

    /**
     * Readiness is checked on the calling thread and the ad is shown on the UI thread. The two
     * Adjust impression events are tracked as soon as showAd is called, not from onAdDisplayed. An
     * ad that is not ready is skipped silently.
     */
    public static void showInterstitial() {
        if (app.interstitialAd != null) {
            Log.d(TAG, "========enter====showInterstitial========isReady====" + " " + AppActivity.app.interstitialAd.isReady());
            if (AppActivity.app.interstitialAd.isReady()) {
                app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppActivity.app.interstitialAd.showAd();
                        Log.d(TAG, "============showInterstitial============ ");
                        Adjust.trackEvent(new AdjustEvent(EVENT_119_Debug_all_ad_impression));
                        Adjust.trackEvent(new AdjustEvent(EVENT_125_Debug_Interstitial_show));
                        Log.d(TAG, "====EVENT_119_Debug_all_ad_impression===");
                        Log.d(TAG, "====EVENT_125_Debug_Interstitial_show===");
                    }
                });


            }
        }
    }


    /**
     * Does nothing before the AppLovin init callback. After that it makes the banner visible and
     * restarts auto-refresh on the UI thread.
     */
    public static void showBottomBanner() {
        Log.d(TAG, "========enter====showBanner============ ");
        if(app.appLovinOK) {
            app.runOnUiThread(new Runnable() {
                public void run() {
                    if (app.adView != null) {
                        app.adView.setVisibility(View.VISIBLE);
                        app.adView.startAutoRefresh();
                        Log.d(TAG, "========adView====showBanner============ ");
                    }
                }
            });
        }
    }


    /**
     * INVISIBLE keeps the banner's layout space and leaves auto-refresh running. hideMREC, by
     * contrast, uses GONE and stops refreshing.
     */
    public static void hideBottomBanner() {
        Log.d(TAG, "========enter====showBanner============ ");
        app.runOnUiThread(new Runnable() {
            public void run() {
                if (app.adView != null) {
                    app.adView.setVisibility(View.INVISIBLE);
                    Log.d(TAG, "========adView====INVISIBLE============ ");
                }
            }
        });
    }


    /**
     * The same gate as showBottomBanner: no effect until appLovinOK is true, and then a visible
     * MREC with auto-refresh on.
     */
    public static void showMREC() {
        Log.d(TAG, "========enter====showBanner============ ");
        if(app.appLovinOK) {
            app.runOnUiThread(new Runnable() {
                public void run() {
                    if (app.adViewMRECs != null) {
                        app.adViewMRECs.setVisibility(View.VISIBLE);
                        app.adViewMRECs.startAutoRefresh();
                        Log.d(TAG, "========adView====showMREC============ ");
                    }
                }
            });
        }
    }


    public static void hideMREC() {
        Log.d(TAG, "========enter====showBanner============ ");
        app.runOnUiThread(new Runnable() {
            public void run() {
                if (app.adViewMRECs != null) {
                    app.adViewMRECs.setVisibility(View.GONE);
                    app.adViewMRECs.stopAutoRefresh();
                    Log.d(TAG, "========adView====hideMREC============ ");
                }
            }
        });
    }




    /**
     * Stays false until the AppLovin init callback has created the rewarded ad.
     */
    public static boolean isRewardReady() {
        if (app.rewardedAd != null) {
            return AppActivity.app.rewardedAd.isReady();
        }
        return false;
    }

    /**
     * Clears showInterAD before showing, so that the onRestart which may follow the full-screen ad
     * does not chain an interstitial. If the ad is not ready, nothing happens and the game gets no
     * callback.
     */
    public static void showRewardVideo() {

        if (app.rewardedAd != null) {

            Log.d(TAG, "=======Reward=====rewardedAd============ " + AppActivity.app.rewardedAd.isReady());

            if (AppActivity.app.rewardedAd.isReady()) {
                app.showInterAD = false;
                AppActivity.app.rewardedAd.showAd();
            }
        }
    }


    /**
     * Opens the store page through a market: URI in a new task. Any exception, such as no app
     * handling that scheme, is swallowed.
     */
    public static void goAppShop() {
        try {
            Uri uri = Uri.parse("market://details?id=" + "com.youdu.tilesort");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } catch (Exception e) {
        }

    }


    /**
     * Maps a game key to Adjust tokens through independent if-tests rather than else-if, so every
     * test runs for each call. A null key throws NullPointerException at the first equals.
     */
    public static void logEvent(String params) {

        /**
         * Adjust Integration
         */
        if (params.equals("100_Resource_load_success")) {
            Adjust.trackEvent(new AdjustEvent(""));
        }

        if (params.equals("101_Guide_adventure_01")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_101_Guide_adventure_01));
        }

        if (params.equals("102_Guide_adventure_02")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_102_Guide_adventure_02));
        }

        if (params.equals("loadok_to_1")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_149_loadok_to_1));
        }

        if (params.equals("loadok_to_2")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_150_loadok_to_2));
        }

        if (params.equals("loadok_to_3")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_151_loadok_to_3));
        }

        if (params.equals("loadok_to_4")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_152_loadok_to_4));
        }

        if (params.equals("loadok_to_5")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_153_loadok_to_5));
        }

        if (params.equals("loadok_to_6")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_154_loadok_to_6));
        }

        if (params.equals("loadok_to_7")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_155_loadok_to_7));
        }

        if (params.equals("loadok_to_8")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_156_loadok_to_8));
        }

        if (params.equals("loadok_to_9")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_157_loadok_to_9));
        }

        if (params.equals("loadok_to_10")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_158_loadok_to_10));
        }

        if (params.equals("pass_level_1")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_161_pass_level_1));
        }

        if (params.equals("pass_level_2")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_162_pass_level_2));
        }

        if (params.equals("pass_level_3")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_163_pass_level_3));
        }

        if (params.equals("pass_level_4")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_164_pass_level_4));
        }

        if (params.equals("pass_level_5")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_165_pass_level_5));
        }

        if (params.equals("pass_level_6")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_166_pass_level_6));
        }

        if (params.equals("pass_level_7")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_167_pass_level_7));
        }

        if (params.equals("pass_level_8")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_168_pass_level_8));
        }

        if (params.equals("pass_level_9")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_169_pass_level_9));
        }

        if (params.equals("pass_level_10")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_170_pass_level_10));
        }

        if (params.equals("pass_level_11")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_171_pass_level_11));
        }

        if (params.equals("pass_level_12")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_172_pass_level_12));
        }

        if (params.equals("Ads_direct_request")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_118_Ads_direct_request));
        }

        if (params.equals("Ads_All_direct_request")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_120_Ads_All_direct_request));
        }

        if (params.equals("Ads_All_direct_play_finished")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_122_Ads_All_direct_play_finished));
        }

        if (params.equals("Ads_Interstitial_direct_request")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_123_Ads_Interstitial_direct_request));
        }

        if (params.equals("Ads_beckground_Interstitial_succ")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_beckground_Interstitial_succ));
        }

        if (params.equals("Ads_Interstitial_nextlevel_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_nextlevel_Succeed));
        }

        if (params.equals("Ads_Interstitial_home_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_home_Succeed));
        }

        if (params.equals("Ads_Interstitial_restart_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_restart_Succeed));
        }

        if (params.equals("Ads_Double_coin_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Double_coin_click));
        }

        if (params.equals("Ads_Double_coin_show")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Double_coin_show));
        }

        if (params.equals("Ads_Double_coin_succ")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Double_coin_succ));
        }

        if (params.equals("gameover_level_show")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_gameover_level_show));
        }

        if (params.equals("top_right_core_package_show")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_top_right_core_package_show));
        }

        if (params.equals("top_right_core_package_play_success")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_top_right_core_package_play_success));
        }

        if (params.equals("Ads_click_energy_button")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_click_energy_button));
        }

        if (params.equals("Ads_energy_show")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_energy_show));
        }

        if (params.equals("Ads_energy_success")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_energy_success));
        }

        if (params.equals("")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_inter_15step));
        }

        if (params.equals("")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_15step_show));
        }

        if (params.equals("")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_15step_success));
        }

        if (params.equals("ads_click_upgrade_Icon")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_click_upgrade_Icon));
        }

        if (params.equals("ads_upgrade_playSuccess")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_upgrade_playSuccess));
        }

        if (params.equals("reach_cashout1_success")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_reach_cashout1_success));
        }

        if (params.equals("reach_rank_success")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_reach_Rank_success));
        }

        if (params.equals("Ads_revive_show")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_video_fuhuo_click));
        }

        if (params.equals("Ads_video_revive")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_video_fuhuo_succ));
        }

        if (params.equals("Ads_item_noMoney")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_item_noMoney));
        }

        if (params.equals("Ads_item_noMoney_NoThanks")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_item_noMoney_NoThanks));
        }

        if (params.equals("Ads_video_DailyReward_Double")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_video_DailyReward_Double));
        }

        if (params.equals("ads_click_upgrade_Icon_lv1")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_click_upgrade_Icon_lv1));
        }

        if (params.equals("ads_upgrade_playSuccess_lv1")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_upgrade_playSuccess_lv1));
        }

        if (params.equals("ads_click_upgrade_Icon_lv2")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_click_upgrade_Icon_lv2));
        }

        if (params.equals("ads_upgrade_playSuccess_lv2")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_upgrade_playSuccess_lv2));
        }

        if (params.equals("ads_click_upgrade_Icon_lv3")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_click_upgrade_Icon_lv3));
        }

        if (params.equals("ads_upgrade_playSuccess_lv3")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_upgrade_playSuccess_lv3));
        }

        if (params.equals("ads_click_upgrade_Icon_lv4")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_click_upgrade_Icon_lv4));
        }

        if (params.equals("ads_upgrade_playSuccess_lv4")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_upgrade_playSuccess_lv4));
        }

        if (params.equals("ads_click_upgrade_Icon_lv5")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_click_upgrade_Icon_lv5));
        }

        if (params.equals("ads_upgrade_playSuccess_lv5")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_ads_upgrade_playSuccess_lv5));
        }

        /**
         * upgrade and level events are also reported to the own server
         */
        if (params.indexOf("ads_click_upgrade_Icon_lv") == 0 || params.indexOf("ads_upgrade_playSuccess_lv") == 0
                || params.indexOf("pass_level") == 0) {
            // Example: "pass_level_3" starts with "pass_level", so it is sent to the server with
            // an empty value. So is "pass_level_20", which has no Adjust mapping above.
            AppActivity.app.log2MyServer(params, "");
        }
        Log.d(TAG, "============LogEvent=========:" + params);
    }


    /**
     * Sends one GET carrying the advertising id, the event and the value, on a newly created
     * queue. The reply and any error are only logged, and a failed event is not resent.
     */
    public void log2MyServer(String event, String value) {
        Log.d(TAG, "===========myLogEvent==========" + event + "=====value=======" + value);
        RequestQueue mQueue = Volley.newRequestQueue(app);
        String url = "https://events.stats-server.example/tilesort/logevent?os=android&gps_adid=" + app.logAdid + "&event=" + event + "&value=" + value;
        StringRequest objRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                    }
                });

        mQueue.add(objRequest);
    }


    /**
     * Returns false when ACCESS_NETWORK_STATE is not granted or there is no ConnectivityManager.
     * On API 21 and above it returns true as soon as any network has a WiFi, cellular, VPN or
     * Ethernet transport. It does not check whether that network is validated.
     */
    public boolean isNetAvailable(Context con) {
        /**
         * 检查当前程序是否有检测网络的权限
         */
        int permissionChecker = con.getPackageManager().checkPermission(
                "android.permission.ACCESS_NETWORK_STATE", con.getPackageName());
        if (permissionChecker != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        try {
            // Any exception in either branch, including a null capabilities object, falls through
            // to false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Network networkItem : cm.getAllNetworks()) {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(networkItem);
                    if (    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    ) {
                        return true;
                    }
                }
            } else {
                // Branch for older APIs: returns true if any non-null NetworkInfo reports itself
                // connected.
                NetworkInfo[] nets = cm.getAllNetworkInfo();

                if (nets != null) {
                    for (int i = 0; i < nets.length; i++) {
                        if (null == nets[i]) {
                            /**
                             * 空的networkinfo，避免崩溃
                             */
                            continue;
                        }
                        if (nets[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Clears showInterAD so that coming back from the share chooser does not show an interstitial.
     * Any exception while starting the chooser is swallowed.
     */
    public static void share() {
        app.showInterAD = false;
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Tile Sort");
            String shareURL = "http://share.game-site.example/share.html";
            String res = "Let me recommend you this application" + shareURL;
            Log.d(TAG, "=================shareURL=================" + res);
            intent.putExtra(Intent.EXTRA_TEXT, res);
            app.startActivity(Intent.createChooser(intent, "share"));
        } catch (Exception e) {
        }
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // The arguments are the red, green, blue, alpha, depth and stencil sizes: RGB565 with no
        // alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    /**
     * This and the callbacks below forward the lifecycle to SDKWrapper. Some call super first and
     * some call it after forwarding.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    /**
     * Mirrors the early return in onCreate. A copy that was not the task root never initialised
     * SDKWrapper, so it does not tear it down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    /**
     * When the app returns from the background, it tries an interstitial unless showRewardVideo or
     * share cleared the flag. The Adjust event is tracked even when showInterstitial found no
     * ready ad. Example: share, then back sees false, skips the ad and resets the flag; the next
     * return shows one.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();

        if (app.showInterAD) {
            AppActivity.showInterstitial();
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_beckground_Interstitial_succ));
        }
        app.showInterAD = true;
    }

    @Override
    protected void onStop() {
        // The reminder scheduler is told to schedule before super.onStop, each time the activity
        // leaves the foreground.
        com.universal.notification.ReminderScheduler.getInstance().schedule();
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    /**
     * Fires when a rewarded video starts and tracks the ad request token.
     */
    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        Adjust.trackEvent(new AdjustEvent(EVENT_118_Ads_direct_request));
    }

    /**
     * The reward goes to the game here, when the video completes, because onUserRewarded is empty.
     * The script is evaluated on the GL thread, where the JavaScript bridge runs.
     */
    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        app.runOnGLThread(new Runnable() {
            public void run() {
                Log.d(TAG, "=================onRewardedVideoCompleted====evalString=============");
                Cocos2dxJavascriptJavaBridge.evalString("zy.AdHelper.onOpenAdsReward('reward','true');");
            }
        });

        Adjust.trackEvent(new AdjustEvent(EVENT_122_Ads_All_direct_play_finished));
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Reset retry attempt
        retryAttempt = 0;
        // retryAttempt is shared, so a successful load of any format resets the backoff for all of
        // them.
        Log.d(TAG, "====onAdLoaded====" + ad.getFormat() + "====" + ad.getNetworkName());

    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry with exponential backoff, capped at 64 seconds
        retryAttempt++;
        // The delay is 2^min(6, attempts) seconds: attempt 1 waits 2 s, attempt 3 waits 8 s, and
        // attempt 6 or later waits 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // new Handler() binds to the looper of the thread running this callback. After the delay,
        // both the interstitial and the rewarded ad reload, whichever format failed, banner and
        // MREC included.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
                rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        // Starts loading the next interstitial and rewarded ads while the current ad is on screen.
        interstitialAd.loadAd();
        rewardedAd.loadAd();
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        interstitialAd.loadAd();
        rewardedAd.loadAd();

        // Any ad whose format text lacks "REWARDED" is treated as an interstitial close: the game
        // is told through the bridge and the close event is tracked. Rewarded closes only reload,
        // because the reward was already sent on completion.
        if (ad.getFormat().toString().indexOf("REWARDED") == -1) {


            Log.d(TAG, "====onAdHidden===getFormat=-1===" + ad.getFormat().toString());
            app.runOnGLThread(new Runnable() {
                public void run() {
                    Log.d(TAG, "===========onAdHidden================");
                    Cocos2dxJavascriptJavaBridge.evalString("zy.AdHelper.onInterstitialCloesd('ok');");
                }
            });

            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_close_Succeed));
        }
    }

    @Override
    public void onAdClicked(final MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Lets the game resume first, on the GL thread, and then reloads only the format that
        // failed.
        Log.d(TAG, "=====onAdDisplayFailed==" + ad.getFormat().getLabel() + "==err:" + error.getMessage());
        app.runOnGLThread(new Runnable() {
            public void run() {
                Log.d(TAG, "=================onAdDisplayFailed====evalString=============");
                Cocos2dxJavascriptJavaBridge.evalString("zy.AdHelper.resumeGame();");
            }
        });

        // The label "REWARDED" reloads the rewarded ad. Any other label reloads the interstitial.
        if (ad.getFormat().getLabel().equals("REWARDED")) {
            rewardedAd.loadAd();
        } else {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onAdExpanded(final MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(final MaxAd ad) {

    }

    /**
     * Left empty. onRewardedVideoCompleted is where the game is notified of the reward.
     */
    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {

    }

    /**
     * Raw AsyncTask: doInBackground runs off the UI thread, because getAdvertisingIdInfo blocks,
     * and onPostExecute hands the result back on the UI thread.
     */
    private class AdIdTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {

            // onCreate calls execute with a String[0], so the cast matches the varargs type that
            // was passed.
            return fetchAdId((String[]) objects);

        }

        @Override
        protected void onPostExecute(Object objectGaid) {
            handleAdId((String) objectGaid);
        }

        /**
         * A Play services or IO failure leaves adInfo null. The following getId then throws
         * NullPointerException, which is caught, so the method returns null instead of failing.
         */
        protected String fetchAdId(String... strings) {
            String gaid = null;
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppActivity.this.getApplicationContext());
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                gaid = adInfo.getId();
            } catch (NullPointerException e) {
                e.printStackTrace();

            }
            return gaid;
        }

        /**
         * Sets the field before reportInstall, because the success listener writes the field to
         * the install file. A null id makes reportInstall return early, so nothing is saved and
         * the next launch tries again.
         */
        protected void handleAdId(String gaid) {
            AppActivity.app.logAdid = gaid;
            AppActivity.app.reportInstall(gaid);
            Log.w(TAG, "==========google advertId:" + gaid);
        }
    }

}
