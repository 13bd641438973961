package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixdevex.uplive.model.db.LiveListModel;

/** Opens the app's screens that other parts know only by name. */
public final class ActivityNavigator {
    public static final String LIVE_WATCH_ACTIVITY = "com.ixdevex.uplive.live.ui.LiveWatchActivity";

    private ActivityNavigator() {
    }

    /** Opens the live room of the model (its room id and anchor uid); false where this build has no live room screen. */
    public static boolean openLiveRoom(Context context, LiveListModel model) {
        Intent intent = new Intent().setClassName(context, LIVE_WATCH_ACTIVITY)
                .putExtra("roomid", model.getRoomId() == null ? 0L : model.getRoomId()).putExtra("uid", model.getUid());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Logger3.warn("ActivityNavigator: no live room screen for room", model.getRoomId());
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** Opens the live room of the model; from says where it was opened from (1: a chat invitation). */
    public static boolean openLiveRoom(Context context, LiveListModel model, int from) {
        return openLiveRoom(context, model);
    }
}
