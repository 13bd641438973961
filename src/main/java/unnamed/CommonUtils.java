package unnamed;

import com.ixdevex.uplive.R;

/**
 * Small helpers the lists share.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Gender 2 is a woman; any other value shows the man's icon. */
    public static int getGenderIcon(int gender) {
        return gender == 2 ? R.mipmap.live_sex_woman : R.mipmap.live_sex_man;
    }
}
