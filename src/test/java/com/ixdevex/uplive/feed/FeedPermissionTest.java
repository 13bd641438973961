/*
 * Checks that FeedPermissionHelper explains a permission through its dialog the first time, with
 * compliance switch 2. Confirming the dialog sets bit 1 in CurrentUserManager's permission string
 * and runs the confirm callback. A second call shows no new dialog and runs the callback straight
 * away.
 */
package com.ixdevex.uplive.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.feed.publish.FeedPermissionHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.UpServer;
import unnamed.CurrentUserManager;
import unnamed.LiveManager;

/** Job 4's permission prompt: explained once (compliance bit 2), the accepted permission's bit kept. */
@RunWith(RobolectricTestRunner.class)
public class FeedPermissionTest {
    private UpServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void confirmedExplanationRecordsItsBitAndIsNotShownAgain() throws Exception {
        server = Backend.start();
        server.addUser("13800000031", "pw31", "Perm");
        LiveManager manager = new LiveManager((BaseActivity) SignedIn.home("13800000031", "pw31"));
        // Set before the first call, so the helper takes the explaining path.
        CurrentUserManager.setComplianceSwitch(2);
        List<String> sure = new ArrayList<>();
        assertTrue(FeedPermissionHelper.INSTANCE.showPermissionDialog(manager, Manifest.permission.CAMERA,
                v -> sure.add("sure"), null, 7));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming sets the lowest bit of the stored permission flags and runs the callback
        // once.
        dialog.findViewById(R.id.txtOpenPermission).performClick();
        assertEquals(1, CurrentUserManager.getPermissionStr() & 1);
        assertEquals(1, sure.size());

        assertTrue(FeedPermissionHelper.INSTANCE.showPermissionDialog(manager, Manifest.permission.CAMERA,
                v -> sure.add("sure"), null, 7));
        // The latest dialog is still the first one, so nothing new was shown, while the callback
        // ran a second time.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(2, sure.size());
    }
}
