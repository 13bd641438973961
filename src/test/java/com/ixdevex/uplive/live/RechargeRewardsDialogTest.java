/*
 * Builds the recharge rewards dialog over a signed-in home activity, shows it with two rewards,
 * checks that its list adapter holds one item per reward, and checks that dismiss hides it.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.dc.holder.pop.RechargeRewardsDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.LiveManager;
import unnamed.RewardInfo;

/** Events in the room: the reward list pop shows a recharge's rewards in a row. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRewardsDialogTest {
    @Test
    public void rewardsShowInTheList() throws Exception {
        UpServer server = Backend.start();
        try {
            server.addUser("13800000014", "secret14", "Viewer");
            BaseActivity room = (BaseActivity) SignedIn.home("13800000014", "secret14");
            RechargeRewardsDialog pop = new RechargeRewardsDialog(new LiveManager(room));
            // The two rewards differ in id and name, so an item count of 2 shows that each one
            // gets its own row.
            pop.show(Arrays.asList(new RewardInfo(1, "Coins", "", 100), new RewardInfo(3, "Rose", "", 2)));
            assertTrue(pop.isShowing());
            assertEquals(2, pop.getRvRewardList().getAdapter().getItemCount());
            pop.dismiss();
            assertFalse(pop.isShowing());
        } finally {
            // In finally, so the backend stops even when an assertion fails.
            server.stop();
        }
    }
}
