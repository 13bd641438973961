/*
 * Builds the PK mute dialog over a signed-in home activity, sets its title and the value 42, shows
 * it, then clicks its check view and its OK button. The assertions check that the title lands in
 * the title view, that the order id for index 1 has 42 between two runs of digits, that the check
 * is recorded in CurrentUserManager, and that OK calls the registered listener exactly once and
 * closes the dialog.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.dialog.PkMuteOtherDialogHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import server.UpServer;
import unnamed.CurrentUserManager;
import unnamed.LiveManager;

/** PK: the host mutes the other side; the choice is kept, OK mutes and closes. */
@RunWith(RobolectricTestRunner.class)
public class PkMuteOtherTest {
    @Test
    public void checkIsKeptAndOkMutes() throws Exception {
        UpServer server = Backend.start();
        try {
            server.addUser("13800000032", "secret32", "Host");
            BaseActivity room = (BaseActivity) SignedIn.home("13800000032", "secret32");
            PkMuteOtherDialogHolder holder = new PkMuteOtherDialogHolder(new LiveManager(room));
            // Counts the listener's calls in an AtomicInteger, because a local captured by a
            // lambda must be effectively final and so cannot be incremented.
            AtomicInteger muted = new AtomicInteger();
            holder.setOnMuteBtnClickListener(v -> muted.incrementAndGet());
            holder.updateParams("Mute the other host?", 42L);
            holder.show();
            assertTrue(holder.isShowing());
            assertEquals("Mute the other host?", ((TextView) holder.getContentView().findViewById(R.id.tv_title)).getText().toString());
            assertTrue(holder.getOrderId(1).matches("\\d+-42-\\d+"));

            holder.getContentView().findViewById(R.id.check_view).performClick();
            assertTrue(CurrentUserManager.isPkMuteOtherChecked());
            holder.getContentView().findViewById(R.id.btnOK).performClick();
            // Drains the main looper so that work posted by the OK click runs before the call
            // count and the showing state are checked.
            ShadowLooper.idleMainLooper();
            assertEquals(1, muted.get());
            assertFalse(holder.isShowing());
        } finally {
            server.stop();
        }
    }
}
