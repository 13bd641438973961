package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the screen of this app that a deep link names.
 */
public final class DeepLinkRouter {
    public static final String EXTRA_FROM = "deep_link_from";

    private DeepLinkRouter() {
    }

    /**
     * @return true when a screen of the app took the link.
     */
    public static boolean handle(Activity activity, Uri uri, String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent.putExtra(EXTRA_FROM, from));
        return true;
    }
}
