package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Gets a picture for the avatar of the profile screen: asks for the permission to read pictures
 * where it is missing, lets the user pick one and posts its Uri on the event bus.
 */
public class UpdateInfoPresenter {
    public static final int REQUEST_PICK_IMAGE = 3001;
    public static final int REQUEST_READ_IMAGES = 3002;
    private final Activity activity;

    public UpdateInfoPresenter(Activity activity) {
        this.activity = activity;
    }

    private static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /** The profile screen asked for an avatar. */
    public void onEvent(UpdateInfoEvent event) {
        if (activity.checkSelfPermission(readPermission()) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{readPermission()}, REQUEST_READ_IMAGES);
            return;
        }
        pickImage();
    }

    void pickImage() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_READ_IMAGES && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            EventBusHelper.post(data.getData());
        }
    }
}
