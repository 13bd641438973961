package unnamed;

/**
 * Told the microphone volume the stream measures: the current volume and its score (0 to 1).
 */
public interface VolumeListener {
    void onVolumeDetect(int currentVolume, float score);
}
