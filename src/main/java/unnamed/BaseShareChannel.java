package unnamed;

import android.app.Activity;
import android.content.Intent;

/** A share channel: whether its app is there, and the handler that shares from an activity. */
public abstract class BaseShareChannel {
    public abstract boolean isInstalled(Activity activity);

    public abstract ShareBase createHandler(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onShareContent(Activity activity, ShareContent shareContent);

    /** Whether an activity result with this request code belongs to the channel. */
    public abstract boolean onCheckResult(int requestCode);

    public abstract void onCancel(Activity activity, ShareContent shareContent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
