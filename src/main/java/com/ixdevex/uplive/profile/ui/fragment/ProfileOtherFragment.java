/*
 * Hosts another user's profile through a ProfileOtherHolder and its ProfileOtherDC, registering
 * for event-bus events in onCreateView and unregistering in onDestroy. Profile, follow, gift and
 * medal-edit events go to the holder, while birthday edit, avatar update and feed height events go
 * straight to the DC, each after checking that the manager exists. reportIfVisible calls
 * ProfileUtils.refresh only while the fragment is shown to the user, and it runs on resume and
 * when a medal dialog event arrives. Back presses go to the DC and onStop goes to the holder.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.medal.data.event.MedalEditEvent;
import com.ixdevex.uplive.medal.data.event.MedalMessageShowDialogEvent;
import com.ixdevex.uplive.model.event.FeedHeightEvent;
import com.ixdevex.uplive.profile.dc.ProfileOtherDC;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AvatarUpdateEvent;
import unnamed.EventBusHelper;
import unnamed.FocusSuccessEvent;
import unnamed.GiftEvent;
import unnamed.ProfileOtherEvent;
import unnamed.ProfileOtherHolder;
import unnamed.ProfileUtils;
import unnamed.RechargeSuccessEvent;
import org.greenrobot.eventbus.Subscribe;

public class ProfileOtherFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new ProfileOtherHolder(this, inflater, container);
        EventBusHelper.register(this);
        return manager.getDC().getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public static ProfileOtherFragment newInstance() {
        ProfileOtherFragment fragment = new ProfileOtherFragment();
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileOtherEvent az) {
        if (manager == null) {
            return;
        }
        ((ProfileOtherHolder) manager).onEvent(az);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeSuccessEvent jz) {
        if (manager == null) {
            return;
        }
        // Only recharge events of type BIRTH_EDIT_SUCCESS reach the DC; other types and null
        // events are ignored.
        if (jz != null && jz.getType().equals("BIRTH_EDIT_SUCCESS")) {
            ((ProfileOtherDC) manager.getDC()).onBirthEditSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFocusSuccess(FocusSuccessEvent zi) {
        if (manager != null && zi != null) {
            ((ProfileOtherHolder) manager).onFocusSuccess(zi);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The DC alone decides whether the press is consumed; there is no fallback to the base
        // class.
        return ((ProfileOtherDC) manager.getDC()).onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportIfVisible();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards against a stop that comes before onCreateView has created the manager.
        if (null != manager) {
            ((ProfileOtherHolder) manager).onStop();
        }
    }

    public final void reportIfVisible() {
        // Both visibility checks must pass: isHidden is set when a fragment transaction hides this
        // fragment, and getUserVisibleHint reflects whether a pager page is the current one. A
        // manager must also exist.
        if (!isHidden() && getUserVisibleHint() && manager != null) {
            ProfileUtils.refresh(manager.getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MedalMessageShowDialogEvent e) {
        if (manager != null && e != null) {
            // Goes through reportIfVisible, so a medal dialog event while off screen causes no
            // refresh.
            reportIfVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(GiftEvent at) {
        if (manager != null && at != null) {
            ((ProfileOtherHolder) manager).onGiftEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MedalEditEvent event) {
        if (manager != null && event != null) {
            ((ProfileOtherHolder) manager).onEventByMedalEditEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarUpdateEvent event) {
        if (manager != null && event != null) {
            ((ProfileOtherDC) manager.getDC()).onEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedHeightEvent event) {
        // Passes only the reported height to the DC, which uses it to size the feed area.
        if (manager != null && event != null) {
            ((ProfileOtherDC) manager.getDC()).setFeedHeight(event.getHeight());
        }
    }
}
