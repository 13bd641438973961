/*
 * Static methods that match each DownloadManager.Listener callback, with the listener passed as an
 * extra first argument. Every body is empty, so a call has no effect on the listener, the manager
 * or the download.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

/** Empty default implementations of the {@link DownloadManager.Listener} callbacks. */
public final class DownloadManagerListenerNotifier {

    /**
     * finalException may be null, and like every other argument it is never read.
     */
    public static void onDownloadChanged(
            DownloadManager.Listener listener,
            DownloadManager downloadManager,
            Download download,
            @Nullable Exception finalException) {
    }

    public static void onDownloadRemoved(
            DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {
    }

    public static void onInitialized(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    public static void onIdle(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    public static void onDownloadsPausedChanged(
            DownloadManager.Listener listener, DownloadManager downloadManager, boolean downloadsPaused) {
    }

    /**
     * notMetRequirements is passed as an int and is not read.
     */
    public static void onRequirementsStateChanged(
            DownloadManager.Listener listener,
            DownloadManager downloadManager,
            Requirements requirements,
            int notMetRequirements) {
    }

    public static void onWaitingForRequirementsChanged(
            DownloadManager.Listener listener, DownloadManager downloadManager, boolean waitingForRequirements) {
    }
    
}
