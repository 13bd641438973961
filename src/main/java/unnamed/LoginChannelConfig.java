package unnamed;

import java.util.List;

/**
 * The backend's configuration of the login screen: the third-party channels it offers, as bind
 * types (Type.BindType numbers), in order.
 */
public class LoginChannelConfig {
    public List<Integer> bindTypes;

    public List<Integer> getBindTypes() {
        return bindTypes;
    }
}
