/*
 * Stand-in for AppLovin MAX's rewarded ad (see StandInAd): watched to its end, it rewards the player.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends StandInAd {

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.REWARDED, activity);
    }

    /** A new ad for each call: the app asks once a launch, and keeps it. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // Unlike MAX, which keeps one ad per unit id.
        return new MaxRewardedAd(adUnitId, activity);
    }

    @Override
    void watched() {
        MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
        rewardedListener.onRewardedVideoStarted(this);
        rewardedListener.onRewardedVideoCompleted(this);
        rewardedListener.onUserRewarded(this, new MaxReward() {
        });
    }
}
