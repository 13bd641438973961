package unnamed;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;

/**
 * A login channel as the login screen offers it: the channel and its name.
 */
public class LoginModel {
    public final PP_SHARE_CHANNEL channel;
    public final String name;

    public LoginModel(PP_SHARE_CHANNEL channel, String name) {
        this.channel = channel;
        this.name = name;
    }
}
