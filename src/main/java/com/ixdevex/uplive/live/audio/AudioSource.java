package com.ixdevex.uplive.live.audio;

import com.ixdevex.uplive.live.model.AudioFrame;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The room's audio, block by block, for whoever listens to it (live translation): the stream
 * posts its frames, a listener takes them in order. At most 200 frames wait; older ones go.
 */
public final class AudioSource {
    public static final AudioSource INSTANCE = new AudioSource();
    private static final int MAX_FRAMES = 200;

    private final LinkedBlockingQueue<AudioFrame> frames = new LinkedBlockingQueue<>();

    private AudioSource() {
    }

    public void post(AudioFrame frame) {
        if (frame == null) return;
        while (frames.size() >= MAX_FRAMES) frames.poll();
        frames.offer(frame);
    }

    /** The next frame, or null when none waits. */
    public AudioFrame poll() {
        return frames.poll();
    }

    public int size() {
        return frames.size();
    }

    public void clear() {
        frames.clear();
    }
}
