/*
 * Binds the signed-in user's profile tab. initViews finds the views and wires each entry to open
 * its screen, most through an Intent without extras; the follow and fans lists also get the user's
 * uid and which list to show. refreshProfile fills the texts from UserSession. The badge methods
 * only toggle visibility, so callers turn each badge on or off as news arrives.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.profile.ui.DiamondListActivity;
import com.ixdevex.uplive.profile.ui.ProfileEditActivity;
import com.ixdevex.uplive.profile.ui.UserListActivity;
import com.ixdevex.uplive.profile.ui.UserVisitorActivity;

/**
 * The views of the user's own profile tab: avatar, name, number, signature, counts, diamonds, and the
 * entries to edit the profile, the wallet, the visitors, the lists, the user's posts and the privacy settings, with their badges.
 */
public class ProfileDC extends BaseController {
    com.aig.image.core.view.PPImageView avatar;
    TextView nickname;
    TextView uid;
    TextView signature;
    TextView followTotal;
    TextView fansTotal;
    TextView diamond;
    View messageBadge;
    View visitorBadge;
    View recallDot;
    View feedUnReview;
    View fansGroup;
    View vipExp;

    public ProfileDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_profile_mine, inflater, container);
        // refreshProfile writes to the fields that initViews fills, so those views must be bound
        // before this call.
        refreshProfile();
    }

    @Override
    public void initViews() {
        avatar = findViewById(R.id.mine_avatar);
        nickname = findViewById(R.id.mine_nickname);
        uid = findViewById(R.id.mine_uid);
        signature = findViewById(R.id.mine_signature);
        followTotal = findViewById(R.id.mine_follow_total);
        fansTotal = findViewById(R.id.mine_fans_total);
        diamond = findViewById(R.id.mine_diamond);
        messageBadge = findViewById(R.id.mine_message_badge);
        visitorBadge = findViewById(R.id.mine_visitor_badge);
        recallDot = findViewById(R.id.mine_recall_dot);
        feedUnReview = findViewById(R.id.mine_feed_unreview);
        fansGroup = findViewById(R.id.mine_fans_group);
        vipExp = findViewById(R.id.mine_vip_exp);
        findViewById(R.id.mine_edit).setOnClickListener(v -> open(ProfileEditActivity.class));
        diamond.setOnClickListener(v -> open(DiamondListActivity.class));
        findViewById(R.id.mine_visitors).setOnClickListener(v -> {
            // Opening the visitors hides their badge before the screen starts.
            showVisitorBadge(false);
            open(UserVisitorActivity.class);
        });
        findViewById(R.id.mine_grade).setOnClickListener(v -> open(com.ixdevex.uplive.profile.ui.GradeActivity.class));
        findViewById(R.id.mine_vip_settings).setOnClickListener(v -> open(com.ixdevex.uplive.profile.ui.VipSettingsActivity.class));
        findViewById(R.id.mine_vip_grade).setOnClickListener(v -> open(com.ixdevex.uplive.profile.ui.VipGradeActivity.class));
        findViewById(R.id.mine_language).setOnClickListener(v -> open(com.ixdevex.uplive.profile.selectlang.LanguageSelectActivity.class));
        followTotal.setOnClickListener(v -> openList(UserListActivity.LIST_FOLLOWS));
        fansTotal.setOnClickListener(v -> openList(UserListActivity.LIST_FANS));
        findViewById(R.id.mine_props).setOnClickListener(v -> open(com.ixdevex.uplive.profile.ui.ProfilePropActivity.class));
        findViewById(R.id.mine_watch_history).setOnClickListener(v -> open(com.ixdevex.uplive.profile.ui.WatchHistoryActivity.class));
        // The posts entry opens the feed list, passing a FeedConfig built from the session uid and
        // true as the "config" extra.
        findViewById(R.id.mine_posts).setOnClickListener(v -> ActivityLauncher.startActivity(manager.getContext(),
                com.ixdevex.uplive.feed.list.FeedListActivity.class, "config", new com.ixdevex.uplive.feed.model.FeedConfig(UserSession.getUid(), true)));
        findViewById(R.id.mine_privacy).setOnClickListener(v -> open(com.ixdevex.uplive.settings.privacy.PrivacyActivity.class));
    }

    private void open(Class<?> screen) {
        manager.getContext().startActivity(new Intent(manager.getContext(), screen));
    }

    /**
     * list picks follows or fans; the uid extra is the session's own uid, so both lists are the
     * user's own.
     */
    private void openList(int list) {
        manager.getContext().startActivity(new Intent(manager.getContext(), UserListActivity.class)
                .putExtra("uid", UserSession.getUid()).putExtra(UserListActivity.EXTRA_LIST, list));
    }

    /** Shows the session's profile (the name alone until the profile has been loaded). */
    public void refreshProfile() {
        ProfileModel profile = UserSession.getUserInfo();
        // Before the profile has loaded, only the name is set, from the session; the other views
        // keep whatever they showed before.
        if (profile == null) {
            nickname.setText(UserSession.getNickName());
            return;
        }
        // The avatar's URL comes from ImageUrlHelper with the "_100_100" type.
        avatar.setImageURI(ImageUrlHelper.createTypeUrl(profile.getAvatar(), "_100_100"));
        nickname.setText(profile.getUsername());
        // The user number shows when nonzero; otherwise the uid stands in its place, so uNo 0 with
        // uid "123" shows "123" in the profile_uid text.
        uid.setText(manager.getString(R.string.profile_uid,
                profile.getUNo() != 0 ? String.valueOf(profile.getUNo()) : profile.getUid()));
        signature.setText(profile.getSignature());
        followTotal.setText(manager.getString(R.string.profile_follow_total, profile.getFollowTotal()));
        fansTotal.setText(manager.getString(R.string.profile_fans_total, profile.getFansTotal()));
        // Diamonds come from the session, not from the profile.
        diamond.setText(manager.getString(R.string.mine_diamonds, UserSession.getDiamond()));
    }

    /** The medal entry: medal news comes with the profile, so the profile is shown anew. */
    public void refreshMedal() {
        refreshProfile();
    }

    /**
     * The message badge is only turned on here; no method in this class hides it again.
     */
    public void showMessageBadge() {
        messageBadge.setVisibility(View.VISIBLE);
    }

    public void showVisitorBadge(boolean show) {
        visitorBadge.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateReCallRedDot(boolean show) {
        recallDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showFeedUnReview(boolean show) {
        feedUnReview.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Like vipExp below, the fans group entry is only ever shown, never hidden, by this class.
     */
    public void onFansGroupAnchorStart() {
        fansGroup.setVisibility(View.VISIBLE);
    }

    public void onVipExp() {
        vipExp.setVisibility(View.VISIBLE);
    }

    /**
     * No view is touched here; ProfileUtils.refresh gets the manager's context.
     */
    public void onAvatarUpdated() {
        ProfileUtils.refresh(manager.getContext());
    }
}
