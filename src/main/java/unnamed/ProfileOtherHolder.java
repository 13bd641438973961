/*
 * Loads and shows one user's profile and toggles following them, all through handler messages. The
 * constructor takes the uid from the launching intent, falling back to the signed-in uid when the
 * extra is 0 or absent, and posts MSG_LOAD. ProfileEngine answers each call as a message carrying
 * a ResponseBaseModel, or null when no answer came. The loaded ProfileModel kept in profile is the
 * state that follow taps and answers work from. The event-bus callbacks for edits, follows made
 * elsewhere, gifts and medal edits post MSG_LOAD again.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.medal.data.event.MedalEditEvent;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.profile.dc.ProfileOtherDC;
import com.ixdevex.uplive.proto.FollowSet;
import com.ixdevex.uplive.proto.ProfileGet;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * Runs a user's profile page (ProfileOtherFragment): it loads the profile of the uid its activity
 * was opened with, shows it in its ProfileOtherDC, and follows or unfollows the user when the DC
 * asks.
 */
public class ProfileOtherHolder extends LiveManager {
    public static final int MSG_LOAD = 1;
    public static final int MSG_PROFILE_LOADED = 2;
    public static final int MSG_FOLLOW_CLICK = 3;
    public static final int MSG_FOLLOW_DONE = 4;

    public final long uid;
    public final ProfileOtherDC dc;
    public final ProfileEngine engine;
    public ProfileModel profile;
    /**
     * True from sending a follow request until MSG_FOLLOW_DONE arrives, whatever its outcome.
     */
    private boolean followPending;

    public ProfileOtherHolder(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        long asked = context.getIntent().getLongExtra(ActivityLauncher.EXTRA_UID, 0);
        uid = asked != 0 ? asked : UserSession.getUid();
        dc = new ProfileOtherDC(this, inflater, container);
        setMainDC(dc);
        engine = new ProfileEngine(this);
        // Posted rather than called, so the first load runs only after the constructor has
        // returned.
        sendEmptyMessage(MSG_LOAD);
    }

    public boolean isSelf() {
        return uid == UserSession.getUid();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
                engine.getProfile(uid, MSG_PROFILE_LOADED);
                break;
            case MSG_PROFILE_LOADED:
                onProfile((ResponseBaseModel) msg.obj);
                break;
            case MSG_FOLLOW_CLICK:
                // One request at a time: a second tap while one is out is ignored.
                if (profile != null && !followPending && !isSelf()) {
                    followPending = true;
                    // The requested state is the opposite of the current one: a followed user is
                    // unfollowed, and the reverse.
                    engine.follow(uid, !profile.isFollowing(), MSG_FOLLOW_DONE);
                }
                break;
            case MSG_FOLLOW_DONE:
                followPending = false;
                onFollowAnswer((ResponseBaseModel) msg.obj);
                break;
            default:
                break;
        }
    }

    private void onProfile(ResponseBaseModel model) {
        if (model == null) {
            showToastShort(R.string.net_error);
        } else if (model.getCode() == ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST) {
            showToastShort(R.string.profile_user_not_exist);
        } else if (!model.isSuccess()) {
            showToastShort(R.string.net_error);
        } else {
            profile = ProfileModel.from(((ProfileGet.Response) model.getData()).getInfo());
            dc.showProfile(profile, isSelf());
        }
    }

    private void onFollowAnswer(ResponseBaseModel model) {
        if (model == null) {
            showToastShort(R.string.net_error);
            return;
        }
        if (model.getCode() == ResultResponse.Code.SC_FOLLOW_ALREADY_REACH_MAX_FOLLOW) {
            showToastShort(R.string.follow_response_max_num);
            return;
        }
        if (!model.isSuccess()) {
            showToastShort(model.getCode() == ResultResponse.Code.SC_FOLLOW_ADD_LIMIT
                    ? R.string.uplive940_follow_banned : R.string.net_error);
            return;
        }
        // The follow type and fan total come from the backend's answer rather than being toggled
        // locally; then the page redraws and the new state is posted on the event bus.
        FollowSet.Response answer = model.getData();
        profile.setFollowType(answer.getFollowType());
        profile.setFansTotal(answer.getFansTotal());
        dc.showProfile(profile, isSelf());
        EventBusHelper.post(new FocusSuccessEvent(uid, profile.isFollowing()));
    }

    public void onEvent(ProfileOtherEvent event) {
        if (event.getUid() == uid) {
            sendEmptyMessage(MSG_LOAD);
        }
    }

    /** A follow change made elsewhere (a list, a room) for the shown user: reload its state. */
    public void onFocusSuccess(FocusSuccessEvent event) {
        // Reloads only when the event disagrees with the shown state. This holder's own
        // FocusSuccessEvent matches profile after onFollowAnswer, so it triggers no reload.
        if (event.getUid() == uid && profile != null && event.isFollow() != profile.isFollowing()) {
            sendEmptyMessage(MSG_LOAD);
        }
    }

    public void onStop() {
        dismissLoading();
    }

    public void onGiftEvent() {
        sendEmptyMessage(MSG_LOAD);
    }

    public void onEventByMedalEditEvent(MedalEditEvent event) {
        if (isSelf()) {
            sendEmptyMessage(MSG_LOAD);
        }
    }
}
