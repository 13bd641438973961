/*
 * Stand-in for ExoPlayer 2's DownloadManager (served by no registry this build reaches): only the
 * types the app's listener helpers name.
 */
package com.google.android.exoplayer2.offline;

public final class DownloadManager {
    /** Told of the manager's downloads. */
    public interface Listener {
    }
}
