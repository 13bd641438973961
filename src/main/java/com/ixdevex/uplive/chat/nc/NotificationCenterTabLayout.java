package com.ixdevex.uplive.chat.nc;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's tab strip over a ViewPager.
 */
public class NotificationCenterTabLayout extends TabLayout {
    public NotificationCenterTabLayout(Context context) {
        super(context);
    }

    public NotificationCenterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
