/*
 * Validates and builds the bio editor's save. Text longer than SignEditDC.MAX_LENGTH is rejected
 * with an error string id, and valid text becomes a ProfileSet request setting only the signature.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.proto.ProfileSet;

/**
 * Runs the bio editor (SignEditFragment).
 */
public class SignEditManager extends ProfileFieldEditManager {
    public final SignEditDC dc;

    public SignEditManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new SignEditDC(this, inflater, container);
        setMainDC(dc);
    }

    @Override
    public ProfileFieldEditDC getFieldDC() {
        return dc;
    }

    @Override
    protected int check(String text) {
        // 0 means no error. For example, 61 characters give sign_too_long, while 60 pass.
        return text.length() > SignEditDC.MAX_LENGTH ? R.string.sign_too_long : 0;
    }

    @Override
    protected ProfileSet.Request request(String text) {
        return ProfileSet.Request.newBuilder().setSignature(text).build();
    }
}
