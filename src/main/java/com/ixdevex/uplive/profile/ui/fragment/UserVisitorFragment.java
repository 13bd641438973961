/*
 * Builds the visitor list. onCreateView makes a VisitorManager, keeps it as the fragment's
 * manager, sets its uid to 0, asks it to reload and returns its DC's view.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.VisitorManager;

/** The signed-in user's visitors (UserVisitorActivity); a tap on one opens that profile. */
public class UserVisitorFragment extends BaseUpFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VisitorManager visitors = new VisitorManager(this, inflater, container);
        manager = visitors;
        // The uid is set before reload, so the first load already uses it.
        visitors.updateUid(0);
        visitors.reload();
        return manager.getDC().getView();
    }
}
