package unnamed;

import android.app.PendingIntent;

/** What a local notification shows and does (a room the user left, for one). */
public class PushParams {
    public String title;
    public String content;
    public String avatarUrl;
    public boolean isClearable = true;
    public boolean isAutoDismiss;
    public PendingIntent pendingIntent;
}
