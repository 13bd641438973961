/*
 * Copies every file listed under the beautify asset folder into a folder of the same name in the
 * app's files directory. Files already present are skipped, so later calls copy only what is
 * missing. Any IO failure is logged and stops the copies that remain.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the beauty filters' model files from the app's assets (folder "beautify") into its files folder once. */
public final class ModelFileCopier {
    public static final String ASSET_DIR = "beautify";

    private ModelFileCopier() {
    }

    public static void copyModelFiles(Context context) {
        try {
            String[] names = context.getAssets().list(ASSET_DIR);
            if (names == null) return;
            File dir = new File(context.getFilesDir(), ASSET_DIR);
            if (!dir.exists() && !dir.mkdirs()) return;
            for (String name : names) {
                File target = new File(dir, name);
                // Existence alone counts as done, which is why a failed copy deletes its partial
                // file below.
                if (target.exists()) continue;
                try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + name);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                } catch (IOException e) {
                    // Deleting the partial file lets the next call retry it; rethrowing ends the
                    // loop at the outer catch.
                    target.delete();
                    throw e;
                }
            }
        } catch (IOException e) {
            Logger3.error(e);
        }
    }
}
