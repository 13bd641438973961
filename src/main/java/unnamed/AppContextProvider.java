package unnamed;

import android.content.Context;

import com.ixdevex.uplive.UPApplication;

/**
 * The app's context for code that has none at hand.
 */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context getContext() {
        return UPApplication.Companion.getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }
}
