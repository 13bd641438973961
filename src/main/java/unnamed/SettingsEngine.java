package unnamed;

import com.ixdevex.uplive.proto.ProfileSet;

/**
 * The settings calls of a screen: the settings are saved in the profile and, once saved, kept in
 * the session; the manager gets the given message, or ProfileEngine.MSG_FAILED.
 */
public class SettingsEngine {
    private final ProfileEngine profile;

    public SettingsEngine(LiveManager manager) {
        profile = new ProfileEngine(manager);
    }

    public void updateSettings(ProfileSet.Request request, int done) {
        profile.send(request, done, true);
    }
}
