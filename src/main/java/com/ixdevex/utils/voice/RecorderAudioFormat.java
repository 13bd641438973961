package com.ixdevex.utils.voice;

import android.media.MediaRecorder;

/** The formats voice is recorded and played in, with MediaRecorder's container and encoder for each. */
public enum RecorderAudioFormat {
    AMR(MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.AudioEncoder.AMR_NB, ".amr"),
    AAC(MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, ".m4a");

    public final int outputFormat;
    public final int audioEncoder;
    public final String extension;

    RecorderAudioFormat(int outputFormat, int audioEncoder, String extension) {
        this.outputFormat = outputFormat;
        this.audioEncoder = audioEncoder;
        this.extension = extension;
    }
}
