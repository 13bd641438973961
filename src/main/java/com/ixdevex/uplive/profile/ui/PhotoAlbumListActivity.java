/*
 * Hosts the photo list fragment, handles the result of its storage permission request, and closes
 * on a CloseEvent. When request 1000 is granted, the fragment loads its photos. When it is denied,
 * an alert shows the storage permission text with the app name.
 */
package com.ixdevex.uplive.profile.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.PhotoAlbumListFragment;
import com.ixdevex.uplive.utils.UrlNameUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CloseEvent;
import unnamed.EventBusHelper;
import unnamed.Logger3;
import unnamed.StringFormatter;
import org.greenrobot.eventbus.Subscribe;

/**
 * user's photo list activity
 */
public class PhotoAlbumListActivity extends BaseSimpleActivity {

    public static final String CONFIG_KEY = "config";

    /**
     * Only results with this code are handled here; any other code goes to the base class.
     */
    public final static int PERMISSION_REQUEST_CODE = 1000;


    @Override
    public BaseFragment instantiateFragment() {
        // The fragment is created on the first call and reused on later ones.
        if (fragment == null) {
            fragment = PhotoAlbumListFragment.newInstance();
        }

        return (BaseFragment) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /********************************* results ********************************************/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        try {
            if (requestCode != PERMISSION_REQUEST_CODE) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                // Only the first result is checked. An empty array, as from a cancelled request,
                // throws here and is caught and logged below, so neither the alert nor the load
                // happens.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionAlert(R.string.permission_write_storage);
                } else {
                    // Photos load only when the hosted fragment really is a
                    // PhotoAlbumListFragment.
                    if (fragment instanceof PhotoAlbumListFragment) {
                        Logger3.i("getPhoto onRequestPermissionsResult PERMISSION_GRANTED--->");
                        ((PhotoAlbumListFragment) fragment).loadPhotos();
                    }
                }
            }
        } catch (Exception e) {
            Logger3.e(e);
        }

    }

    public final void showPermissionAlert(int strId) {
        // The app name is formatted into the permission text. The alert has an empty title plus
        // cancel and ok buttons with no listeners.
        String message = StringFormatter.format(getString(strId), UrlNameUtils.INSTANCE.getAppName());
        this.showAlert("", message, getString(R.string.cancel), getString(R.string.ok), null, null).show();
    }


    /****************************** event bus ************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent e) {
        finish();
    }

}
