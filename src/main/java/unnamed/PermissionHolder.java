package unnamed;

import com.ixdevex.uplive.live.model.PermissionUserResponse;

/** Tells the user how their use of a room permission (mute, kick, make controller) went: the user card (ProfilePop). */
public interface PermissionHolder {
    void onPermissionUseResponse(PermissionUserResponse res);
}
