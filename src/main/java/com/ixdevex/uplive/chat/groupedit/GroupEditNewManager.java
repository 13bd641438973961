/*
 * Runs the group-edit screen as a message loop. The constructor queues MSG_LOAD_MEMBERS, and
 * GroupEngine answers with MSG_MEMBERS, MSG_REMOVED or MSG_SAVED, or with MSG_REFUSED or
 * MSG_NET_ERROR. Each answer updates members, groupInfo and the view controller. Picks are marked
 * on members' UserInfo objects (followType 1), and pickedUids reads them both to show the remove
 * button and to build the remove request. After a removal or a save, the group is written to the
 * chat database and posted as an event. onGroupUpdate then refreshes the title from such events.
 */
package com.ixdevex.uplive.chat.groupedit;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.group.edit.GroupEditUserAdapter;
import com.ixdevex.uplive.chat.im.ChatDbHelper;
import com.ixdevex.uplive.chat.model.GroupInfo;
import com.ixdevex.uplive.chat.model.GroupInfoNew;
import com.ixdevex.uplive.chat.model.GroupInfoUpdateEvent;
import com.ixdevex.uplive.chat.model.UserInfo;
import com.ixdevex.uplive.proto.GroupMember;
import com.ixdevex.uplive.proto.GroupRemoveMember;
import com.ixdevex.uplive.proto.GroupUpdate;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.GroupUpdateHandler;
import unnamed.LiveManager;
import unnamed.UserSession;

/**
 * The group-edit screen: loads the group's members (the GroupInfo in the activity's extra
 * {@link #KEY_GROUP_INFO}), lets the owner or an admin pick members and remove them, and rename the
 * group or change its avatar. Each change is kept in the chat database and posted as a
 * GroupInfoUpdateEvent.
 */
public class GroupEditNewManager extends LiveManager implements GroupUpdateHandler {
    public static final String KEY_GROUP_INFO = "group_info";
    /**
     * The codes go in request and answer pairs: handling 100 starts a call answered as 101, 102 is
     * answered as 103, and 104 as 105.
     */
    public static final int MSG_LOAD_MEMBERS = 100;
    public static final int MSG_MEMBERS = 101;
    public static final int MSG_REMOVE_SELECTED = 102;
    public static final int MSG_REMOVED = 103;
    public static final int MSG_SAVE = 104;
    public static final int MSG_SAVED = 105;
    /** Sent by the grid's remove cell (a negative uid): the list turns to picking. */
    public static final int MSG_PICK_TO_REMOVE = 112;
    /** Sent by a list row with its user when picked or unpicked. */
    public static final int MSG_USER_PICKED = 117;

    /**
     * Never null: a missing extra gives an empty GroupInfo. Its total, name and avatar are
     * rewritten by the answers.
     */
    public final GroupInfo groupInfo;
    public final List<UserInfo> members = new ArrayList<>();
    private final GroupEngine engine = new GroupEngine(this);
    private final GroupEditNewDC dc;

