package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** The height of the system navigation bar, from the framework's dimension. */
public final class NavigationBarUtils {
    private NavigationBarUtils() {
    }

    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
