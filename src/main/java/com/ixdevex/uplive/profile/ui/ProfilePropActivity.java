package com.ixdevex.uplive.profile.ui;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.ProfilePropFragment;

/** The props of the user's pack, opened from the user's own profile. */
public class ProfilePropActivity extends BaseSimpleActivity<ProfilePropFragment> {
    @Override
    public ProfilePropFragment instantiateFragment() {
        return ProfilePropFragment.newInstance();
    }
}
