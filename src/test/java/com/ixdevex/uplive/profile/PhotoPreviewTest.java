/*
 * Checks the two photo preview screens against a local test server. One screen pages through a
 * user's photos fetched by uid and reloads them on a refresh event. The other shows addresses
 * passed in its extras and closes on a tap.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.photo.preview.PhotoPreviewActivity;
import com.ixdevex.uplive.profile.ui.ProfileImagePreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ActivityLauncher;
import unnamed.EventBusHelper;
import unnamed.PhotoPresenter;
import unnamed.RefreshEvent;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {
    private UpServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void previewPagesThroughAUsersPhotosAndRefreshes() throws Exception {
        server = Backend.start();
        UpServer.User ann = server.addUser("13800000001", "pw1", "Ann");
        server.addPhoto(ann.uid, "http://127.0.0.1/p/1.jpg");
        server.addPhoto(ann.uid, "http://127.0.0.1/p/2.jpg");
        MainActivity home = SignedIn.home("13800000001", "pw1");
        Bundle extras = new Bundle();
        extras.putLong(PhotoPresenter.KEY_UID, ann.uid);
        // The position is zero-based: with two photos, 1 is the second, shown as 2/2.
        extras.putInt(PhotoPresenter.KEY_POSITION, 1);
        ActivityLauncher.startActivity(home, PhotoPreviewActivity.class, extras);
        PhotoPreviewActivity preview = SignedIn.next(home, PhotoPreviewActivity.class);
        TextView index = preview.findViewById(R.id.photo_index);
        Backend.await(() -> index.getText().toString().equals("2/2"));

        // The third photo exists only on the server until the RefreshEvent posted on the event bus
        // makes the screen fetch again. The index then reads 2/3: the position is kept and the
        // total grows to three.
        server.addPhoto(ann.uid, "http://127.0.0.1/p/3.jpg");
        EventBusHelper.post(new RefreshEvent());
        Backend.await(() -> index.getText().toString().equals("2/3"));
        assertEquals(3, preview.fragment.presenter.getController().photos.size());
    }

    @Test
    public void profileImagePreviewShowsTheGivenPictureAndClosesOnTap() throws Exception {
        server = Backend.start();
        server.addUser("13800000001", "pw1", "Ann");
        MainActivity home = SignedIn.home("13800000001", "pw1");
        Bundle extras = new Bundle();
        // A single address is passed directly with no uid, so the counter reads 1/1.
        extras.putStringArrayList(PhotoPresenter.KEY_PHOTOS, new java.util.ArrayList<>(java.util.List.of("http://127.0.0.1/a.jpg")));
        ActivityLauncher.startActivity(home, ProfileImagePreviewActivity.class, extras);
        ProfileImagePreviewActivity preview = SignedIn.next(home, ProfileImagePreviewActivity.class);
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.photo_index)).getText().toString());
        ((android.view.ViewGroup) preview.findViewById(R.id.container)).getChildAt(0).performClick();
        // A tap on the container's first child, the shown picture, is what finishes the screen.
        assertEquals(true, preview.isFinishing());
    }
}
