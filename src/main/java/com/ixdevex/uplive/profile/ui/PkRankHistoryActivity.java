/*
 * Hosts the PK rank history screen and picks its fragment when instantiateFragment is called.
 */
package com.ixdevex.uplive.profile.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.PkRankHistoryAndMineFragment;
import com.ixdevex.uplive.profile.ui.fragment.PkRankHistoryFragment;

import unnamed.CurrentUserManager;
import unnamed.DebugUtils;

public class PkRankHistoryActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        // Anchors get the combined history-and-mine fragment unless the PK rank debug flag hides
        // it; everyone else gets history only.
        if (CurrentUserManager.isAnchor() && !DebugUtils.isPkRankHidden()) {
            return new PkRankHistoryAndMineFragment();
        }
        return new PkRankHistoryFragment();
    }
}
