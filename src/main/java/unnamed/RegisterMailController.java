/*
 * Drives email registration. RegisterMailDC posts MSG_REGISTER with a built request, handleMessage
 * sends it with loading shown, and the answer returns as MSG_REGISTER_RESULT. On success the
 * validation screen opens with the typed address under EXTRA_EMAIL, and no session is saved here.
 * On failure a toast shows the error.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.init.login.ui.RegisterEmailValidateActivity;
import com.ixdevex.uplive.proto.UserRegister;

/**
 * Runs the screen of registering with an email: the account is made and the screen of validating
 * the address opens.
 */
public class RegisterMailController extends LiveManager {
    public static final int MSG_REGISTER = 10201;
    public static final int MSG_REGISTER_RESULT = 10202;
    /**
     * This is the key under which RegisterEmailValidateController reads the address from its
     * intent.
     */
    public static final String EXTRA_EMAIL = "email";

    private final RegisterMailDC mailDC;

    public RegisterMailController(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        mailDC = new RegisterMailDC(this, inflater, container);
        setMainDC(mailDC);
    }

    @Override
    public DCBase getDC() {
        return mailDC;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_REGISTER) {
            showloading();
            AccountRequests.send(this, (UserRegister.Request) msg.obj, APIConfigs.getRegisterUrl(), MSG_REGISTER_RESULT);
        } else if (msg.what == MSG_REGISTER_RESULT) {
            dismissLoading();
            if (AccountRequests.isSuccess(msg.obj)) {
                AccountRequests.next(this, new Intent(context, RegisterEmailValidateActivity.class)
                        .putExtra(EXTRA_EMAIL, mailDC.getEmail()));
            } else {
                showToastShort(AccountRequests.errorText(msg.obj));
            }
        }
    }
}
