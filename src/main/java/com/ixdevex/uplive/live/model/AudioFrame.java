package com.ixdevex.uplive.live.model;

/** A block of the room's audio (minimal: what the room fills it with; the owner's version may add more). */
public class AudioFrame {
    public final byte[] data;
    public final int bitsPerSample;
    public final int sampleRate;
    public final long timestamp;
    public final int type;
    public final boolean endOfStream;

    public AudioFrame(byte[] data, int bitsPerSample, int sampleRate, long timestamp, int type, boolean endOfStream) {
        this.data = data;
        this.bitsPerSample = bitsPerSample;
        this.sampleRate = sampleRate;
        this.timestamp = timestamp;
        this.type = type;
        this.endOfStream = endOfStream;
    }
}
