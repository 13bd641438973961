package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Constants and switches of the live room.
 */
public final class LiveConstants {
    /** The label the author gives the room's admins, asked for by the more panel's room admins entry (UserLabelList). */
    public static final String AUTHOR_LABEL = LiveUtils.ROOM_ADMIN_LABEL;

    /** Whether the turntable game may show in the room; the room config can switch it off. */
    public static boolean turnTableEnabled = true;

    private LiveConstants() {
    }

    /**
     * True when the screen behind the context can't open anything any more: no context, or an
     * activity that is finishing or destroyed.
     */
    public static boolean checkBlocked(Context context) {
        if (context == null) return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
