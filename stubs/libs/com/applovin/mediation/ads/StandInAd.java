/*
 * Part of the stand-in for AppLovin MAX: an ad of one unit and format. It comes from no ad network:
 * it loads, on the main thread, when the device has a network up and fails to load when it has none,
 * and showing it plays as if the player watched it to its end and closed it.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

class StandInAd implements MaxAd {

    private final String adUnitId;
    private final MaxAdFormat format;
    private final Context context;
    MaxAdListener listener;
    private boolean ready;

    StandInAd(String adUnitId, MaxAdFormat format, Context context) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.context = context;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getNetworkName() {
        return "stand-in";
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context.getSystemService(ConnectivityManager.class).getActiveNetwork() != null) {
                ready = true;
                listener.onAdLoaded(this);
            } else {
                listener.onAdLoadFailed(adUnitId, () -> "no network");
            }
        });
    }

    public void showAd() {
        if (ready) {
            ready = false;
            listener.onAdDisplayed(this);
            watched();
            listener.onAdHidden(this);
        }
    }

    void watched() {
    }
}
