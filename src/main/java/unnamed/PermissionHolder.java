package unnamed;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.PermissionUserResponse;

/** Tells the user how their use of a room permission (mute, kick, make controller) went. */
public class PermissionHolder {
    public final LiveManager manager;

    public PermissionHolder(LiveManager manager) {
        this.manager = manager;
    }

    public void onPermissionUseResponse(PermissionUserResponse res) {
        if (res == null) {
            return;
        }
        if (res.isSuccess()) {
            manager.showToastShort(R.string.live_permission_done);
        } else if (res.getMsg() != null && !res.getMsg().isEmpty()) {
            manager.showToastShort(res.getMsg());
        } else {
            manager.showToastShort(R.string.live_permission_failed);
        }
    }
}
