/*
 * Stand-in for Google Play services' exception (see AdvertisingIdClient); the stand-in never throws it.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
