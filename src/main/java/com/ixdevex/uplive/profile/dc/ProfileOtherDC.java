/*
 * Holds the profile page's views and casts its manager to ProfileOtherHolder for the user id and
 * the self check. initViews sends the count views and the blacklist button to UserListActivity and
 * the edit button to ProfileEditActivity. It sends back to the activity, and follow to
 * MSG_FOLLOW_CLICK for the manager to handle. showProfile fills the views from a ProfileModel. An
 * avatar update or a birthday edit only asks the manager to load the profile again with MSG_LOAD.
 */
package com.ixdevex.uplive.profile.dc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.profile.ui.UserListActivity;

import unnamed.AvatarUpdateEvent;
import unnamed.LiveManager;
import unnamed.ProfileOtherHolder;

/**
 * The views of a user's profile page: name, number, signature, follow and fan counts, the follow
 * button (not on one's own page; there, the ways to edit it and to the blacklist) and the feed
 * area below. The counts open the lists they count.
 */
public class ProfileOtherDC extends BaseController {
    public TextView backView;
    public TextView nicknameView;
    public TextView uidView;
    public TextView signatureView;
    public TextView followTotalView;
    public TextView fansTotalView;
    public TextView followButton;
    public TextView editButton;
    public TextView blacklistButton;
    public View feedView;

    public ProfileOtherDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_profile_other, inflater, container);
    }

    @Override
    public void initViews() {
        backView = findViewById(R.id.profile_back);
        nicknameView = findViewById(R.id.profile_nickname);
        uidView = findViewById(R.id.profile_uid);
        signatureView = findViewById(R.id.profile_signature);
        followTotalView = findViewById(R.id.profile_follow_total);
        fansTotalView = findViewById(R.id.profile_fans_total);
        followButton = findViewById(R.id.profile_follow);
        feedView = findViewById(R.id.profile_feed);
        editButton = findViewById(R.id.profile_edit);
        blacklistButton = findViewById(R.id.profile_blacklist);
        followTotalView.setOnClickListener(v -> openList(UserListActivity.LIST_FOLLOWS));
        fansTotalView.setOnClickListener(v -> openList(UserListActivity.LIST_FANS));
        blacklistButton.setOnClickListener(v -> openList(UserListActivity.LIST_BLACKLIST));
        // getContext() is used as an activity here: it starts the edit screen and takes the back
        // press.
        editButton.setOnClickListener(v -> manager.getContext().startActivity(
                new android.content.Intent(manager.getContext(), com.ixdevex.uplive.profile.ui.ProfileEditActivity.class)));
        backView.setOnClickListener(v -> manager.getContext().onBackPressed());
        followButton.setOnClickListener(v -> manager.sendEmptyMessage(ProfileOtherHolder.MSG_FOLLOW_CLICK));
    }

    public void showProfile(ProfileModel profile, boolean self) {
        nicknameView.setText(profile.getUsername());
        // Shows the user number when it is non-zero and falls back to the uid otherwise, so a UNo
        // of 0 shows the uid.
        uidView.setText(manager.getString(R.string.profile_uid,
                profile.getUNo() != 0 ? String.valueOf(profile.getUNo()) : profile.getUid()));
        signatureView.setText(profile.getSignature());
        followTotalView.setText(manager.getString(R.string.profile_follow_total, profile.getFollowTotal()));
        fansTotalView.setText(manager.getString(R.string.profile_fans_total, profile.getFansTotal()));
        // On one's own page the follow button is hidden and edit and blacklist are shown; on
        // another user's page it is the reverse.
        followButton.setVisibility(self ? View.GONE : View.VISIBLE);
        editButton.setVisibility(self ? View.VISIBLE : View.GONE);
        blacklistButton.setVisibility(self ? View.VISIBLE : View.GONE);
        // The label follows isFollowing(): the done text when already following, else the follow
        // action.
        followButton.setText(profile.isFollowing() ? R.string.profile_follow_done : R.string.profile_follow_do);
    }

    private void openList(int list) {
        manager.getContext().startActivity(new android.content.Intent(manager.getContext(), UserListActivity.class)
                .putExtra("uid", ((ProfileOtherHolder) manager).uid).putExtra(UserListActivity.EXTRA_LIST, list));
    }

    /** The birthday shows in the profile: load it anew. */
    public void onBirthEditSuccess() {
        manager.sendEmptyMessage(ProfileOtherHolder.MSG_LOAD);
    }

    /** The page has no panel of its own to close, so a back press is left to the activity. */
    public boolean onBackPressed() {
        return false;
    }

    public void onEvent(AvatarUpdateEvent event) {
        // On other users' pages the event is ignored and the shown profile stays as it is.
        if (((ProfileOtherHolder) manager).isSelf()) {
            manager.sendEmptyMessage(ProfileOtherHolder.MSG_LOAD);
        }
    }

    public void setFeedHeight(int height) {
        // The existing params are changed and set back, because setLayoutParams is what makes the
        // view lay out again at the new height.
        ViewGroup.LayoutParams params = feedView.getLayoutParams();
        params.height = height;
        feedView.setLayoutParams(params);
    }
}
