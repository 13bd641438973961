package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the app's screens.
 */
public final class ActivityLauncher {
    public static final String USER_PROFILE_URI = "uplive://user/profile?uid=";

    private ActivityLauncher() {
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

    public static void start(Context context, Class<?> screen, Bundle extras) {
        startActivity(context, screen, extras);
    }

    /** The profile of a user, through the app's profile link. */
    public static void startUserProfile(Context context, long uid) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(USER_PROFILE_URI + uid)).setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /** A web page, in the viewer the device has for it. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
