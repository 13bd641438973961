/*
 * Supplies default Glide settings: it reports manifest parsing as enabled and leaves the
 * GlideBuilder unchanged in applyOptions, for subclasses to override.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class BaseGlideModule extends ModuleBase implements GlideConfigModule {

    public boolean isManifestParsingEnabled() {
        return true;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

    }
}
