package com.ixdevex.uplive.main.fansgroup.rank;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.model.mall.RankTypeModel;

import unnamed.ContributionRankPage;
import unnamed.LiveManager;

/**
 * The fan groups by popularity (FAN_POPULAR): the header tells when the list was last shown
 * (message 13014), and a description can open over the list, which back closes first.
 */
public class RankFansGroupPopularDC extends ContributionRankPage {
    public boolean rankDescShown;
    public long showTime;

    public RankFansGroupPopularDC(@NonNull LiveManager manager, @NonNull LayoutInflater inflater,
                                  ViewGroup container, RankTypeModel model, String periodTypeValue) {
        super(manager, inflater, container, model, periodTypeValue);
    }

    public void updateShowTime() {
        showTime = System.currentTimeMillis();
        if (txtRefresh != null) {
            txtRefresh.setText(DateFormat.format("HH:mm", showTime));
            txtRefresh.setVisibility(View.VISIBLE);
        }
    }

    public void showRankDesc(boolean show) {
        rankDescShown = show;
        if (layoutContribution != null) {
            layoutContribution.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Back closes an open description first (true); otherwise the screen goes back (false). */
    public boolean canBack() {
        if (rankDescShown) {
            showRankDesc(false);
            return true;
        }
        return false;
    }
}
