/*
 * Holds the email registration form and checks it before anything is sent. register runs
 * isFormReady and, when it passes, posts a MSG_REGISTER message carrying an EMAIL-type
 * UserRegister request to the manager, which makes the network call. The recover-password link
 * opens its activity directly, without going through the manager.
 */
package unnamed;

import android.content.Intent;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.init.login.ui.RegisterEmailBackPasswordActivity;
import com.ixdevex.uplive.proto.UserLogin;
import com.ixdevex.uplive.proto.UserRegister;

/**
 * The views of registering with an email: the address and the password typed twice; a link
 * recovers the password of an address already registered.
 */
public class RegisterMailDC extends BaseController {
    /**
     * The edit-password screen uses this same value as its minimum length.
     */
    public static final int MIN_PASSWORD = 6;
    public EditText emailEdit;
    public EditText passwordEdit;
    public EditText passwordAgainEdit;

    public RegisterMailDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.register_mail, inflater, container);
    }

    @Override
    public void initViews() {
        emailEdit = findViewById(R.id.et_email);
        passwordEdit = findViewById(R.id.et_mail_password);
        passwordAgainEdit = findViewById(R.id.et_mail_password_again);
        findViewById(R.id.btn_mail_register).setOnClickListener(v -> register());
        findViewById(R.id.tv_mail_back_password).setOnClickListener(v -> manager.getContext()
                .startActivity(new Intent(manager.getContext(), RegisterEmailBackPasswordActivity.class)));
    }

    public String getEmail() {
        // Trimmed so that surrounding spaces neither fail the address pattern nor reach the
        // request.
        return emailEdit.getText().toString().trim();
    }

    /** A valid address and a password of six characters or more, typed the same twice. */
    public boolean isFormReady() {
        String password = passwordEdit.getText().toString();
        return Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches() && password.length() >= MIN_PASSWORD
                && password.equals(passwordAgainEdit.getText().toString());
    }

    public void register() {
        if (!isFormReady()) {
            // One toast covers every way the form can fail, without saying which check failed.
            manager.showToastShort(R.string.register_mail_form);
            return;
        }
        manager.sendMessage(manager.obtainMessage(RegisterMailController.MSG_REGISTER,
                UserRegister.Request.newBuilder().setType(UserLogin.LoginType.EMAIL).setAccount(getEmail())
                        .setPassword(passwordEdit.getText().toString()).build()));
    }
}
