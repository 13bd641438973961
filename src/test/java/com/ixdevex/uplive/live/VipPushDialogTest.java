/*
 * Signs in a viewer and shows the VIP push dialog with a message. It checks that the title ends
 * with the session's VIP level, that the message is shown as given, and that the jump button
 * starts `VipGradeActivity`.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.profile.ui.VipGradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.UpServer;
import unnamed.UserSession;
import unnamed.VipPushDialog;

/** Events in the room: the VIP upgrade prompt names the level and opens the VIP screen. */
@RunWith(RobolectricTestRunner.class)
public class VipPushDialogTest {
    @Test
    public void promptOpensVipGrades() throws Exception {
        UpServer server = Backend.start();
        try {
            server.addUser("13800000033", "secret33", "Viewer");
            Activity home = SignedIn.home("13800000033", "secret33");
            VipPushDialog dialog = new VipPushDialog(home, "More gifts unlocked");
            dialog.show();
            String title = ((TextView) dialog.findViewById(R.id.title)).getText().toString();
            // The title must end with a space and then `UserSession.getVipLevel()`. The whole
            // title is passed as the failure message.
            assertTrue(title, title.endsWith(" " + UserSession.getVipLevel()));
            assertEquals("More gifts unlocked", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
            dialog.findViewById(R.id.jump_to_vip).performClick();
            // Robolectric records the started intent, so no looper idle is needed before reading
            // it.
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(VipGradeActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
