/*
 * Main folder screen with a slide-out drawer menu. The drawer offers all videos, all folders, the
 * file manager, rating, sharing and more apps, and the body lists the folders held in
 * MS_StartActivity.folders. onCreate wires the drawer options and ads but does not fill the list.
 * onResume binds the list each time the screen returns, using the context that onCreate stores
 * last. The activity also registers itself as a touch listener on the list, and because it never
 * intercepts, touches still reach the folder rows.
 */
package com.mibenix.sharepic.MS_Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.mibenix.sharepic.MS_FileManager.MS_FileManagerActivity;
import com.mibenix.sharepic.MS_StartActivity;
import com.mibenix.sharepic.R;

import java.util.ArrayList;
import java.util.List;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

import unnamed.AdError;
import unnamed.AdListener;
import unnamed.AdsActivityLauncher;
import unnamed.AdViewListener;
import unnamed.Folder;
import unnamed.FolderAdapter;

public class MS_View_foldersfragmnet extends FragmentActivity implements RecyclerView.OnItemTouchListener {
    public FolderAdapter  folderAdapter;
    public View view;
    public static boolean isback;
    public MS_MyRecyclerView recycleview_Folders;
    /**
     * Replaced in onResume by the shared MS_StartActivity.folders list. The adapter is first set
     * there too, so this initial empty list is never bound.
     */
    public List<Folder> folderList=new ArrayList<>();
    public Context context;
    public DuoDrawerLayout duoDrawerLayout;
    public ImageView menuDrawer;
    public LinearLayout opAllVideos, op_all_folder, opFileManager, opRate, opShare, opMore;
    /**
     * True from the end of onCreate until the first onPause. onResume does not set it back to
     * true.
     */
    public boolean live=false;

    public ActionMode actionMode;

    public GestureDetector gestureDetector;
    public GGInterstitialAd ggInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_folder);
        ggInterstitialAd = new GGInterstitialAd(this, "YOUR_FOLDERS_AD_UNIT_ID");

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


        duoDrawerLayout = findViewById(R.id.drawer);

        menuDrawer = findViewById(R.id.menu);

        opAllVideos = findViewById(R.id.op_all_videos);
        op_all_folder = findViewById(R.id.op_all_folder);
        opFileManager = findViewById(R.id.op_filemanager);
        opRate = findViewById(R.id.op_rate);
        opShare = findViewById(R.id.op_share);
        opMore = findViewById(R.id.op_more);

        menuDrawer.setOnClickListener(v -> duoDrawerLayout.H());

        // The "videos_lis" key is not "folder", so MS_VideoFragment takes its shared all-videos
        // branch. The launch goes through AdsActivityLauncher rather than a plain startActivity.
        opAllVideos.setOnClickListener(v -> {
            Intent intent = new Intent(MS_View_foldersfragmnet.this, MS_VideoFragment.class);
            intent.putExtra("key", "videos_lis");
            AdsActivityLauncher.startActivityWithFbAds(this, intent);
            duoDrawerLayout.B();
        });
        op_all_folder.setOnClickListener(v -> {


            // The field is replaced with a new ad object. From then on, every close callback that
            // reads the field, including the one registered in onCreate, works on this newest
            // instance.
            ggInterstitialAd = new GGInterstitialAd(this, "YOUR_ALL_FOLDERS_AD_UNIT_ID");

            AdListener allFoldersAdListener = new AdListener() {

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
            ggInterstitialAd.c(allFoldersAdListener);
            ggInterstitialAd.b();

            if (ggInterstitialAd.a()) {
                ggInterstitialAd.f();
            }

            // This option starts no activity. Apart from the ad set-up, it only acts on the
            // drawer.
            duoDrawerLayout.B();
        });
        opFileManager.setOnClickListener(v -> {
            Intent intent = new Intent(MS_View_foldersfragmnet.this, MS_FileManagerActivity.class);
            AdsActivityLauncher.startActivityWithFbAds(this, intent);
            duoDrawerLayout.B();
        });
        opRate.setOnClickListener(v -> {
            // The store link is built from this app's own package name, so it always points at the
            // installed app's listing.
            Intent viewIntent =
                      new Intent(Intent.ACTION_VIEW,
                              Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName()));
                      startActivity(viewIntent);

            duoDrawerLayout.B();
        });
        opShare.setOnClickListener(v -> {
            // Offers a plain-text share through a chooser. The text carries a store link built
            // from this app's package name.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
            shareIntent.putExtra(Intent.EXTRA_TEXT, " Create By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));
            duoDrawerLayout.B();
        });
        opMore.setOnClickListener(v -> {
            // Here the drawer call runs before the new screen is launched, the reverse of the
            // other options.
            duoDrawerLayout.B();
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
        });

        live=true;
        recycleview_Folders = findViewById(R.id.my_folder);
        // Set last in onCreate. onResume passes it to the FolderAdapter, and onCreate always runs
        // before onResume, so it is set by then.
        context=this;
    }
    @Override
    public void onBackPressed() {
        if (duoDrawerLayout.F()) {
            duoDrawerLayout.B();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // folderList shares the static list object. A new adapter and layout manager are made on
        // every resume, so changes to MS_StartActivity.folders show when the screen returns.
        folderList = MS_StartActivity.folders;
        folderAdapter = new FolderAdapter(context,folderList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview_Folders.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes need not trigger a full relayout.
        recycleview_Folders.setHasFixedSize(true);
        recycleview_Folders.setAdapter(folderAdapter);
        recycleview_Folders.setNestedScrollingEnabled(true);
        recycleview_Folders.addOnItemTouchListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        live=false;
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false keeps every gesture with the list and its rows, so registering this
        // listener in onResume changes no touch behaviour.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
