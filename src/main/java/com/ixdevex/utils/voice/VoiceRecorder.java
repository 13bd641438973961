package com.ixdevex.utils.voice;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/** Records the microphone into a file through Android's MediaRecorder. */
public class VoiceRecorder {
    private final RecorderAudioFormat format;
    private MediaRecorder recorder;
    private long startedAt;

    public VoiceRecorder(RecorderAudioFormat format) {
        this.format = format;
    }

    /** Starts recording into file (its folder is made). */
    public void start(File file) throws IOException {
        stopQuietly();
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(format.outputFormat);
            r.setAudioEncoder(format.audioEncoder);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            r.release();
            throw e;
        }
        recorder = r;
        startedAt = SystemClock.elapsedRealtime();
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Stops recording; returns how long it recorded (ms), 0 when nothing was recording. */
    public long stop() {
        if (recorder == null) {
            return 0;
        }
        long duration = SystemClock.elapsedRealtime() - startedAt;
        stopQuietly();
        return duration;
    }

    private void stopQuietly() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // Stopped before any audio came: the file holds nothing usable.
            }
            recorder.release();
            recorder = null;
        }
    }
}
