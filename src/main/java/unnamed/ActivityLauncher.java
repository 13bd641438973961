package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevex.uplive.checkin.CheckinActivity;
import com.ixdevex.uplive.checkin.SignInMainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens by the names that server-driven pages and activities use for them.
 */
public final class ActivityLauncher {
    private static final Map<String, Class<? extends Activity>> SCREENS = new HashMap<>();

    static {
        SCREENS.put("activity_checkin", CheckinActivity.class);
        SCREENS.put("activity_signin_main", SignInMainActivity.class);
    }

    private ActivityLauncher() {
    }

    /** The check-in page with its rewards. */
    public static void openRewardPage(Context context) {
        start(context, "activity_checkin", 0, null);
    }

    /**
     * Opens the screen of the given name with the extras, and the source (where it was opened
     * from) as the int extra "from". Returns false for a name no screen of this build has.
     */
    public static boolean start(Context context, String name, int from, Bundle extras) {
        Class<? extends Activity> screen = SCREENS.get(name);
        if (context == null || screen == null) {
            Logger3.warn("ActivityLauncher: no screen", name);
            return false;
        }
        Intent intent = new Intent(context, screen).putExtra("from", from);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
