/*
 * Creates the news screen fragment and passes an optional user id through its arguments. When the
 * view is created, it builds a NewsListManager and returns the view of that manager's DC.
 */
package com.ixdevex.uplive.main.news.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevex.uplive.base.BaseUpFragment;

/**
 * The news screen: the category tabs, or one user's stories when a vuid is given.
 */
public class NewsListFragment extends BaseUpFragment {
    public static final String KEY_VUID = "vuid";

    /**
     * With a null vuid the bundle gets no key, so onCreateView treats the user id as absent.
     */
    public static NewsListFragment get(Long vuid) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        if (vuid != null) {
            args.putLong(KEY_VUID, vuid);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The containsKey check tells a missing key apart from an id of 0, since getLong returns 0
        // for a missing key.
        Long vuid = args != null && args.containsKey(KEY_VUID) ? args.getLong(KEY_VUID) : null;
        // A new manager is built on each view creation and stored in the inherited manager field.
        manager = new NewsListManager(this, inflater, container, vuid);
        return manager.getDC().getView();
    }
}
