/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: a recording's session, which starts and stops the microphone and hands its PCM to the listener. Here no microphone is opened: start and stop only tell the listener to set up and release its audio.
 */
package unnamed;

public class RecordingSession {
    public interface SessionListener {
        void releaseAudio();

        void initAudio();

        void onAudioData(byte[] data, int length);
    }

    private final SessionListener listener;
    private boolean running;

    public RecordingSession(SessionListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!running) {
            running = true;
            listener.initAudio();
        }
    }

    public void stop() {
        if (running) {
            running = false;
            listener.releaseAudio();
        }
    }
}
