package com.greedygame.core.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.AdViewListener;

/**
 * Stand-in for the GreedyGame SDK's banner and native ad view: an empty frame, a blank ad that is
 * loaded as soon as a listener is set.
 */
public class GGAdview extends FrameLayout {

    public GGAdview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener and loads the ad. */
    public void u(AdViewListener listener) {
        listener.onAdLoaded();
    }
}
