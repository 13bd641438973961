package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;

/**
 * One share to one channel from an activity: the content is set on the fields, then share() sends
 * it; the outcome goes to callback.
 */
public abstract class ShareBase {
    public Activity activity;
    public PP_SHARE_CHANNEL channel;
    public String title;
    public String description;
    public String webpageUrl;
    /** An image to show: an http(s) address or a local path. */
    public String imageUrlOrPath;
    public Bitmap bitmap;
    public String videoUrl;
    /** Local files to hand over as they are. */
    public String imagePath;
    public String videoPath;
    public ShareCallback callback;

    public ShareBase(Activity activity) {
        this.activity = activity;
    }

    public void share() {
        doShare();
    }

    /** Sends the content; handlers that override share() need not override this. */
    public void doShare() {
    }

    public ShareCallback getCallback() {
        return callback;
    }
}
