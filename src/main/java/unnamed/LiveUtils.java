package unnamed;

import com.ixdevex.uplive.common.AppSettings;

/** Room settings the screens that start a room read. */
public final class LiveUtils {
    private LiveUtils() {
    }

    /** 0 portrait, 1 landscape (the app setting). */
    public static int getLiveOrientation() {
        return AppSettings.getLiveOrientation();
    }

    /** Social live shows open the going-live screen in social mode (else the social start page). */
    public static boolean socialStartLive;

    /** A voice room: the list row's room shows no video (audio mode). */
    public static boolean isVoiceLive(com.ixdevex.uplive.model.db.LiveListModel model) {
        return model != null && model.isAudioMode();
    }
}
