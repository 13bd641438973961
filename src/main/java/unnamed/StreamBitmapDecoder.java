/*
 * A Glide decoder that turns an ImageData source into a Bitmap resource. handles accepts every
 * source whatever the options. decode ignores the requested width, height and options, takes the
 * source's bitmap as it is, and wraps it through BitmapUtils with the pool given at construction.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class StreamBitmapDecoder implements ResourceDecoder<ImageData, Bitmap> {
    public final BitmapPool bitmapPool;

    public StreamBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(@NonNull ImageData source, @NonNull Options options) {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ImageData source, int width, int height,
            @NonNull Options options)  {

        Resource<Bitmap> result = BitmapUtils.toResource(source.getBitmap(), bitmapPool);
        return result;
    }
}
