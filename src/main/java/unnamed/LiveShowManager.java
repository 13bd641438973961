package unnamed;

import com.ixdevex.base.BaseActivity;

/** The manager of the host's own live screen (going live, as opposed to watching). */
public class LiveShowManager extends LiveActivity {
    public LiveShowManager(BaseActivity activity) {
        super(activity);
    }
}
