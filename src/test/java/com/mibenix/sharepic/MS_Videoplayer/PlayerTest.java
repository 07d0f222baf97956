/*
 * Robolectric tests that drive MS_PlayerVideoplayeractivity over a two-file playlist, each file
 * faked as 60000 ms long. setUp registers media info for each path, launches the activity on index
 * 0, fires surfaceCreated by hand and idles the main looper, so every test starts with a.mp4
 * playing. The helpers read the title and icon resources, click views, fake a video size and check
 * the surface's layout params. The tests cover resizing, play and pause, previous and next,
 * seeking, brightness and volume gestures, full screen and exit, controller auto-hide, screenshots
 * and the aspect-ratio cycle.
 */
package com.mibenix.sharepic.MS_Videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mibenix.sharepic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private MS_PlayerVideoplayeractivity player;

    @Before
    public void setUp() {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            File file = new File("/storage/Movies", name);
            paths.add(file.getPath());
            // ShadowMediaPlayer only plays data sources that have registered MediaInfo. The key
            // must be the same DataSource the activity builds from the file Uri. MediaInfo(60000,
            // 0) gives a 60 s duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(org.robolectric.RuntimeEnvironment.getApplication(),
                    Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Index 0 makes a.mp4 the first video, so the navigation test starts at the first-video
        // end of the list.
        Intent intent = new Intent().putStringArrayListExtra("list", paths).putExtra("index", 0);
        // setup() runs create, start and resume and makes the activity visible, so its views are
        // laid out before any test measures them.
        player = Robolectric.buildActivity(MS_PlayerVideoplayeractivity.class, intent).setup().get();
        SurfaceHolder holder = player.mVideoSurface.getHolder();
        // The fake surface holder does not call its callbacks on its own. Calling surfaceCreated
        // here is what hands the surface to the activity, so playback can begin.
        for (SurfaceHolder.Callback callback : shadowOf(player.mVideoSurface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs work posted to the main looper, such as the prepared callback that a zero
        // preparation delay allows straight away.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) player.findViewById(R.id.controller_title)).getText().toString();
    }

    private int icon(int id) {
        // The shadow keeps the resource id the drawable was loaded from, so icons can be compared
        // against R.drawable constants.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    private void videoSize(int width, int height) {
        // The shadow's private size fields are set so the player reports the same size that is
        // then passed to onVideoSizeChanged. The callback is called directly rather than waiting
        // for the player to fire it.
        ReflectionHelpers.setField(shadowOf(player.mMediaPlayer), "videoWidth", width);
        ReflectionHelpers.setField(shadowOf(player.mMediaPlayer), "videoHeight", height);
        player.onVideoSizeChanged(player.mMediaPlayer, width, height);
    }

    private void assertSurfaceSize(int width, int height) {
        assertEquals(width, player.mVideoSurface.getLayoutParams().width);
        assertEquals(height, player.mVideoSurface.getLayoutParams().height);
    }

    @Test
    public void playsTheListedVideoOnItsSurfaceAndResizesIt() {
        assertEquals(View.GONE, player.mLoadingView.getVisibility());
        assertTrue(player.isPlaying());
        assertEquals("a.mp4", title());

        // In portrait a 16:9 video fills the content width, and its height is scaled by 1080/1920
        // (for example, a width of 320 gives 180).
        videoSize(1920, 1080);
        int width = player.mContentView.getWidth();
        assertSurfaceSize(width, width * 1080 / 1920);

        // "+land" switches the configuration to landscape. A 4:3 video is then limited by screen
        // height: a height of 320 gives a width of 320 * 4 / 3 = 426 after integer division.
        RuntimeEnvironment.setQualifiers("+land");
        int height = player.getResources().getDisplayMetrics().heightPixels;
        videoSize(2880, 2160);
        assertSurfaceSize(height * 4 / 3, height);
    }

    @Test
    public void playPauseFollowsThePlayer() {
        // The player is playing after setUp, so the first click pauses it and swaps in the play
        // icon. The second click resumes it.
        click(R.id.controller_play_pause);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(R.id.controller_play_pause));

        click(R.id.controller_play_pause);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_black_24dp, icon(R.id.controller_play_pause));
    }

    @Test
    public void previousAndNextStopWithAToastAtEitherEnd() {
        // At index 0, previous does not move and only shows a toast. Next then moves to index 1
        // and plays b.mp4.
        click(R.id.controller_previous);
        assertEquals("this is the first tempVideo", ShadowToast.getTextOfLatestToast());

        click(R.id.controller_next);
        assertEquals(1, player.currentVideoPos);
        assertEquals("b.mp4", title());
        assertTrue(player.isPlaying());

        // At the last index, next keeps currentVideoPos at 1 and shows the other toast.
        click(R.id.controller_next);
        assertEquals("this is the last tempVideo", ShadowToast.getTextOfLatestToast());
        assertEquals(1, player.currentVideoPos);

        click(R.id.controller_previous);
        assertEquals("a.mp4", title());
    }

    /**
     * Sends one DOWN, a single MOVE straight to the target and an UP, all with the same timestamp.
     * The gesture code therefore sees the whole displacement in one step.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        View controller = player.controller;
        long now = SystemClock.uptimeMillis();
        controller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void seekBarAndSidewaysDragSeek() {
        // Showing the controller and idling gives it a non-zero width and height, which the drag
        // helpers depend on.
        player.controller.show();
        idle();
        SeekBar bar = player.findViewById(R.id.controller_seek);
        // fromUser true is passed so the listener treats the change as a user seek, here to 30000
        // ms of the 60000 ms duration.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
        idle();
        assertEquals(30000, player.getCurrentPosition());
        // The duration label is minutes and seconds, so 60000 ms reads "01:00".
        assertEquals("01:00", ((TextView) player.findViewById(R.id.controller_duration)).getText().toString());

        int width = player.controller.getWidth();
        // The drag is a quarter of the controller width, with only 10 px of vertical drift. The
        // test expects it to add a quarter of the 60000 ms duration: 30000 + 15000 = 45000.
        drag(10, 100, 10 + width / 4f, 110);
        idle();
        assertEquals(45000, player.getCurrentPosition());
    }

    @Test
    public void verticalDragsSetBrightnessOnTheLeftAndVolumeOnTheRight() {
        player.controller.show();
        idle();
        int width = player.controller.getWidth();
        int height = player.controller.getHeight();
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0 so that a raise on the right side can be observed.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        // An upward drag over half the height near the left edge, with 2 px of sideways movement,
        // must push brightness above 0.9 and leave the music volume alone.
        drag(10, height * 0.75f, 12, height * 0.25f);
        assertTrue(player.getWindow().getAttributes().screenBrightness > 0.9f);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The same upward drag near the right edge changes the music stream volume instead.
        drag(width - 10, height * 0.75f, width - 12, height * 0.25f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
    }

    @Test
    public void fullScreenAndExit() {
        click(R.id.controller_full_screen);
        // Full screen requests landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue(player.isFullScreen());

        click(R.id.controller_exit);
        assertTrue(player.isFinishing());
        // Exit finishes the activity and also clears mMediaPlayer to null.
        assertNull(player.mMediaPlayer);
    }

    @Test
    public void tapShowsTheControllerAndItHidesThreeSecondsLater() {
        assertEquals(View.GONE, player.controller.getVisibility());
        // The controller starts GONE, and a tap on the content view shows it.
        player.mContentView.performClick();
        assertEquals(View.VISIBLE, player.controller.getVisibility());

        // Advancing the looper clock by 3 s runs the delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, player.controller.getVisibility());
    }

    @Test
    public void otherPublicCallsWork() {
        // The screenshot is saved as a non-empty .jpg in the public Downloads folder. Exactly one
        // file is expected, so that folder must hold nothing else at this point.
        player.takeScreenshot();
        File[] shots = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg") && shots[0].length() > 0);

        // A 640 x 480 video is used. Each toggleAspectRatio call returns the new mode: 2 shows the
        // video at its own size, 3 fills the content view, and the fifth call wraps to 0, which is
        // a width-fitted 4:3.
        videoSize(640, 480);
        int width = player.mContentView.getWidth(), height = player.mContentView.getHeight();
        assertEquals(2, player.toggleAspectRatio());
        assertSurfaceSize(640, 480);
        assertEquals(3, player.toggleAspectRatio());
        assertSurfaceSize(width, height);
        player.toggleAspectRatio();
        assertSurfaceSize(width, width * 9 / 16);
        player.toggleAspectRatio();
        assertEquals(0, player.toggleAspectRatio());
        assertSurfaceSize(width, width * 3 / 4);
        player.toggleAspectRatio();
        // After six calls the cycle is back to its starting mode, where the 4:3 video is limited
        // by the content height.
        assertSurfaceSize(height * 4 / 3, height);

        // openWeb starts a view intent whose data is the feedback address.
        player.openWeb();
        assertEquals("http://feedback.example", shadowOf(player).getNextStartedActivity().getDataString());
        // Robolectric's default connectivity reports a connected network, so isNetworkAvailable
        // returns true.
        assertTrue(player.isNetworkAvailable());
    }
}
