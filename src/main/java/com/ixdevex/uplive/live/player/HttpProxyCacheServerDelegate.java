/*
 * Downloads videos ahead of playback. cacheFile maps an address to a file in the app's cache, and
 * preload fills that file on a background thread. It writes to a .part file first and renames it
 * only after the whole stream was copied.
 */
package com.ixdevex.uplive.live.player;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppContextProvider;
import unnamed.Logger3;

/**
 * The video cache: preload fetches a video's address into the app's cache (video_cache/, named by
 * the address's hash) off the main thread, once.
 */
public final class HttpProxyCacheServerDelegate {
    public static final HttpProxyCacheServerDelegate INSTANCE = new HttpProxyCacheServerDelegate();

    /**
     * There is a single thread, so queued downloads run one after another in the order they were
     * asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private HttpProxyCacheServerDelegate() {
    }

    public File cacheFile(String url) {
        File dir = new File(AppContextProvider.getAppContext().getCacheDir(), "video_cache");
        dir.mkdirs();
        // The file name is the address's hashCode in hex, so two addresses with the same hash map
        // to the same file.
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    public void preload(String url) {
        File file = cacheFile(url);
        // The final file exists only after a completed rename, so its presence means a finished
        // download. Two calls made before that both queue a download.
        if (file.exists()) {
            return;
        }
        executor.execute(() -> {
            File part = new File(file.getPath() + ".part");
            try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                Logger3.logException(e);
                // The partial file is deleted on any failure, so a later preload starts over from
                // nothing.
                part.delete();
                return;
            }
            part.renameTo(file);
        });
    }
}
