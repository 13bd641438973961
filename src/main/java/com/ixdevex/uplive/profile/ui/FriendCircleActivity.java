/*
 * Hosts the friend activity feed. Each call to instantiateFragment builds a new
 * FriendCircleFragment rather than reusing one.
 */
package com.ixdevex.uplive.profile.ui;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.FriendCircleFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @Description 好友动态公共页面
 */
public final class FriendCircleActivity extends BaseSimpleActivity<FriendCircleFragment> {
    @NotNull
    @Override
    public FriendCircleFragment instantiateFragment() {
        return new FriendCircleFragment();
    }

}
