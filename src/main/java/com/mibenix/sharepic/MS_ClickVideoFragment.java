/*
 * Shows a vertical list of video files and lets the user share or delete each one from a popup
 * menu. onCreate reads the launching intent: the "showclick" extra decides how the interstitial ad
 * is set up, and the "key" extra decides whether the videos come from a scan of one folder through
 * getVideoFromFolders or from the list MS_StartActivity.videos. Either way the entries end up in
 * videoList, which the adapter shows and recyclerClick indexes by row position. Delete removes the
 * file on disk, calls MS_StartActivity.loadData, then drops the entry and refreshes the adapter.
 */
package com.mibenix.sharepic;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.interstitial.general.GGInterstitialAd;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdError;
import unnamed.AdListener;
import unnamed.AdViewListener;
import unnamed.AppUtility;
import unnamed.ShareHelper;
import unnamed.VideoAdapter;
import unnamed.VideoItem;

public class MS_ClickVideoFragment extends FragmentActivity {

    public RecyclerView videoRecycler;
    public VideoAdapter vp_videoFragmentAdapter;
    public ImageView backmain;
    public AppUtility utility;

    public GGInterstitialAd ggInterstitialAd;

    /**
     * Starts empty. In folder mode the scan appends to it; otherwise onCreate replaces it with the
     * MS_StartActivity.videos object itself, so any edit here also shows in that shared list.
     */
    public List<VideoItem> videoList = new ArrayList<>();

    /**
     * Scans only the direct children of folderPath, not subfolders, and appends matches to
     * videoList without clearing it, so a second call lists each video twice. If the path is not a
     * readable folder, listFiles returns null, its result is ignored, and nothing is added.
     */
    public void getVideoFromFolders(String folderPath) {
        final List<String> extentions = new ArrayList<>();
        extentions.add("mp4");
        extentions.add("mov");
        extentions.add("3gp");
        extentions.add("mkv");
        File f = new File(folderPath);
        // The filter collects matching videos as a side effect and accepts nothing itself
        f.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isDirectory()) {
                    return false;
                }
                // The extension is the text after the last dot, and the match is case-sensitive.
                // "trip.final.mkv" gives "mkv" and is kept, while "clip.MP4" gives "MP4" and is
                // skipped. A name with no dot is compared whole, so a file named exactly "mov" is
                // kept.
                String ext[] = file.getName().split("\\.");

                String extension = ext[ext.length - 1];
                if (extentions.contains(extension)) {
                    VideoItem videoFile = new VideoItem();
                    videoFile.setData(file.getAbsolutePath());
                    videoFile.setName(file.getName());
                    // Integer division rounds down to whole megabytes: 5,500,000 bytes gives 5371,
                    // then 5. Any file under 1,048,576 bytes gets size 0.
                    videoFile.setSize(file.length() / 1024 / 1024);
                    videoList.add(videoFile);
                }

                return false;
            }
        });
    }

  @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vp_video_fragment);

        // The extra picks the interstitial setup. If it is absent, the ad is created and given the
        // listener. If it is "showclick", the same happens and then f() runs when a() is true. Any
        // other value creates no ad and leaves ggInterstitialAd null.
        String name = getIntent().getStringExtra("showclick");
        if (name == null) {

            this.ggInterstitialAd = new GGInterstitialAd(this, "float-6422");
            AdListener adListener = new AdListener() {
                public void onAdClosed() {
                    Log.d("GGADS", "Ad Closed");
                    ggInterstitialAd.b();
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

        } else if (name.equals("showclick")) {

            this.ggInterstitialAd = new GGInterstitialAd(this, "float-6422");
            AdListener adListener = new AdListener() {
                public void onAdClosed() {
                    Log.d("GGADS", "Ad Closed");
                    ggInterstitialAd.b();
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

            if (ggInterstitialAd.a()){
                ggInterstitialAd.f();
            }
        }

        // The banner listener only logs each event under the GGADS tag and changes no state.
        final GGAdview ggAdBanner = findViewById(R.id.ggAdView_banner);
        ggAdBanner.u(new AdViewListener() {
            @Override
            public void onAdLoadFailed(AdError adError) {
                Log.d("GGADS", "Ad Load Failed " + adError);
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }

            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad Ready for refresh");
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

        });

        backmain = findViewById(R.id.backmain_my);
        videoRecycler = findViewById(R.id.video_recycler);
        videoRecycler.setLayoutManager(new LinearLayoutManager(this));

        backmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        utility = new AppUtility(MS_ClickVideoFragment.this);

        // The extras must hold a "key" string, because equals is called on it directly. "folder"
        // selects the folder scan, and any other value selects the shared list.
        Bundle bd = getIntent().getExtras();

        if (bd.getString("key").equals("folder")) {

            String folderPath = bd.getString("folder_path");
            setTitle(bd.getString("folder_name"));
            getVideoFromFolders(folderPath);
            // The adapter gets the same list object that recyclerClick later reads and edits, so a
            // row position is an index into videoList.
            vp_videoFragmentAdapter = new VideoAdapter(MS_ClickVideoFragment.this, videoList, new VideoAdapter.OnItemClickListener() {
                @Override
                public void OnRecyclerClick(int position, View view) {
                    recyclerClick(position, view);
                }
            });
            videoRecycler.setAdapter(vp_videoFragmentAdapter);

        } else {
            try {
                // videoList now refers to the MS_StartActivity.videos object, not a copy, so the
                // delete path edits that shared list too.
                videoList = MS_StartActivity.videos;
                vp_videoFragmentAdapter = new VideoAdapter(MS_ClickVideoFragment.this, videoList, new VideoAdapter.OnItemClickListener() {
                    @Override
                    public void OnRecyclerClick(int position, View view) {
                        recyclerClick(position, view);
                    }
                });
                videoRecycler.setAdapter(vp_videoFragmentAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setTitle("All Videos");
        }
    }

    /**
     * position is captured when the popup opens. The delete action removes the video itself, as
     * loadData may already have refilled the shared list without it.
     */
    public void recyclerClick(final int position, View view) {

        // Holding the VideoItem rather than the index lets remove(video) find the entry by equals
        // later, wherever it sits in the list by then.
        final VideoItem video = videoList.get(position);
        final PopupMenu popup = new PopupMenu(MS_ClickVideoFragment.this, view);
        popup.getMenuInflater().inflate(R.menu.video_more, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.action_share:

                        ShareHelper.shareFile(MS_ClickVideoFragment.this, new File(video.getData()));
                        break;

                    case R.id.action_delete:

                        // The file goes first, then loadData runs, then the list entry is removed
                        // and the adapter refreshed. notifyDataSetChanged rebinds all rows, so the
                        // positions of later items stay consistent. A file that cannot be
                        // deleted keeps its entry.
                        if (!new File(video.getData()).delete()) {
                            break;
                        }
                        MS_StartActivity.loadData(MS_ClickVideoFragment.this);
                        videoList.remove(video);
                        vp_videoFragmentAdapter.notifyDataSetChanged();
                        break;
                }

                // Returning true marks every menu click as handled, including IDs that neither
                // case matches.
                return true;
            }
        });

        popup.show();
    }
}
