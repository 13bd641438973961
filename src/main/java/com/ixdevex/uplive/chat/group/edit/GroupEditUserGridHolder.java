/*
 * Shows a member as a grid cell, sorted by uid. Real users (uid above 0) open a profile. Special
 * cells (uid 0 or negative) show a fixed icon and send a message to the manager instead.
 */
package com.ixdevex.uplive.chat.group.edit;

import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.chat.model.UserInfo;

import unnamed.LiveManager;

public class GroupEditUserGridHolder extends GroupEditUserHolder {


    public GroupEditUserGridHolder(LiveManager manager, View itemView) {
        super(manager, itemView);
    }

    @Override
    public void initView(View parent) {
        super.initView(parent);
    }

    @Override
    public void onItemClick() {
        // A click anywhere in the cell takes the same path as a click on the avatar.
        openProfile();
    }

    @Override
    public void openProfile() {
        if (user.getUid() > 0) {
            super.openProfile();
        } else if (user.getUid() == 0) {
            // uid 0 sends message 113 and any negative uid sends 112; the manager decides what
            // each does.
            manager.sendEmptyMessage(113);

        } else {
            manager.sendEmptyMessage(112);
        }
    }

    @Override
    public void setDatas(@NonNull UserInfo data, int position) {
        super.setDatas(data, position);
        if (data != null) {
            if (data.getUid() > 0) {
                // Set on every bind because a recycled cell may have hidden the name for a special
                // item.
                nameView.setVisibility(View.VISIBLE);
            } else {
                // items without a real uid show a fixed icon and no name
                nameView.setVisibility(View.INVISIBLE);
                if (data.getUid() == 0) {
                    avatarView.setImageURI(Uri.parse("res:///2131624551"));
                } else {
                    avatarView.setImageURI(Uri.parse("res:///2131624552"));
                }
            }
        }

    }


}
