package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.proto.RelationList;

/**
 * Runs the list of the users a user follows (FocusFragment).
 */
public class FocusManager extends UserListManager {

    public FocusManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, JsonObject extraInfo) {
        super(fragment, inflater, container, extraInfo);
    }

    @Override
    protected UserListDataCenter createDC(LayoutInflater inflater, ViewGroup container) {
        return new FocusDataCenter(this, inflater, container);
    }

    @Override
    protected RelationList.ListType type() {
        return RelationList.ListType.FOLLOWING;
    }

    /** @param showRefreshing whether the pull-to-refresh spinner shows while it loads */
    public void reload(boolean showRefreshing) {
        dc.setRefreshing(showRefreshing);
        reload();
    }

    /** A block ends the follow: the list is loaded anew. */
    public void reloadAfterBlock() {
        reload(false);
    }
}
