/*
 * Turns the login screen's requests into backend calls, and their answers into the next screen.
 * Each step reaches this handler as a Message. MSG_LOGIN carries a ready UserLogin.Request.
 * MSG_THIRD_LOGIN is rebuilt into a request and posted back as MSG_LOGIN. The network callbacks
 * answer with MSG_LOGIN_RESULT or MSG_LOGIN_ERROR, and whichever arrives closes the loading dialog
 * opened at MSG_LOGIN. onLoginResult then reads the result code and either saves the session and
 * opens the home screen or shows why it could not.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.init.login.ui.RegisterEmailValidateActivity;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.UserLogin;

/**
 * Runs the login screen: its DC sends the user's choices here as messages, and the sign-in
 * request goes to the backend. On success the user's session is kept and the home screen opens.
 */
public class LoginController extends LiveManager {
    /**
     * These are the what codes read by handleMessage; each sender puts its payload in obj.
     */
    public static final int MSG_LOGIN = 200001;
    public static final int MSG_LOGIN_RESULT = 200002;
    public static final int MSG_LOGIN_ERROR = 200003;
    public static final int MSG_TELEGRAM_LOGIN_RESULT = 200018;
    public static final int MSG_INS_LOGIN_RESULT = 200020;
    /** A third-party sign-in gave its user: obj is {PP_SHARE_CHANNEL, LoginInfo}. */
    public static final int MSG_THIRD_LOGIN = 200021;

    private final LoginDC loginDC;

    public LoginController(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        // The DC gets this controller, so its clicks and the one-key sign-in post their messages
        // to this handler.
        loginDC = new LoginDC(this, inflater, container);
        setMainDC(loginDC);
    }

    @Override
    public DCBase getDC() {
        return loginDC;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOGIN:
                showloading();
                // The mapper passes the raw result through unchanged, and both outcomes come back
                // as messages so they are handled here like any other step.
                NetworkSender.sendRequest(context, (UserLogin.Request) msg.obj, APIConfigs.getLoginUrl(),
                        object -> object,
                        result -> sendMessage(obtainMessage(MSG_LOGIN_RESULT, result)),
                        error -> sendEmptyMessage(MSG_LOGIN_ERROR));
                break;
            case MSG_THIRD_LOGIN:
                // obj holds the channel at index 0 and the LoginInfo at index 1. The account is
                // the channel's text, a colon and the openId, so a channel printing as X with
                // openId 42 gives X:42.
                Object[] channelAndInfo = (Object[]) msg.obj;
                LoginInfo info = (LoginInfo) channelAndInfo[1];
                sendMessage(obtainMessage(MSG_LOGIN, UserLogin.Request.newBuilder()
                        .setLoginType(UserLogin.LoginType.THIRD_PARTY)
                        .setAccount(channelAndInfo[0] + ":" + info.openId)
                        .setPassword(String.valueOf(info.accessToken)).build()));
                break;
            case MSG_LOGIN_RESULT:
                dismissLoading();
                onLoginResult((ResultResponse.Result) msg.obj);
                break;
            case MSG_LOGIN_ERROR:
                dismissLoading();
                showToastShort(R.string.net_error);
                break;
            default:
                break;
        }
    }

    private void onLoginResult(ResultResponse.Result result) {
        try {
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                // unpack throws when data holds another message type, and the catch below turns
                // that into the network error toast.
                UserLogin.Response response = result.getData().unpack(UserLogin.Response.class);
                UserSession.save(response.getUid(), response.getToken(), response.getNickname(),
                        response.getAvatar(), response.getGuest());
                context.startActivity(new Intent(context, MainActivity.class));
                // Finishing the login screen keeps it from showing again when the user goes back
                // from home.
                context.finish();
            } else if (result.getCode() == ResultResponse.Code.SC_ACCOUNT_PASSWORD_ERROR) {
                showToastShort(R.string.login_password_error);
            } else if (result.getCode() == ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST) {
                showToastShort(R.string.login_user_not_exist);
            } else if (result.getCode() == ResultResponse.Code.SC_ACCOUNT_VERIFY_CODE_ERROR) {
                // The email is not validated yet: its screen takes the code mailed to it.
                context.startActivity(new Intent(context, RegisterEmailValidateActivity.class)
                        .putExtra(RegisterMailController.EXTRA_EMAIL, loginDC.mobileEdit.getText().toString().trim()));
            } else {
                showToastShort(R.string.net_error);
            }
        } catch (Exception e) {
            Logger3.logException(e);
            showToastShort(R.string.net_error);
        }
    }

    /**
     * The host screen stopped: a loading dialog left open would outlive it.
     */
    public void onHostStop() {
        dismissLoading();
    }
}
