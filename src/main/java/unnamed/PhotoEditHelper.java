/*
 * Handles the album editor's EditEvents for PhotoEditActivity. An add event opens the album list
 * for cropping, first requesting the write-storage permission when it is not held;
 * onRequestPermissionsResult then opens the albums on grant or shows a toast on refusal. A delete
 * event asks the user to confirm and then sends MSG_DELETE with the photo's address to the
 * fragment's manager.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.json.Config;
import com.ixdevex.uplive.profile.ui.PhotoAlbumListActivity;
import com.ixdevex.uplive.profile.ui.PhotoEditActivity;

/**
 * What the album editor's activity does for its screen: a new photo is picked from the device's
 * albums (after the storage permission), and a photo is deleted once the user confirms.
 */
public class PhotoEditHelper {
    /**
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    public static final int PERMISSION_REQUEST_CODE = 1001;

    final PhotoEditActivity activity;

    public PhotoEditHelper(PhotoEditActivity activity) {
        this.activity = activity;
    }

    public void onEvent(EditEvent e) {
        if (e.getAction() == EditEvent.ACTION_ADD) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                openAlbums();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE);
            }
        } else if (e.getAction() == EditEvent.ACTION_DELETE) {
            activity.showConfirmDialog(activity.getString(R.string.photo_edit_delete_confirm), (dialog, which) -> {
                // The fragment or its manager may be gone when the user confirms; the delete is
                // then dropped.
                LiveManager manager = activity.fragment == null ? null : activity.fragment.getManager();
                if (manager != null) {
                    manager.obtainMessage(PhotoEditHolder.MSG_DELETE, e.getUrl()).sendToTarget();
                }
            });
        }
    }

    void openAlbums() {
        Intent intent = new Intent(activity, PhotoAlbumListActivity.class);
        // FOR_CROP makes a tapped photo in the grid open the crop screen instead of toggling a
        // pick.
        intent.putExtra(PhotoAlbumListActivity.CONFIG_KEY, new Config(Config.FOR_CROP));
        activity.startActivity(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, leads to neither the albums
        // nor the toast.
        if (requestCode != PERMISSION_REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        // Only the first result is read because a single permission is requested.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openAlbums();
        } else {
            android.widget.Toast.makeText(activity, activity.getString(R.string.permission_write_storage,
                    com.ixdevex.uplive.utils.UrlNameUtils.INSTANCE.getAppName()), android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** The editor starts no screen for a result; results are logged. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger3.i("PhotoEditHelper onActivityResult " + requestCode + " " + resultCode);
    }
}
