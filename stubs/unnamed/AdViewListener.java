package unnamed;

/** Stand-in for the GreedyGame ad SDK's ad view listener. */
public interface AdViewListener {
    void onAdLoadFailed(AdError adError);

    void onAdLoaded();

    void onReadyForRefresh();

    void onUiiOpened();

    void onUiiClosed();
}
