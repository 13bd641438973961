/*
 * Supplies its base activity with a fresh LiveLabelSettingFragment each time instantiateFragment
 * is called.
 */
package com.ixdevex.uplive.settings.label;

import com.ixdevex.uplive.base.BaseSimpleActivity;

/** Shows the live-label settings. */
public class LiveLabelSettingActivity extends BaseSimpleActivity<LiveLabelSettingFragment> {
    @Override
    public LiveLabelSettingFragment instantiateFragment() {
        return LiveLabelSettingFragment.newInstance();
    }
}
