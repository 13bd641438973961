package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/** Whether the user has restricted the app's background work (Android 9 and later). */
public final class AppState {
    private AppState() {
    }

    public static boolean isRestricted() {
        Context context = AppContextProvider.getContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isBackgroundRestricted();
    }
}
