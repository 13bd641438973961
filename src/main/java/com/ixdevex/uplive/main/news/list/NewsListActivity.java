package com.ixdevex.uplive.main.news.list;

import android.content.Context;
import android.content.Intent;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;

/**
 * The news screen on its own, with its toolbar: the news of the app, or one user's stories
 * (extra "vuid").
 */
public class NewsListActivity extends BaseSimpleActivity {

    public static void start(Context context, Long vuid) {
        Intent intent = new Intent(context, NewsListActivity.class);
        if (vuid != null) {
            intent.putExtra(NewsListFragment.KEY_VUID, vuid);
        }
        context.startActivity(intent);
    }

    @Override
    public BaseFragment instantiateFragment() {
        Intent intent = getIntent();
        return NewsListFragment.get(intent.hasExtra(NewsListFragment.KEY_VUID)
                ? intent.getLongExtra(NewsListFragment.KEY_VUID, 0) : null);
    }
}
