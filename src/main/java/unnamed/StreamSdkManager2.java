package unnamed;

/** The stream manager's audio route: 0 media volume, 1 call volume, 2 call volume with the speaker. */
public interface StreamSdkManager2 {
    void setVolumeType(int volumeType);
}
