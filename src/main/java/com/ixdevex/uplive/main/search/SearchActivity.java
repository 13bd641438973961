package com.ixdevex.uplive.main.search;

import com.ixdevex.uplive.base.BaseSimpleActivity;

/** The user search page, opened from the home screen's search button. */
public class SearchActivity extends BaseSimpleActivity<SearchFragment> {
    @Override
    public SearchFragment instantiateFragment() {
        return new SearchFragment();
    }
}
