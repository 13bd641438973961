package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixdevex.uplive.profile.ui.ProfileEditActivity;

/**
 * The activity side of the profile editing screen: an image picked for the avatar comes back as
 * an activity result and goes to the screen as a Uri on the event bus; a saved field reloads the
 * screen; a granted read permission opens the picker.
 */
public class ProfileEditDelegate {
    public static final int REQUEST_PICK_IMAGE = 2001;
    public static final int REQUEST_READ_PERMISSION = 2002;
    private final ProfileEditActivity activity;

    public ProfileEditDelegate(ProfileEditActivity activity) {
        this.activity = activity;
    }

    public void pickImage() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(pick, REQUEST_PICK_IMAGE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            EventBusHelper.post(data.getData());
        }
    }

    public void onEvent(ProfileUpdateEvent event) {
        if (activity.fragment != null && activity.fragment.getManager() != null) {
            activity.fragment.getManager().sendEmptyMessage(ProfileEditHolder.MSG_LOAD);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_READ_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage();
        }
    }
}
