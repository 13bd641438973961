package com.ixdevex.uplive.chat.interact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevex.uplive.base.BaseUpFragment;

/** The interaction list screen: its manager loads the interaction conversations into its DC. */
public class InteractionListFragment extends BaseUpFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        manager = new InteractionListManager(this, inflater, container, null);
        return manager.getDC().getView();
    }
}
