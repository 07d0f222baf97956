/*
 * The builder gathers the activity, the PlayerControl, the surface view, the gesture switches and
 * the icon ids; build creates the controller hidden and adds it over the given container. Every
 * button and gesture calls into PlayerControl and then redraws through updateViews, which reads
 * play state, position, duration and buffer back from the player. While visible, a self-reposting
 * task redraws once a second; hiding stops it at its next tick. A drag's effect is computed from
 * values captured when the finger went down, not from the previous move.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mibenix.sharepic.R;

/**
 * The player's controller, drawn over the video: title and exit, previous, play/pause and next, a
 * seek bar with the position and the duration, and full screen. While it shows, a vertical drag
 * on its left half sets the window's brightness and on its right half the music volume, and a
 * sideways drag seeks, each when the builder allowed it.
 */
public class VideoController extends FrameLayout {

    /** The player that the controller drives. */
    public interface PlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean isComplete();

        boolean isFullScreen();

        void toggleFullScreen();

        void exit();

        void previousVideo();

        void nextVideo();
    }

    /** The handler that the player uses to hide the controller later. */
    public static Handler handler = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final PlayerControl player;
    private final VideoControllerBuilder builder;
    private final TextView title;
    private final ImageView playPause;
    private final ImageView fullScreen;
    private final SeekBar seekBar;
    private final TextView position;
    private final TextView duration;
    private final AudioManager audioManager;
    /**
     * The fields from here on hold where the finger went down and the brightness, volume and
     * position at that moment; each move is measured against them.
     */
    private float downX;
    private float downY;
    private float downBrightness;
    private int downVolume;
    private int downPosition;

    /**
     * Redraws, then reposts itself one second later only while the controller is visible, so after
     * hide it runs once more and stops.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateViews();
            if (getVisibility() == VISIBLE) {
                postDelayed(this, 1000);
            }
        }
    };

    private VideoController(VideoControllerBuilder builder) {
        super(builder.activity);
        this.builder = builder;
        this.activity = builder.activity;
        this.player = builder.player;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The layout is inflated into this view itself, so the findViewById calls below search the
        // controller's own children.
        LayoutInflater.from(activity).inflate(R.layout.video_controller, this);
        title = findViewById(R.id.controller_title);
        title.setText(builder.videoTitle);
        playPause = findViewById(R.id.controller_play_pause);
        fullScreen = findViewById(R.id.controller_full_screen);
        seekBar = findViewById(R.id.controller_seek);
        position = findViewById(R.id.controller_position);
        duration = findViewById(R.id.controller_duration);
        ImageView exit = findViewById(R.id.controller_exit);
        // The exit icon comes from the builder, as do the play, pause, shrink and stretch icons
        // used by updateViews.
        exit.setImageResource(builder.exitIcon);
        exit.setOnClickListener(v -> player.exit());
        findViewById(R.id.controller_previous).setOnClickListener(v -> player.previousVideo());
        findViewById(R.id.controller_next).setOnClickListener(v -> player.nextVideo());
        playPause.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            // Redrawing right away swaps the play/pause icon without waiting for the next tick.
            updateViews();
        });
        fullScreen.setOnClickListener(v -> {
            player.toggleFullScreen();
            updateViews();
        });
        // With seeking switched off, the bar still shows progress but can't be dragged.
        seekBar.setEnabled(builder.canSeekVideo);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek: updateViews also sets the progress, which calls this with
                // fromUser false, and seeking on that would loop.
                if (fromUser) {
                    player.seekTo(progress);
                    updateViews();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // The controller starts hidden; show must be called to display it and start the redraw
        // loop.
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Clearing any pending redraw first keeps repeated shows from running two loops at once.
        removeCallbacks(progressUpdater);
        progressUpdater.run();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void toggleControllerView() {
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    public void setmVideoTitle(String videoTitle) {
        title.setText(videoTitle);
    }

    private void updateViews() {
        // The surface view from withVideoSurfaceView must be set before the first show, since the
        // last line of this method uses it.
        playPause.setImageResource(player.isPlaying() ? builder.pauseIcon : builder.playIcon);
        fullScreen.setImageResource(player.isFullScreen() ? builder.shrinkIcon : builder.stretchIcon);
        // Max and progress are both in milliseconds, so the bar's scale follows the video's
        // duration.
        seekBar.setMax(player.getDuration());
        seekBar.setProgress(player.getCurrentPosition());
        // Buffer percent is turned into milliseconds: 50% of 120000 ms gives a secondary mark at
        // 60000.
        seekBar.setSecondaryProgress(player.getBufferPercentage() * player.getDuration() / 100);
        position.setText(formatTime(player.getCurrentPosition()));
        duration.setText(formatTime(player.getDuration()));
        // The screen stays on only while playing.
        builder.surfaceView.setKeepScreenOn(player.isPlaying());
    }

    /**
     * Whole seconds are shown as minutes and seconds with no hour field: 125000 ms gives "02:05",
     * and 3725000 ms gives "62:05".
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // A negative screenBrightness means the window doesn't override the system level; the
            // drag then starts from half brightness.
            downBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (downBrightness < 0) {
                downBrightness = 0.5f;
            }
            downVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            downPosition = player.getCurrentPosition();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // Whichever axis moved farther from the down point wins, judged again at every move,
            // so a drag can switch between seeking and a level change.
            if (Math.abs(dx) > Math.abs(dy)) {
                if (builder.canSeekVideo) {
                    // The full width maps to the whole duration: down at 10000 ms, a 250 px drag
                    // across 1000 px of a 60000 ms video gives 25000, clamped to 0 to duration.
                    int to = downPosition + (int) (dx / getWidth() * player.getDuration());
                    player.seekTo(Math.max(0, Math.min(player.getDuration(), to)));
                    updateViews();
                }
            } else if (downX < getWidth() / 2f) {
                if (builder.canControlBrightness) {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    // Dragging up makes dy negative and raises the level: 0.5 minus -300/1000
                    // gives 0.8; the floor of 0.01 keeps the window from going fully dark.
                    attributes.screenBrightness = Math.max(0.01f, Math.min(1f, downBrightness - dy / getHeight()));
                    activity.getWindow().setAttributes(attributes);
                }
            } else if (builder.canControlVolume) {
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The full height spans the whole volume range: with max 15, dy -400 over 1000 px
                // gives round(-6.0) = -6, so volume 5 becomes 11, clamped to 0 to max.
                int volume = downVolume - Math.round(dy / getHeight() * max);
                // Flags 0 changes the level without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
            }
        }
        // Consuming every event keeps the move events of the gesture coming to this view.
        return true;
    }

    /** Builds a controller for a player and puts it over the video's container. */
    public static class VideoControllerBuilder {
        private final Activity activity;
        private final PlayerControl player;
        private String videoTitle;
        private SurfaceView surfaceView;
        private boolean canControlBrightness;
        private boolean canControlVolume;
        /**
         * Fields left unset stay false or 0, so each gesture stays off unless its method is called
         * with true.
         */
        private boolean canSeekVideo;
        private int exitIcon;
        private int playIcon;
        private int pauseIcon;
        private int shrinkIcon;
        private int stretchIcon;

        public VideoControllerBuilder(Activity activity, PlayerControl player) {
            this.activity = activity;
            this.player = player;
        }

        public VideoControllerBuilder withVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
            return this;
        }

        public VideoControllerBuilder withVideoSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public VideoControllerBuilder canControlBrightness(boolean canControlBrightness) {
            this.canControlBrightness = canControlBrightness;
            return this;
        }

        public VideoControllerBuilder canControlVolume(boolean canControlVolume) {
            this.canControlVolume = canControlVolume;
            return this;
        }

        public VideoControllerBuilder canSeekVideo(boolean canSeekVideo) {
            this.canSeekVideo = canSeekVideo;
            return this;
        }

        public VideoControllerBuilder exitIcon(int exitIcon) {
            this.exitIcon = exitIcon;
            return this;
        }

        public VideoControllerBuilder playIcon(int playIcon) {
            this.playIcon = playIcon;
            return this;
        }

        public VideoControllerBuilder pauseIcon(int pauseIcon) {
            this.pauseIcon = pauseIcon;
            return this;
        }

        public VideoControllerBuilder shrinkIcon(int shrinkIcon) {
            this.shrinkIcon = shrinkIcon;
            return this;
        }

        public VideoControllerBuilder stretchIcon(int stretchIcon) {
            this.stretchIcon = stretchIcon;
            return this;
        }

        /**
         * The controller fills the container and is added last, so it sits on top of views already
         * in it.
         */
        public VideoController build(FrameLayout container) {
            VideoController controller = new VideoController(this);
            container.addView(controller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return controller;
        }
    }
}
