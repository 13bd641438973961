/*
 * Opens the message list screen at its route, hosting a single message-list fragment.
 */
package com.ixdevex.uplive.chat.nc;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.router.annotation.Route;
import com.ixdevex.uplive.chat.model.MessageListParam;

/** The message list screen. */
@Route("router://scheme.ixdevex.module/chat/nc/page/chatlist")
public class NotificationCenterActivity extends BaseSimpleActivity<NotificationCenterFragment> {
    @Override
    public NotificationCenterFragment instantiateFragment() {
        // A new, default MessageListParam is used each time; nothing from the launching intent is
        // passed.
        return NotificationCenterFragment.newInstance(new MessageListParam());
    }
}
