/*
 * Drives the profile photo editor through the device album against a local test server. A picture
 * is written to the camera folder, picked through the album list and grid screens, and cropped,
 * then checked both in the editor's data controller and on the server before it is deleted again.
 * The editor helper starts the server, adds and signs in a user, and keeps an activity controller
 * so the @After method can destroy the editor. A second case checks that a picture too small to
 * crop leaves the crop and grid screens open.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.dc.PhotoEditDC;
import com.ixdevex.uplive.profile.ui.CropNewActivity;
import com.ixdevex.uplive.profile.ui.PhotoAlbumGridActivity;
import com.ixdevex.uplive.profile.ui.PhotoAlbumListActivity;
import com.ixdevex.uplive.profile.ui.PhotoEditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.UpServer;
import unnamed.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAlbumTest {
    private UpServer server;
    private ActivityController<PhotoEditActivity> editor;

    @After
    public void stop() {
        // Pause, stop and destroy end the editor's lifecycle within the test. This relies on every
        // test having called editor(), as both tests here do.
        editor.pause().stop().destroy();
        server.stop();
    }

    /** A picture of the given size in the device's camera folder. */
    public static File picture(String name, int width, int height) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // mkdirs returns false when the folder already exists, and that result is ignored. A later
        // call with the same name overwrites the earlier file.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap at full PNG quality. Only its size matters to the tests: 400 by 300
            // is cropped, and 60 by 60 is refused.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static View item(Activity activity, int index) {
        // Runs pending main-thread work first, so the list has bound its rows before a child is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.photo_list)).getChildAt(index);
    }

    private PhotoEditActivity editor(int width, int height) throws Exception {
        server = Backend.start();
        server.addUser("13800000031", "pw31", "Pia");
        // The picture is written before the album screens open, so they can list it. The
        // permission grant lets the app reach external storage.
        picture("a.png", width, height);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = SignedIn.home("13800000031", "pw31");
        ActivityLauncher.startActivity(home, PhotoEditActivity.class, null);
        // The intent launched from home is rebuilt through a controller, so the test owns the
        // editor's lifecycle and stop can destroy it.
        editor = Robolectric.buildActivity(PhotoEditActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        return editor.get();
    }

    @Test
    public void aPhotoPickedFromTheAlbumsIsCroppedUploadedAndAddedThenDeleted() throws Exception {
        PhotoEditActivity editor = editor(400, 300);
        PhotoEditDC dc = (PhotoEditDC) editor.fragment.getManager().getDC();
        Backend.await(() -> editor.findViewById(R.id.photo_state).getVisibility() == View.VISIBLE);
        editor.findViewById(R.id.photo_add).performClick();
        PhotoAlbumListActivity albums = SignedIn.next(editor, PhotoAlbumListActivity.class);
        item(albums, 0).performClick();
        PhotoAlbumGridActivity grid = SignedIn.next(albums, PhotoAlbumGridActivity.class);
        item(grid, 0).findViewById(R.id.ivPhoto).performClick();
        CropNewActivity crop = SignedIn.next(grid, CropNewActivity.class);
        crop.findViewById(R.id.tv_choose).performClick();
        // Choosing the crop closes the whole pick chain of crop, grid and album list, which
        // returns the user to the editor.
        assertTrue(crop.isFinishing() && grid.isFinishing() && albums.isFinishing());

        Backend.await(() -> dc.photos.size() == 1);
        // The server's album for the signed-in uid must equal the editor's list. An address under
        // the server's /cdn/ path shows that the file went through the upload.
        List<String> album = server.photos(unnamed.UserSession.getUid());
        assertEquals(dc.photos, album);
        assertTrue(album.get(0).startsWith(server.baseUrl() + "/cdn/"));

        // Tapping the only photo opens a confirmation dialog, and its positive button deletes the
        // photo.
        item(editor, 0).findViewById(R.id.ivPhoto).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(dc.photos::isEmpty);
        // This reads the same list object fetched earlier, with no new call to server.photos.
        assertTrue(album.isEmpty());
    }

    @Test
    public void aPictureTooSmallToCropKeepsTheCropScreenOpen() throws Exception {
        PhotoEditActivity editor = editor(60, 60);
        editor.findViewById(R.id.photo_add).performClick();
        PhotoAlbumListActivity albums = SignedIn.next(editor, PhotoAlbumListActivity.class);
        item(albums, 0).performClick();
        PhotoAlbumGridActivity grid = SignedIn.next(albums, PhotoAlbumGridActivity.class);
        item(grid, 0).findViewById(R.id.ivPhoto).performClick();
        CropNewActivity crop = SignedIn.next(grid, CropNewActivity.class);
        crop.findViewById(R.id.tv_choose).performClick();
        // With a 60 by 60 picture, choosing finishes neither crop nor grid, so the user stays on
        // the crop screen.
        assertFalse(crop.isFinishing() || grid.isFinishing());
    }
}
