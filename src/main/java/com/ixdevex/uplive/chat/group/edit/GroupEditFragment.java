/*
 * Hosts the group-edit screen. The view and its logic come from a GroupEditNewManager built in
 * onCreateView; the fragment only relays event-bus events to it. Group info updates go to the
 * manager as a GroupUpdateHandler, a Uri goes to the manager's GroupEditNewDC, and a close event
 * finishes the host activity.
 */
package com.ixdevex.uplive.chat.group.edit;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.chat.groupedit.GroupEditNewDC;
import com.ixdevex.uplive.chat.groupedit.GroupEditNewManager;
import com.ixdevex.uplive.chat.model.GroupEditCloseEvent;
import com.ixdevex.uplive.chat.model.GroupInfoUpdateEvent;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.GroupUpdateHandler;
import unnamed.Logger3;
import org.greenrobot.eventbus.Subscribe;

public class GroupEditFragment extends BaseUpFragment {

    public GroupEditFragment() {
    }

    public static GroupEditFragment newInstance() {
        return new GroupEditFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before onCreateView builds manager, so an event can arrive while
        // manager is still null.
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // manager is the base-class field that the event handlers below read.
        manager = new GroupEditNewManager(this, inflater, container);
        return manager.getDC().getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupInfoUpdateEvent event) {
        if (event != null) {
            // This relies on the manager built in onCreateView also implementing
            // GroupUpdateHandler; otherwise the cast throws.
            GroupUpdateHandler manager1 = (GroupUpdateHandler) manager;
            manager1.onGroupUpdate(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEditCloseEvent event) {
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Uri uri) {
        // Covers the gap between registration in onCreate and the creation of manager in
        // onCreateView.
        if (manager == null) {
            return;
        }
        try {
            ((GroupEditNewDC) manager.getDC()).onEvent(uri);
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }
}
