package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens the live-room screens by name (the room area may be built without the caller). */
public final class ActivityNavigator {
    static final String LIVE_SCREEN = "com.ixdevex.uplive.live.ui.LiveWatchActivity";

    private ActivityNavigator() {
    }

    public static void startLive(Context context) {
        context.startActivity(intent(context));
    }

    /** The room in HD: orientation 0 portrait or 1 landscape, fromPreview whether a preview led here. */
    public static void startHdLive(Context context, int orientation, boolean fromPreview) {
        Intent intent = intent(context);
        intent.putExtra("hd", true);
        intent.putExtra("orientation", orientation);
        intent.putExtra("fromPreview", fromPreview);
        context.startActivity(intent);
    }

    private static Intent intent(Context context) {
        Intent intent = new Intent().setClassName(context.getPackageName(), LIVE_SCREEN);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
