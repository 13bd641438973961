package unnamed;

import com.ixdevex.uplive.service.MainService;

/**
 * The app's one record of whether the network is up (NetworkUtils.networkIsValiable, which the
 * requests and the IM link read): the live room refreshes it when it hears of a connection change.
 */
public final class NetworkStateHub {
    private static final NetworkStateHub INSTANCE = new NetworkStateHub();

    private NetworkStateHub() {
    }

    public static NetworkStateHub getInstance() {
        return INSTANCE;
    }

    /** Reads the connection again into the app's network flag. */
    public void refresh() {
        MainService.checkNetworkState(AppContextProvider.getContext());
    }
}
