/*
 * Plays a list of local video files full screen, one at a time, with an on-screen controller that
 * drives playback through the player-control methods. onCreate reads the path list and start index
 * from the launching intent's extras, builds the media player and controller, and then waits for
 * the surface: surfaceCreated attaches the player and prepares it asynchronously, onPrepared hides
 * the loader and starts playback, and surfaceDestroyed releases the player. Size reports from the
 * player resize the surface to fit its container, and the aspect-ratio toggle cycles through the
 * surface's sizing modes. Next and previous swap the data source in place, and a screenshot
 * combines the window with the current video frame.
 */
package com.mibenix.sharepic.MS_Videoplayer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.mibenix.sharepic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.MediaFileUtils;
import unnamed.VideoRenderView;
import unnamed.VideoController;

/**
 * this class handles the video player 
 */

public final class MS_PlayerVideoplayeractivity extends Activity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, VideoController.PlayerControl,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnCompletionListener {

    /**
     *
     * mMediaPlayer player object
     * View mLoadingView loader show on loading of video file
     * mVideoSurface surface on which video is played
     * List<String> videoPathStrings list of videopath in our internal storage
     * String currentVideoPath  currently playing videofile path
     * int currentVideoPos position of media in the videoPathStrings list
     * int mVideoHeight height of currently playing video
     * int mVideoWidth width of currently playing video
     */
	public MediaPlayer mMediaPlayer;
	public View mLoadingView;
	public MS_Myvideo_resizesurfaceview mVideoSurface;
	public List<String> videoPathStrings = new ArrayList<String>();
	public String currentVideoPath;
	public int currentVideoPos;
	public int mVideoHeight;
	public int mVideoWidth;
	public static final String TAG = "TM_MainActivity";
	public VideoController controller;
	public View mContentView;
	/**
	 * Reads the pixel width of the default display, which follows the current orientation, so the
	 * same device gives a different value in portrait and landscape.
	 */
	public static int getDeviceWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int width = metrics.widthPixels;
		return width;
	}

	public static int getDeviceHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int height = metrics.heightPixels;
		return height;
	}

	/**
	 * Overrided method of SurfaceHolder callback interface; surfaceChanged
	 * is not used in this app but it must be overridden
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Runs once the surface exists, after onCreate has already built the player in setUpPlayer;
	 * any exception from attaching or preparing is swallowed, so the loader simply stays visible.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		try {
			mMediaPlayer.setDisplay(holder);
			// Preparation finishes on a background path and reports through onPrepared, which is
			// where playback actually starts.
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {

		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// Once the surface is gone the player is released and set to null, which is why the
		// control methods below check for null before touching it.
		resetPlayer();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "onCreate");
		super.onCreate(savedInstanceState);
        // Inflate the layout for this activity
		setContentView(R.layout.video_player);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		/** intializing the players view and src*/
		mVideoSurface = findViewById(R.id.Rsize_videoSurface);
		mRenderView = mVideoSurface;
		mContentView = findViewById(R.id.view_video_container);
		// A tap on the container shows the controller and restarts its hide timer: clearing the
		// shared handler drops any earlier pending hide, so the controller hides 3000 ms after the
		// last tap rather than the first.
		mContentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				controller.show();
				VideoController.handler.removeCallbacksAndMessages(null);
				VideoController.handler.postDelayed(runnable, 3000);
			}
		});
		mLoadingView = findViewById(R.id.loading);
		mVideoSurface.getHolder().addCallback(this);
		Bundle bundle = getIntent().getExtras();
		// The extras must hold a "list" of file paths and an "index" inside it; a missing bundle
		// or an index outside the list fails here before the player is created.
		videoPathStrings = bundle.getStringArrayList("list");
		currentVideoPos = bundle.getInt("index");
		currentVideoPath = videoPathStrings.get(currentVideoPos);
		Log.e("videssize", "size is " + videoPathStrings.size());

		mVideoSurface.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				controller.toggleControllerView();
				// Returning false leaves the touch unconsumed, so the surface's normal touch
				// handling still runs after the controller is toggled.
				return false;
			}
		});

		// The player and controller must exist before the surface callback fires, because
		// surfaceCreated and both listeners above use them.
		setUpPlayer();

	}

	@Override
	public void onPause() {

		super.onPause();
		// Finishing on pause means leaving the screen ends the activity instead of resuming the
		// same video later.
		finish();

	}

	public void video() {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The flag stays set until playback starts again through onPrepared or start, and the
		// controller reads it through isComplete.
		mIsComplete = true;
	}

	/**
	 * Overrided method of MediaPlayer onPreparedListener interface This method
	 * is invoked by MediaPlayer when media file is loaded and starts playing
	 * the video
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		mLoadingView.setVisibility(View.GONE);
		mVideoSurface.setVisibility(View.VISIBLE);
		mMediaPlayer.start();
		// Reset here because a newly prepared video has not finished yet.
		mIsComplete = false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		mVideoHeight = mp.getVideoHeight();
		mVideoWidth = mp.getVideoWidth();

		// Both sizes must be positive; the container's current size and the video size are passed
		// to adjustSize, which also keeps them for later aspect-ratio changes.
		if (mVideoHeight > 0 && mVideoWidth > 0) {
			mVideoSurface.adjustSize(mContentView.getWidth(),
					mContentView.getHeight(),
					mMediaPlayer.getVideoWidth(),
					mMediaPlayer.getVideoHeight());
		}
	}

	/**
	 * Creates the player and its controller and sets the current video as data source
	 */
	@SuppressWarnings({ "deprecation" })
	private void setUpPlayer() {

		mMediaPlayer = new MediaPlayer();
		// Registered before the data source is set so the first size report after preparation is
		// not missed.
		mMediaPlayer.setOnVideoSizeChangedListener(this);
		controller = new VideoController.VideoControllerBuilder(this,this)
				.withVideoTitle(MediaFileUtils.getNameFromPath(currentVideoPath))
				.withVideoSurfaceView(mVideoSurface)
				.canControlBrightness(true)
				.canControlVolume(true)
				.canSeekVideo(true)
				.exitIcon(R.drawable.ic_chevron_left_black_24dp)
				.playIcon(R.drawable.ic_play_arrow_black_24dp)
				.pauseIcon(R.drawable.ic_pause_black_24dp)
				.shrinkIcon(R.drawable.ic_fullscreen_black_24dp)
				.stretchIcon(R.drawable.ic_fullscreen_black_24dp)
				.build(findViewById(R.id.fm_videoSurfaceContainer));
		try {

			// Errors while setting the source are only printed; preparation in surfaceCreated then
			// fails and is swallowed there too.
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setDataSource(this,
					Uri.fromFile(new File(currentVideoPath)));
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnCompletionListener(this);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets and releases the player
	 */

	private void resetPlayer() {
		// Safe to call repeatedly: after the first call the field is null and nothing happens,
		// e.g. when exit runs and the surface is later destroyed.
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void exit() {
		resetPlayer();
		finish();
	}

	@Override
	public void nextVideo() {
		// The index only moves when a next entry exists; with three paths and the index at 2, 2 +
		// 1 < 3 is false and the toast is shown instead.
		if(currentVideoPos + 1 < videoPathStrings.size()){
			currentVideoPos = currentVideoPos + 1;
			// The path must be refreshed from the new index before it is used as the data source
			// below.
			loadVideo();
			try {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(this,Uri.fromFile(new File(currentVideoPath)));
				controller.setmVideoTitle(MediaFileUtils.getNameFromPath(currentVideoPath));
				// Unlike the first video, this prepares synchronously, so start can follow
				// directly without waiting for onPrepared.
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(MS_PlayerVideoplayeractivity.this, "this is the last tempVideo", Toast.LENGTH_SHORT).show();
		}
	}

	private void loadVideo() {
		currentVideoPath = videoPathStrings.get(currentVideoPos);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs only after a size has been reported; here the whole display is the container and
		// the surface's current pixel size stands in as the video size passed to adjustSize.
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			mVideoSurface.adjustSize(getDeviceWidth(this),
					getDeviceHeight(this), mVideoSurface.getWidth(),
					mVideoSurface.getHeight());
		}
	}

	@Override
	public void start() {
		if (null != mMediaPlayer) {
			mMediaPlayer.start();
			mIsComplete = false;
		}
	}

	@Override
	public void pause() {
		if (null != mMediaPlayer) {
			mMediaPlayer.pause();
		}
	}

	/**
	 * Returns 0 when no player exists, so the controller can still query progress after release.
	 */
	@Override
	public int getDuration() {
		if (null != mMediaPlayer) {
			return mMediaPlayer.getDuration();
		} else {
			return 0;
		}

	}

	@Override
	public int getCurrentPosition() {
		if (null != mMediaPlayer) {
			return mMediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}


	@Override
	public void seekTo(int pos) {



		if (null != mMediaPlayer) {
			// The position is in milliseconds, as reported by getCurrentPosition.
			mMediaPlayer.seekTo(pos);
		}

	}
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network gives null, so the check fails without calling isConnected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

	@Override
	public boolean isPlaying() {
		if (null != mMediaPlayer)
			return mMediaPlayer.isPlaying();
		else
			return false;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	/**
	 * Shared with onCompletion, onPrepared and start, which set and clear it.
	 */
	public boolean mIsComplete = false;

	@Override
	public boolean isComplete() {
		return mIsComplete;
	}

	@Override
	public void toggleFullScreen() {
		// Any requested orientation other than landscape, including the unset one at launch, leads
		// to landscape on the first toggle.
		setRequestedOrientation(isFullScreen() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public boolean isFullScreen() {
		return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}
	@Override
	public void previousVideo() {
		if(currentVideoPos - 1 >= 0){
			currentVideoPos = currentVideoPos - 1;
			loadVideo();
			try {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(this,Uri.fromFile(new File(currentVideoPath)));
				controller.setmVideoTitle(MediaFileUtils.getNameFromPath(currentVideoPath));
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(MS_PlayerVideoplayeractivity.this, "this is the first tempVideo", Toast.LENGTH_SHORT).show();
		}
	}

	public static final int[] s_allAspectRatio = {0, 1, 2, 3, 4, 5};
	/**
	 * Starting at index 1, the first toggle moves to mode 2, then 3, 4, 5, 0 and back to 1, since
	 * the index wraps by modulo 6.
	 */
	public int mCurrentAspectRatioIndex = 1;
	public int mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex];
	public VideoRenderView mRenderView;

	public final int toggleAspectRatio(){
		mCurrentAspectRatioIndex++;
		mCurrentAspectRatioIndex %= s_allAspectRatio.length;

		mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex];
		if (mRenderView != null) {
			// The surface ignores the mode until a video size has been recorded by adjustSize.
			mRenderView.setAspectRatio(mCurrentAspectRatio);
		}
		return mCurrentAspectRatio;
	}

	/**
	 * Posted by the container's click listener to hide the controller after the delay.
	 */
	public Runnable runnable = new Runnable() {
		@Override
		public void run() {
			controller.hide();
		}
	};


	public void takeScreenshot() {
		Date now = new Date();
		DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);


		String shareStatus = now + ".jpg";

		try {
			// image naming and path  to include sd card  appending name you choose for file
			File mPath = new File("" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
			// Creates the Downloads directory if it does not exist yet, so the file can be created
			// inside it.
			mPath.mkdirs();
			// create bitmap screen capture
			View v1 = this.getWindow().getDecorView().getRootView();
			v1.setDrawingCacheEnabled(true);
			// copy makes a mutable copy of the cache, so disabling the cache afterwards keeps the
			// copy valid and the video frame can be drawn into it.
			Bitmap bitmap = v1.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
			v1.setDrawingCacheEnabled(false);
			// The surface's picture is not in the drawing cache, so the frame at the current
			// position is drawn where the surface is.
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(currentVideoPath);
			// The player position is in milliseconds while the retriever expects microseconds;
			// 2500 ms becomes 2,500,000 µs, and the long multiplier keeps positions past about 35
			// minutes from overflowing an int.
			Bitmap frame = retriever.getFrameAtTime(getCurrentPosition() * 1000L,
					MediaMetadataRetriever.OPTION_CLOSEST);
			retriever.release();
			if (frame != null) {
				int[] at = new int[2];
				mVideoSurface.getLocationInWindow(at);
				// The frame is scaled into the rectangle the surface occupies in the window, so it
				// covers the blank area the drawing cache leaves there.
				new Canvas(bitmap).drawBitmap(frame, null, new Rect(at[0], at[1],
						at[0] + mVideoSurface.getWidth(), at[1] + mVideoSurface.getHeight()), null);
			}

			File imageFile = new File(mPath,shareStatus );
			imageFile.createNewFile();
			// The stream is closed automatically even when compressing fails; quality 100 is the
			// highest JPEG setting.
			try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
				int quality = 100;
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
				outputStream.flush();
			}

			Toast.makeText(getApplicationContext(), "ScreenShot Captured", Toast.LENGTH_SHORT).show();

			// Scanning adds the new image to the media index so gallery apps can find it without
			// waiting for a later scan.
			MediaScannerConnection.scanFile(MS_PlayerVideoplayeractivity.this,
					new String[] { imageFile.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							Log.i("ExternalStorage", "Scanned " + path + ":");
							Log.i("ExternalStorage", "-> uri=" + uri);
						}
					});
		}




		catch (Throwable e) {
			// Several error may come out with file handling
			e.printStackTrace();
		}
	}

	public void openWeb(){
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://feedback.example"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A specific browser package is tried first; if it is not installed the catch clears the
		// package and lets any app that handles the link open it.
		intent.setPackage("com.android.chrome");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			intent.setPackage(null);
			startActivity(intent);
		}
	}
}
