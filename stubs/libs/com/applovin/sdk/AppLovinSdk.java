/*
 * Stand-in for AppLovin MAX's SDK entry point, an ad service that is not rebuilt here:
 * it comes up at once, on the main thread, and serves the stand-in ads of com.applovin.mediation.ads.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

    private static final AppLovinSdk instance = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setMediationProvider(String provider) {
        // the stand-in ads are its only provider: there is nothing to choose
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
