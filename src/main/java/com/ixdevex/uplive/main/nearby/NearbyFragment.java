/*
 * A live-list fragment that hands its work to a NearbyFragmentController created in initView. The
 * controller's data component, cast to NearbyFragmentDc, receives back-to-top requests, resume and
 * stop notifications, and nearby-label selections. Each forwarding method first checks that the
 * manager and its data component exist, since they stay null until initView runs. Event-bus
 * handlers run on the main thread. Failures in resume, stop and label handling are logged rather
 * than thrown.
 */
package com.ixdevex.uplive.main.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.live.model.LanguageLabelModel;
import com.ixdevex.uplive.live.model.event.LiveListStatusEvent;
import com.ixdevex.uplive.main.livelist.BaseLiveListFragment;
import com.ixdevex.uplive.main.upload.MobResume;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.NearbyFragmentController;
import unnamed.Logger3;
import unnamed.LanguageLabelEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.NearbyFragmentDc;

public class NearbyFragment extends BaseLiveListFragment implements MobResume {

    public boolean visible = true;

    public static NearbyFragment newInstance() {
        NearbyFragment fragment = new NearbyFragment();
        return fragment;
    }


    public void updateParentVisible(boolean visible) {
    }

    @Override
    public void update() {

    }


    @Override
    public void start() {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void backTop(boolean hasToken) {
        if (null != manager && null != manager.getDC()) {
            ((NearbyFragmentDc) manager.getDC()).backTop(hasToken);
        }
    }

    @Nullable
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The controller is built before the view is returned because the view itself comes from
        // the controller's data component; every other method relies on manager being set here.
        manager = new NearbyFragmentController(this, inflater, container);
        return manager.getDC().getView();
    }

    @Override
    public int getTab() {
        // Reports tab 4, the same value NearbyLiveListFragment returns.
        return 4;
    }

    @Override
    public void mobResumed() {
        try {
            if (null != manager && null != manager.getDC()) {
                ((NearbyFragmentDc) manager.getDC()).mobResumed();
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Override
    public void mobOnStop() {
        try {
            if (null != manager && null != manager.getDC()) {
                ((NearbyFragmentDc) manager.getDC()).mobOnStop();
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageLabelEvent event) {
        try {
            if (null != manager && null != manager.getDC()) {
                // Only NEARBY labels cause a reaction; events with any other label type, or with
                // no label type, are ignored.
                if (null != event.getLabelType() && event.getLabelType() == LanguageLabelModel.LabelType.NEARBY) {
                    ((NearbyFragmentDc) manager.getDC()).onNearbyLabelSelected();
                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /**
     * Overridden with an empty body, so list-status events never refresh an adapter in this
     * fragment.
     */
    @Override
    public void onEventRefreshAdapter(LiveListStatusEvent event){}

}
