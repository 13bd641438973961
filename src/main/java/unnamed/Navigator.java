package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens the app's screens. */
public final class Navigator {
    private Navigator() {
    }

    public static void startActivity(Context context, Class<? extends Activity> screen) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