    public GroupEditNewManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        GroupInfo info = fragment.requireActivity().getIntent().getParcelableExtra(KEY_GROUP_INFO);
        groupInfo = info != null ? info : new GroupInfo();
        dc = new GroupEditNewDC(this, inflater, container);
        setMainDC(dc);
        // Queued rather than handled at once, so it runs after the constructor returns and dc
        // already exists.
        sendEmptyMessage(MSG_LOAD_MEMBERS);
    }

    /** The caller's identity in the group: 2 the owner, 1 an admin, 0 a member. */
    public int myIdentity() {
        for (UserInfo user : members) {
            if (user.getUid() == UserSession.getUid()) {
                return Integer.parseInt(user.getIdentity());
            }
        }
        return 0;
    }

    /**
     * Collects, in member order, the uid of each member whose followType is 1. The list is empty
     * when nothing is picked.
     */
    public List<Long> pickedUids() {
        List<Long> uids = new ArrayList<>();
        for (UserInfo user : members) {
            if (user.getFollowType() == 1) {
                uids.add(user.getUid());
            }
        }
        return uids;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_MEMBERS:
                showloading();
                engine.getMembers(groupInfo.getGidlongValue(), MSG_MEMBERS);
                break;
            case MSG_MEMBERS:
                dismissLoading();
                members.clear();
                // Each proto member becomes a fresh UserInfo, so picks from before the reload are
                // dropped.
                for (GroupMember.Member m : ((GroupMember.Response) msg.obj).getMembersList()) {
                    UserInfo user = new UserInfo();
                    user.setUid(m.getUid());
                    user.setUserName(m.getName());
                    user.setAvatar(m.getAvatar());
                    user.setIdentity(String.valueOf(m.getIdentity()));
                    user.gender = m.getGender();
                    user.setGrade(m.getGrade());
                    members.add(user);
                }
                // The total is taken from the loaded count; for example, 12 members give a total
                // of 12.
                groupInfo.setTotal(members.size());
                // Only an owner (2) or admin (1) gets the grid's remove cell.
                dc.showMembers(members, myIdentity() > 0);
                break;
            case MSG_PICK_TO_REMOVE:
                dc.setListMode(GroupEditUserAdapter.MODE_CHECKABLE);
                break;
            case MSG_USER_PICKED:
                dc.showRemoveButton(!pickedUids().isEmpty());
                break;
            case MSG_REMOVE_SELECTED:
                showloading();
                engine.removeMembers(groupInfo.getGidlongValue(), pickedUids(), MSG_REMOVED);
                break;
            case MSG_REMOVED:
                dismissLoading();
                // The picks are read again when the answer arrives, so the members removed are
                // those still marked with followType 1. The total comes from the server's answer,
                // not from the local count.
                List<Long> removed = pickedUids();
                members.removeIf(user -> removed.contains(user.getUid()));
                groupInfo.setTotal(((GroupRemoveMember.Response) msg.obj).getTotal());
                // The database row and the event are written before the screen is redrawn, using
                // the server's total.
                saveAndPost(GroupInfoUpdateEvent.UPDATE_GROUP_MEMBER);
                dc.showMembers(members, true);
                // Takes the list out of picking mode, which also clears any remaining followType
                // marks.
                dc.setListMode(GroupEditUserAdapter.MODE_OWNER);
                break;
            case MSG_SAVE:
                showloading();
                // The name and avatar are read from the views at the moment of sending.
                engine.update(groupInfo.getGidlongValue(), dc.editedName(), dc.editedAvatar(), MSG_SAVED);
                break;
            case MSG_SAVED:
                dismissLoading();
                GroupUpdate.Response saved = (GroupUpdate.Response) msg.obj;
                // Keeps the server's name and avatar rather than the edited values, so groupInfo
                // matches what the backend stored.
                groupInfo.setName(saved.getName());
                groupInfo.setGroupAvatar(saved.getAvatar());
                saveAndPost(GroupInfoUpdateEvent.UPDATE_GROUP_NAME);
                break;
            // Any refused Result shows the same no-permission toast, whatever its code.
            case GroupEngine.MSG_REFUSED:
                dismissLoading();
                showToastShort(R.string.live_permission_error_no_permission);
                break;
            case GroupEngine.MSG_NET_ERROR:
                dismissLoading();
                showToastShort(R.string.net_error);
                break;
            default:
                break;
        }
    }

    /** Keeps the group in the chat database and tells the app's screens of the change. */
    private void saveAndPost(int operateType) {
        GroupInfoNew row = new GroupInfoNew();
        row.gid = groupInfo.getGidlongValue();
        row.name = groupInfo.getName();
        row.identity = myIdentity();
        row.guid = groupInfo.getGuid();
        row.total = groupInfo.getTotal();
        row.limit = groupInfo.getLimit();
        row.createTime = groupInfo.getCreateTime();
        row.status = groupInfo.getStatus();
        row.msgOnoff = groupInfo.getMsgOnoff();
        row.groupType = groupInfo.getGroupType();
        row.announcement = groupInfo.getAnnouncement();
        row.groupAvatar = groupInfo.getGroupAvatar();
        row.M4 = groupInfo.getM4();
        ChatDbHelper.getInstance(getContext()).saveGroup(row);
        EventBusHelper.post(new GroupInfoUpdateEvent(groupInfo, operateType));
    }

    @Override
    public void onGroupUpdate(GroupInfoUpdateEvent event) {
        dc.showTitle(event.getGroupInfo().getName(), event.getGroupInfo().getTotal());
    }
}
