/*
 * Stand-in for com.asiainnovations.ppcamerarecord.microphone.AudioProcessor of the maker's
 * camera-record library (no registry serves it): scales recorded PCM to the playback speed. Here
 * the samples are resampled by the speed (nearest sample), 16-bit mono.
 */
package com.asiainnovations.ppcamerarecord.microphone;

public class AudioProcessor {
    public interface OnAudioProcessListener {
        void onFrameOutput(byte[] data, int length);
    }

    private boolean released;

    /** rate: how much faster the sound plays (2: half as many samples); tempo is its inverse. */
    public void scalePCM(byte[] data, float rate, float tempo, OnAudioProcessListener listener) {
        if (released || data == null || listener == null) {
            return;
        }
        int samples = data.length / 2;
        int outSamples = (int) (samples / rate);
        byte[] out = new byte[outSamples * 2];
        for (int i = 0; i < outSamples; i++) {
            int src = Math.min(samples - 1, (int) (i * rate));
            out[2 * i] = data[2 * src];
            out[2 * i + 1] = data[2 * src + 1];
        }
        listener.onFrameOutput(out, out.length);
    }

    public void release() {
        released = true;
    }
}
