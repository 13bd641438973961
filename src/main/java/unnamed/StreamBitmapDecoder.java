package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class StreamBitmapDecoder implements ResourceDecoder<ImageData, Bitmap> {
    public final BitmapPool bitmapPool;

    public StreamBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(@NonNull ImageData source, @NonNull DecodeOptions options) {
        // Claims every source, whatever the options.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ImageData source, int width, int height,
            @NonNull DecodeOptions options)  {

        // Width, height and options are ignored; the existing bitmap is wrapped with the shared
        // pool.
        Resource<Bitmap> result = BitmapUtils.toResource(source.getBitmap(), bitmapPool);
        return result;
    }
}
