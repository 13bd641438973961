package com.ixdevex.uplive.chat.vip;

import com.ixdevex.uplive.base.BaseSimpleActivity;

/** The VIP list's screen (VipListFragment), opened from the message list's toolbar. */
public class VipListActivity extends BaseSimpleActivity<VipListFragment> {
    @Override
    public VipListFragment instantiateFragment() {
        return VipListFragment.newInstance();
    }
}
