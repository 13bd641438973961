package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Makes toasts from the application context, so a toast outlives the screen that asked for it. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Toast makeText(Context context, int resId, int duration) {
        Context app = context == null ? AppContextProvider.getContext() : context.getApplicationContext();
        return Toast.makeText(app, resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Context app = context == null ? AppContextProvider.getContext() : context.getApplicationContext();
        return Toast.makeText(app, text, duration);
    }
}
