/*
 * Stand-in for AppLovin MAX's reward; the app reads nothing of it.
 */
package com.applovin.mediation;

public interface MaxReward {
}
