/*
 * Stand-in for the ad SDK, which no package registry serves here: only the members that the app
 * calls. No ad ever fills.
 */
package com.google.ads.mediation.admob;

/**
 * Only named by AdRequest.Builder.addNetworkExtrasBundle.
 */
public final class AdMobAdapter {
}
