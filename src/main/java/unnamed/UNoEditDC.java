/*
 * Supplies the user-number field to the shared profile-field editor: a digit keyboard, a hint, a
 * cap of MAX_DIGITS characters and the signed-in user's current number as the starting text. The
 * edited flag is static, so every instance shares it and it outlives the views.
 */
package unnamed;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.db.ProfileModel;

/**
 * The user-number editor's views: digits only.
 */
public class UNoEditDC extends ProfileFieldEditDC {
    public static final int MAX_DIGITS = 10;
    /** Whether the number differs from the stored one (read by UNoEditFragment on back). */
    public static boolean edited;

    public UNoEditDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected String storedValue() {
        ProfileModel info = UserSession.getUserInfo();
        // A missing profile and a number of 0 both give an empty field rather than "0"; a number
        // of 12345 gives "12345".
        return info == null || info.getUNo() == 0 ? "" : String.valueOf(info.getUNo());
    }

    @Override
    protected int hint() {
        return R.string.uno_edit_hint;
    }

    @Override
    protected int maxLength() {
        return MAX_DIGITS;
    }

    @Override
    public void setEdited(boolean edited) {
        // Writes the static flag, so the last instance to set it decides what is read.
        UNoEditDC.edited = edited;
    }
}
