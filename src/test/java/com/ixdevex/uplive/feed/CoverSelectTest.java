/*
 * Checks the cover chooser screen that RecordCoverSelectActivity opens for a list of cover
 * directories. Each test signs a user in and opens the screen with one directory through open,
 * which also starts the server. The controller's adapter lists the directory's .jpg frames. A
 * CoverSelectedEvent carrying the chosen file's path is caught by onCover through the event bus.
 * For a directory with no frames, an error dialog shows and pressing finish posts nothing.
 */
package com.ixdevex.uplive.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.record.coverselect.RecordCoverSelectActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.UpServer;
import unnamed.CoverSelectFragment;
import unnamed.CoverSelectedEvent;
import unnamed.EventBusHelper;

/** Job 4's cover choice: the frame pictures of the cover directories, the chosen one posted. */
@RunWith(RobolectricTestRunner.class)
public class CoverSelectTest {
    private UpServer server;
    /**
     * Paths received from CoverSelectedEvent, in order of arrival.
     */
    private final List<String> chosen = new ArrayList<>();

    /**
     * Registered on the event bus by the tests, so finish's posted event lands here.
     */
    @Subscribe
    public void onCover(CoverSelectedEvent event) {
        chosen.add(event.path);
    }

    /**
     * The server is started inside open, not in a Before method, so every test must call open
     * before this runs.
     */
    @After
    public void stop() {
        EventBusHelper.unregister(this);
        server.stop();
    }

    /**
     * Starts the backend, signs in a fresh user and launches the cover screen with the directory
     * path as a one-element String array extra. It returns the activity that was started.
     */
    private RecordCoverSelectActivity open(File dir) throws Exception {
        server = Backend.start();
        server.addUser("13800000022", "pw22", "Cover");
        Activity home = SignedIn.home("13800000022", "pw22");
        home.startActivity(new Intent(home, RecordCoverSelectActivity.class)
                .putExtra(CoverSelectFragment.EXTRA_COVER_PATH, new String[]{dir.getAbsolutePath()}));
        return (RecordCoverSelectActivity) SignedIn.next(home);
    }

    @Test
    public void finishPostsTheFirstFrameOfTheJpgFiles() throws Exception {
        File dir = Files.createTempDirectory("covers").toFile();
        // All three files are JPEG-encoded, but only the two ".jpg" names are counted, so the
        // adapter holds 2 items.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.png"}) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(dir, name))) {
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Registered before open, so any event the screen posts is caught.
        EventBusHelper.register(this);
        RecordCoverSelectActivity screen = open(dir);
        CoverSelectFragment controller = ((RecordCoverSelectActivity.CoverFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.container)).controller;
        assertEquals(2, controller.adapter.getItemCount());
        screen.findViewById(R.id.finish).performClick();
        assertTrue(screen.isFinishing());
        // Finish posts exactly one event, carrying the controller's selected file.
        assertEquals(List.of(controller.selectedFile.getAbsolutePath()), chosen);
        assertTrue(chosen.get(0).endsWith(".jpg"));
    }

    @Test
    public void aDirectoryWithoutFramesShowsTheErrorAndPostsNothing() throws Exception {
        RecordCoverSelectActivity screen = open(Files.createTempDirectory("empty").toFile());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Registered only after the empty directory's error dialog shows, so the check that
        // nothing is posted covers just the finish press.
        EventBusHelper.register(this);
        screen.findViewById(R.id.finish).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(chosen.isEmpty());
    }
}
