/*
 * Holds the group-edit views and two member lists: one backs the grid adapter and the other the
 * list adapter. The manager fills both through showMembers and switches the list between picking
 * and profile modes with setListMode. Picks are stored as followType on the same UserInfo objects
 * the manager holds, and the manager reads them back in pickedUids. The avatar starts as the
 * group's stored avatar and is replaced by a chosen picture's uri. A save reads it together with
 * the trimmed name.
 */
package com.ixdevex.uplive.chat.groupedit;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.chat.group.edit.GroupEditUserAdapter;
import com.ixdevex.uplive.chat.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.TakePhotoEvent;

/**
 * The views of the group-edit screen: the group's name and avatar, its members as a grid (with a
 * remove cell for the owner and admins) and as a list, and the save and remove buttons.
 */
public class GroupEditNewDC extends BaseController {
    /**
     * Five cells per grid row. For example, seven members plus the remove cell fill one row of
     * five and three cells of the next.
     */
    public static final int GRID_COLUMNS = 5;

    public TextView titleView;
    public PPImageView avatarView;
    public EditText nameEdit;
    public View removeButton;
    public RecyclerView gridView;
    public RecyclerView listView;
    public GroupEditUserAdapter gridAdapter;
    public GroupEditUserAdapter listAdapter;
    /**
     * Both lists hold references to the manager's UserInfo objects, not copies. Clearing
     * followType here therefore changes what the manager's pickedUids sees.
     */
    private final List<UserInfo> gridItems = new ArrayList<>();
    private final List<UserInfo> listItems = new ArrayList<>();
    /**
     * The avatar sent with a save: the group's stored avatar, or a chosen picture's uri string.
     */
    private String avatar = "";

    public GroupEditNewDC(GroupEditNewManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.activity_group_edit, inflater, container);
    }

    @Override
    public void initViews() {
        GroupEditNewManager m = (GroupEditNewManager) manager;
        titleView = findViewById(R.id.txtGroupTitle);
        avatarView = findViewById(R.id.ivGroupAvatar);
        nameEdit = findViewById(R.id.etGroupName);
        removeButton = findViewById(R.id.btnRemoveMember);
        gridView = findViewById(R.id.rvMemberGrid);
        listView = findViewById(R.id.rvMemberList);
        nameEdit.setText(m.groupInfo.getName());
        // A null avatar becomes an empty string, because protobuf builder setters reject null when
        // the save request is built.
        avatar = m.groupInfo.getGroupAvatar() != null ? m.groupInfo.getGroupAvatar() : "";
        showTitle(m.groupInfo.getName(), m.groupInfo.getTotal());
        // The chosen picture does not come back here; it arrives later through onEvent.
        avatarView.setOnClickListener(v -> EventBusHelper.post(new TakePhotoEvent()));
        // Both buttons only queue a message; the manager's handler does the network work.
        findViewById(R.id.btnSaveGroup).setOnClickListener(v -> manager.sendEmptyMessage(GroupEditNewManager.MSG_SAVE));
        removeButton.setOnClickListener(v -> manager.sendEmptyMessage(GroupEditNewManager.MSG_REMOVE_SELECTED));
        gridAdapter = new GroupEditUserAdapter(gridItems, manager, GroupEditUserAdapter.GRID_MODE);
        gridView.setLayoutManager(new GridLayoutManager(manager.getContext(), GRID_COLUMNS));
        gridView.setAdapter(gridAdapter);
        listAdapter = new GroupEditUserAdapter(listItems, manager, GroupEditUserAdapter.LIST_MODE);
        listView.setLayoutManager(new LinearLayoutManager(manager.getContext()));
        listView.setAdapter(listAdapter);
    }

    public void showTitle(String name, int total) {
        // A null name shows as empty. total is the member count filled into the title's format
        // string.
        titleView.setText(manager.getString(R.string.group_edit_title, name == null ? "" : name, total));
    }

    /**
     * Rebuilds both lists from members. When canManage is true, only the grid gets an extra
     * placeholder with uid -1. That negative uid matches the remove cell described by
     * MSG_PICK_TO_REMOVE.
     */
    public void showMembers(List<UserInfo> members, boolean canManage) {
        GroupEditNewManager m = (GroupEditNewManager) manager;
        gridItems.clear();
        gridItems.addAll(members);
        if (canManage) {
            UserInfo removeCell = new UserInfo();
            removeCell.setUid(-1L);
            gridItems.add(removeCell);
        }
        listItems.clear();
        listItems.addAll(members);
        gridAdapter.notifyDataSetChanged();
        // Identity 2 (owner) gives MODE_OWNER. Any other identity, including 0 for a plain member,
        // gives MODE_ADMIN.
        listAdapter.setMemberType(m.myIdentity() == 2 ? GroupEditUserAdapter.MODE_OWNER : GroupEditUserAdapter.MODE_ADMIN);
        showTitle(m.groupInfo.getName(), m.groupInfo.getTotal());
        // Hidden after each refresh. MSG_USER_PICKED shows it again once at least one member is
        // picked.
        showRemoveButton(false);
    }

    /** MODE_CHECKABLE: rows are picked for removal; MODE_OWNER: rows show roles and open profiles. */
    public void setListMode(int memberType) {
        // Resets every member's followType to 0, so each mode switch starts with nothing picked
        // and pickedUids returns an empty list.
        for (UserInfo user : listItems) {
            user.setFollowType(0);
        }
        listAdapter.setMemberType(memberType);
    }

    public void showRemoveButton(boolean show) {
        removeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public String editedName() {
        // Trimmed, so "  Team " is saved as "Team" and an all-blank field as "".
        return nameEdit.getText().toString().trim();
    }

    public String editedAvatar() {
        return avatar;
    }

    /** A new avatar picture (from the crop screen): shown, and sent with the next save. */
    public void onEvent(Uri uri) {
        // Stores the uri's string form unchanged; it is what the next MSG_SAVE sends as the
        // avatar.
        avatar = uri.toString();
        avatarView.setImageURI(uri);
    }
}
