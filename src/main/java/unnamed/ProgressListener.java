package unnamed;

/** Told how many bytes have been written so far. */
public interface ProgressListener {
    void onProgress(long written);
}
