/*
 * Drives the user's own profile tab. A ProfileHolder manager, built in initView or initManager,
 * owns a ProfileDC that draws badges, medals, red dots and profile data. The fragment listens on
 * the event bus from initView until onDestroy and turns each event into a call on the holder or
 * the DC, nearly always after checking that the manager and DC exist. The resumed flag, set in
 * onResume and cleared in onPause, gates refreshIfResumed. mobResumed and mobOnStop mark entering
 * and leaving the MINE function for FunctionDuration timing.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aig.ppim.logic.message.model.ChatModel;
import com.ixdevex.uplive.chat.model.event.BadgeEvent;
import com.ixdevex.uplive.checkin.data.event.ReCallNewsRedDotEvent;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.live.model.event.FriendApplyEvent;
import com.ixdevex.uplive.main.home.PlaceFragment;
import com.ixdevex.uplive.main.upload.MobResume;
import com.ixdevex.uplive.medal.data.event.MedalMessageShowDialogEvent;
import com.ixdevex.uplive.medal.data.event.MedalNewsRedDotEvent;
import com.ixdevex.uplive.model.db.VisitorMessage;
import com.ixdevex.uplive.model.event.FansGroupAnchorStartEvent;
import com.ixdevex.uplive.model.event.GuestLoginSuccessEvent;
import com.ixdevex.uplive.model.json.ProfileRefresh;
import com.ixdevex.uplive.profile.event.VipExpEvent;
import com.ixdevex.uplive.utils.durationheart.FunctionDuration;
import com.ixdevex.uplive.utils.durationheart.FunctionType;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AvatarUpdateEvent;
import unnamed.EventBusHelper;
import unnamed.GuestChangeSuccessEvent;
import unnamed.LevelSetting;
import unnamed.Logger3;
import unnamed.ProfileDC;
import unnamed.ProfileHolder;
import unnamed.ProfileUtils;
import unnamed.RechargeSuccessEvent;
import unnamed.DebugUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UnreadMessageEvent;

public class ProfileFragment extends PlaceFragment implements MobResume {

    /**
     * True between onResume and onPause, so refreshes triggered by events run only while the tab
     * is in front.
     */
    public boolean resumed;

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses a manager that is already set, such as one from initManager, so the holder and
        // its DC are not replaced.
        if (manager == null) {
            manager = new ProfileHolder(this, inflater, container);
        }
        EventBusHelper.register(this);
        return manager.getDC().getView();
    }

    /**
     * Refreshes the medal section and then calls ProfileUtils.refresh with the manager's context.
     * The DC null check only skips the medal step, so the ProfileUtils refresh still runs without
     * a DC.
     */
    public final void refreshIfResumed() {
        if (resumed && manager != null) {
            if (manager.getDC() != null) {
                ((ProfileDC) manager.getDC()).refreshMedal();
            }
            ProfileUtils.refresh(manager.getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so that events arriving while paused skip the work in refreshIfResumed.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In debug builds a LevelSetting(100) event is posted before the resume work, in addition
        // to the one posted after it.
        if (DebugUtils.isDebugEnabled()) {
            EventBusHelper.post(new LevelSetting(100));
        }
        // Set before refreshIfResumed is called, because that method returns early unless resumed
        // is true.
        resumed = true;
        if (manager != null) {
            manager.onResume();
            refreshIfResumed();
        }
        EventBusHelper.post(new LevelSetting(100));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeSuccessEvent jz) {
        if (manager == null) {
            return;
        }
        manager.sendEmptyMessage(1000);
        // Every recharge success sends message 1000; only the BIRTH_EDIT_SUCCESS type also
        // notifies the holder.
        if (jz.getType().equals("BIRTH_EDIT_SUCCESS")) {
            ((ProfileHolder) manager).onBirthEditSuccess();
        }
    }

    /**
     * Unread message, friend application and badge events all end in the same showMessageBadge
     * call, so the badge state is recomputed in one DC method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateMessageBadge(UnreadMessageEvent y) {
        if (manager != null && manager.getDC() != null) {
            ((ProfileDC) manager.getDC()).showMessageBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateFriendRequestBadge(FriendApplyEvent event) {
        if (manager != null && manager.getDC() != null) {
            ((ProfileDC) manager.getDC()).showMessageBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateMessageBadge(BadgeEvent event) {
        if (manager != null && manager.getDC() != null) {
            ((ProfileDC) manager.getDC()).showMessageBadge();
        }
    }

    /**
     * A visitor message turns on the profile badge on the holder; unlike the message-badge
     * handlers, this one does not need a DC.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateProfileBadge(VisitorMessage visitorMessage) {
        if (manager != null) {
            ((ProfileHolder) manager).updateProfileBadge(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProfileRefreshFromIM(ProfileRefresh profileRefresh) {
        if (manager != null && manager.getDC() != null) {
            ((ProfileDC) manager.getDC()).refreshProfile();
        }
    }

    /**
     * A guest change and a guest login both lead to the same onGuestChanged call on the holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuestChangeSuccess(GuestChangeSuccessEvent t) {
        if (manager != null && t != null) {
            ((ProfileHolder) manager).onGuestChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuestChangeSuccess(GuestLoginSuccessEvent event) {
        if (manager != null && event != null) {
            ((ProfileHolder) manager).onGuestChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FansGroupAnchorStartEvent e) {
        if (manager != null && manager.getDC() != null) {
            ((ProfileDC) manager.getDC()).onFansGroupAnchorStart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MedalMessageShowDialogEvent e) {
        if (manager != null && manager.getDC() != null) {
            // Goes through refreshIfResumed, so a medal dialog event that arrives while paused
            // causes no refresh.
            refreshIfResumed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MedalNewsRedDotEvent e) {
        if (manager != null && manager.getDC() != null) {
            ((ProfileDC) manager.getDC()).refreshMedal();
        }
    }

    @Override
    public void initManager(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds a holder unconditionally; initView builds its own holder only when none has been
        // set here.
        manager = new ProfileHolder(this, inflater, container);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipExpEvent event) {
        if (manager != null && manager.getDC() != null) {
            ((ProfileDC) manager.getDC()).onVipExp();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarUpdateEvent event) {
        if (event != null) {
            // Logs at debug level, then tells the DC to redraw the avatar.
            Logger3.debug(getClass().getSimpleName(), "update avatar");
            ((ProfileDC) manager.getDC()).onAvatarUpdated();
        }
    }

    @Override
    public boolean needCallOnResume() {
        // Exposes the resumed flag to the PlaceFragment side through this override.
        return this.resumed;
    }

    @Override
    public void mobResumed() {
        // Message 10057 is sent only when AppSettings asks for a recall red-status refresh and a
        // manager exists; the MINE timing starts in either case.
        if (AppSettings.shouldRefreshReCallRedStatus()) {
            if (manager != null){
                manager.sendEmptyMessage(10057);
            }
        }
        FunctionDuration.Companion.enterFunction(FunctionType.MINE,true);
    }

    @Override
    public void mobOnStop() {
        FunctionDuration.Companion.exitFunction(FunctionType.MINE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFeedUnReview(ChatModel model){
        // Only chat models with message type 263 count here. The flag is stored in AppSettings
        // before the holder is told.
        if(manager!=null && model !=null && model.getMType() == 263){
            AppSettings.setFeedUnReview(true);
            ((ProfileHolder) manager).onFeedUnReview();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateReCallNewsRedDot(ReCallNewsRedDotEvent reCallNewsRedDotEvent){
        // Always passes true, so this event can only turn the recall red dot on.
        if(manager!=null && manager.getDC() !=null){
            ((ProfileDC) manager.getDC()).updateReCallRedDot(true);
        }
    }
}
