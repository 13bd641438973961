/*
 * Validates the email address a new account registered with. The address comes from the launching
 * intent, and the user types the code that was mailed to it. validate sends the code with a
 * loading indicator shown, while resend asks for a fresh code without one. Both answers come back
 * to handleMessage under this class's message codes. A successful validation stores the returned
 * session and moves on to the profile screen, and any failure stays on this screen with a toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.init.login.ui.RegisterUpdateInfoActivity;
import com.ixdevex.uplive.proto.EmailValidate;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.SendVerifyCode;

/**
 * Runs the screen of validating a registered email (the activity's extra "email") with the code
 * mailed to it; once valid the user is signed in and fills in the profile.
 */
public class RegisterEmailValidateController extends LiveManager {
    /**
     * The 103xx codes keep these answers apart from the other register screens' codes (101xx,
     * 102xx, 105xx and 106xx).
     */
    public static final int MSG_RESEND_RESULT = 10301;
    public static final int MSG_VALIDATE_RESULT = 10302;

    private final ValidateDC validateDC;
    final String email;

    public RegisterEmailValidateController(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        String extra = context.getIntent().getStringExtra(RegisterMailController.EXTRA_EMAIL);
        // A missing extra becomes an empty string, so the requests and the shown text never get
        // null. email is set before ValidateDC is built because ValidateDC reads it in initViews.
        email = extra == null ? "" : extra;
        validateDC = new ValidateDC(this, inflater, container);
        setMainDC(validateDC);
    }

    @Override
    public DCBase getDC() {
        return validateDC;
    }

    void resend() {
        // Asks for the code to be mailed again with the VALIDATE_EMAIL purpose. No loading is
        // shown, so its answer only ever produces a toast.
        AccountRequests.send(this, SendVerifyCode.Request.newBuilder().setAccount(email)
                .setPurpose(SendVerifyCode.Purpose.VALIDATE_EMAIL).build(), APIConfigs.getSendCodeUrl(), MSG_RESEND_RESULT);
    }

    void validate(String code) {
        showloading();
        AccountRequests.send(this, EmailValidate.Request.newBuilder().setEmail(email).setCode(code).build(),
                APIConfigs.getEmailValidateUrl(), MSG_VALIDATE_RESULT);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_RESEND_RESULT) {
            // A resend only toasts, whether it succeeded or failed, and the screen stays.
            showToastShort(AccountRequests.isSuccess(msg.obj) ? R.string.register_code_sent
                    : AccountRequests.errorText(msg.obj));
        } else if (msg.what == MSG_VALIDATE_RESULT) {
            // Loading is dismissed first so that every branch below, failure included, leaves the
            // screen usable.
            dismissLoading();
            if (!AccountRequests.isSuccess(msg.obj)) {
                showToastShort(AccountRequests.errorText(msg.obj));
                return;
            }
            try {
                // The session is unpacked from the result's data as an EmailValidate.Response and
                // saved before the profile screen opens. If unpacking throws, nothing is saved and
                // no navigation happens.
                AccountRequests.saveSession(((ResultResponse.Result) msg.obj).getData()
                        .unpack(EmailValidate.Response.class).getSession());
                AccountRequests.next(this, new Intent(context, RegisterUpdateInfoActivity.class));
            } catch (Exception e) {
                Logger3.logException(e);
                showToastShort(R.string.net_error);
            }
        }
    }

    /** The address, the code field, and the buttons to validate and to mail the code again. */
    public static class ValidateDC extends BaseController {
        public EditText codeEdit;

        public ValidateDC(RegisterEmailValidateController manager, LayoutInflater inflater, ViewGroup container) {
            super(manager, inflater, container);
            setView(R.layout.register_email_validate, inflater, container);
        }

        @Override
        public void initViews() {
            RegisterEmailValidateController controller = (RegisterEmailValidateController) manager;
            ((TextView) findViewById(R.id.tv_validate_email)).setText(
                    manager.getString(R.string.register_validate_sent, controller.email));
            codeEdit = findViewById(R.id.et_validate_code);
            findViewById(R.id.btn_validate_resend).setOnClickListener(v -> controller.resend());
            findViewById(R.id.btn_validate).setOnClickListener(v -> {
                // The code is trimmed, so input of only spaces counts as empty and never reaches
                // validate.
                String code = codeEdit.getText().toString().trim();
                if (code.isEmpty()) {
                    manager.showToastShort(R.string.register_input_empty);
                } else {
                    controller.validate(code);
                }
            });
        }
    }
}
