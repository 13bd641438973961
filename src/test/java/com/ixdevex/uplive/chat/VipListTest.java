/*
 * Checks the VIP list opened from the message list's toolbar. The server's vipLevels map gives Bob
 * level 3 and Cy level 7, so the list shows those two with the higher level first, and tapping a
 * row starts ProfileActivity with that user's uid. With the server stopped, the empty text shows
 * along with the net_error toast. The open helper drives the whole path from sign-in and returns
 * once the presenter's adapter has items or the empty text is visible.
 */
package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.chat.vip.VipListActivity;
import com.ixdevex.uplive.main.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ActivityLauncher;
import unnamed.VipListPresenter;

@RunWith(RobolectricTestRunner.class)
public class VipListTest {
    private UpServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Ann signs in and has no entry in vipLevels, and the list holds only the two users who
        // do.
        server.addUser("13800000021", "pw", "Ann");
        server.chat.vipLevels.put(server.addUser("13800000022", "pw", "Bob").uid, 3);
        server.chat.vipLevels.put(server.addUser("13800000023", "pw", "Cy").uid, 7);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in, opens the message list from home and taps its VIP button; the list has loaded or failed. */
    private VipListActivity open(boolean serverGone) throws Exception {
        MainActivity home = ChatSignIn.home("13800000021", "pw");
        home.findViewById(R.id.home_tab_messages).performClick();
        Activity messages = SignedIn.next(home);
        // Stopping here, after the message list has opened, lets sign-in and that screen load
        // normally; only the VIP request then finds no server.
        if (serverGone) {
            server.stop();
        }
        messages.findViewById(R.id.toolbar_right).performClick();
        VipListActivity host = (VipListActivity) SignedIn.next(messages);
        // The presenter comes from the fragment's getManager; casting its getDC result to
        // VipListPresenter.VipListDC exposes the adapter.
        VipListPresenter presenter = (VipListPresenter) host.fragment.getManager();
        // Either outcome ends the wait, so the same helper serves both the loaded and the failed
        // case.
        Backend.await(() -> ((VipListPresenter.VipListDC) presenter.getDC()).adapter.getItemCount() > 0
                || host.findViewById(R.id.txtVipEmpty).getVisibility() == View.VISIBLE);
        return host;
    }

    @Test
    public void vipUsersShowHighestLevelFirstAndOpenTheirProfile() throws Exception {
        BaseSimpleActivity<?> host = open(false);
        VipListPresenter.VipListDC dc = (VipListPresenter.VipListDC) host.fragment.getManager().getDC();
        View first = dc.listView.findViewHolderForAdapterPosition(0).itemView;
        // Cy's level 7 is above Bob's 3, so Cy sits at position 0 with the label "VIP 7".
        assertEquals("Cy", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        assertEquals("VIP 7", ((TextView) first.findViewById(R.id.txtVipLevel)).getText().toString());
        assertEquals(2, dc.adapter.getItemCount());
        first.performClick();
        // The expected uid is read from the presenter's first user, which backs the row that was
        // tapped.
        long cy = ((VipListPresenter) host.fragment.getManager()).users.get(0).getUid();
        android.content.Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(com.ixdevex.uplive.profile.ui.ProfileActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing EXTRA_UID fail the comparison.
        assertEquals(cy, next.getLongExtra(ActivityLauncher.EXTRA_UID, 0));
    }

    @Test
    public void withoutTheServerTheListSaysSoAndStaysEmpty() throws Exception {
        VipListActivity host = open(true);
        assertEquals(View.VISIBLE, host.findViewById(R.id.txtVipEmpty).getVisibility());
        // The failed load shows the net_error string as the latest toast.
        assertEquals(host.getString(R.string.net_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
