package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The views of the fans list.
 */
public class FansDataCenter extends UserListDataCenter {

    public FansDataCenter(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
    }
}
