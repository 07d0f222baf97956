/*
 * Runs the same checks against MS_VideoFragment and MS_ClickVideoFragment: listing a folder's
 * videos, starting the player, sharing through the FileProvider and deleting. setUp resets the
 * static lists and creates two videos and a text file in Movies. open passes a "key" extra
 * together with the folder's path and name. The rows are read from the RecyclerView's laid-out
 * children.
 */
package com.mibenix.sharepic;

import static com.mibenix.sharepic.StartScreenTest.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenix.sharepic.MS_Fragments.MS_VideoFragment;
import com.mibenix.sharepic.MS_Videoplayer.MS_PlayerVideoplayeractivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import unnamed.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    private final File movies = new File(Environment.getExternalStorageDirectory(), "Movies");

    @Before
    public void setUp() throws IOException {
        MS_StartActivity.videos = new ArrayList<>();
        MS_StartActivity.folders = new ArrayList<>();
        // The files are empty, which is why row sizes read "0 MB". notes.txt must not appear in
        // the list.
        file(movies, "a.mp4");
        file(movies, "b.mkv");
        file(movies, "notes.txt");
    }

    private static <T extends Activity> T open(Class<T> screen, String key) {
        // The "folder" key lists the folder at folder_path under folder_name. "videos_lis" shows
        // the shared MS_StartActivity.videos list titled All Videos.
        Intent intent = new Intent().putExtra("key", key)
                .putExtra("folder_path", new File(Environment.getExternalStorageDirectory(), "Movies").getPath())
                .putExtra("folder_name", "Movies");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling lets the adapter bind its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.video_recycler);
    }

    private static List<String> rowNames(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(activity);
        // Only attached children are counted, which covers every row while the list is this short.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.video_name)).getText().toString());
        }
        return names;
    }

    /** Opens the row's more menu and picks the item. */
    private static void pick(Activity activity, int row, int item) {
        list(activity).getChildAt(row).findViewById(R.id.video_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly, then the looper is idled so any update posted after the
        // action has run.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertLastRowPlaysTheList(Activity activity) {
        // Clicking the last row must start the player with that row's index and every path in row
        // order. The final path ends with the row's name, which shows the two orders agree.
        int last = list(activity).getChildCount() - 1;
        list(activity).getChildAt(last).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MS_PlayerVideoplayeractivity.class.getName(), play.getComponent().getClassName());
        assertEquals(last, play.getIntExtra("index", -1));
        ArrayList<String> paths = play.getStringArrayListExtra("list");
        assertEquals(list(activity).getChildCount(), paths.size());
        assertTrue(paths.get(last).endsWith(rowNames(activity).get(last)));
    }

    @Test
    public void folderVideosAreListedAndPlayedOnBothScreens() {
        // Each screen gets its own activity, but they share the files on disk. Tests that delete a
        // file recreate it before the next screen runs.
        for (Class<? extends Activity> screen : Arrays.asList(MS_VideoFragment.class, MS_ClickVideoFragment.class)) {
            Activity activity = open(screen, "folder");
            assertEquals(new HashSet<>(Arrays.asList("a.mp4", "b.mkv")), new HashSet<>(rowNames(activity)));
            assertEquals("Movies", activity.getTitle().toString());
            assertEquals("0 MB", ((TextView) list(activity).getChildAt(0).findViewById(R.id.video_size)).getText().toString());
            assertLastRowPlaysTheList(activity);
        }
    }

    @Test
    public void shareSendsTheFileThroughTheFileProvider() {
        for (Class<? extends Activity> screen : Arrays.asList(MS_VideoFragment.class, MS_ClickVideoFragment.class)) {
            Activity activity = open(screen, "folder");
            pick(activity, 0, R.id.action_share);
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertEquals("com.mibenix.sharepic.provider", uri.getAuthority());
            // The content Uri's path ends with the file name of the first row.
            assertTrue(uri.getPath().endsWith(rowNames(activity).get(0)));
        }
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws IOException {
        for (Class<? extends Activity> screen : Arrays.asList(MS_VideoFragment.class, MS_ClickVideoFragment.class)) {
            Activity activity = open(screen, "folder");
            String deleted = rowNames(activity).get(0);
            pick(activity, 0, R.id.action_delete);
            // Delete removes both the file on disk and its row.
            assertFalse(new File(movies, deleted).exists());
            assertEquals(1, rowNames(activity).size());
            assertFalse(rowNames(activity).contains(deleted));
            // Recreates the file so the second screen sees both videos again.
            file(movies, deleted);
        }
    }

    @Test
    public void allVideosDeleteChangesTheSharedList() throws IOException {
        for (Class<? extends Activity> screen : Arrays.asList(MS_VideoFragment.class, MS_ClickVideoFragment.class)) {
            // Fills the shared list that the "videos_lis" key displays. The test expects two
            // entries there, since one remains after a delete.
            MS_StartActivity.loadData(null);
            Activity activity = open(screen, "videos_lis");
            assertEquals("All Videos", activity.getTitle().toString());
            assertLastRowPlaysTheList(activity);
            String deleted = rowNames(activity).get(1);

            pick(activity, 1, R.id.action_delete);

            // Deleting from this screen also removes the item from MS_StartActivity.videos, and
            // the remaining entry matches the first row.
            assertEquals(1, MS_StartActivity.videos.size());
            assertFalse(MS_StartActivity.videos.get(0).getName().equals(deleted));
            assertEquals(rowNames(activity).get(0), MS_StartActivity.videos.get(0).getName());
            file(movies, deleted);
        }
    }
}
