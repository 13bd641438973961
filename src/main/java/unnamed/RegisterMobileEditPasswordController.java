/*
 * Sets the new password after the forgotten-password screen has checked a code. The number and
 * code come from the launching intent's extras, which RegisterMobileResetPasswordController
 * writes. The new password comes from EditPasswordDC once it passes the length and match checks.
 * save sends one ResetPassword request with loading shown. On success the activity finishes with a
 * toast; on failure it stays and shows the error.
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

/**
 * Runs the screen of changing the password of the mobile number that the reset screen checked
 * (its extras: the number and the code): the new password, typed twice, replaces the old one.
 */
public class RegisterMobileEditPasswordController extends LiveManager {
    public static final int MSG_SAVE_RESULT = 10601;

    private final EditPasswordDC editDC;

    public RegisterMobileEditPasswordController(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        editDC = new EditPasswordDC(this, inflater, container);
        setMainDC(editDC);
    }

    @Override
    public DCBase getDC() {
        return editDC;
    }

    void save(String password) {
        showloading();
        // The extras are read at save time, not in the constructor. The code already checked on
        // the previous screen is sent again along with the new password.
        ResetPassword.Request request = ResetPassword.Request.newBuilder()
                .setAccount(String.valueOf(context.getIntent().getStringExtra(RegisterMobileResetPasswordController.EXTRA_MOBILE)))
                .setVerifyCode(String.valueOf(context.getIntent().getStringExtra(RegisterMobileResetPasswordController.EXTRA_CODE)))
                .setNewPassword(password).build();
        AccountRequests.send(this, request, APIConfigs.getResetPasswordUrl(), MSG_SAVE_RESULT);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SAVE_RESULT) {
            // Loading is cleared before either outcome, so a failure leaves the form usable.
            dismissLoading();
            if (AccountRequests.isSuccess(msg.obj)) {
                showToastShort(R.string.password_reset_done);
                context.finish();
            } else {
                showToastShort(AccountRequests.errorText(msg.obj));
            }
        }
    }

    /** The new password, typed twice. */
    public static class EditPasswordDC extends BaseController {
        public EditText passwordEdit;
        public EditText passwordAgainEdit;

        public EditPasswordDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
            super(manager, inflater, container);
            setView(R.layout.register_mobile_edit_password, inflater, container);
        }

        @Override
        public void initViews() {
            passwordEdit = findViewById(R.id.et_new_password);
            passwordAgainEdit = findViewById(R.id.et_new_password_again);
            findViewById(R.id.btn_save_password).setOnClickListener(v -> {
                String password = passwordEdit.getText().toString();
                // Uses the same six-character minimum as email registration. A password that is
                // too short, empty included, gets the same toast as empty input, and the two
                // entries are compared only after the length passes.
                if (password.length() < RegisterMailDC.MIN_PASSWORD) {
                    manager.showToastShort(R.string.register_input_empty);
                } else if (!password.equals(passwordAgainEdit.getText().toString())) {
                    manager.showToastShort(R.string.password_mismatch);
                } else {
                    ((RegisterMobileEditPasswordController) manager).save(password);
                }
            });
        }
    }
}
