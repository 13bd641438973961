package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.init.login.LoginMobileUtils;
import com.ixdevex.uplive.init.login.dc.LoginChannelSelector;
import com.ixdevex.uplive.init.login.dc.LoginGuard;
import com.ixdevex.uplive.init.login.ui.GuestSelectLanguageActivity;
import com.ixdevex.uplive.init.login.ui.RegisterMailActivity;
import com.ixdevex.uplive.init.login.ui.RegisterMobileActivity;
import com.ixdevex.uplive.init.login.ui.RegisterMobileResetPasswordActivity;
import com.ixdevex.uplive.proto.UserLogin;

/**
 * The views of the login screen: the account (a mobile number or an email) and password, the
 * login button, the sign-in with this device's number (the carrier's one-key sign-in, whose flow
 * this DC hears), the ways to register, the forgotten password, the guest's way in and the
 * third-party channels.
 */
public class LoginDC extends BaseController implements LoginFlow.Callback {
    public EditText mobileEdit;
    public EditText passwordEdit;
    public Button loginButton;
    public LoginChannelSelector channelSelector;
    private Runnable pendingPermissionAction;

    public LoginDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_login, inflater, container);
    }

    @Override
    public void initViews() {
        mobileEdit = findViewById(R.id.et_mobile);
        passwordEdit = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(v -> onLoginClick());
        findViewById(R.id.tv_login_one_key).setOnClickListener(v -> LoginMobileUtils.INSTANCE.loginMobile(manager, this));
        opens(R.id.tv_register_mobile, RegisterMobileActivity.class);
        opens(R.id.tv_register_mail, RegisterMailActivity.class);
        opens(R.id.tv_forgot_password, RegisterMobileResetPasswordActivity.class);
        opens(R.id.tv_guest, GuestSelectLanguageActivity.class);
        findViewById(R.id.tv_guest).setVisibility(LoginGuard.isGuestLoginAllowed() ? View.VISIBLE : View.GONE);
        channelSelector = new LoginChannelSelector(manager);
        channelSelector.showChannels(view);
    }

    private void opens(int viewId, Class<?> activity) {
        findViewById(viewId).setOnClickListener(v -> manager.getContext()
                .startActivity(new Intent(manager.getContext(), activity)));
    }

    /**
     * Signs in with the mobile number and password typed; both must be filled in.
     */
    public void onLoginClick() {
        String mobile = mobileEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            manager.showToastShort(R.string.login_input_empty);
            return;
        }
        UserLogin.Request request = UserLogin.Request.newBuilder().setLoginType(UserLogin.LoginType.MOBILE)
                .setAccount(mobile).setPassword(password).build();
        manager.sendMessage(manager.obtainMessage(LoginController.MSG_LOGIN, request));
    }

    @Override
    public void onStart() {
        manager.showloading();
    }

    @Override
    public void onSuccess(String token) {
        manager.sendMessage(manager.obtainMessage(LoginController.MSG_LOGIN, UserLogin.Request.newBuilder()
                .setLoginType(UserLogin.LoginType.MOBILE_ONE_KEY).setPassword(String.valueOf(token)).build()));
    }

    @Override
    public void onFailed() {
        manager.dismissLoading();
        manager.showToastShort(R.string.login_third_failed);
    }

    @Override
    public void cancel() {
        onFailed();
    }

    /** The user chose to sign in with another number: the form of this screen takes it. */
    @Override
    public void otherLogin() {
        manager.dismissLoading();
        mobileEdit.requestFocus();
    }

    /**
     * Runs once, after the user answered the permission request that an action asked for.
     */
    public void requestPermissionsThen(Runnable action) {
        pendingPermissionAction = action;
    }

    public void onPermissionsResult() {
        Runnable action = pendingPermissionAction;
        pendingPermissionAction = null;
        if (action != null) {
            action.run();
        }
    }
}
