package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Wraps the bitmap as a Glide resource that returns it to the pool when recycled; null for null. */
    public static Resource<Bitmap> toResource(Bitmap bitmap, BitmapPool pool) {
        return BitmapResource.obtain(bitmap, pool);
    }
}
