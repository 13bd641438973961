package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.model.PermissionInfoModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.utils.RtlUtils;

import java.util.List;

/**
 * The parts of the room's user card (ProfilePop) that its own fields don't keep: the close,
 * follow, news and guard entries, the permission menu's list (on the menu's tag, where the card
 * reads it), the host's description and the mic-link state of the invite entry.
 */
public class ProfilePresenter {
    private final ProfilePop pop;
    private View closeView;
    private View attentionView;
    private TextView attentionText;
    private View newsView;
    private View openGuardView;
    private View guardStarView;
    private PPImageView guardAvatar;
    private TextView anchorDescText;

    public ProfilePresenter(ProfilePop pop) {
        this.pop = pop;
    }

    /** Finds the card's entries that the card's onClick answers and sets it as their listener. */
    public void initViews(View view) {
        closeView = view.findViewById(R.id.ivClose);
        attentionView = view.findViewById(R.id.llAttention);
        newsView = view.findViewById(R.id.sdNews);
        openGuardView = view.findViewById(R.id.tvOpenGuard);
        for (View entry : new View[]{closeView, attentionView, newsView, openGuardView, view.findViewById(R.id.fansGroup)}) {
            if (entry != null) {
                entry.setOnClickListener(pop);
            }
        }
        if (attentionView instanceof TextView) {
            attentionText = (TextView) attentionView;
        }
    }

    /** The host's guard entry (its top guard's avatar) and the host's description. */
    public void initExtraViews() {
        View view = pop.profileView;
        guardStarView = view.findViewById(R.id.llGuardStar);
        View avatar = view.findViewById(R.id.guardianAvatar);
        guardAvatar = avatar instanceof PPImageView ? (PPImageView) avatar : null;
        anchorDescText = view.findViewById(R.id.tvAnchorDesc);
        if (guardStarView != null) {
            guardStarView.setOnClickListener(pop);
        }
    }

    /** The card is shown for a user whose data is still loading: no follow or guard entry until it comes. */
    public void onShow(boolean resetTime) {
        if (resetTime) {
            pop.vipCoverIndex = 1;
        }
        setVisible(attentionView, false);
        setVisible(guardStarView, false);
    }

    /** The permissions the menu offers, kept on the menu's tag; the menu shows when there is one. */
    public void updatePermissions(List<PermissionInfoModel> list) {
        pop.proMenuView.setTag(list);
        if (pop.profileModel != null && pop.profileModel.getUserType() != 9) {
            setVisible(pop.proMenuView, RtlUtils.isNotEmpty(list));
        }
    }

    /** The user's data arrived. */
    public void bindProfile() {
        refreshFollow();
        updateGuardInfo();
    }

    /** The news entry: the user's posts, for another user. */
    public void refreshInfo() {
        ProfileModel model = pop.profileModel;
        setVisible(newsView, model != null && model.getUidLong() != CurrentUserManager.getUid());
    }

    /** The follow entry, for anyone but oneself. */
    public void refreshActions() {
        ProfileModel model = pop.profileModel;
        setVisible(attentionView, model != null && model.getUidLong() != CurrentUserManager.getUid());
        refreshFollow();
    }

    /** The normal (not occ) style offers opening a guard on the host's card. */
    public void refreshNormalStyle() {
        ProfileModel model = pop.profileModel;
        setVisible(openGuardView, model != null && model.getUidLong() == pop.getAuthorUid()
                && model.getUidLong() != CurrentUserManager.getUid());
    }

    public void reset() {
        pop.proMenuView.setTag(null);
        setVisible(guardStarView, false);
        setVisible(openGuardView, false);
        if (anchorDescText != null) {
            anchorDescText.setText("");
        }
    }

    /** The invite entry follows the user's link state: offered only while not linked (status 0). */
    public void updateLinkState(int status, int isMeetingHost) {
        if (pop.inviteConferenceView != null) {
            pop.setEnabledWithAlpha(pop.inviteConferenceView, status == 0 && isMeetingHost != 1);
        }
    }

    /** A follow of the shown user went through: one fan more. */
    public void onFollowed() {
        ProfileModel model = pop.profileModel;
        model.setFansTotal(model.getFansTotal() + 1);
        pop.fansNumText.setText(RtlUtils.formatNumber(model.getFanTotal()));
    }

    /** The follow entry's text: followed or follow (types 1 and 3 follow the user). */
    public void refreshFollow() {
        ProfileModel model = pop.profileModel;
        if (model != null && attentionText != null) {
            attentionText.setText(model.isFollowing() ? R.string.profile_follow_done : R.string.profile_follow_do);
        }
    }

    /** The user's picture and name parts the card doesn't keep: the guard entry for the host. */
    public void updateUserViews() {
        updateGuardInfo();
    }

    public void setAnchorDesc(String anchorDesc) {
        if (anchorDescText != null) {
            anchorDescText.setText(anchorDesc);
            setVisible(anchorDescText, !TextUtils.isEmpty(anchorDesc));
        }
    }

    /** The card closes: the VIP cover stops turning. */
    public void onDismiss() {
        pop.getManager().removeCallbacks(pop.refreshTask);
    }

    public void release() {
        onDismiss();
        reset();
    }

    /** The host's top guard, shown on the host's card. */
    public void updateGuardInfo() {
        ProfileModel model = pop.profileModel;
        boolean shown = pop.guardUserInfo != null && model != null && model.getUidLong() == pop.getAuthorUid();
        setVisible(guardStarView, shown);
        if (shown && guardAvatar != null && !TextUtils.isEmpty(pop.guardUserInfo.getAvatar())) {
            guardAvatar.setImageURI(Uri.parse(ImageUrlHelper.withSize(pop.guardUserInfo.getAvatar(), "_100_100")));
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
