/*
 * Hosts the family rank fragment at its route, with a family_bg colored, non-dark status bar.
 */
package com.ixdevex.uplive.profile.ui;

import com.ixdevex.router.annotation.Route;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.FamilyRankAndMineFragment;
import com.ixdevex.uplive.utils.CrashReport;

import org.jetbrains.annotations.NotNull;

import unnamed.Logger3;

@Route("router://scheme.ixdevex.module/family/rank_and_mine/activity")
public final class FamilyRankAndMineActivity extends BaseSimpleActivity<FamilyRankAndMineFragment> {

    @Override
    public void onDestroy() {
        // A failure in the base teardown is logged and sent to CrashReport instead of propagating
        // out of onDestroy.
        try {
            super.onDestroy();
        } catch (Exception e) {
            Logger3.e(e);
            CrashReport.INSTANCE.report(e);
        }
    }

    @NotNull
    @Override
    public FamilyRankAndMineFragment instantiateFragment() {
        return FamilyRankAndMineFragment.Companion.getInstance();
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.family_bg);
    }

    @Override
    public boolean getStatusBarDark() {
        return false;
    }

}
