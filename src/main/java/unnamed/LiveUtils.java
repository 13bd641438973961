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

    /** Whether the context can no longer show anything (none, or its activity finishing or gone). */
    public static boolean isContextInvalid(android.content.Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /** Whether the room's screen may write the gift files to storage. */
    public static boolean hasStoragePermission(LiveManager manager) {
        android.content.Context context = manager == null ? null : manager.getContext();
        return context != null && androidx.core.content.ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the storage permission with the request code given (from the room's screen). */
    public static void requestStoragePermission(LiveManager manager, int requestCode, boolean explain, boolean force) {
        android.content.Context context = manager == null ? null : manager.getContext();
        if (!(context instanceof android.app.Activity) || (!force && hasStoragePermission(manager))) {
            return;
        }
        androidx.core.app.ActivityCompat.requestPermissions((android.app.Activity) context,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    private static final long REPEAT_TAP_MS = 500;
    private static long lastSendTap = -REPEAT_TAP_MS;
    private static long lastRechargeTap = -REPEAT_TAP_MS;

    /** Whether a send is refused: the screen is gone, or it repeats a send tapped under half a second ago. */
    public static synchronized boolean isLiveBlocked(android.content.Context context) {
        if (isContextInvalid(context)) {
            return true;
        }
        long now = android.os.SystemClock.elapsedRealtime();
        boolean repeat = now - lastSendTap < REPEAT_TAP_MS;
        lastSendTap = now;
        return repeat;
    }

    /** Whether opening recharge is refused: the screen is gone, or it repeats a tap under half a second ago. */
    public static synchronized boolean isRechargeBlocked(android.content.Context context) {
        if (isContextInvalid(context)) {
            return true;
        }
        long now = android.os.SystemClock.elapsedRealtime();
        boolean repeat = now - lastRechargeTap < REPEAT_TAP_MS;
        lastRechargeTap = now;
        return repeat;
    }
}
