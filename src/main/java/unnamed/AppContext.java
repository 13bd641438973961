package unnamed;

import android.content.Context;

import com.ixdevex.uplive.UPApplication;

/**
 * The app's context for code that has none at hand.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        return UPApplication.Companion.getContext();
    }
}
