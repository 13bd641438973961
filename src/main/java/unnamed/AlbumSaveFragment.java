/*
 * Base controller for feed content that the user can save to the device album. A long press bound
 * by bindLongClickToSave opens a one-item list dialog; choosing it checks media permissions, then
 * calls the subclass's onSaveGranted on success or shows a toast with the app name filled into the
 * storage-permission text on denial. Subclasses supply bindContent and onSaveGranted and can call
 * notifyAlbumRefresh after writing a file.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.feed.model.db.FeedContentModel;
import com.ixdevex.uplive.utils.PermissionUtils;
import com.ixdevex.uplive.utils.UrlNameUtils;
import com.helen.uptk.R;

import java.io.File;
import java.util.List;

public abstract class AlbumSaveFragment extends BaseController {


    public FeedContentModel feedContent;

    public void notifyAlbumRefresh(File file) {
        // Broadcasting a media-scanner request for the file's Uri asks the system to index a newly
        // written file so it appears in the album.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        manager.getContext().sendBroadcast(mediaScanIntent);
    }

    public abstract void bindContent(FeedContentModel feedContent);

    public AlbumSaveFragment(@NonNull LiveManager manager, @NonNull LayoutInflater inflater, ViewGroup viewGroup) {
        super(manager, inflater, viewGroup);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setView(int viewResId, LayoutInflater inflater, ViewGroup viewGroup) {
        super.setView(viewResId, inflater, viewGroup);
    }

    public void bindLongClickToSave(View iv) {

        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveToAlbum();
                // Returning true consumes the long press so no further long-click handling
                // follows.
                return true;
            }
        });
    }


    public void saveToAlbum() {

        manager.showListDialog(new Integer[]{R.string.save_to_album}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                PermissionUtils.INSTANCE.checkMediaCallPermissions(manager.getContext(), new PermissionCallback() {
                    @Override
                    public void onPermissionApplySuccess() {
                        onSaveGranted();
                    }

                    @Override
                    public void onPermissionApplyFailure(List<String> alwaysDenyPermissions, List<Boolean> alwaysDenyFlags) {
                        // The permission_write_storage text takes the app name as its format
                        // argument.
                        String tipText = manager.getString(R.string.permission_write_storage);
                        String appTips = UrlNameUtils.INSTANCE.getAppName();
                        AppToast.makeText(manager.getContext(), StringFormatter.format(tipText, appTips), 0).show();
                    }
                });
            }
        });
    }

    public abstract void onSaveGranted();
}
