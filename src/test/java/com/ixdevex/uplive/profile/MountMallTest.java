/*
 * Puts two mounts on sale in one category, Ferrari at 300 and Jeep at 100. Each test then opens
 * the mall from the pack's props screen and waits for three adapter items. With 350 diamonds,
 * buying row 1 shows the bought toast, leaves 50 diamonds and puts the Ferrari first in Ann's
 * props. With no diamonds set, buying row 2 is refused with the not-enough toast and adds no prop.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.ferrari.mall.FerrariMallActivity;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.ProfilePropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.UpServer;
import unnamed.FerrariMallFragment;
import unnamed.FerrariMallManager;

/** The mount mall, from the props of the pack: a mount bought with diamonds goes into the pack. */
@RunWith(RobolectricTestRunner.class)
public class MountMallTest {
    private UpServer server;
    private UpServer.User ann;
    private FerrariMallActivity mall;
    private FerrariMallFragment dc;

    @Before
    public void open() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000001", "pw1", "Ann");
        server.addMount("Cars", "Ferrari", 300, "week");
        server.addMount("Cars", "Jeep", 100, "day");
        MainActivity home = SignedIn.home("13800000001", "pw1");
        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.mine_props).performClick();
        ProfilePropActivity props = SignedIn.next(home, ProfilePropActivity.class);
        props.findViewById(R.id.toolbar_right).performClick();
        mall = SignedIn.next(props, FerrariMallActivity.class);
        // dc is taken from the fragment's manager, and its adapter and recyclerView drive the
        // waits and clicks below.
        dc = ((FerrariMallManager) mall.fragment.getManager()).dc;
        Backend.await(() -> dc.getAdapter().getItemCount() == 3);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Lays the list out so the row views exist, clicks the row's use button and waits for the
     * toast that answers it.
     */
    private void buy(int row) throws Exception {
        dc.recyclerView.measure(0, 0);
        dc.recyclerView.layout(0, 0, 1000, 2000);
        // Resetting first means an earlier toast cannot satisfy the wait.
        ShadowToast.reset();
        dc.recyclerView.getChildAt(row).findViewById(R.id.prop_use).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aMountBoughtWithDiamondsGoesIntoThePack() throws Exception {
        server.pay.diamonds.put(ann.uid, 350L);
        buy(1);
        assertEquals(mall.getString(R.string.mall_bought), ShadowToast.getTextOfLatestToast());
        // The balance shown is 350 minus the Ferrari's 300, which is 50.
        assertEquals(mall.getString(R.string.mall_diamonds, 50L),
                ((TextView) mall.findViewById(R.id.mall_diamond)).getText().toString());
        assertEquals("Ferrari", server.propNames(ann.uid).get(0));
    }

    @Test
    public void tooFewDiamondsAreRefused() throws Exception {
        // No diamonds are put on the server for Ann in this test, so the 100-diamond price at row
        // 2 is refused.
        buy(2);
        assertEquals(mall.getString(R.string.mall_not_enough), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.propNames(ann.uid).size());
    }
}
