package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;

/**
 * The views of the login screen: mobile number and password, the login button and the ways to
 * register.
 */
public class LoginDC extends BaseController {
    public EditText mobileEdit;
    public EditText passwordEdit;
    public Button loginButton;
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
