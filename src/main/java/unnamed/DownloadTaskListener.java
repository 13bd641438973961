package unnamed;

/**
 * Hears one download task of the app's download manager: its progress, and how it ended.
 */
public interface DownloadTaskListener {
    void onProgress(float progress, long total, long current);

    void onSuccess();

    void onFailure(Throwable throwable);
}
