/*
 * Collects the mobile registration form and turns it into requests for the controller to send.
 * sendCode checks only the number, while register checks the number, code and password for
 * emptiness; each posts its message to the manager. The country field holds the calling code that
 * goes into both requests. countryCode keeps the picker's ISO code for the controller to store
 * after registering, and onCountrySelected sets both together.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.proto.SendVerifyCode;
import com.ixdevex.uplive.proto.UserLogin;
import com.ixdevex.uplive.proto.UserRegister;
import com.ixdevex.uplive.selectcountry.GiftActionListener;

/**
 * The views of registering with a mobile number: country code, number, verify code, password.
 */
public class RegisterMobileDC extends BaseController {
    public EditText countryCodeEdit;
    public EditText mobileEdit;
    public EditText codeEdit;
    public EditText passwordEdit;
    /**
     * Starts empty and changes only in onCountrySelected, so a calling code typed by hand never
     * reaches it.
     */
    private String countryCode = "";

    public RegisterMobileDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.register_mobile, inflater, container);
    }

    @Override
    public void initViews() {
        countryCodeEdit = findViewById(R.id.et_country_code);
        mobileEdit = findViewById(R.id.et_register_mobile);
        codeEdit = findViewById(R.id.et_verify_code);
        passwordEdit = findViewById(R.id.et_register_password);
        findViewById(R.id.btn_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_register).setOnClickListener(v -> register());
    }

    private String mobile() {
        return mobileEdit.getText().toString().trim();
    }

    public void sendCode() {
        // The number is trimmed, so blank input is refused with a toast and no message is posted.
        if (TextUtils.isEmpty(mobile())) {
            manager.showToastShort(R.string.login_input_empty);
            return;
        }
        manager.sendMessage(manager.obtainMessage(RegisterMobileController.MSG_SEND_CODE,
                SendVerifyCode.Request.newBuilder().setAccount(mobile()).setPurpose(SendVerifyCode.Purpose.REGISTER)
                        .setCountryCode(countryCodeEdit.getText().toString()).build()));
    }

    public void register() {
        String code = codeEdit.getText().toString().trim();
        // The password is neither trimmed nor length-checked here; only an empty one is refused.
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(mobile()) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            manager.showToastShort(R.string.register_input_empty);
            return;
        }
        manager.sendMessage(manager.obtainMessage(RegisterMobileController.MSG_REGISTER,
                UserRegister.Request.newBuilder().setType(UserLogin.LoginType.MOBILE).setAccount(mobile())
                        .setVerifyCode(code).setPassword(password)
                        .setCountryCode(countryCodeEdit.getText().toString()).build()));
    }

    /** The ISO code of the country picked, empty when none was. */
    public String getCountryCode() {
        return countryCode;
    }

    public void onCountrySelected(GiftActionListener.ActionEvent event) {
        countryCode = event.country.getCode();
        // The edit shows the calling code while the field keeps the ISO code, so the two stay in
        // step only through this method.
        countryCodeEdit.setText(event.country.getCallingCode());
    }

    /** @return true: the screen may close */
    public boolean onBackPressed() {
        return true;
    }
}
