/*
 * Hosts the profile prop screen: onCreateView builds a ProfilePropHolder bound to this fragment
 * and returns the root view of that holder's DC, and newInstance creates the fragment with no
 * arguments.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.ProfilePropHolder;

public class ProfilePropFragment extends BaseUpFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in the inherited manager field, so the returned view and later message handling
        // share one holder.
        manager = new ProfilePropHolder(this, inflater, container);
        return manager.getDC().getView();
    }

    public static ProfilePropFragment newInstance() {
        ProfilePropFragment fragment = new ProfilePropFragment();
        return fragment;
    }
}
