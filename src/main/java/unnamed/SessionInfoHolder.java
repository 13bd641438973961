package unnamed;

import com.ixdevex.uplive.utils.callback.UtilsUserConfigsCallback;

/**
 * Holds what the app's parts share about the running session, such as the user's settings.
 */
public final class SessionInfoHolder {
    private static final SessionInfoHolder INSTANCE = new SessionInfoHolder();
    private UtilsUserConfigsCallback userConfigs;

    private SessionInfoHolder() {
    }

    public static SessionInfoHolder getInstance() {
        return INSTANCE;
    }

    /** The user's settings; null until the session set them. */
    public UtilsUserConfigsCallback getUserConfigs() {
        return userConfigs;
    }

    public void setUserConfigs(UtilsUserConfigsCallback userConfigs) {
        this.userConfigs = userConfigs;
    }
}
