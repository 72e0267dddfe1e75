/*
 * Stand-in for the ad service's full-screen ad: the ad service is not rebuilt here; the app only
 * declares a field of this type.
 */
package com.google.android.gms.ads;

/**
 * No members here, unlike the real class.
 */
public class InterstitialAd {
}
