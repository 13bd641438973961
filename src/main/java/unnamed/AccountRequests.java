package unnamed;

import android.content.Intent;

import com.google.protobuf.MessageLite;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.UserLogin;

/**
 * The account calls of the sign-in and registration screens: a call's answer comes back to the
 * screen's manager as a message carrying the ResultResponse.Result, or null when the call got no
 * answer.
 */
public final class AccountRequests {
    private AccountRequests() {
    }

    public static void send(LiveManager manager, MessageLite request, String url, int what) {
        send(manager, request, url, null, what);
    }

    /** @param tag names the call for NetworkSender.cancelByTag; may be null */
    public static void send(LiveManager manager, MessageLite request, String url, String tag, int what) {
        NetworkSender.send(manager.getContext(), RequestEncoder.encode(request), url, tag,
                new com.ixdevex.uplive.net.RequestCallback(request) {
                    @Override
                    public Object onResponse(Object response, com.ixdevex.uplive.net.ApiCallbacks.ResponseExtra extra) {
                        return response;
                    }
                },
                result -> manager.sendMessage(manager.obtainMessage(what, result)),
                error -> manager.sendMessage(manager.obtainMessage(what, null)));
    }

    public static boolean isSuccess(Object result) {
        return result != null && ((ResultResponse.Result) result).getCode() == ResultResponse.Code.SC_SUCCESS;
    }

    /** The text that tells the user why an account call failed. */
    public static int errorText(Object result) {
        if (result == null) {
            return R.string.net_error;
        }
        switch (((ResultResponse.Result) result).getCode()) {
            case SC_ACCOUNT_USER_EXIST:
                return R.string.register_account_exist;
            case SC_ACCOUNT_VERIFY_CODE_ERROR:
                return R.string.register_code_error;
            case SC_ACCOUNT_USER_NOT_EXIST:
                return R.string.login_user_not_exist;
            case SC_ACCOUNT_PASSWORD_ERROR:
                return R.string.login_password_error;
            default:
                return R.string.net_error;
        }
    }

    /** Keeps the session that a sign-in or registration answered with. */
    public static void saveSession(UserLogin.Response session) {
        UserSession.save(session.getUid(), session.getToken(), session.getNickname(), session.getAvatar(),
                session.getGuest());
    }

    /** Opens a screen of the flow and closes the current one. */
    public static void next(LiveManager manager, Intent intent) {
        manager.getContext().startActivity(intent);
        manager.getContext().finish();
    }
}
