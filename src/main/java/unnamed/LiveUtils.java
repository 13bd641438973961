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
}
