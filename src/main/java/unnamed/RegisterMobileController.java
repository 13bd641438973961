/*
 * Carries out the network side of mobile registration for RegisterMobileDC, which posts
 * MSG_SEND_CODE or MSG_REGISTER with a ready request. handleMessage sends each request and
 * receives its answer under the paired code. A code-send answer only toasts, while a register
 * answer clears the loading indicator and goes to onRegisterResult. A successful registration
 * saves the returned session and the picked country, then opens the profile screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.init.login.ui.RegisterUpdateInfoActivity;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.UserRegister;

/**
 * Runs the screen of registering with a mobile number: the verify code is sent to the number,
 * then the number registers with it and a password, and the profile screen opens.
 */
public class RegisterMobileController extends LiveManager {
    public static final int MSG_SEND_CODE = 10101;
    public static final int MSG_CODE_SENT = 10102;
    public static final int MSG_REGISTER = 10103;
    public static final int MSG_REGISTER_RESULT = 10104;

    private final RegisterMobileDC registerDC;

    public RegisterMobileController(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        registerDC = new RegisterMobileDC(this, inflater, container);
        setMainDC(registerDC);
    }

    @Override
    public DCBase getDC() {
        return registerDC;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEND_CODE:
                // No loading indicator is shown for sending the code, unlike for registering.
                AccountRequests.send(this, (com.google.protobuf.MessageLite) msg.obj, APIConfigs.getSendCodeUrl(),
                        MSG_CODE_SENT);
                break;
            case MSG_CODE_SENT:
                showToastShort(AccountRequests.isSuccess(msg.obj) ? R.string.register_code_sent
                        : AccountRequests.errorText(msg.obj));
                break;
            case MSG_REGISTER:
                showloading();
                AccountRequests.send(this, (UserRegister.Request) msg.obj, APIConfigs.getRegisterUrl(),
                        MSG_REGISTER_RESULT);
                break;
            case MSG_REGISTER_RESULT:
                dismissLoading();
                onRegisterResult((ResultResponse.Result) msg.obj);
                break;
            default:
                break;
        }
    }

    private void onRegisterResult(ResultResponse.Result result) {
        if (!AccountRequests.isSuccess(result)) {
            showToastShort(AccountRequests.errorText(result));
            return;
        }
        try {
            // The data is unpacked as UserRegister.Response; a payload of another type throws
            // here, before the session or the country is stored.
            UserRegister.Response response = result.getData().unpack(UserRegister.Response.class);
            AccountRequests.saveSession(response.getSession());
            // This is the ISO code from the country picker, which stays empty when the user never
            // picked one.
            AppConfig.setCountryCode(registerDC.getCountryCode());
            AccountRequests.next(this, new Intent(context, RegisterUpdateInfoActivity.class));
        } catch (Exception e) {
            // Failures after a successful answer are logged and shown as a network error, and the
            // screen stays.
            Logger3.logException(e);
            showToastShort(R.string.net_error);
        }
    }
}
