package unnamed;

import android.content.Context;

/** Screen measures for the list cards. */
public final class GenderUtils {
    private GenderUtils() {
    }

    public static int getScreenWidth(Context context) {
        return CommonUtils.getScreenWidth(context);
    }
}
