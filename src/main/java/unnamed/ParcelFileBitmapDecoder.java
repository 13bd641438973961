/*
 * Glide decoder that turns a ParcelFileDescriptor into a Bitmap by delegating to a Downsampler,
 * and requires API 21. handles() first applies a size cap when the manufacturer string is HUAWEI
 * or HONOR, compared case-insensitively, and then asks the downsampler. decode() passes width,
 * height and options to the downsampler unchanged. A descriptor refused by handles is therefore
 * never offered to decode by Glide.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import java.io.IOException;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class ParcelFileBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap>{
    /**
     * 512 × 1024 × 1024 = 536,870,912 bytes, the same value that isWithinSizeLimit compares
     * against.
     */
    public static final int MAX_HUAWEI_FILE_BYTES=536870912;
    public final Downsampler downsampler;

    public ParcelFileBitmapDecoder(Downsampler downsampler){
        this.downsampler = downsampler;
    }

    public final boolean isWithinSizeLimit(@NonNull  ParcelFileDescriptor source) {
        String manufacturer = Build.MANUFACTURER;
        if ("HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer)){
            // A 600,000,000-byte file on such a device is refused, while one exactly at
            // 536,870,912 bytes passes; other manufacturers skip the size check entirely.
            return source.getStatSize() <= 536870912L;
        }
        return true;
    }

    @Nullable  @Override public Resource<Bitmap> decode(@NonNull ParcelFileDescriptor resource, int width, int height, @NonNull Options options) throws IOException{
        return this.downsampler.decode(resource, width, height, options);
    }

    @Override public boolean handles(@NonNull ParcelFileDescriptor source, @NonNull Options options){
        return isWithinSizeLimit(source) && this.downsampler.handles(source);
    }

}
