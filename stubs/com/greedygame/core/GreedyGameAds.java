package com.greedygame.core;

import unnamed.AdPrefetchListener;

/**
 * Stand-in for the GreedyGame ad SDK's entry point. There is no network: initialising keeps the
 * configuration, and every prefetched unit is a blank ad that is ready at once.
 */
public class GreedyGameAds {
    public static AppConfig config;

    /** Initialises with the configuration; onReady, when given, runs once that is done. */
    public static void r(AppConfig appConfig, Runnable onReady) {
        config = appConfig;
        if (onReady != null) {
            onReady.run();
        }
    }

    /** Prefetches the given units: each is reported prefetched, then the batch complete. */
    public static void w(AdPrefetchListener listener, String... units) {
        for (String unit : units) {
            listener.onAdPrefetched(unit);
        }
        listener.onPrefetchComplete();
    }
}
