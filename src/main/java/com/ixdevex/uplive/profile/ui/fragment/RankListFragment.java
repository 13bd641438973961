/*
 * Hosts the ranking list screen through a RankListManager whose DC owns the view. Arguments carry
 * isFromRoom, hideToolbar and a rankTypeModel; setArguments may build that model from other keys,
 * and updateRankTypeModel replaces it in the existing bundle. While the fragment exists it listens
 * on the event bus for two events. Follow events go to the DC, and live end events close a
 * RankListActivity opened from a room.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.router.annotation.Route;
import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.live.model.LiveEndEvent;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.dc.RankListDC;
import com.ixdevex.uplive.profile.event.RankListFollowEvent;
import com.ixdevex.uplive.profile.manager.RankListManager;
import com.ixdevex.uplive.profile.ui.RankListActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

@Route("router://scheme.ixdevex.module/rank/list")
public class RankListFragment extends BaseUpFragment {
    public static RankListFragment newInstance(boolean isFromRoom) {
        RankListFragment instance = new RankListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromRoom", isFromRoom);
        instance.setArguments(args);
        return instance;
    }

    public static RankListFragment newInstanceWithRank(boolean isFromRoom, boolean hideToolbar, RankTypeModel rankTypeModel) {
        RankListFragment instance = new RankListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromRoom", isFromRoom);
        args.putBoolean("hideToolbar", hideToolbar);
        args.putParcelable("rankTypeModel", rankTypeModel);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Has no effect when no arguments were set. Otherwise the new model replaces any earlier one
     * under the rankTypeModel key.
     */
    public void updateRankTypeModel(RankTypeModel rankTypeModel) {
        Bundle args = getArguments();
        if (args != null) {
            args.putParcelable("rankTypeModel", rankTypeModel);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An existing manager is kept, so recreating the view reuses it instead of building a new
        // one.
        if (manager == null) {
            manager = new RankListManager(this, inflater, container);
        }
        EventBusHelper.register(this);
        return manager.getDC().getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RankListFollowEvent event) {
        // Skips events that arrive before the manager or its DC exists.
        if (manager != null && manager.getDC() != null)
            ((RankListDC) manager.getDC()).onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDestroy(LiveEndEvent event) {
        if (null != manager) {
            if (null != event && null != getArguments()) {
                // Only a fragment opened from a room closes its host, and only when that host is a
                // RankListActivity. The event's content is never read.
                if (getArguments().getBoolean("isFromRoom") && getActivity() != null && getActivity() instanceof RankListActivity) {
                    getActivity().finish();
                }
            }
        }

    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);

        // A model is built only when isFromRoom and isFromLiveTopLabelDialog are both true. For
        // example, args with uid 0 give a model marked top and hot with no id set.
        if (null != args && args.getBoolean("isFromRoom", false)) {
            if (args.getBoolean("isFromLiveTopLabelDialog", false)) {
                RankTypeModel rankTypeModel = new RankTypeModel();
                rankTypeModel.setTop(true);
                rankTypeModel.setHot(true);

                long uid = args.getLong("uid");
                if (0 < uid)
                    rankTypeModel.setId(uid);

                // Any other rankType leaves the title unset.
                if (args.getString("rankType").equals("contribution")) { // 贡献榜
                    rankTypeModel.setTitle(RankListManager.RankType.CONTRIBUTION.toString());
                }

                // Overwrites any rankTypeModel already in the bundle.
                args.putParcelable("rankTypeModel", rankTypeModel);
            }
        }
    }
}
