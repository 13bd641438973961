/*
 * Adds nothing to ContributionRankPage: it passes the manager, inflater, container, rank type and
 * period value straight to the base constructor, so all behaviour comes from the base page.
 */
package com.ixdevex.uplive.main.fansgroup.rank;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.model.mall.RankTypeModel;

import unnamed.ContributionRankPage;
import unnamed.LiveManager;

/** The contribution list of a fan group's members (FAN_POPULAR_FANS). */
public class RankFansGroupContributionDC extends ContributionRankPage {
    public RankFansGroupContributionDC(@NonNull LiveManager manager, @NonNull LayoutInflater inflater,
                                       ViewGroup container, RankTypeModel model, String periodTypeValue) {
        super(manager, inflater, container, model, periodTypeValue);
    }
}
