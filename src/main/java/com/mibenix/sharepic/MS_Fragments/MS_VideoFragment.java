/*
 * Shows a list of video files and lets the user delete or share one from a popup menu. onCreate
 * sets up the ads and the list view, then picks the data source from the intent's "key" extra. For
 * "folder" it scans one directory into videoList through getVideoFromFolders; otherwise it adopts
 * the shared list in MS_StartActivity.videos. Both paths hand videoList to a VideoAdapter whose
 * item clicks come back to recyclerClick. recyclerClick reads the item at the clicked position
 * from the same list the adapter shows.
 */
package com.mibenix.sharepic.MS_Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.mibenix.sharepic.MS_StartActivity;
import com.mibenix.sharepic.R;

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

public  class MS_VideoFragment extends FragmentActivity {
    public RecyclerView videoRecycler;
    /**
     * Starts empty and is either filled by getVideoFromFolders or replaced by the shared
     * all-videos list in onCreate. The adapter and recyclerClick must use this same list object so
     * that positions line up.
     */
    public List<VideoItem> videoList=new ArrayList<>();
    public VideoAdapter vp_videoFragmentAdapter;
    public AppUtility utility;
    public ImageView backmain;
    public GGInterstitialAd ggInterstitialAd;
    /**
     * Appends matches without clearing videoList, so scanning the same folder twice lists its
     * videos twice. Only the folder itself is scanned, not its subfolders. If the path is not a
     * readable directory, listFiles calls the filter on nothing and the list stays as it was.
     */
    public void getVideoFromFolders(String folderPath){
        final List<String> extentions = new ArrayList<>();

        extentions.add("mp4");
        extentions.add("mov");
        extentions.add("3gp");
        extentions.add("mkv");
        File dir=new File(folderPath);
        // Matching videos are collected as a side effect; the filter itself accepts nothing
        FileFilter filter = (file) -> {

            if (file.isDirectory()) return false;
            // The extension is the text after the last dot, matched case-sensitively.
            // "clip.final.mp4" gives "mp4" and is kept, while "CLIP.MP4" gives "MP4" and is
            // skipped. A name with no dot is compared whole.
            String[] strs = file.getName().split("\\.");
            String extension = strs[strs.length - 1];
            if (extentions.contains(extension)) {
                VideoItem videoItem = new VideoItem();
                videoItem.setData(file.getAbsolutePath());
                videoItem.setName(file.getName());
                // Size is in whole megabytes, rounded down by integer division: 5,500,000 / 1024 =
                // 5371, then / 1024 = 5. Any file under 1,048,576 bytes records 0.
                videoItem.setSize(file.length()/1024/1024);
                videoList.add(videoItem);
            }
            return false;
        };
        dir.listFiles(filter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vp_video_fragment);
        ggInterstitialAd = new GGInterstitialAd(this, "YOUR_VIDEO_LIST_AD_UNIT_ID");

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
        backmain=findViewById(R.id.backmain_my);
        videoRecycler=findViewById(R.id.video_recycler);
        videoRecycler.setLayoutManager(new LinearLayoutManager(this));

        backmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        utility=new AppUtility(this);
        Bundle bundle=getIntent().getExtras();
        // The launching intent must carry extras with a "key" string. Only the exact value
        // "folder" selects the folder scan, which also reads "folder_path" and "folder_name". Any
        // other value, such as "videos_lis" from the folders screen, shows the shared list.
        if(bundle.getString("key").equals("folder")){
            String folderPath=bundle.getString( "folder_path");
            setTitle(bundle.getString("folder_name"));
            getVideoFromFolders(folderPath);
            vp_videoFragmentAdapter=new VideoAdapter(this,videoList,this::recyclerClick);
            videoRecycler.setAdapter(vp_videoFragmentAdapter);
        }else {
            try {
                // videoList now refers to the same list object as MS_StartActivity.videos rather
                // than a copy, so removals made here also change the shared list.
                videoList=MS_StartActivity.videos;
                vp_videoFragmentAdapter=new VideoAdapter(this,videoList,this::recyclerClick);
                videoRecycler.setAdapter(vp_videoFragmentAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setTitle("All Videos");
        }





    }

    /**
     * position is the index at click time. Delete removes the clicked video itself, since in the
     * all-videos list loadData has already refilled videoList without the deleted file.
     */
    public void recyclerClick(int position, View view){
        VideoItem video = videoList.get(position);
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.video_more, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_delete: {
                    File file1 = new File(video.getData());
                    // A file that cannot be deleted keeps its entry.
                    if (!file1.delete()) {
                        return true;
                    }
                    // In the folder branch, videoList is this activity's own list, so the remove
                    // below is what drops the entry from the screen.
                    MS_StartActivity.loadData(this);
                    videoList.remove(video);
                    vp_videoFragmentAdapter.notifyDataSetChanged();
                    return true;
                }
                case R.id.action_share:
                    ShareHelper.shareFile(MS_VideoFragment.this, new File(video.getData()));
                    return true;
                default:
                    // Menu ids other than delete and share are still reported as handled.
                    return true;
            }
        });
        popupMenu.show();
    }

}
