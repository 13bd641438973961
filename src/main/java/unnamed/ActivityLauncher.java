package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevex.uplive.profile.ui.ProfileActivity;
import android.net.Uri;
import com.ixdevex.uplive.checkin.CheckinActivity;
import com.ixdevex.uplive.checkin.SignInMainActivity;
import java.util.HashMap;
import java.util.Map;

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

    public static void launch(Context context, Class<? extends Activity> screen, Bundle extras) {
        start(context, screen, extras);
    }

    /** Opens the screen with one serializable extra under the given name. */
    public static void startActivity(Context context, Class<? extends Activity> screen, String key, java.io.Serializable value) {
        Bundle extras = new Bundle();
        extras.putSerializable(key, value);
        start(context, screen, extras);
    }
    private static final Map<String, Class<? extends Activity>> SCREENS = new HashMap<>();

    static {
        SCREENS.put("activity_checkin", CheckinActivity.class);
        SCREENS.put("activity_signin_main", SignInMainActivity.class);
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

    /** Opens a screen with one parcelable extra (a rank list's "rankTypeModel", say). */
    public static void startActivity(Context context, Class<?> screen, String key, android.os.Parcelable value) {
        Bundle extras = new Bundle();
        extras.putParcelable(key, value);
        startActivity(context, screen, extras);
    }

    /** Opens the app's web page screen on the page given (its url and title). */
    public static void startWebView(Context context, com.ixdevex.uplive.webview.WebViewModel webViewModel) {
        Bundle extras = new Bundle();
        extras.putParcelable("webView", webViewModel);
        startActivity(context, com.ixdevex.uplive.webview.ComWebViewActivity.class, extras);
    }

    /** The post's media shown full screen (the feed's media preview) from the one at position; -1: from the start. */
    public static void openPreview(Context context, com.ixdevex.uplive.feed.model.db.FeedContentModel model, int position) {
        Intent intent = new Intent(context, FeedMediaActivity.class);
        intent.putExtra("content", model);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /** The publish screen with the post's content. */
    public static void openFeedPublish(Context context, com.ixdevex.uplive.feed.model.db.FeedContentModel model) {
        Intent intent = new Intent().setClassName(context, "com.ixdevex.uplive.feed.publish.FeedPublishActivity");
        intent.putExtra("feedPublish", model);
        context.startActivity(intent);
    }

    /** Opens a web page of the app (the same as openUrl). */
    public static void openWebPage(Context context, String url) {
        openUrl(context, url);
    }

    static {
        SCREENS.put("activity_bean_reward", com.ixdevex.uplive.activereward.ActivityBeanRewardActivity.class);
    }

    /** Opens a user's profile (as startUserProfile). */
    public static void openProfile(Context context, long uid) {
        startUserProfile(context, uid);
    }

    /** Opens a web address in the app that takes it (as openUrl). */
    public static void openWebUrl(Context context, String url) {
        openUrl(context, url);
    }

    /** Opens the screen with the extras given. */
    public static void openWithBundle(Context context, Class<? extends Activity> screen, Bundle extras) {
        start(context, screen, extras);
    }

    /** Opens the screen with one serializable extra under the given name. */
    public static void openWithExtra(Context context, Class<? extends Activity> screen, String key, java.io.Serializable value) {
        startActivity(context, screen, key, value);
    }

    /** Opens the screen with one parcelable extra under the given name. */
    public static void openWithExtra(Context context, Class<? extends Activity> screen, String key, android.os.Parcelable value) {
        startActivity(context, screen, key, value);
    }
}
