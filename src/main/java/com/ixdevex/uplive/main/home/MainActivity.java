package com.ixdevex.uplive.main.home;

import android.os.Bundle;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;

/**
 * The home screen, opened once the user has signed in.
 */
public class MainActivity extends BaseUpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initHomeTabs();
    }

    /**
     * The home tabs at the bottom: each shows its page in the container.
     */
    private void initHomeTabs() {
        findViewById(R.id.home_tab_news).setOnClickListener(v -> showNews());
    }

    /** The news tab: the news screen without its own toolbar. */
    public void showNews() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, com.ixdevex.uplive.main.news.list.NewsListFragment.get(null))
                .commitNow();
    }
}
