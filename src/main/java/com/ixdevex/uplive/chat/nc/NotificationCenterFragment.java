/*
 * Builds the message list fragment from a parcelled MessageListParam and hands its view to a
 * NotificationCenterManager. A static counter of resumed instances lets other code ask whether any
 * message list is visible.
 */
package com.ixdevex.uplive.chat.nc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.chat.model.MessageListParam;

/** The message list: the conversations other than interactions. */
public class NotificationCenterFragment extends BaseUpFragment {
    private static final String KEY_PARAM = "message_list_param";
    /**
     * Shared by every instance: each resume adds one and each pause takes one away, so two resumed
     * lists count as 2.
     */
    private static int shown;

    public static NotificationCenterFragment newInstance(MessageListParam param) {
        NotificationCenterFragment fragment = new NotificationCenterFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /** Whether a message list is on screen now. */
    public static boolean isShowing() {
        return shown > 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, as when the fragment is not built through newInstance, the manager
        // gets a null param.
        MessageListParam param = getArguments() == null ? null : getArguments().getParcelable(KEY_PARAM);
        manager = new NotificationCenterManager(this, inflater, container, param);
        return manager.getDC().getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        shown++;
    }

    @Override
    public void onPause() {
        shown--;
        super.onPause();
    }
}
