package com.ixdevex.uplive.live.model;

/**
 * Posted when the audio mix has finished.
 */
public class AudioMixFinishEvent {
    public AudioMixFinishEvent() {
    }
}
