/*
 * Plays files on a fresh MediaPlayer each time. startPlay prepares the player synchronously and
 * starts it, then reports onStart or onError. Completion, error and stopPlay all go through
 * release, which acts only on the player that is still current. As a result, a playback ends with
 * at most one of onComplete, onError or onStop.
 */
package unnamed;

import android.media.MediaPlayer;

import com.ixdevex.utils.voice.RecorderAudioFormat;

/**
 * Plays one audio file at a time through Android's MediaPlayer; a new startPlay stops the one
 * before (whose callback gets onStop).
 */
public class AudioPlayer {
    private final RecorderAudioFormat format;
    private MediaPlayer player;
    private PlayerCallback callback;

    public AudioPlayer(RecorderAudioFormat format) {
        this.format = format;
    }

    public RecorderAudioFormat getFormat() {
        return format;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void startPlay(String path, PlayerCallback callback) {
        // Ends any current playback first, so its callback gets onStop before the new one begins.
        stopPlay();
        MediaPlayer p = new MediaPlayer();
        // Stored before the listeners run, so release recognises this player as current.
        this.player = p;
        this.callback = callback;
        p.setOnCompletionListener(mp -> {
            // A false result means this player was already stopped or replaced, so its late events
            // reach no callback.
            if (release(mp) && callback != null) {
                callback.onComplete();
            }
        });
        p.setOnErrorListener((mp, what, extra) -> {
            if (release(mp) && callback != null) {
                callback.onError(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
            }
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            p.setDataSource(path);
            // prepare blocks the calling thread until the file is ready to play.
            p.prepare();
            p.start();
        } catch (Exception e) {
            release(p);
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
    }

    public void stopPlay() {
        MediaPlayer p = player;
        // Copied because release clears both fields before onStop is called.
        PlayerCallback c = callback;
        if (p != null) {
            if (p.isPlaying()) {
                p.stop();
            }
            release(p);
            if (c != null) {
                c.onStop();
            }
        }
    }

    /** Releases p if it is this player's current one; false if it was already let go. */
    private boolean release(MediaPlayer p) {
        // A player already let go is neither released twice nor reported.
        if (player != p) {
            return false;
        }
        player = null;
        callback = null;
        p.release();
        return true;
    }
}
