package com.greedygame.core.interstitial.general;

import android.content.Context;

import unnamed.AdListener;

/**
 * Stand-in for the GreedyGame SDK's interstitial ad: a blank ad with no network. b() loads it at
 * once, a() then says it is loaded, and f() opens and closes it at once, so the listener's
 * onAdOpened and onAdClosed run.
 */
public class GGInterstitialAd {
    private AdListener listener;
    private boolean loaded;

    /**
     * Both arguments are ignored, so every instance behaves the same whatever unit id it is given.
     */
    public GGInterstitialAd(Context context, String unitId) {
    }

    /** Sets the listener. */
    public void c(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void b() {
        // The load finishes inside this call, so onAdLoaded runs before b() returns, and only if
        // c() was already called.
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Whether the ad is loaded and not shown yet. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad; a blank ad closes as soon as it opens. */
    public void f() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
