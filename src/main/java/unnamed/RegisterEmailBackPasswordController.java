/*
 * Drives a two-step password recovery for an email account. The send-code button asks the backend
 * to mail a reset code, and the submit button posts the address, the code and the new password.
 * Each request goes through AccountRequests.send with the message code that handleMessage later
 * handles it under. The nested view class owns the three input fields and checks them before
 * submitting.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.proto.ResetPassword;
import com.ixdevex.uplive.proto.SendVerifyCode;

/**
 * Runs the screen of recovering an email account's password: a code is mailed to the address,
 * and with it a new password is set.
 */
public class RegisterEmailBackPasswordController extends LiveManager {
    /**
     * Each request carries one of these codes; any other message reaching handleMessage is
     * ignored.
     */
    public static final int MSG_CODE_SENT = 10401;
    public static final int MSG_RESET_RESULT = 10402;

    private final BackPasswordDC backDC;

    public RegisterEmailBackPasswordController(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        backDC = new BackPasswordDC(this, inflater, container);
        setMainDC(backDC);
    }

    @Override
    public DCBase getDC() {
        return backDC;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CODE_SENT) {
            // A sent code only shows a toast; no loading was shown for this request, so none is
            // dismissed.
            showToastShort(AccountRequests.isSuccess(msg.obj) ? R.string.register_code_sent
                    : AccountRequests.errorText(msg.obj));
        } else if (msg.what == MSG_RESET_RESULT) {
            // Loading is dismissed first on both outcomes, matching the showloading call in
            // submit.
            dismissLoading();
            if (AccountRequests.isSuccess(msg.obj)) {
                showToastShort(R.string.password_reset_done);
                // On success the screen closes; on failure it stays open with the fields kept, so
                // the user can try again.
                context.finish();
            } else {
                showToastShort(AccountRequests.errorText(msg.obj));
            }
        }
    }

    /** The address, the code mailed to it and the new password. */
    public static class BackPasswordDC extends BaseController {
        public EditText emailEdit;
        public EditText codeEdit;
        public EditText passwordEdit;

        public BackPasswordDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
            super(manager, inflater, container);
            setView(R.layout.register_email_back_password, inflater, container);
        }

        @Override
        public void initViews() {
            emailEdit = findViewById(R.id.et_back_email);
            codeEdit = findViewById(R.id.et_back_code);
            passwordEdit = findViewById(R.id.et_back_password);
            // Asks for a code for the trimmed address, marked as a password reset rather than a
            // registration.
            findViewById(R.id.btn_back_send_code).setOnClickListener(v -> AccountRequests.send(manager,
                    SendVerifyCode.Request.newBuilder().setAccount(email())
                            .setPurpose(SendVerifyCode.Purpose.RESET_PASSWORD).build(),
                    APIConfigs.getSendCodeUrl(), MSG_CODE_SENT));
            findViewById(R.id.btn_back_submit).setOnClickListener(v -> submit());
        }

        String email() {
            return emailEdit.getText().toString().trim();
        }

        void submit() {
            String code = codeEdit.getText().toString().trim();
            // The password is not trimmed, unlike the address and code, so surrounding spaces
            // count toward its length and are sent.
            String password = passwordEdit.getText().toString();
            // An empty field or a password shorter than RegisterMailDC.MIN_PASSWORD stops here
            // with one shared toast, before loading shows or any request goes out.
            if (email().isEmpty() || code.isEmpty() || password.length() < RegisterMailDC.MIN_PASSWORD) {
                manager.showToastShort(R.string.register_input_empty);
                return;
            }
            manager.showloading();
            AccountRequests.send(manager, ResetPassword.Request.newBuilder().setAccount(email()).setVerifyCode(code)
                    .setNewPassword(password).build(), APIConfigs.getResetPasswordUrl(), MSG_RESET_RESULT);
        }
    }
}
