/*
 * A live-list fragment driven by a NearbyLiveListController built in initView. On the main thread
 * it listens on the event bus for location events, which it forwards to the controller. It also
 * listens for hot-live events, which remove a live from the list held by the controller's data
 * component. Both handlers return early while manager is still null and log any exception.
 */
package com.ixdevex.uplive.main.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.lbs.model.LocationEvent;
import com.ixdevex.uplive.main.livelist.BaseLiveListFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.NearbyLiveListController;
import unnamed.Logger3;
import unnamed.HotLiveEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LiveListDataController;

public class NearbyLiveListFragment extends BaseLiveListFragment {


    public static NearbyLiveListFragment newInstance() {
        NearbyLiveListFragment fragment = new NearbyLiveListFragment();
        return fragment;
    }


    @Nullable
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new NearbyLiveListController(this, inflater, container);
        return manager.getDC().getView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPermission(LocationEvent event) {
        try {
            if(manager == null){
                return;
            }
            ((NearbyLiveListController)manager).onLocationEvent();
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateHotLive(HotLiveEvent event) {
        try {
            if(manager == null){
                return;
            }
            // Only events that carry a live and come from the source "e_explore_nearby_click"
            // cause a removal; the data component is cast to LiveListDataController for it.
            if(event.getLive() != null && event.getSource().equals("e_explore_nearby_click")){
                ((LiveListDataController)manager.getDC()).removeLive(event.getLive());
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Override
    public int getTab() {
        // Reports tab 4, like NearbyFragment.
        return 4;
    }
}
