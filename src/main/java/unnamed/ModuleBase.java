package unnamed;

import com.bumptech.glide.module.LibraryGlideModule;

/** Registers components with Glide; the app's module builds on it. */
public abstract class ModuleBase extends LibraryGlideModule {
}
