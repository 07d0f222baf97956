package unnamed;

/** Stand-in for the GreedyGame ad SDK's prefetch listener. */
public interface AdPrefetchListener {
    void onAdPrefetched(String unitId);

    void onAdPrefetchFailed(String unitId, AdError adError);

    void onPrefetchComplete();
}
