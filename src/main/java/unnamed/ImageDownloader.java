/*
 * Downloads an image's bytes off the main thread and can shrink them as JPEG to a byte limit. It
 * writes them, or copies a local file, into a share folder under the app's cache. Both writing
 * methods answer a FileProvider content Uri that the receiver package may read. The usual path is
 * download, then compress, then writeToShareFile. The Uri methods do their file work on the
 * caller's thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a shared image and hands image files to the WeChat app through a FileProvider.
 */
public final class ImageDownloader {
    /** The app that receives shared files (WeChat). */
    public static final String RECEIVER_PACKAGE = "com.tencent.mm";

    /**
     * Both callbacks run on the main thread; onSuccess gets the whole response body.
     */
    public interface Listener {
        void onSuccess(byte[] data);

        void onFailure();
    }

    private ImageDownloader() {
    }

    /** Downloads on a worker thread; the listener hears on the main thread. */
    public static void download(final String url, final Listener listener) {
        // Bound to the main looper, so download may be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            byte[] data = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // For error statuses getInputStream throws IOException, so those end as onFailure.
                // A status outside 2xx that still gives a stream is not read either.
                try (InputStream in = connection.getInputStream()) {
                    if (connection.getResponseCode() / 100 == 2) {
                        data = readAll(in);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                Logger2.error(e);
            }
            // A final copy for the lambda; null stands for any failure above and leads to
            // onFailure.
            final byte[] result = data;
            main.post(() -> {
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure();
                }
            });
        }, "share-image").start();
    }

    /** Re-encodes the image as JPEG at falling quality until it fits in maxBytes (or quality 10). */
    public static byte[] compress(byte[] data, int maxBytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Data that does not decode as an image comes back unchanged.
        if (bitmap == null) {
            return data;
        }
        byte[] out = data;
        // Quality steps through 90, 80, down to 10 and stops at the first result within maxBytes.
        // If none fits, the quality-10 bytes come back even though they are larger than maxBytes.
        for (int quality = 90; quality >= 10; quality -= 10) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            out = stream.toByteArray();
            if (out.length <= maxBytes) {
                break;
            }
        }
        return out;
    }

    /** Writes the bytes to a share file and returns its content Uri, readable by the receiver. */
    public static Uri writeToShareFile(Activity activity, byte[] data, String authority) {
        // The current time in the name gives each write its own file in the share folder.
        File file = new File(shareDir(activity), "share_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Logger2.error(e);
        }
        return grant(activity, file, authority);
    }

    /** Copies a local file into the share folder and returns its content Uri. */
    public static Uri copyLocalFile(Activity activity, String path, String authority) {
        File source = new File(path);
        // The copy keeps the source's name, so a second copy of a file with that name replaces the
        // first.
        File file = new File(shareDir(activity), source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(file)) {
            out.write(readAll(in));
        } catch (IOException e) {
            Logger2.error(e);
        }
        return grant(activity, file, authority);
    }

    private static File shareDir(Activity activity) {
        File dir = new File(activity.getCacheDir(), "share");
        // Runs on every call; mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    private static Uri grant(Activity activity, File file, String authority) {
        // FileProvider throws IllegalArgumentException unless authority is the app's provider and
        // its paths cover the cache's share folder.
        Uri uri = FileProvider.getUriForFile(activity, authority, file);
        // Grants only read access, and only to the receiver package.
        activity.grantUriPermission(RECEIVER_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads 8 KB at a time until read gives -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
