/*
 * Tests MS_StartActivity: the storage scan with and without permission, the more menu, the start
 * button, the exit dialog, the MediaStore refresh served by MediaProvider and the duration lookup.
 * It also tests MS_SplashActivity.getVideoDir. The activity writes its static videos and folders
 * lists, so setUp replaces them before each test. The file and grantStorage helpers are public
 * because VideoListTest reuses file.
 */
package com.mibenix.sharepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.PopupMenu;

import com.mibenix.sharepic.MS_Fragments.MS_View_foldersfragmnet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import unnamed.Folder;
import unnamed.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // The static lists would otherwise carry items from an earlier test into this one.
        MS_StartActivity.videos = new ArrayList<>();
        MS_StartActivity.folders = new ArrayList<>();
    }

    /**
     * Creates the parent folders and an empty file. An existing file is left as it is, so calling
     * this again after a delete restores the file.
     */
    public static File file(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }

    /**
     * Without these grants, starting the activity takes the denied path checked in
     * deniedScanShowsToastAndKeepsLists.
     */
    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private MS_StartActivity start() {
        return Robolectric.buildActivity(MS_StartActivity.class).setup().get();
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Folders are rendered as name:count so the assertions check the per-folder video
            // totals as well as the names.
            names.add(item instanceof VideoItem ? ((VideoItem) item).getName()
                    : ((Folder) item).getName() + ":" + ((Folder) item).getTotalVideos());
        }
        return names;
    }

    @Test
    public void grantedScanFillsVideosAndFolders() throws IOException {
        // The fixture mixes lower-case extensions, an upper-case .MP4, a file named only "mp4", a
        // nested folder and a text file. The expected sets show that upper.MP4 and notes.txt are
        // left out and "mp4" is kept.
        File movies = new File(storage, "Movies");
        file(movies, "a.mp4");
        file(movies, "b.3gp");
        file(movies, "upper.MP4");
        file(movies, "mp4");
        file(new File(movies, "Trip"), "c.mkv");
        file(storage, "notes.txt");
        grantStorage();
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued instead of run, so the test can see the lists still empty after
        // start. The first queued task is the scan, which is then run synchronously.
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        start();
        assertTrue(MS_StartActivity.videos.isEmpty());
        background.get(0).run();

        // Sets are compared because the scan order follows the file listing order. Movies counts
        // a.mp4, b.3gp and mp4, and Trip counts c.mkv.
        assertEquals(new HashSet<>(Arrays.asList("a.mp4", "b.3gp", "c.mkv", "mp4")), new HashSet<>(names(MS_StartActivity.videos)));
        assertEquals(new HashSet<>(Arrays.asList("Movies:3", "Trip:1")), new HashSet<>(names(MS_StartActivity.folders)));
    }

    @Test
    public void deniedScanShowsToastAndKeepsLists() {
        VideoItem kept = new VideoItem("kept.mp4", "/kept.mp4", "1");
        MS_StartActivity.videos.add(kept);

        // No permission is granted, so the activity shows the toast and leaves the existing list
        // untouched.
        start();

        assertEquals("Some function may not work due to some not granted permission", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(kept), MS_StartActivity.videos);
    }

    @Test
    public void moreMenuSharesMoreAndRates() {
        MS_StartActivity activity = start();
        activity.more.performClick();
        // The popup's item listener is called directly with each menu item.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        // Share returns true and starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent.
        // The intent's text ends with the store details id of the app's package.
        assertTrue(listener.onMenuItemClick(menu.findItem(R.id.share)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mibenix.sharepic"));

        listener.onMenuItemClick(menu.findItem(R.id.more));
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
                shadowOf(activity).getNextStartedActivity().getDataString());

        listener.onMenuItemClick(menu.findItem(R.id.rate));
        assertEquals("http://play.google.com/store/apps/details?id=com.mibenix.sharepic",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startButtonOpensFolderList() {
        MS_StartActivity activity = start();
        // The folder list is started as an activity by component name.
        activity.startBtn.performClick();
        assertEquals(MS_View_foldersfragmnet.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsExitDialogWhoseYesGoesHome() {
        MS_StartActivity activity = start();
        // Back shows the exit dialog instead of finishing the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Yes starts the home screen and finishes the activity.
        dialog.findViewById(R.id.tvYes).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogNoOpensDeveloperPageAndStays() {
        MS_StartActivity activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // No opens the developer page and dismisses the dialog, but the activity stays open.
        dialog.findViewById(R.id.tvNo).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /**
     * Registers the four video columns. Each row gets its index as id, its file name as display
     * name, its path as data, and a size of 3 MiB (3145728 bytes).
     * refreshReadsMediaStoreSortedByName expects that size back as 3.
     */
    private static void refresh(String... paths) {
        MediaProvider.register(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE);
        for (int i = 0; i < paths.length; i++) {
            MediaProvider.addRow(i, new File(paths[i]).getName(), paths[i], 3L * 1024 * 1024);
        }
        runRefresh();
    }

    private static void runRefresh() {
        // Runnable::run executes the AsyncTask body inline. Idling the looper then delivers its
        // main-thread completion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MS_StartActivity.loadvideo(true, RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshReadsMediaStoreSortedByName() {
        // The expected order a, b, C shows that sorting ignores case. Movies holds two of the
        // paths and Camera holds one.
        refresh("/s/Movies/b.mp4", "/s/Camera/C.mkv", "/s/Movies/a.mp4");

        assertEquals(Arrays.asList("a.mp4", "b.mp4", "C.mkv"), names(MS_StartActivity.videos));
        assertEquals(3, MS_StartActivity.videos.get(0).getSize());
        assertEquals(Arrays.asList("Movies:2", "Camera:1"), names(MS_StartActivity.folders));
    }

    @Test
    public void refreshKeepsTwoVideosInFetchOrder() {
        // With only two rows, the expected order is the fetch order b, a, unlike the three-row
        // case.
        refresh("/s/Movies/b.mp4", "/s/Movies/a.mp4");
        assertEquals(Arrays.asList("b.mp4", "a.mp4"), names(MS_StartActivity.videos));
    }

    @Test
    public void refreshWithoutCursorGivesEmptyLists() {
        // The stale item must go: a null cursor leaves both lists empty.
        MS_StartActivity.videos.add(new VideoItem("old.mp4", "/old.mp4", "1"));
        MediaProvider.register();
        runRefresh();

        assertTrue(MS_StartActivity.videos.isEmpty());
        assertTrue(MS_StartActivity.folders.isEmpty());
    }

    @Test
    public void videoDirFindsMp4sEndingInId() throws IOException {
        // The folder is first created as a plain file, which must give an empty result. It is then
        // deleted and recreated as a real folder.
        File dir = new File(storage, "Download/SAX Video Player");
        file(dir.getParentFile(), dir.getName());
        assertTrue(MS_SplashActivity.getVideoDir("42").isEmpty());
        dir.delete();
        file(dir, "clip_42.mp4");
        file(dir, "42.mp4");
        file(dir, "clip_43.mp4");
        file(dir, "clip_42.mkv");

        // Only .mp4 names ending in the id match, and they are returned without the extension:
        // clip_43 and the .mkv are left out.
        assertEquals(new HashSet<>(Arrays.asList("clip_42", "42")), new HashSet<>(names(MS_SplashActivity.getVideoDir("42"))));
    }

    @Test
    public void videoDurationIsReadFromMediaStore() {
        // The duration column's value is returned for the Uri. With no cursor, the result is 0.
        MediaProvider.register(MediaStore.Video.VideoColumns.DURATION);
        MediaProvider.addRow(61000L);
        Uri uri = Uri.parse("content://media/external/video/media/7");
        assertEquals(61000L, MS_StartActivity.checkVideoDurationValidation(RuntimeEnvironment.getApplication(), uri));

        MediaProvider.register();
        assertEquals(0L, MS_StartActivity.checkVideoDurationValidation(RuntimeEnvironment.getApplication(), uri));
    }
}
