package com.ixdevex.uplive.record.record;

import com.ixdevex.uplive.base.BaseUpActivity;

/**
 * The short-video recording screen (opened with the feed's "config"). Written here only as far as
 * the publish screen names it; the feed area writes the screen.
 */
public class RecordActivity extends BaseUpActivity {
}
