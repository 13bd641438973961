/*
 * Supplies a new InteractionSettingsFragment to BaseSimpleActivity through instantiateFragment and
 * adds no other behavior.
 */
package com.ixdevex.uplive.chat.interact.settings;

import com.ixdevex.uplive.base.BaseSimpleActivity;

import org.jetbrains.annotations.NotNull;

public final class InteractionSettingsActivity extends BaseSimpleActivity<InteractionSettingsFragment> {
    @NotNull
    @Override
    public InteractionSettingsFragment instantiateFragment() {
        return new InteractionSettingsFragment();
    }
}
