/*
 * Stand-in for the Adjust attribution SDK, a service that is not rebuilt here:
 * each event it is given is logged, with its token, under the tag "Adjust".
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    public static final String TAG = "Adjust";

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "event token: " + event.eventToken);
    }
}
