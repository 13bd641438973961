/*
 * Shows one ranking list for a RankTypeModel and period value. newInstance passes these through
 * arguments, and onCreateView hands them to a RankListController. The fragment registers on the
 * event bus so that rank update events reach the controller. Loading is driven from three
 * visibility callbacks: onResume, onHiddenChanged and setUserVisibleHint. Each calls refresh only
 * when a controller exists, the user visible hint is set and the fragment is not hidden. onDestroy
 * releases the controller and destroys its content DC.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.main.fansgroup.rank.RankFansGroupPopularDC;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.manager.RankListManager;
import com.ixdevex.uplive.profile.manager.RankListController;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger3;
import unnamed.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.RankUpdateEvent;
import unnamed.RankContentDC;

public class RankDetailFragment extends BaseUpFragment {
    /**
     * Cleared on the first refresh, so only that first call sends message 102 to the controller;
     * every later call goes straight to loadData.
     */
    public boolean firstLoad = true;

    public static RankDetailFragment newInstance(RankTypeModel model, String value) {
        RankDetailFragment rd = new RankDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("RankTypeModel", model);
        args.putString("periodTypeValue", value);
        rd.setArguments(args);
        return rd;
    }

    /**
     * Returns false unless the current DC is a RankFansGroupPopularDC, in which case that DC
     * decides.
     */
    public boolean canBack() {
        if (manager != null && manager.getDC() instanceof RankFansGroupPopularDC) {
            return ((RankFansGroupPopularDC) manager.getDC()).canBack();
        }
        return false;
    }

    /**
     * Ignored before onCreateView. The controller also gets the current user visible hint along
     * with the id.
     */
    public void setUid(long gid) {
        if (manager != null)
            ((RankListController) manager).setUid(gid, getUserVisibleHint());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String value;
        RankTypeModel rankTypeModel;
        Bundle args = getArguments();
        // These keys must match the ones newInstance writes.
        if (args != null) {
            value = args.getString("periodTypeValue");
            rankTypeModel = args.getParcelable("RankTypeModel");
        } else {
            // Without arguments, default to the current period of the first anchor ranking
            value = RankListManager.RankPeriodType.CURRENT.toString();
            rankTypeModel = new RankTypeModel();
            rankTypeModel.setTitle(RankListManager.RankType.ANCHOR.toString());
            rankTypeModel.setUrl(RankListManager.RankType.ANCHOR.getTypes()[0].toString());
            rankTypeModel.setRank(RankListManager.RankType.ANCHOR.getTypes()[0].getType());
            rankTypeModel.setEnabled(true);
        }
        if (manager != null) {
            ((RankListController) manager).release();
            ((RankContentDC) manager.getDC()).destroy();
        }
        manager = new RankListController(this, inflater, container, rankTypeModel, value);
        EventBusHelper.register(this);
        return manager.getDC().getView();
    }

    @Override
    public void onDestroy() {
        // Release and destroy run before super.onDestroy. The cast assumes the controller's DC is
        // a RankContentDC.
        if (manager != null) {
            ((RankListController) manager).release();
            ((RankContentDC) manager.getDC()).destroy();
        }
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RankUpdateEvent event) {
        // Tells the controller whether the fragment is both hinted visible and not hidden at the
        // moment the event arrives on the main thread.
        if (manager != null)
            ((RankListController) manager).onRankUpdate(event.getValue(), getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && manager != null) {
            if (getUserVisibleHint()) {
                refresh();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (manager != null && getUserVisibleHint() && !isHidden()) {
            refresh();
        }
    }

    /**
     * Uses manager without a check, so every caller here checks it for null first.
     */
    public final void refresh() {
        if (firstLoad) {
            manager.sendEmptyMessage(102);
            firstLoad = false;
        } else {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView, hence the manager check. Any exception from
            // refresh is logged rather than thrown.
            try {
                if (manager != null && !isHidden()) {
                    refresh();
                }
            } catch (Exception e) {
                Logger3.log(e);
            }
        }
    }

    public final void loadData() {
        ((RankListController) manager).loadData();
    }
}
