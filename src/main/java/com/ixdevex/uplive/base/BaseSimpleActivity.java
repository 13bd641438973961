package com.ixdevex.uplive.base;

import android.os.Bundle;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;

/**
 * An activity that shows one fragment, made by instantiateFragment, in its container.
 */
public abstract class BaseSimpleActivity<T extends BaseFragment> extends BaseUpActivity {
    public static final String FRAGMENT_TAG = "BaseSimpleActivity_fragment_tag";
    public BaseFragment fragment;

    public abstract T instantiateFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_media_container);
        fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = instantiateFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, FRAGMENT_TAG).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
