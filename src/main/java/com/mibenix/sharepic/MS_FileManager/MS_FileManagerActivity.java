/*
 * Runs a storage browser screen. On creation it sets up a full-screen ad and a banner ad and picks
 * the starting directory from the launching intent. It then asks for the read and write storage
 * permissions, and once they are granted it places a file list fragment for that directory in the
 * file_manager container. Moving between folders uses the fragment back stack. The system back key
 * and the on-screen back button both unwind that stack one step at a time before the activity
 * closes.
 */
package com.mibenix.sharepic.MS_FileManager;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.mibenix.sharepic.R;

import java.io.File;
import java.util.List;

import unnamed.AdError;
import unnamed.AdListener;
import unnamed.AdViewListener;
import unnamed.FileListFragment;
import unnamed.FileUtils;
import unnamed.PermissionCallback;
import unnamed.Permissions;

public class MS_FileManagerActivity extends FragmentActivity {
    public GGInterstitialAd ggInterstitialAd;
    /**
     * Starting directory handed to the file list fragment. It is set in onCreate before the
     * permission check, so startManager always has a value.
     */
    public File filepath;
    public ImageView back;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        ggInterstitialAd = new GGInterstitialAd(this, "YOUR_FILE_MANAGER_AD_UNIT_ID");

        // These callbacks write debug logs under the GGADS tag, so ad events can be followed in
        // logcat.
        AdListener adListener = new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }


            @Override
            public void onAdLeftApplication() {
                Log.d("GGADS", "Ad Left Application");

            }



            @Override
            public void onAdOpened() {
                Log.d("GGADS", "Ad Opened");

            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                Log.d("GGADS", "Ad Load Failed " + adError);
            }

            @Override
            public void onAdClosed() {
                Log.d("GGADS", "Ad Closed");
                ggInterstitialAd.b();
            }
        };
        ggInterstitialAd.c(adListener);
        ggInterstitialAd.b();

        if (ggInterstitialAd.a()) {
            ggInterstitialAd.f();
        }


        GGAdview ggAdview = findViewById(R.id.ggAdView_banner);
        ggAdview.u(new AdViewListener() {
            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                Log.d("GGADS", "Ad Load Failed " + adError);
            }


            @Override
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");

            }
            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");

            }

            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad Ready for refresh");

            }
        });

        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the on-screen button follows the same back stack
                // rule as the system back key.
                onBackPressed();
            }
        });

        // A "path" extra on the intent takes precedence. Without it the browser opens at the
        // external storage root.
        if (getIntent().hasExtra("path")) {
            filepath = new File(getIntent().getStringExtra("path"));
        } else {
            filepath = new File("" + Environment.getExternalStorageDirectory());
        }

        Permissions.with(this)
                .setRationaleMessage("Storage permission needed")
                .setPermissionCallback(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        try {
                            // Any exception raised while loading the fragment is shown as a short
                            // toast with its message instead of ending the activity.
                            startManager();
                        } catch (Exception e) {
                            Toast.makeText(MS_FileManagerActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Denial leaves the screen with no file list, and nothing here asks again.
                    @Override
                    public void onPermissionDenied(List<String> list) {

                    }
                })
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    private void startManager() {
        // The fragment gets this activity and filepath and is loaded into the file_manager
        // container of the layout.
        FileUtils.loadFragment(this, new FileListFragment(this, filepath), R.id.file_manager, true);
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when the back stack is empty. Otherwise
        // the fragment manager pops it instead.
        if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            this.getSupportFragmentManager().popBackStack();
        }
    }
}
