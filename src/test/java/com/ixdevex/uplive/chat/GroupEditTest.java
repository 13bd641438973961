/*
 * Tests the group edit screen for a server group "Fans" with Ann as owner and Bob and Cy as
 * members. Each test signs in first, so open() builds GroupEditActivity as that user. open()
 * passes the group's id and name in the intent and waits for the manager to load the three
 * members. The test object listens on the event bus from setUp to tearDown and collects
 * GroupInfoUpdateEvent posts. One test checks that the owner can remove a member and the other
 * that a plain member cannot rename the group.
 */
package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.group.edit.GroupEditActivity;
import com.ixdevex.uplive.chat.groupedit.GroupEditNewDC;
import com.ixdevex.uplive.chat.groupedit.GroupEditNewManager;
import com.ixdevex.uplive.chat.im.ChatDbHelper;
import com.ixdevex.uplive.chat.model.GroupInfo;
import com.ixdevex.uplive.chat.model.GroupInfoUpdateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ChatCalls;
import server.UpServer;
import unnamed.EventBusHelper;

@RunWith(RobolectricTestRunner.class)
public class GroupEditTest {
    private UpServer server;
    private ChatCalls.Group group;
    /**
     * Filled by onEvent; JUnit makes a new instance for each test, so the list starts empty every
     * time.
     */
    private final List<GroupInfoUpdateEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(GroupInfoUpdateEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        UpServer.User ann = server.addUser("13800000001", "pw", "Ann");
        group = server.chat.addGroup("Fans", ann, server.addUser("13800000002", "pw", "Bob"),
                server.addUser("13800000003", "pw", "Cy"));
        EventBusHelper.register(this);
    }

    @After
    public void tearDown() {
        // Unregisters before the server stops, so no event posted during shutdown reaches a
        // finished test.
        EventBusHelper.unregister(this);
        server.stop();
    }

    private GroupEditNewManager open() throws Exception {
        // Only the id and name go in; the member list comes from the server.
        GroupInfo info = new GroupInfo();
        info.setGid(group.gid);
        info.setName(group.name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupEditActivity.class)
                .putExtra(GroupEditNewManager.KEY_GROUP_INFO, info);
        GroupEditActivity host = Robolectric.buildActivity(GroupEditActivity.class, intent).setup().get();
        GroupEditNewManager manager = (GroupEditNewManager) host.fragment.getManager();
        Backend.await(() -> manager.members.size() == 3);
        return manager;
    }

    /**
     * Idles the main looper after the click, so the click's effects are done before the next step
     * reads them.
     */
    private static void click(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void ownerRemovesAMemberAndTheGroupIsSaved() throws Exception {
        ChatSignIn.signIn("13800000001", "pw");
        GroupEditNewManager manager = open();
        GroupEditNewDC dc = (GroupEditNewDC) manager.getDC();
        // For the owner the grid holds one more cell than the three members: the remove cell at
        // position 3.
        assertEquals(4, dc.gridAdapter.getItemCount());
        assertEquals(3, dc.listAdapter.getItemCount());

        android.widget.ImageView icon = dc.gridView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivPhoto);
        Backend.await(() -> icon.getDrawable() != null); // the remove cell's icon, named by its number, draws
        assertNotNull(icon.getDrawable());
        // The remove cell, then list row 1: only after a member is picked does the remove button
        // show.
        click(dc.gridView, 3);
        click(dc.listView, 1);
        assertEquals(View.VISIBLE, dc.removeButton.getVisibility());
        dc.removeButton.performClick();
        // The removal is finished once the update event has arrived.
        Backend.await(() -> !events.isEmpty());

        // Each layer now counts 2: the server group, the manager's members, the stored group total
        // and the title.
        assertEquals(2, group.identities.size());
        assertEquals(2, manager.members.size());
        assertEquals(GroupInfoUpdateEvent.UPDATE_GROUP_MEMBER, events.get(0).getOperateType());
        assertEquals(2, ChatDbHelper.getInstance(RuntimeEnvironment.getApplication()).queryGroup(group.gid).getTotal());
        assertEquals("Fans (2)", dc.titleView.getText().toString());
    }

    @Test
    public void aPlainMemberCannotRenameTheGroup() throws Exception {
        ChatSignIn.signIn("13800000002", "pw");
        GroupEditNewManager manager = open();
        GroupEditNewDC dc = (GroupEditNewDC) manager.getDC();
        // Bob is not the owner, so the grid has no remove cell, only the three members.
        assertEquals(3, dc.gridAdapter.getItemCount());
        dc.nameEdit.setText("Mine");
        manager.getContext().findViewById(R.id.btnSaveGroup).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        // The refusal shows the no-permission text. The server name stays "Fans", and nothing is
        // stored locally for the group.
        assertEquals(manager.getString(R.string.live_permission_error_no_permission), ShadowToast.getTextOfLatestToast());
        assertEquals("Fans", group.name);
        assertNull(ChatDbHelper.getInstance(RuntimeEnvironment.getApplication()).queryGroup(group.gid));
    }
}
