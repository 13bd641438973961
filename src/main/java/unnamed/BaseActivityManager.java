package unnamed;

import com.ixdevex.base.BaseActivity;

/**
 * The manager of an activity's views that no fragment holds, such as a dialog's.
 */
public class BaseActivityManager extends LiveManager {
    public BaseActivityManager(BaseActivity activity) {
        super(activity);
    }
}
