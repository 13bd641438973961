package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.db.ProfileModel;

/**
 * The bio editor's views.
 */
public class SignEditDC extends ProfileFieldEditDC {
    /** The longest bio, in characters. */
    public static final int MAX_LENGTH = 60;
    /** Whether the bio differs from the stored one (read by SignEditFragment on back). */
    public static boolean edited;

    public SignEditDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
    }

    @Override
    protected String storedValue() {
        ProfileModel info = UserSession.getUserInfo();
        return info == null ? "" : info.getSignature();
    }

    @Override
    protected int hint() {
        return R.string.sign_edit_hint;
    }

    @Override
    protected int maxLength() {
        return MAX_LENGTH;
    }

    @Override
    public void setEdited(boolean edited) {
        SignEditDC.edited = edited;
    }
}
