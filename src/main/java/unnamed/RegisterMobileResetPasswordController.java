/*
 * Checks a code sent to a mobile number before a password can be reset. ResetDC sends both
 * requests itself through the manager, each with the RESET_PASSWORD purpose, and the answers come
 * back to this class's handleMessage. A send answer only toasts. A check answer clears loading
 * and, on success, opens the edit-password screen with the number and code as extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.init.login.ui.RegisterMobileEditPasswordActivity;
import com.ixdevex.uplive.proto.CheckVerifyCode;
import com.ixdevex.uplive.proto.SendVerifyCode;

/**
 * Runs the screen of a forgotten password: a code is sent to the mobile number and checked, and
 * the screen of setting the new password opens with the number and the code.
 */
public class RegisterMobileResetPasswordController extends LiveManager {
    public static final int MSG_CODE_SENT = 10501;
    public static final int MSG_CHECK_RESULT = 10502;
    /**
     * These are the extra keys RegisterMobileEditPasswordController reads back to build its reset
     * request.
     */
    public static final String EXTRA_MOBILE = "mobile";
    public static final String EXTRA_CODE = "code";

    private final ResetDC resetDC;

    public RegisterMobileResetPasswordController(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        resetDC = new ResetDC(this, inflater, container);
        setMainDC(resetDC);
    }

    @Override
    public DCBase getDC() {
        return resetDC;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CODE_SENT) {
            // A send answer changes nothing but the toast, whether it succeeded or failed.
            showToastShort(AccountRequests.isSuccess(msg.obj) ? R.string.register_code_sent
                    : AccountRequests.errorText(msg.obj));
        } else if (msg.what == MSG_CHECK_RESULT) {
            dismissLoading();
            if (AccountRequests.isSuccess(msg.obj)) {
                AccountRequests.next(this, new Intent(context, RegisterMobileEditPasswordActivity.class)
                        .putExtra(EXTRA_MOBILE, resetDC.mobile()).putExtra(EXTRA_CODE, resetDC.code()));
            } else {
                showToastShort(AccountRequests.errorText(msg.obj));
            }
        }
    }

    /** The mobile number and the code sent to it. */
    public static class ResetDC extends BaseController {
        public EditText mobileEdit;
        public EditText codeEdit;

        public ResetDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
            super(manager, inflater, container);
            setView(R.layout.register_mobile_reset_password, inflater, container);
        }

        @Override
        public void initViews() {
            mobileEdit = findViewById(R.id.et_reset_mobile);
            codeEdit = findViewById(R.id.et_reset_code);
            // The number is not checked before sending and no loading is shown; the trimmed field
            // goes out as the account as it stands.
            findViewById(R.id.btn_reset_send_code).setOnClickListener(v -> AccountRequests.send(manager,
                    SendVerifyCode.Request.newBuilder().setAccount(mobile())
                            .setPurpose(SendVerifyCode.Purpose.RESET_PASSWORD).build(),
                    APIConfigs.getSendCodeUrl(), MSG_CODE_SENT));
            findViewById(R.id.btn_reset_next).setOnClickListener(v -> {
                // Both fields are trimmed, so blank entries are refused before loading shows.
                if (mobile().isEmpty() || code().isEmpty()) {
                    manager.showToastShort(R.string.register_input_empty);
                    return;
                }
                manager.showloading();
                // The check carries the same RESET_PASSWORD purpose that the code was sent with.
                AccountRequests.send(manager, CheckVerifyCode.Request.newBuilder().setAccount(mobile()).setCode(code())
                        .setPurpose(SendVerifyCode.Purpose.RESET_PASSWORD).build(),
                        APIConfigs.getCheckCodeUrl(), MSG_CHECK_RESULT);
            });
        }

        String mobile() {
            return mobileEdit.getText().toString().trim();
        }

        String code() {
            return codeEdit.getText().toString().trim();
        }
    }
}
