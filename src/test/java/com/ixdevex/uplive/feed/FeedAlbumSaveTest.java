/*
 * Drives the full-screen picture view of a picture post, where a long press and the dialog's first
 * item save the picture into the shared Pictures/Live folder. setUp writes a small temporary .jpg
 * file, and openPreview opens FeedMediaActivity on it and performs the save. Each test then checks
 * the toast and the folder: a copy with a media scan broadcast, a storage-permission prompt, or a
 * failure when the file is gone.
 */
package com.ixdevex.uplive.feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.feed.model.db.FeedContentModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import server.UpServer;
import unnamed.FeedMediaActivity;
import unnamed.ImagePreviewDC;

/** Job 5: a picture post full screen; a long press saves the shown picture to the album. */
@RunWith(RobolectricTestRunner.class)
public class FeedAlbumSaveTest {
    private UpServer server;
    /**
     * The source file the saved copy is compared against, byte for byte.
     */
    private File picture;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        server.addUser("13800000021", "pw21", "Feed");
        picture = File.createTempFile("feed", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds a post model of type 1 whose only resource is the local file, then opens it with
     * showType 0. It long-presses the pager's first page and picks the dialog's first item, so the
     * save is already started when it returns.
     */
    private FeedMediaActivity openPreview() throws Exception {
        Activity home = SignedIn.home("13800000021", "pw21");
        FeedContentModel content = new FeedContentModel();
        content.setDynamicType(1);
        content.setResourceUrls(new java.util.ArrayList<>(List.of(picture.getAbsolutePath())));
        home.startActivity(new Intent(home, FeedMediaActivity.class).putExtra("content", content).putExtra("showType", 0));
        FeedMediaActivity preview = (FeedMediaActivity) SignedIn.next(home);
        ViewGroup pager = preview.findViewById(R.id.pager);
        pager.getChildAt(0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        return preview;
    }

    @Test
    public void longPressSavesThePictureToTheAlbum() throws Exception {
        // Only these two permissions are granted here; the storage check fails in the test that
        // grants none.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FeedMediaActivity preview = openPreview();
        String saved = preview.getString(R.string.feed_save_album_success);
        // The save ends on a background path, so the test waits for the success toast text.
        Backend.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Live");
        File[] files = dir.listFiles();
        // Exactly one file lands in Pictures/Live, identical in content to the source.
        assertEquals(1, files.length);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(files[0].toPath()));
        // The first broadcast asks the media scanner to index the new file, whose name ends the
        // broadcast's data path.
        Intent scan = shadowOf(preview.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath().endsWith(files[0].getName()));
    }

    @Test
    public void withoutPermissionTheStoragePromptShowsAndNothingIsSaved() throws Exception {
        openPreview();
        // Running the main looper lets the permission check post its toast before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Allow "));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("to write storage in the system settings"));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Live");
        // Either the folder was never made or it holds nothing.
        assertTrue(!dir.exists() || dir.listFiles().length == 0);
    }

    @Test
    public void aMissingPictureEndsInTheFailureToast() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Deleted before the preview opens, so the save has nothing to copy and must report
        // failure.
        picture.delete();
        FeedMediaActivity preview = openPreview();
        String failed = preview.getString(R.string.feed_save_album_failed);
        Backend.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }
}
