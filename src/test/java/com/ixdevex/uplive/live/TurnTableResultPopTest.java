/*
 * Signs in a viewer to get a `BaseActivity`, then builds the turntable result pop around a new
 * `LiveManager`, anchored on the window's decor view. The pop is shown, its title and content are
 * set afterwards through chained setters, and OK must dismiss it synchronously.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.dc.holder.pop.TurnTableResultPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.LiveManager;

/** Events in the room: the turntable's result pops up over the room and OK closes it. */
@RunWith(RobolectricTestRunner.class)
public class TurnTableResultPopTest {
    @Test
    public void resultShowsAndOkClosesIt() throws Exception {
        UpServer server = Backend.start();
        try {
            server.addUser("13800000013", "secret13", "Viewer");
            BaseActivity room = (BaseActivity) SignedIn.home("13800000013", "secret13");
            TurnTableResultPop pop = new TurnTableResultPop(new LiveManager(room), room.getWindow().getDecorView());
            pop.show();
            // `setTitle` returns the pop, which is how `setContent` chains. Content set after
            // `show` must still reach `tvDesc`.
            pop.setTitle(R.string.live_start_go).setContent("50 coins");
            assertTrue(pop.isShowing());
            assertEquals("50 coins", ((TextView) pop.getContentView().findViewById(R.id.tvDesc)).getText().toString());
            // Dismissal is checked straight after the click with no looper idle, so OK has to
            // close the pop synchronously.
            pop.getContentView().findViewById(R.id.btnOK).performClick();
            assertFalse(pop.isShowing());
        } finally {
            server.stop();
        }
    }
}
