/*
 * Stand-in for AppLovin MAX's error.
 */
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
