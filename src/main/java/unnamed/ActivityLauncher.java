package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevex.uplive.profile.ui.ProfileActivity;
import android.net.Uri;

/**
 * Opens the app's screens.
 */
public final class ActivityLauncher {
    public static final String EXTRA_UID = "uid";

    private ActivityLauncher() {
    }

    public static void start(Context context, Class<? extends Activity> screen, Bundle extras) {
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a user's profile: one's own uid shows it as others see it. */
    public static void startUserProfile(Context context, long uid) {
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_UID, uid);
        start(context, ProfileActivity.class, extras);
    }

    /** Opens the link in the app that takes it (the browser for a web page). */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> screen, Bundle extras) {
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a screen with one parcelable extra (a rank list's "rankTypeModel", say). */
    public static void startActivity(Context context, Class<?> screen, String key, android.os.Parcelable value) {
        Bundle extras = new Bundle();
        extras.putParcelable(key, value);
        startActivity(context, screen, extras);
    }
}
