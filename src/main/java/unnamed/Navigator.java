/*
 * Starts a screen by its class from any context; openActivity, open and navigate all route to
 * startActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;

/**
 * Opens the app's screens.
 */
public final class Navigator {
    private Navigator() {
    }

    public static void openActivity(Context context, Class<?> activity) {
        startActivity(context, activity);
    }

    /**
     * A null context is ignored. A context that is not an Activity, such as the application
     * context, needs FLAG_ACTIVITY_NEW_TASK, because Android will not start an activity from it
     * without a task.
     */
    public static void startActivity(Context context, Class<?> screen) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a screen of the app. */
    public static void open(Context context, Class<?> activity) {
        startActivity(context, activity);
    }

    /** Opens a screen of the app (as open). */
    public static void navigate(Context context, Class<?> activity) {
        startActivity(context, activity);
    }
}
