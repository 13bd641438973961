/*
 * Shows a member as a list row with gender, grade, official-auth badge, a role flag and a check
 * icon. The adapter sets memberType before each bind, and it picks the behavior. Types 3 and 4
 * show an owner/admin/member flag and open the profile on click. Other types toggle the user's
 * followType, report the change to the manager and redraw the check icon, whose look
 * refreshFollowIcon alone decides.
 */
package com.ixdevex.uplive.chat.group.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.group.GroupConstant;
import com.ixdevex.uplive.chat.model.UserInfo;

import unnamed.CommonUtils;
import unnamed.DebugUtils;
import unnamed.LevelViewHelper;
import unnamed.LiveAvatarHelper;
import unnamed.LiveManager;

public class GroupEditUserListHolder extends GroupEditUserHolder {
    public ImageView followCheckView;
    public ImageView genderView;
    public LevelViewHelper gradeView;
    public LiveAvatarHelper authBadge;
    public TextView memberFlagView;
    /**
     * Pixel paddings for the owner and admin flags, read from dimension resources on the first
     * bind that needs them. 0 means they have not been read yet.
     */
    public int flagPaddingH = 0;
    public int flagPaddingV = 0;

    public GroupEditUserListHolder(LiveManager manager, View itemView) {
        super(manager, itemView);
    }


    @Override
    public void initView(View parent) {
        super.initView(parent);

        followCheckView = parent.findViewById(R.id.txtFocus);
        genderView = parent.findViewById(R.id.ivGender);
        memberFlagView = parent.findViewById(R.id.txtMemberFlag);
        authBadge = new LiveAvatarHelper(parent);
        gradeView = new LevelViewHelper(parent);

    }

    @Override
    public void onItemClick() {
        // 3 and 4 match the adapter's MODE_OWNER and MODE_ADMIN values.
        if (memberType == 3 || memberType == 4) {
            openProfile();
        } else {
            // toggle the selection and report the changed user to the manager
            user.setFollowType(user.getFollowType() == 0 ? 1 : 0);
            manager.sendMessage(manager.obtainMessage(117, user));
            refreshFollowIcon();
        }
    }

    @Override
    public void setDatas(@NonNull UserInfo data, int position) {
        super.setDatas(data, position);

        authBadge.setOfficialAuth(data.getOfficialAuth(), R.dimen.official_width, R.dimen.official_width);
        gradeView.setGrade(data.getGrade());
        // user is the same object as data, stored by the base setDatas.
        genderView.setImageResource(CommonUtils.getGenderIcon(user.getGender()));

        refreshFollowIcon();

        if (memberType == 3 || memberType == 4) {
            // Read once per holder and reused on later binds.
            if (flagPaddingH == 0) {
                flagPaddingH = manager.getDimenForPixSize(R.dimen.eight_dp);
                flagPaddingV = manager.getDimenForPixSize(R.dimen.three_dp);
            }
            memberFlagView.setVisibility(View.VISIBLE);
            // Identity "2" marks the owner and "1" an admin, each shown as a padded colored badge.
            // Any other value gets a plain member label with no padding on the page background.
            if (data.getIdentity().equals("2")) {
                memberFlagView.setText(R.string.group_owner);
                memberFlagView.setPadding(flagPaddingH, flagPaddingV, flagPaddingH, flagPaddingV);
                memberFlagView.setTextColor(manager.getColor(R.color.colorPrimaryDark));
                memberFlagView.setBackgroundResource(R.drawable.group_owner_bg);
            } else if (data.getIdentity().equals("1")) {
                memberFlagView.setText(R.string.group_admin);
                memberFlagView.setPadding(flagPaddingH, flagPaddingV, flagPaddingH, flagPaddingV);

                memberFlagView.setTextColor(manager.getColor(R.color.group_admin_txt));
                memberFlagView.setBackgroundResource(R.drawable.group_admin_bg);
            } else {
                memberFlagView.setText(R.string.member);
                memberFlagView.setPadding(0, 0, 0, 0);
                memberFlagView.setTextColor(manager.getColor(R.color.txt_black_9_white));
                memberFlagView.setBackgroundResource(R.color.common_main_bg);
            }
        }
    }

    public void refreshFollowIcon() {
        // For followType 0, only memberType 2 with DebugUtils.isDebug() false shows the unchecked
        // profile_icon_check; every other case hides the icon. followType 1 always shows the group
        // check icon, and other values leave the icon unchanged. For example, memberType 2 with
        // followType 0 shows the unchecked icon; a click sets followType to 1 and switches to the
        // check icon.
        if (user.getFollowType() == 0) {
            if (memberType == 1) {
                followCheckView.setVisibility(View.GONE);
            } else if (memberType == 2) {
                if (!DebugUtils.isDebug()) {
                    followCheckView.setBackgroundResource(R.mipmap.profile_icon_check);
                    followCheckView.setVisibility(View.VISIBLE);
                } else {
                    followCheckView.setVisibility(View.GONE);
                }
            } else {
                followCheckView.setVisibility(View.GONE);
            }
        } else if (user.getFollowType() == 1) {
            followCheckView.setVisibility(View.VISIBLE);
            followCheckView.setBackgroundResource(GroupConstant.INSTANCE.getGroupCheckIcon());
        }
    }
}
