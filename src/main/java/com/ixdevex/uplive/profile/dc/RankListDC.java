package com.ixdevex.uplive.profile.dc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.event.RankListFollowEvent;
import com.ixdevex.uplive.profile.manager.RankListManager;
import com.ixdevex.uplive.profile.ui.fragment.RankDetailFragment;

import unnamed.DCBase;
import unnamed.RankContentDC;

/**
 * The rank list screen: a toolbar, a tab for each period of the list (the day and the month of a
 * contribution list, the current and the last span of the others) and that period's
 * RankDetailFragment. The list is the fragment's "rankTypeModel" argument, else the activity's
 * extra of that name, else the hourly host list.
 */
public class RankListDC extends DCBase {
    public final RankTypeModel model;
    public final TabLayout tabs;
    public final String[] periods;
    public RankDetailFragment page;

    public RankListDC(RankListManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.rank_list, container, false);
        Bundle args = manager.fragment.getArguments();
        RankTypeModel given = args == null ? null : args.getParcelable("rankTypeModel");
        if (given == null && manager.getContext() != null && manager.getContext().getIntent() != null) {
            given = manager.getContext().getIntent().getParcelableExtra("rankTypeModel");
        }
        if (given == null) {
            given = new RankTypeModel();
            given.setTitle(RankListManager.RankType.ANCHOR.toString());
            given.setUrl(RankListManager.RankType.ANCHOR.getTypes()[0].toString());
        }
        model = given;
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.rank_list_title);
        if (args != null && args.getBoolean("hideToolbar")) {
            view.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
            view.findViewById(R.id.toolbar_back).setVisibility(View.GONE);
        }
        boolean contribution = RankListManager.RankType.CONTRIBUTION.toString().equals(model.getTitle());
        periods = contribution
                ? new String[] {RankListManager.RankDateType.CONTRIBUTION_DAY.toString(), RankListManager.RankDateType.CONTRIBUTION_MONTH.toString()}
                : new String[] {RankListManager.RankPeriodType.CURRENT.toString(), RankListManager.RankPeriodType.LAST.toString()};
        int[] names = contribution
                ? new int[] {R.string.rank_period_day, R.string.rank_period_month}
                : new int[] {R.string.rank_period_current, R.string.rank_period_last};
        tabs = view.findViewById(R.id.rank_tabs);
        for (int name : names) {
            tabs.addTab(tabs.newTab().setText(name));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        show(0);
    }

    /** Shows the page of the period at that tab. */
    public void show(int position) {
        page = RankDetailFragment.newInstance(model, periods[position]);
        Fragment host = manager.fragment;
        host.getChildFragmentManager().beginTransaction().replace(R.id.rank_page, page).commitAllowingStateLoss();
    }

    /** Someone on the list was followed or unfollowed: the shown rows are drawn again. */
    public void onEvent(RankListFollowEvent event) {
        if (page != null && page.manager != null && page.manager.getDC() instanceof RankContentDC) {
            ((RankContentDC<?, ?>) page.manager.getDC()).adapter.notifyDataSetChanged();
        }
    }
}
