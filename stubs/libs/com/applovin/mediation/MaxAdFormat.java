/*
 * Stand-in for AppLovin MAX's ad formats; toString() gives the label.
 */
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER, MREC, INTERSTITIAL, REWARDED;

    public String getLabel() {
        return name();
    }
}
