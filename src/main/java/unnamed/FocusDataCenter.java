/*
 * Follows-list views, built wholly by the shared user-list view code from this manager, inflater
 * and container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The views of the follows list.
 */
public class FocusDataCenter extends UserListDataCenter {

    public FocusDataCenter(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
    }
}
