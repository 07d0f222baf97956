/*
 * Robolectric tests of the folder screen MS_View_foldersfragmnet. They fill the static folder list
 * that the screen reads, open the activity and let the main looper run, and then check the rows
 * and the intents that taps start. They also check the drawer's options, the interstitial that the
 * all-folders option starts, and that back closes an open drawer before the screen finishes.
 */
package com.mibenix.sharepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.mibenix.sharepic.MS_FileManager.MS_FileManagerActivity;
import com.mibenix.sharepic.MS_Fragments.MS_VideoFragment;
import com.mibenix.sharepic.MS_Fragments.MS_View_foldersfragmnet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.Folder;

@RunWith(RobolectricTestRunner.class)
public class FolderScreenTest {

    @Before
    public void setUp() {
        // The screen reads this static list, which outlives a single test, so it is reset to keep
        // rows from one test out of the next.
        MS_StartActivity.folders = new ArrayList<>();
    }

    /**
     * The path is "/storage/" plus the name, which is why the Camera row's intent carries
     * "/storage/Camera".
     */
    static Folder folder(String name, int videos) {
        Folder folder = new Folder();
        folder.setName(name);
        folder.setPath("/storage/" + name);
        folder.setTotalVideos(videos);
        return folder;
    }

    private MS_View_foldersfragmnet open() {
        MS_View_foldersfragmnet activity = Robolectric.buildActivity(MS_View_foldersfragmnet.class).setup().get();
        // Letting the main looper run completes pending layout, so the RecyclerView has its rows
        // as children.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String startedClass(android.app.Activity activity) {
        // getNextStartedActivity takes the oldest intent not yet read, so each check consumes one
        // start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void folderRowsShowCountsAndOpenTheFolder() {
        MS_StartActivity.folders.add(folder("Movies", 3));
        MS_StartActivity.folders.add(folder("Camera", 1));
        MS_View_foldersfragmnet activity = open();
        RecyclerView list = activity.recycleview_Folders;
        // Child count counts the rows laid out, which here are all of the folders.
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("Camera", ((TextView) second.findViewById(R.id.folder_name)).getText().toString());
        assertEquals("1 Videos", ((TextView) second.findViewById(R.id.folder_count)).getText().toString());

        second.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MS_ClickVideoFragment.class.getName(), intent.getComponent().getClassName());
        assertEquals("folder", intent.getStringExtra("key"));
        assertEquals("/storage/Camera", intent.getStringExtra("folder_path"));
        assertEquals("Camera", intent.getStringExtra("folder_name"));
    }

    @Test
    public void emptyFolderListShowsNoRows() {
        MS_View_foldersfragmnet activity = open();
        assertEquals(0, activity.recycleview_Folders.getChildCount());
    }

    @Test
    public void drawerOptionsOpenTheirScreens() {
        MS_View_foldersfragmnet activity = open();
        activity.menuDrawer.performClick();
        assertTrue(activity.duoDrawerLayout.F());

        activity.opAllVideos.performClick();
        Intent videos = shadowOf(activity).getNextStartedActivity();
        assertEquals(MS_VideoFragment.class.getName(), videos.getComponent().getClassName());
        // The key must be exactly "videos_lis" for the all-videos screen.
        assertEquals("videos_lis", videos.getStringExtra("key"));
        assertFalse(activity.duoDrawerLayout.F());

        activity.opFileManager.performClick();
        assertEquals(MS_FileManagerActivity.class.getName(), startedClass(activity));

        activity.opRate.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.mibenix.sharepic",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.opShare.performClick();
        // Sharing goes through a chooser, so the send intent is the one wrapped inside the
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        activity.opMore.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void allFoldersShowsTheInterstitialAndClosesTheDrawer() {
        MS_View_foldersfragmnet activity = open();
        GGInterstitialAd first = activity.ggInterstitialAd;
        activity.duoDrawerLayout.H();

        activity.op_all_folder.performClick();

        // Tapping the option must replace the interstitial field with a new instance.
        assertNotSame(first, activity.ggInterstitialAd);
        assertTrue(activity.ggInterstitialAd.a());
        assertFalse(activity.duoDrawerLayout.F());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        MS_View_foldersfragmnet activity = open();
        activity.duoDrawerLayout.H();

        // The first back only closes the open drawer; the second finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.duoDrawerLayout.F());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
