/*
 * Signs a host in, grants the live permissions, then denies RECORD_AUDIO and CAMERA and goes live.
 * It checks that the start screen launches RequestPermissionActivity asking for exactly those two,
 * in that order. It then checks that answering every permission as denied finishes the request
 * screen, leaves the start screen open, and starts no LiveShowActivity. The server is started
 * before and stopped after the test.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.home.RequestPermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import server.UpServer;

/** Going live: from the home's go-live button, the camera and microphone missing are asked for; denied, no show opens. */
@RunWith(RobolectricTestRunner.class)
public class LivePermissionTest {
    private UpServer server;
    private Activity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        server.addUser("13800000009", "secret9", "Host");
        home = SignedIn.home("13800000009", "secret9");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void deniedCameraAndMicrophoneStopGoingLive() throws Exception {
        shadowOf(home.getApplication()).grantPermissions(LiveShowTest.LIVE_PERMISSIONS);
        // The denial comes after the grant and overrides it for these two, so only they are
        // missing.
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity start = LiveShowTest.goLive(home, "Evening songs");

        Intent ask = shadowOf(start).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), ask.getComponent().getClassName());
        String[] asked = ask.getStringArrayExtra("permissionCode");
        // The order matters: RECORD_AUDIO first, then CAMERA.
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), Arrays.asList(asked));
        // Built from the captured intent so the screen reads the same permissionCode extra.
        RequestPermissionActivity request = Robolectric.buildActivity(RequestPermissionActivity.class, ask).setup().get();
        // One result per asked permission, all PERMISSION_DENIED; the array length follows the
        // asked list.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Delivers the callback directly with the screen's own request code, as the system would
        // after its permission dialog.
        request.onRequestPermissionsResult(RequestPermissionActivity.REQUEST_CODE, asked, denied);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(request.isFinishing());
        assertFalse(start.isFinishing());
        // Drains every intent the start screen started; intents without a component are skipped,
        // and any whose class name ends with LiveShowActivity fails the test.
        for (Intent next; (next = shadowOf(start).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().endsWith("LiveShowActivity"));
        }
    }
}
