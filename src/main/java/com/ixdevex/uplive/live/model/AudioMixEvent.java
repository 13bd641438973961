package com.ixdevex.uplive.live.model;

/**
 * Posted to mix an audio file into the host's stream.
 */
public class AudioMixEvent {
    public String filePath;

    public AudioMixEvent(String filePath) {
        this.filePath = filePath;
    }
}
