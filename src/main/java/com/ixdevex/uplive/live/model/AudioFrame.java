/*
 * Carries one block of raw audio samples with its format (bits per sample, sample rate), a
 * timestamp, a type and an end-of-stream flag; the constructor sets every field, and each getter
 * returns its field unchanged.
 */
package com.ixdevex.uplive.live.model;

/**
 * A frame of audio for the mixer: the samples and how to read them.
 */
public class AudioFrame {
    /**
     * The array is kept as passed, so later changes by the caller show through.
     */
    public byte[] data;
    public int bitsPerSample;
    public int sampleRate;
    public long timestamp;
    public int type;
    public boolean endOfStream;

    public AudioFrame(byte[] data, int bitsPerSample, int sampleRate, long timestamp, int type, boolean endOfStream) {
        this.data = data;
        this.bitsPerSample = bitsPerSample;
        this.sampleRate = sampleRate;
        this.timestamp = timestamp;
        this.type = type;
        this.endOfStream = endOfStream;
    }

    public byte[] getData() {
        return data;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public boolean isEndOfStream() {
        return endOfStream;
    }
}
