/*
 * Connects the rank hub's RankPeriodController to the event bus. onCreateView builds the
 * controller and registers the fragment, onEvent forwards each RankUpdateEvent to the controller,
 * and onDestroyView unregisters. Registration lasts as long as the view, not the fragment.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.profile.manager.RankPeriodController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.RankUpdateEvent;

/** Hosts the rank hub's RankPeriodController; a rank list changed elsewhere reaches it as 13013. */
public class RankPeriodFragment extends BaseUpFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The controller is built before registering, so it already exists when the first event
        // can arrive.
        manager = new RankPeriodController(this, inflater, container);
        EventBusHelper.register(this);
        return manager.getDC().getView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RankUpdateEvent event) {
        // The event travels as the message's object, under the what value 13013.
        manager.sendMessage(manager.obtainMessage(13013, event));
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in onCreateView, so each recreated view
        // registers again on a clean slate.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }
}
