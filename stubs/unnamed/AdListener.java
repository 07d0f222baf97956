package unnamed;

/** Stand-in for the GreedyGame ad SDK's interstitial listener. */
public interface AdListener {
    void onAdClosed();

    void onAdLeftApplication();

    void onAdLoadFailed(AdError adError);

    void onAdLoaded();

    void onAdOpened();
}
