package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.proto.RelationList;

/**
 * Runs a user's fans list (FansFragment).
 */
public class FansManager extends UserListManager {

    public FansManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, JsonObject extraInfo) {
        super(fragment, inflater, container, extraInfo);
    }

    @Override
    protected UserListDataCenter createDC(LayoutInflater inflater, ViewGroup container) {
        return new FansDataCenter(this, inflater, container);
    }

    @Override
    protected RelationList.ListType type() {
        return RelationList.ListType.FANS;
    }

    /** A block ends a fan's follow: the list is loaded anew. */
    public void onBlocked() {
        reload();
    }
}
