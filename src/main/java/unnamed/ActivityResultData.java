package unnamed;

import android.content.Intent;

/**
 * An activity result handed on to a helper, with the user it is for: the user whose feed the
 * screen that asked shows (0: the feed tab's), which the helper's config names.
 */
public class ActivityResultData {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;
    private final long userId;

    public ActivityResultData(int requestCode, int resultCode, Intent data, long userId) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.userId = userId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public long getUserId() {
        return userId;
    }
}
