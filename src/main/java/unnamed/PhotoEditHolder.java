package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.profile.dc.PhotoEditDC;
import com.ixdevex.uplive.proto.ProfileGet;
import com.ixdevex.uplive.proto.ProfilePhotoSet;

/**
 * The album editor (PhotoEditActivity): the signed-in user's album photos from the backend; a
 * photo picked and cropped is uploaded and added, a photo can be deleted.
 */
public class PhotoEditHolder extends LiveManager {
    public static final int MSG_LOAD = 1;
    public static final int MSG_LOADED = 2;
    /** Message: add the uploaded photo at obj (a String) to the album. */
    public static final int MSG_ADD = 3;
    /** Message: delete the photo at obj (a String) from the album. */
    public static final int MSG_DELETE = 4;
    public static final int MSG_CHANGED = 5;

    final PhotoEditDC dc;

    public PhotoEditHolder(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new PhotoEditDC(this, inflater, container);
        setMainDC(dc);
        sendEmptyMessage(MSG_LOAD);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
                new ProfileEngine(this).getProfile(UserSession.getUid(), MSG_LOADED);
                break;
            case MSG_ADD:
            case MSG_DELETE:
                showloading();
                new ProfileEngine(this).setPhoto(msg.what == MSG_ADD ? 1 : 2, (String) msg.obj, MSG_CHANGED);
                break;
            case MSG_LOADED:
            case MSG_CHANGED:
                dismissLoading();
                ResponseBaseModel model = (ResponseBaseModel) msg.obj;
                if (model == null || !model.isSuccess()) {
                    showToastShort(R.string.net_error);
                    return;
                }
                if (msg.what == MSG_LOADED) {
                    dc.showPhotos(((ProfileGet.Response) model.getData()).getInfo().getPhotosList());
                } else {
                    dc.showPhotos(((ProfilePhotoSet.Response) model.getData()).getPhotosList());
                }
                break;
            default:
                break;
        }
    }
}
