package unnamed;

import android.content.Context;

/** The application context, as the running app's ActivityThread knows it. */
public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
