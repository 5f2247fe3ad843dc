/*
 * Stand-in for the ad SDK, which no package registry serves here: only the members that the app
 * calls. No ad ever fills.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
