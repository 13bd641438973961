package unnamed;

import com.ixdevex.ppthird.PPThirdLogin;

/**
 * Gets the third-party sign-in ready before the login screen offers its channels.
 */
public final class LoginChannelHelper {
    private LoginChannelHelper() {
    }

    public static void prepare() {
        PPThirdLogin.init(AppContext.get());
    }
}
