/*
 * Stand-in for the ad SDK, which no package registry serves here: only the members that the app
 * calls. No ad ever fills.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An interstitial that never loads, so isLoaded() is always false.
 */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Drops the listener, unlike the SDK.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
