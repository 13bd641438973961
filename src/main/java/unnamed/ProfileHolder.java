package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.checkin.SignInMainActivity;
import com.ixdevex.uplive.checkin.data.UserBackEngine;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.WalletBalance;
import com.ixdevex.uplive.proto.activity.UserBackActivityAwardList;

/**
 * Runs the user's own profile tab (ProfileFragment): its ProfileDC shows the session's profile,
 * which ProfileUtils.refresh keeps fresh; the holder reloads it after a recharge or a change of
 * account, asks the diamonds held as the tab shows, and looks up the returning-user rewards for the recall red dot.
 */
public class ProfileHolder extends LiveManager {
    /** A recharge (or a birthday edit) went through: reload the profile. */
    public static final int MSG_REFRESH = 1000;
    /** Look up whether the returning-user (gift) rewards hold one still to claim. */
    public static final int MSG_RECALL_RED_STATUS = 10057;

    public final ProfileDC dc;

    public ProfileHolder(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new ProfileDC(this, inflater, container);
        setMainDC(dc);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH) {
            ProfileUtils.refresh(context);
        } else if (msg.what == MSG_RECALL_RED_STATUS) {
            AppSettings.setReCallRedStatusRefreshed();
            new UserBackEngine(context).getUserBackList(SignInMainActivity.TASK_TYPE[1], this::onUserBackList,
                    error -> Logger3.e("returning-user rewards failed", error));
        }
    }

    private void onUserBackList(UserBackActivityAwardList.Response response) {
        boolean unclaimed = false;
        if (response != null) {
            for (UserBackActivityAwardList.AwardConfig award : response.getAwardConfigList()) {
                unclaimed |= !award.getReceived();
            }
        }
        dc.updateReCallRedDot(unclaimed);
    }

    /** The tab shows again: the diamonds held are asked anew (the wallet's balance). */
    @Override
    public void onResume() {
        super.onResume();
        NetworkSender.sendRequest(context, WalletBalance.Request.getDefaultInstance(), APIConfigs.getWalletBalanceUrl(),
                r -> ProfileEngine.parse(r, WalletBalance.Response.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> {
                    if (model != null && model.isSuccess()) {
                        UserSession.saveDiamond(((WalletBalance.Response) model.getData()).getDiamond(), "mine");
                        dc.refreshProfile();
                    }
                }, error -> Logger3.e("balance failed", error));
    }

    public void onBirthEditSuccess() {
        ProfileUtils.refresh(context);
    }

    /** A new visitor: the visitors entry shows its badge until it is opened. */
    public void updateProfileBadge(boolean show) {
        dc.showVisitorBadge(show);
    }

    /** The account changed (a guest signed in or became a full account): show the new one. */
    public void onGuestChanged() {
        dc.refreshProfile();
        ProfileUtils.refresh(context);
    }

    /** A feed post of the user's waits for review: the feed entry says so. */
    public void onFeedUnReview() {
        dc.showFeedUnReview(AppSettings.isFeedUnReview());
    }
}
