package unnamed;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Applies a transformation to a resource.
 *
 * @param <T> The type of data held by the {@link Resource}.
 */
public interface ResourceTransformation<T> extends Key {

    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
