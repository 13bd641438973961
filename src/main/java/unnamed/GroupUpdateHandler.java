package unnamed;

import com.ixdevex.uplive.chat.model.GroupInfoUpdateEvent;

/**
 * A screen that shows a group and follows its changes.
 */
public interface GroupUpdateHandler {
    void onGroupUpdate(GroupInfoUpdateEvent event);
}
