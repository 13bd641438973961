/*
 * Binds a list of UserInfo group members to either list rows or grid cells. The mode given to the
 * constructor picks one of the two, and the current memberType is pushed into every holder on each
 * bind.
 */
package com.ixdevex.uplive.chat.group.edit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.widget.recycler.RecyclerAdapter;
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder;
import com.ixdevex.uplive.chat.model.UserInfo;

import java.util.List;

import unnamed.LiveManager;

public class GroupEditUserAdapter extends RecyclerAdapter<UserInfo> {
    //默认模式
    public static final int MODE_DEFAULT = 0;

    //可以打Check的模式
    public static final int MODE_CHECKABLE = 1;

    public static final int MODE_ADD_ONLY = 2;

    //群管理模式
    public static final int MODE_OWNER = 3;

    public static final int MODE_ADMIN = 4;

    //当前列表显示模式
    public int displayMode = MODE_DEFAULT;

    /**
     * The constructor's mode is compared with these values, not with the MODE_ constants. Only 0
     * (list) and 1 (grid) produce a holder; onCreateViewHolder returns null for any other value.
     */
    public static int LIST_MODE = 0;
    public static int GRID_MODE = 1;

    public int memberType = 0;


    public GroupEditUserAdapter(List<UserInfo> Datas, LiveManager manager, int mode) {
        super(Datas, manager);
        displayMode = mode;
    }

    /**
     * Rebinds every row so the holders pick up the new type, which changes their labels and click
     * behavior.
     */
    public void setMemberType(int memberType) {
        this.memberType = memberType;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        ((GroupEditUserHolder) holder).setMemberType(memberType);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (displayMode == LIST_MODE) {
            return new GroupEditUserListHolder(manager, LayoutInflater.from(manager.getContext()).inflate(R.layout.item_group_member_list, parent, false));
        } else if (displayMode == GRID_MODE) {
            return new GroupEditUserGridHolder(manager, LayoutInflater.from(manager.getContext()).inflate(R.layout.group_user_grid_item, parent, false));
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


}
