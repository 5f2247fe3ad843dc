/*
 * Stand-in for the ad SDK, which no package registry serves here: only the members that the app
 * calls. No ad ever fills.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no size, unlike the SDK.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
