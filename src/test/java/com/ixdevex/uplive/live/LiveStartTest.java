/*
 * Checks the going-live page by itself against a local backend. Setup starts the server, adds a
 * host, signs in, and builds LiveStartActivity straight from an intent off the home screen. goLive
 * types a title, presses go live and runs the main looper so the click's posted work is done. With
 * permissions granted, the first-live notice's OK starts the show screen; a blank title gives a
 * toast instead and starts nothing. Teardown finishes the page before it stops the server.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.ui.LiveStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.UpServer;

/** Going live: the going-live page and the first-live notice, up to the show's screen (a denied permission: LivePermissionTest). */
@RunWith(RobolectricTestRunner.class)
public class LiveStartTest {
    private static final String[] LIVE_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
    private UpServer server;
    private Activity page;

    @Before
    public void openGoLivePage() throws Exception {
        server = Backend.start();
        server.addUser("13800000010", "secret10", "Host");
        Activity home = SignedIn.home("13800000010", "secret10");
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test touches them.
        page = Robolectric.buildActivity(LiveStartActivity.class, new Intent(home, LiveStartActivity.class)).setup().get();
    }

    @After
    public void stopServer() {
        page.finish();
        server.stop();
    }

    private void goLive(String title) {
        ((EditText) page.findViewById(R.id.et_live_title)).setText(title);
        page.findViewById(R.id.btn_start_live).performClick();
        // Idling runs what the click posted to the main looper, so the dialog or toast is there
        // before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedHostSeesFirstLiveNoticeThenTheShow() {
        shadowOf(page.getApplication()).grantPermissions(LIVE_PERMISSIONS);
        goLive("Evening songs");
        Dialog notice = null;
        // The notice is found by its OK view; if more than one shown dialog has one, the last in
        // the list is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.txtOk) != null) notice = shown;
        }
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.txtOk).performClick();
        // Robolectric only records the started intent and does not launch it, so the check is on
        // the intent's component class name.
        Intent show = shadowOf(page).getNextStartedActivity();
        assertEquals("com.ixdevex.uplive.live.ui.LiveShowActivity", show.getComponent().getClassName());
    }

    @Test
    public void anEmptyTitleIsRefused() {
        // Two spaces count as empty. No permissions are granted here, and the refusal still shows
        // the page's own string.
        goLive("  ");
        assertEquals(page.getString(R.string.live_start_title_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
