package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import com.ixdevex.ppmediaselector.internal.utils.CropLimitException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Cropping of a local picture with Android's Bitmap: decodes it no bigger than the screen needs,
 * cuts the chosen rectangle out and saves it as a JPEG in the app's cache.
 */
public final class CropHelper {
    /** The least side of a crop, in pixels of the picture; a smaller crop is refused. */
    public static final int MIN_SIDE = 100;

    /** Told how a crop ended: the saved file, or why it failed. */
    public interface CropListener {
        void onCropSuccess(String filePath);

        void onCropError(String error, Exception e);
    }

    private CropHelper() {
    }

    /** The picture at the address (a file Uri or a path), its longer side at most maxSide; null if unreadable. */
    public static Bitmap decode(String imageUri, int maxSide) {
        if (imageUri == null || imageUri.isEmpty()) {
            return null;
        }
        String path = imageUri.startsWith("file:") ? Uri.parse(imageUri).getPath() : imageUri;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxSide > 0 && (Math.max(bounds.outWidth, bounds.outHeight) + options.inSampleSize - 1) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** The centred square of a picture of the given size (the whole picture when square is false). */
    public static Rect cropRect(int width, int height, boolean square) {
        if (!square) {
            return new Rect(0, 0, width, height);
        }
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** Cuts rect out of source and saves it; the saved file's path. */
    public static String cropAndSave(Context context, Bitmap source, Rect rect) throws CropLimitException, IOException {
        if (rect.width() < MIN_SIDE || rect.height() < MIN_SIDE) {
            throw new CropLimitException("crop " + rect.width() + "x" + rect.height() + " is under " + MIN_SIDE);
        }
        Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
        File out = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                throw new IOException("could not write " + out);
            }
        }
        return out.getPath();
    }
}
