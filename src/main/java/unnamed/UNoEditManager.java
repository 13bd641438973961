/*
 * Makes UNoEditDC the screen's main views and gives the shared profile-field flow its number
 * rules: check validates the text, request builds the ProfileSet request and refusal turns server
 * codes into messages.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * Runs the user-number editor (UNoEditFragment): a number of 4 to 10 digits, not starting with 0,
 * that no other user holds.
 */
public class UNoEditManager extends ProfileFieldEditManager {
    public final UNoEditDC dc;

    public UNoEditManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new UNoEditDC(this, inflater, container);
        setMainDC(dc);
    }

    @Override
    public ProfileFieldEditDC getFieldDC() {
        return dc;
    }

    @Override
    protected int check(String text) {
        // A leading 1 to 9 then 3 to 9 more digits, so 4 to 10 digits: "1234" returns 0 (valid),
        // while "0123" and "123" return R.string.uno_invalid.
        return text.matches("[1-9][0-9]{3,9}") ? 0 : R.string.uno_invalid;
    }

    @Override
    protected ProfileSet.Request request(String text) {
        // Text that passed check holds at most 10 digits, which always fits a long.
        return ProfileSet.Request.newBuilder().setUNo(Long.parseLong(text)).build();
    }

    @Override
    protected int refusal(ResultResponse.Code code) {
        // Only a taken number gets its own message; every other code goes to the superclass's
        // mapping.
        return code == ResultResponse.Code.SC_ACCOUNT_USER_EXIST ? R.string.uno_taken : super.refusal(code);
    }
}
