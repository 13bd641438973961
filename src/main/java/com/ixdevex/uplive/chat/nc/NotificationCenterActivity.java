package com.ixdevex.uplive.chat.nc;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.chat.model.MessageListParam;

/** The message list screen. */
public class NotificationCenterActivity extends BaseSimpleActivity<NotificationCenterFragment> {
    @Override
    public NotificationCenterFragment instantiateFragment() {
        return NotificationCenterFragment.newInstance(new MessageListParam());
    }
}
