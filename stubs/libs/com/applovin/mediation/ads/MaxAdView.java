/*
 * Stand-in for AppLovin MAX's banner and MREC view: a plain solid view, light grey for a banner and
 * dark grey for an MREC, whose ad loads as StandInAd's do. Auto refresh has nothing new to fetch.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {

    private final StandInAd ad;

    public MaxAdView(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Activity activity) {
        super(activity);
        ad = new StandInAd(adUnitId, adFormat, activity);
        setBackgroundColor(adFormat == MaxAdFormat.BANNER ? Color.LTGRAY : Color.DKGRAY);
    }

    public void setListener(MaxAdViewAdListener listener) {
        ad.setListener(listener);
    }

    public void loadAd() {
        ad.loadAd();
    }

    /**
     * Empty here; MAX's view reloads its ad on a timer.
     */
    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }
}
