package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.event.UploadEvent;

/**
 * The avatar of the profile editing screen: an image the user picked shows at once while it
 * uploads; a failed upload puts the old avatar back. While an upload is out, back is held so the
 * user does not leave before it ends.
 */
public class ProfileEditPhotoHolder {
    private final LiveManager manager;
    private final ImageView avatarView;
    private Uri pending;

    public ProfileEditPhotoHolder(LiveManager manager, ImageView avatarView) {
        this.manager = manager;
        this.avatarView = avatarView;
    }

    /** An image picked for the avatar. */
    public void onEvent(Uri uri) {
        pending = uri;
        avatarView.setImageURI(uri);
        manager.showloading();
    }

    public void onEvent(UploadEvent event) {
        if (pending == null) {
            return;
        }
        pending = null;
        manager.dismissLoading();
        if (event.isSuccess()) {
            EventBusHelper.post(new AvatarUpdateEvent());
        } else {
            avatarView.setImageURI(null);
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
