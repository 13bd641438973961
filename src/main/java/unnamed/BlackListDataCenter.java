package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The views of the blacklist, whose rows offer to unblock.
 */
public class BlackListDataCenter extends UserListDataCenter {

    public BlackListDataCenter(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
    }

    @Override
    protected int actionText() {
        return com.ixdevex.uplive.R.string.user_list_unblock;
    }}
