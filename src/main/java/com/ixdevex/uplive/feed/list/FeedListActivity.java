package com.ixdevex.uplive.feed.list;

import com.ixdevex.uplive.base.BaseUpActivity;

/**
 * A user's feed list (opened with its FeedConfig as "config"). Written here only as far as the
 * publish screen names it (it goes back to an open one); the feed area writes the screen.
 */
public class FeedListActivity extends BaseUpActivity {
}
