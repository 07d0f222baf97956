/*
 * Robolectric tests of MS_FileManagerActivity over a Movies folder in external storage that holds
 * a.mp4, b.mkv, notes.txt and a sub folder with c.mp4. They read the names from the ListView that
 * FileListFragment shows in the file_manager container, tap rows, and check the player intent or
 * the folder that opens. They also walk the back stack down to the activity's finish, and check
 * that without storage permission nothing is shown.
 */
package com.mibenix.sharepic.MS_FileManager;

import static com.mibenix.sharepic.StartScreenTest.file;
import static com.mibenix.sharepic.StartScreenTest.grantStorage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.mibenix.sharepic.MS_Videoplayer.MS_PlayerVideoplayeractivity;
import com.mibenix.sharepic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    /**
     * Created anew in setUp before each test, so every test sees the same tree.
     */
    private final File movies = new File(Environment.getExternalStorageDirectory(), "Movies");

    @Before
    public void setUp() throws IOException {
        file(new File(movies, "sub"), "c.mp4");
        file(movies, "b.mkv");
        file(movies, "a.mp4");
        file(movies, "notes.txt");
    }

    private static MS_FileManagerActivity open(Intent intent) {
        MS_FileManagerActivity activity = Robolectric.buildActivity(MS_FileManagerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(MS_FileManagerActivity activity) {
        // FileListFragment returns its ListView as its root view, so the fragment's view is the
        // list.
        return (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.file_manager).getView();
    }

    private static List<String> names(MS_FileManagerActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(activity).getCount(); i++) {
            // The adapter holds plain names, so each item is the entry's name string.
            names.add((String) list(activity).getItemAtPosition(i));
        }
        return names;
    }

    @Test
    public void tappingAVideoPlaysTheFolderFromIt() {
        grantStorage();
        MS_FileManagerActivity activity = open(new Intent().putExtra("path", movies.getPath()));
        assertEquals(Arrays.asList("a.mp4", "b.mkv", "notes.txt", "sub"), names(activity));

        // Position 1 is b.mkv; the list passed holds only a.mp4 and b.mkv, since notes.txt and the
        // sub folder are not videos.
        shadowOf(list(activity)).performItemClick(1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MS_PlayerVideoplayeractivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Arrays.asList(new File(movies, "a.mp4").getPath(), new File(movies, "b.mkv").getPath()),
                play.getStringArrayListExtra("list"));
        assertEquals(1, play.getIntExtra("index", -1));

        // Position 2 is notes.txt, which is neither folder nor video, so nothing starts.
        shadowOf(list(activity)).performItemClick(2);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void foldersOpenOnTheBackStackAndBackPopsThem() {
        grantStorage();
        MS_FileManagerActivity activity = open(new Intent());
        assertTrue(names(activity).contains("Movies"));

        // Movies and then sub each replace the list and go on the back stack, two entries in all.
        shadowOf(list(activity)).performItemClick(names(activity).indexOf("Movies"));
        idle();
        shadowOf(list(activity)).performItemClick(names(activity).indexOf("sub"));
        idle();
        assertEquals(Arrays.asList("c.mp4"), names(activity));

        // The screen's back control pops one level, back to Movies.
        activity.back.performClick();
        idle();
        assertEquals(Arrays.asList("a.mp4", "b.mkv", "notes.txt", "sub"), names(activity));
        // Back first pops every remaining fragment; only with the stack empty does the next back
        // finish the activity.
        while (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.onBackPressed();
            idle();
        }
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingIsListedWithoutThePermissions() {
        MS_FileManagerActivity activity = open(new Intent());
        // Without the granted storage permission no fragment is put into the container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.file_manager));
    }
}
