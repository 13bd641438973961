package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.proto.RelationList;

/**
 * Runs the signed-in user's visitors list (UserVisitorFragment): who looked at the profile, the
 * latest first.
 */
public class VisitorManager extends UserListManager {

    public VisitorManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container, null);
    }

    @Override
    protected UserListDataCenter createDC(LayoutInflater inflater, ViewGroup container) {
        return new UserListDataCenter(this, inflater, container);
    }

    @Override
    protected RelationList.ListType type() {
        return RelationList.ListType.VISITORS;
    }
}
