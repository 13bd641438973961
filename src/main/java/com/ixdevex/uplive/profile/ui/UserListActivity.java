package com.ixdevex.uplive.profile.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.BlackListFragment;
import com.ixdevex.uplive.profile.ui.fragment.FansFragment;
import com.ixdevex.uplive.profile.ui.fragment.FocusFragment;

/**
 * Hosts a people list of a user (extra "uid"): its follows, its fans, or one's own blacklist, as
 * the extra "list" names ({@link #LIST_FOLLOWS}, {@link #LIST_FANS}, {@link #LIST_BLACKLIST}).
 */
public class UserListActivity extends BaseSimpleActivity {
    public static final String EXTRA_LIST = "list";
    public static final int LIST_FOLLOWS = 0;
    public static final int LIST_FANS = 1;
    public static final int LIST_BLACKLIST = 2;

    @Override
    public BaseFragment instantiateFragment() {
        long uid = getIntent().getLongExtra("uid", 0);
        switch (getIntent().getIntExtra(EXTRA_LIST, LIST_FOLLOWS)) {
            case LIST_FANS:
                return FansFragment.createWithUid(uid);
            case LIST_BLACKLIST:
                return BlackListFragment.newInstance();
            default:
                return FocusFragment.createWithListener(null, uid);
        }
    }
}
