/*
 * Plays a cached MP4 in a full-size VideoView added to the container and restarts it on each
 * completion until it has run times times. Errors, a missing cache file and the last completion
 * all end in stop(), which removes the view before the base class's stop.
 */
package unnamed;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.io.File;

/** A gift effect of an MP4 file, played in a video view over the given container, times over. */
public class Mp4Animation extends AnimationTask {
    private final ViewGroup container;
    private VideoView videoView;
    private int played;

    public Mp4Animation(ViewGroup container, String filePath, boolean gifto, String giftName, int times, boolean soundEnabled) {
        super(container.getContext(), filePath, gifto, giftName, times, soundEnabled);
        this.container = container;
    }

    @Override
    protected void play() {
        // With no cached file the task ends without adding a view.
        File file = getCacheFile(filePath, gifto);
        if (file == null) {
            stop();
            return;
        }
        videoView = new VideoView(container.getContext());
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(player -> {
            // Muting happens on preparation because the MediaPlayer is only reachable through this
            // callback.
            if (!soundEnabled) {
                player.setVolume(0f, 0f);
            }
        });
        videoView.setOnCompletionListener(player -> {
            // played counts finished runs: with times 3 the video restarts after runs 1 and 2 and
            // stops after run 3; with times 0 or 1 it stops after the first run.
            if (++played < times) {
                videoView.start();
            } else {
                stop();
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog and sends
        // no completion.
        videoView.setOnErrorListener((player, what, extra) -> {
            stop();
            return true;
        });
        videoView.setVideoURI(Uri.fromFile(file));
        videoView.start();
    }

    @Override
    public void stop() {
        // The null check lets stop run more than once without touching a view that is already
        // removed.
        if (videoView != null) {
            videoView.stopPlayback();
            container.removeView(videoView);
            videoView = null;
        }
        super.stop();
    }
}
