package unnamed;

/**
 * Told how a download (com.ixdevex.uplive.utils.download.Task) goes: its progress, then success or
 * the error that stopped it.
 */
public interface DownloadTaskListener {
    void onSuccess();

    void onFailure(Throwable e);

    void onProgress(float percent, long currentSize, long totalSize);
}
