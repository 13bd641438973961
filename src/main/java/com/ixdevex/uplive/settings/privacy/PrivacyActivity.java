/*
 * Shows the privacy settings screen by handing the PrivacyFragment from its companion's
 * getInstance to the single-fragment activity base.
 */
package com.ixdevex.uplive.settings.privacy;

import com.ixdevex.uplive.base.BaseSimpleActivity;

import org.jetbrains.annotations.NotNull;

public final class PrivacyActivity extends BaseSimpleActivity<PrivacyFragment> {
    @NotNull
    @Override
    public PrivacyFragment instantiateFragment() {
        return PrivacyFragment.Companion.getInstance();
    }
}
