package unnamed;

import android.content.Context;
import com.ixdevex.uplive.R;

/**
 * Facts of the device that screens lay themselves out by.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Gender 2 is a woman; any other value shows the man's icon. */
    public static int getGenderIcon(int gender) {
        return gender == 2 ? R.mipmap.live_sex_woman : R.mipmap.live_sex_man;
    }
}
