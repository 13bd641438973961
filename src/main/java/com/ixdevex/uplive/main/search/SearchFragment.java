/*
 * Builds a SearchManager for this fragment when the view is created and returns its DC's view as
 * the fragment's content.
 */
package com.ixdevex.uplive.main.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.SearchManager;

/** Hosts a SearchManager, whose SearchUserFragment is the page's view. */
public class SearchFragment extends BaseUpFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new manager is made on each onCreateView and stored in the inherited manager field,
        // replacing any earlier one.
        manager = new SearchManager(this, inflater, container);
        return manager.getDC().getView();
    }
}
