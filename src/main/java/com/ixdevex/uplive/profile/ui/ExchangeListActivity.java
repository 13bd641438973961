package com.ixdevex.uplive.profile.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.ExchangeListFragment;

/** The exchange of coins for diamonds, opened from the wallet. */
public class ExchangeListActivity extends BaseSimpleActivity {
    @Override
    public BaseFragment instantiateFragment() {
        return ExchangeListFragment.newInstance();
    }
}
