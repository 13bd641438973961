package unnamed;

import com.ixdevex.uplive.chat.model.UserInfo;

/** What the room's bottom bar and share panel need to know of the room: its controller, its host, what is allowed. */
public class LiveRoomConfig {
    private final BaseLiveDc baseLiveDC;
    private UserInfo authorProfile;
    private boolean allowPkWhenAuthorAsAudience;

    public LiveRoomConfig(BaseLiveDc baseLiveDC, UserInfo authorProfile) {
        this.baseLiveDC = baseLiveDC;
        this.authorProfile = authorProfile;
    }

    public BaseLiveDc getBaseLiveDC() {
        return baseLiveDC;
    }

    public UserInfo getAuthorProfile() {
        return authorProfile;
    }

    public void setAuthorProfile(UserInfo authorProfile) {
        this.authorProfile = authorProfile;
    }

    /** Whether a host watching another room as audience may be asked into a PK. */
    public boolean isAllowPkWhenAuthorAsAudience() {
        return allowPkWhenAuthorAsAudience;
    }

    public void setAllowPkWhenAuthorAsAudience(boolean allow) {
        this.allowPkWhenAuthorAsAudience = allow;
    }
}
