package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;


import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.model.json.Config;
import com.ixdevex.uplive.model.user.PhotoModel;
import com.ixdevex.uplive.profile.ui.CropNewActivity;
import com.ixdevex.uplive.profile.ui.PhotoAlbumListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One album's photos as a grid (PhotoAlbumGridActivity, extra PhotoAlbumListHolder.KEY_ALBUM).
 * Picking for a crop (the default Config), a tapped photo goes to CropNewActivity; picking several
 * (Config.FOR_SELECT), each photo's check box adds it to or takes it from the picked ones, which
 * are posted as a PhotoSelectedEvent.
 */
public class PhotoAlbumGridHolder extends LiveManager {
    /** Message: the check box of the photo (obj) was tapped. */
    public static final int MSG_CHECK = 1001;

    final PhotoAlbumGridDC dc;
    final String album;
    final Config config;

    public PhotoAlbumGridHolder(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        album = context.getIntent().getStringExtra(PhotoAlbumListHolder.KEY_ALBUM);
        Object extra = context.getIntent().getSerializableExtra(PhotoAlbumListActivity.CONFIG_KEY);
        config = extra instanceof Config ? (Config) extra : new Config(Config.FOR_CROP);
        dc = new PhotoAlbumGridDC(this, inflater, container);
        setMainDC(dc);
        dc.refresh();
    }

    public PhotoAlbumGridDC getGridDC() {
        return dc;
    }

    /** What the screen refreshes when it comes back. */
    public PhotoAlbumGridDC getDelegate() {
        return dc;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CHECK && msg.obj instanceof PhotoModel) {
            List<String> picked = new ArrayList<>(dc.selectUrls);
            String url = ((PhotoModel) msg.obj).f();
            if (!picked.remove(url)) {
                picked.add(url);
            }
            EventBusHelper.post(new PhotoSelectedEvent(picked));
        }
    }

    void onPhotoTapped(PhotoModel photo) {
        if (config.forWhat == Config.FOR_SELECT) {
            obtainMessage(MSG_CHECK, photo).sendToTarget();
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("IMAGE_LOCAL_URI_TAG", photo.f());
        extras.putBoolean("isCropPhoto", true);
        context.startActivity(new Intent(context, CropNewActivity.class).putExtras(extras));
    }
}
