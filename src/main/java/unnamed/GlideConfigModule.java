package unnamed;

import android.content.Context;
import com.bumptech.glide.GlideBuilder;

/** A Glide module that sets options on the builder. */
public interface GlideConfigModule {
    void applyOptions(Context context, GlideBuilder builder);
}
