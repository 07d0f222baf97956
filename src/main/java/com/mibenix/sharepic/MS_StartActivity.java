/*
 * Runs the app's start screen and keeps two public static lists of video files and their parent
 * folders. In onCreate it sets up an interstitial and two ad views, then requests storage
 * permissions. On grant, loadData walks external storage through getAllFilePathsFor and refills
 * videos and folders off the main thread. loadvideo fills the same lists a second way, through
 * VideoLoadTask and VideoFetcher, which replaces the lists instead of clearing them. The back key
 * goes through the interstitial to showBackDailog, whose buttons either send the user home and
 * finish or open a link.
 */
package com.mibenix.sharepic;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.mibenix.sharepic.MS_Fragments.MS_View_foldersfragmnet;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AdError;
import unnamed.AdListener;
import unnamed.AdPrefetchListener;
import unnamed.AdViewListener;
import unnamed.AdsActivityLauncher;
import unnamed.Folder;
import unnamed.PermissionCallback;
import unnamed.Permissions;
import unnamed.VideoFetcher;
import unnamed.VideoItem;

public class MS_StartActivity extends FragmentActivity {

    /**
     * Holds the latest exit dialog. showBackDailog replaces it on each call, and its Yes and No
     * listeners read this field to close it.
     */
    public Dialog dialog;
    public ImageView more;
    public FrameLayout startBtn;

    /**
     * Both lists are shared by every caller of the static loaders. loadData clears and refills
     * these instances in place, while VideoLoadTask assigns new lists, so a reference kept from
     * before a VideoLoadTask run stops seeing later updates.
     */
    public static List<VideoItem> videos = new ArrayList<>();
    public static List<Folder> folders = new ArrayList<>();

    /**
     * Rebuilt in onBackPressed, so the onAdClosed callbacks from onCreate and from back presses
     * both act on whichever instance the field holds when they fire.
     */
    public GGInterstitialAd ggInterstitialAd;
    public static boolean autoplay;

