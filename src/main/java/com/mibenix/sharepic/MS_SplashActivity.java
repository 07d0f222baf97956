/*
 * Shows the splash screen for three seconds while ad setup runs, then opens MS_StartActivity and
 * closes itself. onCreate calls the ad helpers and GreedyGameAds, passes the listener from
 * newfullpreads along with six unit ids, creates one interstitial, and schedules the hand-off on
 * handler, which onDestroy clears. The static getVideoDir lists the mp4 files in the Download/SAX
 * Video Player folder whose names end in an underscore followed by a given id.
 */
package com.mibenix.sharepic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.interstitial.general.GGInterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdError;
import unnamed.AdPrefetchListener;
import unnamed.AdListener;
import unnamed.AdsActivityLauncher;
import unnamed.FullScreenAds;
import unnamed.VideoItem;

public class MS_SplashActivity extends FragmentActivity {

    public static List<VideoItem> videoUrls = new ArrayList<>();
    public GGInterstitialAd ggInterstitialAd;
    public GGInterstitialAd mAd;
    private Handler handler;

    /**
     * Checks each file in turn. The name is the last "/"-separated path segment, tmp is the text
     * after its last dot, and myId is the text after the last underscore once ".mp4" is removed.
     * For id "42", "trip_42.mp4" gives tmp "mp4", newName "trip_42" and myId "42", so it is added.
     * Neither "trip_42.MP4" nor "trip_420.mp4" is added.
     */
    public static List<VideoItem> getVideoDir(String id) {
        List<VideoItem> model = new ArrayList<>();
        File dir = new File(Environment.getExternalStorageDirectory() + "/Download/SAX Video Player");
        dir.toString();
        if (dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles gives null when the path is not a readable folder, and then nothing matches.
            for (File file : files == null ? new File[0] : files) {
                String pathSeg[] = file.getPath().split("/");
                String fileName = pathSeg[pathSeg.length - 1];

                String tmp = fileName.split("\\.")[fileName.split("\\.").length - 1];

                // replace drops every ".mp4" in the name, not only the ending, so "a.mp4_x_42.mp4"
                // becomes "a_x_42".
                String newName = fileName.replace(".mp4", "");

                String myId = newName.split("_")[newName.split("_").length - 1];

                if (tmp.equals("mp4") && myId.equals(id)) {
                    model.add(new VideoItem(newName, file.getPath(), myId));
                }
            }
        } else {
            // A missing folder is created with mkdir, which makes one level only, and the call
            // returns an empty list.
            dir.mkdir();
        }
        return model;
    }

    /**
     * The listener only logs each callback under the onAdPrefetched1 tag. It goes to
     * GreedyGameAds.w together with six unit ids, among them float-5887 and float-6422, the ids
     * the interstitials in both activities use.
     */
    private void newfullpreads() {

        AdPrefetchListener prefetchListener = new AdPrefetchListener() {
            @Override
            public void onAdPrefetchFailed(String s, AdError adError) {
                Log.e("onAdPrefetched1", "" + adError.name());
            }

            @Override
            public void onAdPrefetched(String s) {
                Log.e("onAdPrefetched1", "" + s);
            }

            @Override
            public void onPrefetchComplete() {
                Log.e("onAdPrefetched1", "done");
            }
        };
        GreedyGameAds.w(prefetchListener,"float-5887","float-6418","float-6419","float-6420","float-6421","float-6422");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AdsActivityLauncher.loadFacebookAds(this);
        AdsActivityLauncher.loadFacebookFull(this);

        FullScreenAds.showFull();

        AppConfig appConfig = new AppConfig.Builder(this).withAppId("YOUR_GREEDYGAME_APP_ID").build();
        GreedyGameAds.r(appConfig, null);

        newfullpreads();

        // Unlike the interstitial in MS_ClickVideoFragment, this listener's onAdClosed only logs
        // and does not call b() again.
        this.ggInterstitialAd = new GGInterstitialAd(this, "float-5887");
        AdListener adListener = new AdListener() {
            public void onAdClosed() {
                Log.d("GGADS", "Ad Closed");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("GGADS", "Ad Left Application");
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                Log.d("GGADS", "Ad Load Failed " + adError);
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }

            @Override
            public void onAdOpened() {
                Log.d("GGADS", "Ad Opened");
            }
        };
        ggInterstitialAd.c(adListener);
        ggInterstitialAd.b();

        // The Handler is created on the main thread in onCreate. After 3000 ms (3 s), it opens
        // MS_StartActivity, and finish() removes the splash from the back stack so Back cannot
        // return to it. onDestroy removes the callback, so leaving the splash sooner opens nothing.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MS_SplashActivity.this, MS_StartActivity.class);
                AdsActivityLauncher.startActivityWithFbAds(MS_SplashActivity.this, intent);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // The null token clears every pending callback and message on this handler. This relies on
        // onCreate having assigned handler first.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
