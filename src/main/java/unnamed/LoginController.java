package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;

/**
 * Runs the login screen: its DC sends the user's choices here as messages.
 */
public class LoginController extends LiveManager {
    public static final int MSG_TELEGRAM_LOGIN_RESULT = 200018;
    public static final int MSG_INS_LOGIN_RESULT = 200020;

    private final LoginDC loginDC;

    public LoginController(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        loginDC = new LoginDC(this, inflater, container);
        setMainDC(loginDC);
    }

    @Override
    public DCBase getDC() {
        return loginDC;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * The host screen stopped: a loading dialog left open would outlive it.
     */
    public void onHostStop() {
        dismissLoading();
    }
}
