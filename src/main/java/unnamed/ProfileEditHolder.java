/*
 * Drives the profile editing screen through handler messages. Loading and a successful recharge
 * both ask ProfileEngine for the profile, whose answer returns as MSG_LOADED. That answer is
 * stored, written to UserSession and shown through ProfileEditDC. Each edit message starts one
 * editor activity, and MSG_AVATAR_SAVED hands the avatar save result to the DC's photo holder.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.profile.ui.NickEditActivity;
import com.ixdevex.uplive.profile.ui.SignEditActivity;
import com.ixdevex.uplive.profile.ui.UNoEditActivity;
import com.ixdevex.uplive.proto.ProfileGet;

/**
 * Runs the profile editing screen: loads the signed-in user's profile into its ProfileEditDC and
 * opens the editor of the row the user taps.
 */
public class ProfileEditHolder extends LiveManager {
    /**
     * The message codes 1 to 6 and 1000 are all distinct; a new code must not reuse one, or
     * handleMessage would route it to the wrong case.
     */
    public static final int MSG_LOAD = 1;
    public static final int MSG_LOADED = 2;
    public static final int MSG_EDIT_SIGNATURE = 3;
    public static final int MSG_EDIT_UNO = 4;
    /** A paid change (a RechargeSuccessEvent in obj) went through: the profile is loaded anew. */
    public static final int MSG_RECHARGE_SUCCESS = 1000;

    public final ProfileEditDC dc;
    public final ProfileEngine engine;
    public ProfileModel profile;

    public ProfileEditHolder(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new ProfileEditDC(this, inflater, container);
        setMainDC(dc);
        engine = new ProfileEngine(this);
        // The first load starts at construction; the DC exists by then, so MSG_LOADED can show the
        // answer.
        sendEmptyMessage(MSG_LOAD);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
            case MSG_RECHARGE_SUCCESS:
                engine.getProfile(0, MSG_LOADED);
                break;
            case MSG_LOADED:
                ResponseBaseModel model = (ResponseBaseModel) msg.obj;
                // A failed or missing answer only shows a toast; profile and the views keep their
                // last values.
                if (model == null || !model.isSuccess()) {
                    showToastShort(R.string.net_error);
                    return;
                }
                profile = ProfileModel.from(((ProfileGet.Response) model.getData()).getInfo());
                // Written to the session too, so ProfileDC.refreshProfile reads the new values.
                UserSession.setUserInfo(profile);
                dc.showProfile(profile);
                break;
            case MSG_EDIT_SIGNATURE:
                context.startActivity(new Intent(context, SignEditActivity.class));
                break;
            case MSG_EDIT_UNO:
                context.startActivity(new Intent(context, UNoEditActivity.class));
                break;
            case MSG_EDIT_NICKNAME:
                context.startActivity(new Intent(context, NickEditActivity.class));
                break;
            case MSG_AVATAR_SAVED:
                // obj may be null when the upload failed; onSaved receives it as it is.
                dc.getPhotoHolder().onSaved((ResponseBaseModel) msg.obj);
                break;
            default:
                break;
        }
    }
    public static final int MSG_EDIT_NICKNAME = 5;
    /** The profile answered the avatar that an upload got (a ResponseBaseModel in obj, null on failure). */
    public static final int MSG_AVATAR_SAVED = 6;
}