    public boolean doubleBackToExitPressedOnce;
    /**
     * Queries the DURATION column for the row behind the given content Uri and returns it as a
     * long. When the query yields no cursor or no rows, the result stays 0, so a missing row looks
     * the same as a zero-length video. The cursor is closed on both branches.
     */
    public static long checkVideoDurationValidation(Context context, Uri selectedVideoUri) {
        Log.d("CommonHandler", "Uri: " + selectedVideoUri);
        String[] filePathColumn = {MediaStore.Video.VideoColumns.DURATION};
        long length = 0 ;

        Cursor cursor = MediaStore.Video.query(context.getContentResolver(), selectedVideoUri, filePathColumn);
        if (cursor != null && cursor.moveToFirst()) {
            int duruColumnID = cursor.getColumnIndex(filePathColumn[0]);
            length = cursor.getLong(duruColumnID);
            cursor.close();
        } else {
            //cursor not found
            if (cursor != null) {
                cursor.close();
            }
        }
        return length;
    }
    /**
     * Walks depth-first, descending into each subdirectory as soon as listFiles reaches it, so
     * filePaths follows directory-listing order with no sorting. The extension test takes the text
     * after the last dot and is case-sensitive: clip.final.MP4 splits into clip, final, MP4 and
     * does not match, while movie.mkv does. A name without a dot is compared whole.
     */
    public static void getAllFilePathsFor(final List<String> filePaths, File dir, List<String> fileExtensions) {
        // the filter is only used to walk the tree; matches are collected into filePaths
        dir.listFiles(new FileFilter() {
            @Override public boolean accept(final File file) {
                if (file.isDirectory()) {
                    getAllFilePathsFor(filePaths, file, fileExtensions);
                } else {
                    String[] pathSplit = file.getName().split("\\.");
                    String fileExtension = pathSplit[pathSplit.length - 1];
                    if (fileExtensions.contains(fileExtension)) {
                        filePaths.add(file.getAbsolutePath());

                        Log.e("METHOD PATH : ", file.getAbsolutePath());
                    }
                }

                // Because nothing is accepted, the array that listFiles returns is always empty
                // and is discarded.
                return false;
            }
        });
    }
    /**
     * Scans the whole external storage directory and blocks while doing so; onCreate runs it from
     * a background AsyncTask. Both shared lists are cleared first. Folders are built from the
     * paths before any video is added, so the lists stay empty or partly filled until the loops
     * finish.
     */
    public static void loadData(Context context) {


        videos.clear();
        folders.clear();

        final List<String> filePaths = new ArrayList<>();
        final List<String> fileExtensions = new ArrayList<>();
        fileExtensions.add("mp4");
        fileExtensions.add("mov");
        fileExtensions.add("3gp");
        fileExtensions.add("mkv");

        final File sdCard = new File("" + Environment.getExternalStorageDirectory());
        getAllFilePathsFor(filePaths, sdCard, fileExtensions);

        // Makes one Folder per distinct parent directory. With /a/x.mp4, /a/y.mkv and /b/z.3gp,
        // the first two share /a, so two Folders result, in first-seen order.
        for (String path : filePaths) {
            //---------------- making folder based on path of videos ---------------------
            String folder = new File(path).getParent();

            boolean isFolderFound = false;

            // Compares against every existing Folder without stopping early, using exact path
            // string equality.
            for (Folder folder2 : folders) {
                if (folder2.getPath().equals(folder)) {
                    isFolderFound = true;
                }
            }

            if (!isFolderFound) {
                Folder folder1 = new Folder();
                folder1.setName(new File(folder).getName());
                folder1.setPath(folder);
                // Counts only the direct children of that directory that have a listed extension,
                // using the same case-sensitive test as the walk. Videos in subfolders count
                // toward their own Folder instead.
                folder1.setTotalVideos(new File(folder).listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname.isDirectory()) {
                            return false;
                        } else {
                            String[] pathSplit = pathname.getName().split("\\.");
                            String fileExtension = pathSplit[pathSplit.length - 1];
                            if (fileExtensions.contains(fileExtension)) {
                                return true;
                            }
                        }

                        return false;
                    }
                }).length);

                folders.add(folder1);
            }

        }

        //---------------adding videos to list -----------------
        for (String path : filePaths) {

            // Each matched path gives one VideoItem, in the same order as filePaths.
            VideoItem video = new VideoItem();

            video.setData(path);
            video.setName(new File(path).getName());
            // Computes whole megabytes by integer division: 5,500,000 bytes becomes 5371 KB and
            // then 5 MB, and any file under 1,048,576 bytes gets 0.
            video.setSize(new File(path).length() / 1024 / 1024);

            videos.add(video);
        }

    }
    /**
     * Returns at once; the lists are replaced later on the task's background thread. A
     * NullPointerException thrown while creating or starting the task is swallowed, and the call
     * then does nothing.
     */
    public static void loadvideo(boolean isRefresh, Context context) {
        try {
            new VideoLoadTask(context).execute(isRefresh);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Passes four zone ids to GreedyGameAds.w with a listener whose callbacks only log each
     * per-zone result and the final completion.
     */
    private void newadspre_banner(){
        GreedyGameAds.w(new AdPrefetchListener() {
            @Override
            public void onAdPrefetched(String zoneId) {
                Log.e("onAdPrefetched1",""+zoneId);
            }

            @Override
            public void onAdPrefetchFailed(String zoneId, AdError error) {
                Log.e("onAdPrefetched1",""+error.name());
            }

            @Override
            public void onPrefetchComplete() {
                Log.e("onAdPrefetched1","done");
            }
        }, "float-5885", "float-6414", "float-6415", "float-6416");
    }

    /**
     * Follows the same pattern as newadspre_banner with two other zone ids. Both log under the
     * same tag, so their entries can be told apart only by zone id.
     */
    private void newadspre_native(){
        GreedyGameAds.w(new AdPrefetchListener() {
            @Override
            public void onAdPrefetched(String zoneId) {
                Log.e("onAdPrefetched1",""+zoneId);
            }

            @Override
            public void onAdPrefetchFailed(String zoneId, AdError error) {
                Log.e("onAdPrefetched1",""+error.name());
            }

            @Override
            public void onPrefetchComplete() {
                Log.e("onAdPrefetched1","done");
            }
        }, "float-5886", "float-6417");
    }

    /**
     * setContentView must run first, or the findViewById calls for the ad views, more and
     * start_btn would return null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //-------------- Interstitial AD--------------//
        ggInterstitialAd = new GGInterstitialAd(MS_StartActivity.this, "float-5887");
        // These callbacks only log, except onAdClosed, which calls b() again on whatever instance
        // the field holds at that time.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdOpened() {
                Log.d("GGADS", "Ad Opened");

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
            public void onAdClosed() {
                Log.d("GGADS", "Ad Closed");
                ggInterstitialAd.b();

            }
        };
        // The listener is attached with c before b() is called, so it is in place for every later
        // callback. f() runs only when a() returns true at this moment; otherwise nothing more
        // happens here.
        ggInterstitialAd.c(adListener);
        ggInterstitialAd.b();
        if(ggInterstitialAd.a()){
            ggInterstitialAd.f();
        }
        //-------------- Interstitial AD--------------//
        newadspre_native();
        newadspre_banner();

        // Both ad views get listeners that only log. The native view gets one more such listener
        // each time showBackDailog runs.
        GGAdview ggAdView = findViewById(R.id.ggAdView_native);
        ggAdView.u(new AdViewListener() {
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
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }
        });


        GGAdview ggAdView1 = findViewById(R.id.ggAdView_banner);
        ggAdView1.u(new AdViewListener() {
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
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }
        });

        // On grant, loadData's full storage scan runs off the main thread. On denial, only a toast
        // is shown and the static lists keep their current contents.
        PermissionCallback permissionlistener = new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        loadData(MS_StartActivity.this);
                        return null;
                    }
                }.execute();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(MS_StartActivity.this, "Some function may not work due to some not granted permission", Toast.LENGTH_SHORT).show();
            }

        };

        // Requests read and write external storage together. The callback above decides what
        // follows, so the scan starts only after a grant.
        Permissions.with(this)
                .setPermissionCallback(permissionlistener)
                .setRationaleMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();

        more=findViewById(R.id.more);

        startBtn=findViewById(R.id.start_btn);
        // Launches the folder screen without waiting for the scan, so it may open while the shared
        // lists are still filling.
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(MS_StartActivity.this, MS_View_foldersfragmnet.class);
                AdsActivityLauncher.startActivityWithFbAds(MS_StartActivity.this, intent);

            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a new PopupMenu anchored to more on each tap, so nothing from earlier
                // taps is reused.
                PopupMenu menu = new PopupMenu(MS_StartActivity.this,more);
                menu.getMenuInflater().inflate(R.menu.menu_main, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(MenuItem item) {
                        // Every branch returns true, including unlisted ids, so each menu click is
                        // reported as handled.
                        switch (item.getItemId()) {
                            case R.id.share:

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                                // Ends the shared text with a store link built from this app's
                                // package name.
                                shareIntent.putExtra(Intent.EXTRA_TEXT, " Create By : https://play.google.com/store/apps/details?id="+getPackageName());
                                startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));


                                return true;
                            case R.id.more:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));

                                return true;
                            case R.id.rate:
                                // Builds the same package-based link as share, but through
                                // getApplication(), which yields the same package name.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));

                                return true;

                            default:
                                return true;


                        }

                    }
                });

                menu.show();


            }
        });

    }

        /**
         * super.onBackPressed is never called, so back does not close the activity by itself. The
         * exit dialog appears from onAdClosed below, or at once when the ad is not loaded. Each
         * press also replaces the interstitial field with a new instance.
         */
        @Override
        public void onBackPressed()
        {

            //-------------- Interstitial AD--------------//
            ggInterstitialAd = new GGInterstitialAd(MS_StartActivity.this, "float-5887");
            // These callbacks only log, except onAdClosed, which shows the exit dialog once the
            // interstitial is dismissed.
            AdListener adListener = new AdListener() {
                @Override
                public void onAdOpened() {
                    Log.d("GGADS", "Ad Opened");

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
                public void onAdClosed() {
                    Log.d("GGADS", "Ad Closed");
                    ggInterstitialAd.b();

                    showBackDailog();


                }
            };
            // Repeats the sequence from onCreate on the freshly created instance.
            ggInterstitialAd.c(adListener);
            ggInterstitialAd.b();
            if(ggInterstitialAd.a()){
                ggInterstitialAd.f();
            } else {
                showBackDailog();
            }
        }

    /**
     * Builds a fresh dialog on each call and stores it in the dialog field, so the Yes and No
     * listeners close the one just shown. The dialog is cancelable, full width, pinned to the
     * bottom, and drawn over a transparent window background, so only the dailog_back layout is
     * visible.
     */
    private void showBackDailog() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_back);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimation;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        // Looks up the native ad view in the activity's layout, not the dialog's, and adds one
        // more logging listener on every call.
        GGAdview ggAdView = findViewById(R.id.ggAdView_native);
        ggAdView.u(new AdViewListener() {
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
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }
        });

        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Yes sends a HOME intent in a new task, which brings the launcher to the front,
                // and then finish ends this activity.
                dialog.dismiss();
                dialog.cancel();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                finish();
            }
        });

        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No opens a web link and then closes the dialog; the activity stays open.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                startActivity(i);
                dialog.dismiss();
                dialog.cancel();

            }
        });

    }

    /**
     * As a static nested class, it holds no reference to the activity beyond the context it is
     * given.
     */
    public static class VideoLoadTask extends AsyncTask<Boolean, Void, Void> {

        public boolean isRefresh;
        public Context context;

        public VideoLoadTask(Context context) {
            this.context = context;
        }

        @Override
        public Void doInBackground(Boolean... booleans) {
            VideoFetcher videoFetcher = new VideoFetcher(context);

            try {
                // If fetchAllVideos throws, videos keeps its previous list. An exception from
                // fetchAllFolders ends doInBackground before the sort.
                videos = videoFetcher.fetchAllVideos();
            } catch (Exception e) {

            }

            folders = videoFetcher.fetchAllFolders();

            try {
                // Sorts by name, ignoring case, only when more than two videos are present: Beta,
                // alpha, Gamma becomes alpha, Beta, Gamma.
                if (videos.size() > 2) {
                    Collections.sort(videos, new Comparator<VideoItem>() {
                        @Override
                        public int compare(VideoItem video, VideoItem video1) {
                            return video.getName().compareToIgnoreCase(video1.getName());
                        }
                    });
                }
            } catch (NullPointerException e) {

            }

            // Returns nothing for onPostExecute, so results reach callers only through the static
            // lists.
            return null;
        }
    }


}
