/*
 * Base holder for a group member's avatar and name. The constructor finds the views and attaches
 * click listeners. setDatas stores the user that later clicks act on. Avatar clicks always go to
 * openProfile, while subclasses decide through onItemClick what a row click does.
 */
package com.ixdevex.uplive.chat.group.edit;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder;
import com.ixdevex.uplive.chat.model.UserInfo;

import unnamed.ActivityLauncher;
import unnamed.ImageUrlHelper;
import unnamed.ItemClickListener;
import unnamed.LiveManager;

public abstract class GroupEditUserHolder extends RecyclerHolder<UserInfo> {

    public PPImageView avatarView;
    public TextView nameView;
    public UserInfo user;
    public int memberType;

    public GroupEditUserHolder(LiveManager manager, View itemView) {
        super(manager, itemView);
        // initView runs from this constructor, before subclass field initializers. A subclass
        // field that is assigned in an initView override and also has an initializer is therefore
        // reset to the initializer's value.
        initView(itemView);
    }


    @Override
    public void initView(View parent) {
        super.initView(parent);
        avatarView = parent.findViewById(R.id.ivPhoto);
        nameView = parent.findViewById(R.id.txtName);
        avatarView.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClicked(View v) {
                super.onClicked(v);
                openProfile();
            }
        });
        parent.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClicked(View v) {
                super.onClicked(v);
                onItemClick();
            }
        });
    }


    public abstract void onItemClick();

    @Override
    public void setDatas(@NonNull UserInfo data, int position) {
        super.setDatas(data, position);
        // Stored even for uid 0 or below so that click handlers and subclasses can read it. Avatar
        // and name are filled only for uid above 0.
        this.user = data;
        if (data != null && data.getUid() > 0) {

            if (!TextUtils.isEmpty(data.getAvatar())) {
                // Requests the avatar at the "_80_80" size through ImageUrlHelper.
                avatarView.setImageURI(Uri.parse(ImageUrlHelper.getSizedUrl(data.getAvatar(), "_80_80")));

            } else {
                avatarView.setImageURI((Uri) null);
            }

            nameView.setText(data.getUserName());

        }

    }


    public void openProfile() {
        // Opens the profile of the user stored by the latest setDatas.
        ActivityLauncher.startUserProfile(manager.getContext(), user.getUid());


    }

    public void setMemberType(int memberType) {
        // Nothing is redrawn here; the adapter calls this before each bind and rebinds when the
        // type changes.
        this.memberType = memberType;

    }
}
