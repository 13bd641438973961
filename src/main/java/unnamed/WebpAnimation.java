/*
 * WebpAnimation plays one gift effect. play decodes the cached WebP file into a Drawable, may
 * start the cached sound, and schedules stop on the holder view. While the drawable is set, draw
 * paints it across the whole canvas. stop undoes everything play set up, so it serves as both the
 * timed end and the early exit.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import com.ixdevex.uplive.live.widget.LiveAnimationView;

import java.io.File;
import java.io.IOException;

/**
 * A gift effect of a WebP file (with its sound when cached and enabled), drawn over the animation
 * view for PLAY_MS a time, times over.
 */
public class WebpAnimation extends AnimationTask {
    /** How long one play lasts, in milliseconds. */
    public static final long PLAY_MS = 3000;

    private final LiveAnimationView holder;
    private final String audioFilePath;
    private Drawable drawable;
    private MediaPlayer sound;
    /**
     * One Runnable instance is kept so that removeCallbacks in stop matches the exact object that
     * postDelayed scheduled.
     */
    private final Runnable end = this::stop;

    public WebpAnimation(Context context, LiveAnimationView holder, String filePath, String audioFilePath, boolean gifto, String giftName, int times, boolean soundEnabled) {
        super(context, filePath, gifto, giftName, times, soundEnabled);
        this.holder = holder;
        this.audioFilePath = audioFilePath;
    }

    @Override
    protected void play() {
        File file = getCacheFile(filePath, gifto);
        drawable = file == null ? null : Drawable.createFromPath(file.getPath());
        // A missing cache file, or a file that Drawable cannot decode, ends the task at once
        // instead of drawing nothing.
        if (drawable == null) {
            stop();
            return;
        }
        File audio = getCacheFile(audioFilePath, gifto);
        if (soundEnabled && audio != null) {
            sound = new MediaPlayer();
            try {
                sound.setDataSource(audio.getPath());
                sound.prepare();
                sound.start();
            } catch (IOException | RuntimeException e) {
                // A failed prepare or start releases the player, and the gift then plays without
                // sound.
                sound.release();
                sound = null;
            }
        }
        // The on-screen time scales with the count: times 3 keeps the effect up for 9000 ms.
        holder.postDelayed(end, PLAY_MS * times);
        holder.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (drawable != null && isVisible()) {
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
    }

    @Override
    public void stop() {
        holder.removeCallbacks(end);
        if (sound != null) {
            sound.release();
            sound = null;
        }
        drawable = null;
        super.stop();
    }
}
