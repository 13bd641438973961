/*
 * Opens the props screen from the Me tab and reads its data controller. The tests check which
 * props are listed, in what order, how one is put in use, and what an empty pack shows.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.ProfilePropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ProfilePropHolder;

/** The props of the pack, from the user's own profile: the unexpired ones, one put in use. */
@RunWith(RobolectricTestRunner.class)
public class PropsTest {
    private UpServer server;
    private UpServer.User ann;

    @Before
    public void start() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000001", "pw1", "Ann");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Signs in, goes through the Me tab to props, and returns the data controller held by the
     * screen fragment's manager.
     */
    private ProfilePropHolder.PropDC open() throws Exception {
        MainActivity home = SignedIn.home("13800000001", "pw1");
        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.mine_props).performClick();
        ProfilePropActivity screen = SignedIn.next(home, ProfilePropActivity.class);
        return ((ProfilePropHolder) screen.fragment.getManager()).dc;
    }

    @Test
    public void thePropsShowSoonestFirstAndOneIsPutInUse() throws Exception {
        // The last values are 30, 3 and -1. Rose is expected first and Crown second, while Old
        // hat, at -1, is left out, so two props remain.
        server.giveProp(ann.uid, "Crown", 2, 30);
        server.giveProp(ann.uid, "Rose", 5, 3);
        server.giveProp(ann.uid, "Old hat", 1, -1);
        ProfilePropHolder.PropDC dc = open();
        Backend.await(() -> dc.props.size() == 2);
        assertEquals("Rose", dc.props.get(0).getName());
        assertEquals("Crown", dc.props.get(1).getName());

        // The list is measured and laid out by hand so it has child rows to click; a 1000 by 2000
        // area fits both rows.
        dc.list.measure(0, 0);
        dc.list.layout(0, 0, 1000, 2000);
        dc.list.getChildAt(1).findViewById(R.id.prop_use).performClick();
        Backend.await(() -> dc.props.get(1).getInUse());
        // Laid out again so the row rebinds and shows the in-use text.
        dc.list.measure(0, 0);
        dc.list.layout(0, 0, 1000, 2000);
        assertEquals(dc.getString(R.string.prop_in_use),
                ((TextView) dc.list.getChildAt(1).findViewById(R.id.prop_use)).getText().toString());
    }

    @Test
    public void anEmptyPackShowsItsEmptyLine() throws Exception {
        ProfilePropHolder.PropDC dc = open();
        Backend.await(() -> dc.emptyView.getStateView().getText().toString().equals(dc.getString(R.string.prop_empty)));
        assertEquals(View.VISIBLE, dc.emptyView.getStateView().getVisibility());
    }
}
