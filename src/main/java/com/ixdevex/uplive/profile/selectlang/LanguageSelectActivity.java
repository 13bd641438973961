/*
 * Hosts the language picker fragment, made by LanguageSelectFragment's companion factory, and lets
 * that fragment block the back key.
 */
package com.ixdevex.uplive.profile.selectlang;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;

import org.jetbrains.annotations.NotNull;

import unnamed.Logger3;

/**
 * 选择语言的独立页面
 */
public final class LanguageSelectActivity extends BaseSimpleActivity<LanguageSelectFragment> {

    @Override
    public void onBackPressed() {
        // Back is allowed by default. Only a present fragment whose canBackPressed returns false
        // blocks it. Any exception, such as a failed cast, is logged and leaves back allowed.
        boolean canPressBack = true;

        try {
            BaseFragment fragment = this.fragment;
            if (fragment != null && !((LanguageSelectFragment) fragment).canBackPressed()) {
                canPressBack = false;
            }
        } catch (Exception e) {
            Logger3.e(e);
        }

        if (canPressBack) {
            super.onBackPressed();
        }
    }

    @NotNull
    @Override
    public LanguageSelectFragment instantiateFragment() {
        return LanguageSelectFragment.Companion.getInstance();
    }

}
