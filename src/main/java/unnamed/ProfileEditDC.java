/*
 * Shows the profile being edited and turns taps into work elsewhere. A tap on the avatar starts
 * the activity's image pick, and a tap on a row sends the holder a message that opens that field's
 * editor. showProfile is called with each freshly loaded profile, and an avatar update event asks
 * the holder to load the profile again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.profile.ui.ProfileEditActivity;

/**
 * The views of the profile editing screen: the avatar (a tap picks a picture, which its
 * ProfileEditPhotoHolder uploads) and a row for each field, which opens the field's editor.
 */
public class ProfileEditDC extends BaseController {
    public PPImageView avatarView;
    public TextView nicknameRow;
    public TextView signatureRow;
    public TextView uNoRow;
    private ProfileEditPhotoHolder photoHolder;

    public ProfileEditDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_profile_edit, inflater, container);
    }

    @Override
    public void initViews() {
        avatarView = findViewById(R.id.edit_avatar);
        nicknameRow = findViewById(R.id.edit_nickname);
        signatureRow = findViewById(R.id.edit_signature);
        uNoRow = findViewById(R.id.edit_uno);
        // The photo holder is created in initViews, bound to the avatar view it will update.
        photoHolder = new ProfileEditPhotoHolder(manager, avatarView);
        // The manager's context must be a ProfileEditActivity; otherwise the cast throws.
        avatarView.setOnClickListener(v -> ((ProfileEditActivity) manager.getContext()).activityDelegate.pickImage());
        signatureRow.setOnClickListener(v -> manager.sendEmptyMessage(ProfileEditHolder.MSG_EDIT_SIGNATURE));
        uNoRow.setOnClickListener(v -> manager.sendEmptyMessage(ProfileEditHolder.MSG_EDIT_UNO));
        nicknameRow.setOnClickListener(v -> manager.sendEmptyMessage(ProfileEditHolder.MSG_EDIT_NICKNAME));
    }

    public ProfileEditPhotoHolder getPhotoHolder() {
        return photoHolder;
    }

    public void showProfile(ProfileModel profile) {
        avatarView.setImageURI(profile.getAvatar());
        nicknameRow.setText(manager.getString(R.string.profile_edit_nickname, profile.getUsername()));
        signatureRow.setText(manager.getString(R.string.profile_edit_signature,
                profile.getSignature().isEmpty() ? manager.getString(R.string.sign_default_own) : profile.getSignature()));
        uNoRow.setText(manager.getString(R.string.profile_edit_uno,
                profile.getUNo() != 0 ? String.valueOf(profile.getUNo()) : profile.getUid()));
    }

    /** The avatar changed elsewhere: the profile is loaded anew. */
    public void onEvent(AvatarUpdateEvent event) {
        // The reload's answer reaches showProfile through the holder's MSG_LOADED.
        manager.sendEmptyMessage(ProfileEditHolder.MSG_LOAD);
    }
}
