package unnamed;

import android.graphics.Bitmap;

/** An image already decoded to a bitmap. */
public class ImageData {
    public final Bitmap bitmap;

    public ImageData(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
