package unnamed;

import android.net.Uri;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.event.UploadEvent;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.utils.Uploader;

import java.util.HashMap;

/**
 * The avatar of the profile editing screen: an image the user picked shows at once while it
 * uploads (its end comes as an UploadEvent), and the address it got is saved as the profile's
 * avatar; a failed upload or save puts the old avatar back. While an upload is out, back is held so the
 * user does not leave before it ends.
 */
public class ProfileEditPhotoHolder {
    private final LiveManager manager;
    private final PPImageView avatarView;
    private Uri pending;

    public ProfileEditPhotoHolder(LiveManager manager, PPImageView avatarView) {
        this.manager = manager;
        this.avatarView = avatarView;
    }

    /** An image picked for the avatar. */
    public void onEvent(Uri uri) {
        pending = uri;
        avatarView.setImageURI(uri);
        manager.showloading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("module", Uploader.AVATAR_SCENE);
        Uploader.uploadFromPath(manager.getContext(), Uploader.UploadType.IMAGE_AVATAR,
                UriResolver.getPath(manager.getContext(), uri), params, (path, type, result) -> EventBusHelper.post(
                        new UploadEvent(result == null || result.getChild("data") == null ? null : result.getChild("data").getString("url"))));
    }

    public void onEvent(UploadEvent event) {
        if (pending == null) {
            return;
        }
        if (event.isSuccess()) {
            ((ProfileEditHolder) manager).engine.setProfile(ProfileSet.Request.newBuilder().setAvatar(event.getUrl()).build(),
                    ProfileEditHolder.MSG_AVATAR_SAVED);
        } else {
            onSaved(null);
        }
    }

    /** The profile's answer to the new avatar; null when the upload or the request failed. */
    public void onSaved(ResponseBaseModel model) {
        pending = null;
        manager.dismissLoading();
        if (model != null && model.isSuccess()) {
            EventBusHelper.post(new AvatarUpdateEvent());
        } else {
            ProfileModel old = ((ProfileEditHolder) manager).profile;
            avatarView.setImageDrawable(null);
            avatarView.setImageURI(old == null ? null : old.getAvatar());
            manager.showToastShort(R.string.net_error);
        }
    }

    public boolean isUploading() {
        return pending != null;
    }

    public boolean onBackPressed() {
        return isUploading();
    }
}
