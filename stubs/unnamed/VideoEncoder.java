/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: the MP4 encoder of the recorded frames and audio. Here there is no encoder: a recording keeps its settings and, when stopped, reports an error (no video was made).
 */
package unnamed;

import android.opengl.EGLContext;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class VideoEncoder {
    public static class EncoderConfig {
        public final File output;
        public final EGLContext eglContext;
        public int width;
        public int height;
        public int bitRate;
        public int sampleRate;
        public int channelCount;
        public float speed = 1f;

        EncoderConfig(File output, EGLContext eglContext) {
            this.output = output;
            this.eglContext = eglContext;
        }

        public static class Builder {
            private final EncoderConfig config;

            public Builder(File output, EGLContext eglContext) {
                config = new EncoderConfig(output, eglContext);
            }

            public Builder setWidth(int width) {
                config.width = width;
                return this;
            }

            public Builder setHeight(int height) {
                config.height = height;
                return this;
            }

            public Builder setBitRate(int bitRate) {
                config.bitRate = bitRate;
                return this;
            }

            public Builder setSampleRate(int sampleRate) {
                config.sampleRate = sampleRate;
                return this;
            }

            public Builder setChannelCount(int channelCount) {
                config.channelCount = channelCount;
                return this;
            }

            public Builder setSpeed(float speed) {
                config.speed = speed;
                return this;
            }

            public EncoderConfig build() {
                return config;
            }
        }
    }

    private RecordCallback callback;
    private EncoderConfig config;
    private long startedAt;
    public final List<QuadDrawer> drawers = new ArrayList<>();

    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void configure(int rotation, boolean flipX, boolean flipY) {
    }

    public boolean isRecording() {
        return config != null;
    }

    public void addDrawer(QuadDrawer drawer) {
        drawers.add(drawer);
    }

    public void startRecording(EncoderConfig config) {
        this.config = config;
        startedAt = System.currentTimeMillis();
    }

    public void resumeRecording(EGLContext eglContext) {
    }

    public void encodeFrame(int texture, long timestampNanos) {
    }

    public void encodeAudio(ByteBuffer buffer, int length, long timestampMicros, int sampleRate, boolean endOfStream) {
    }

    public void stopRecording() {
        if (config == null) {
            return;
        }
        long duration = System.currentTimeMillis() - startedAt;
        config = null;
        if (callback != null) {
            callback.onError(new UnsupportedOperationException("no video encoder"), duration);
        }
    }
}
