/*
 * Tests the wallet screen with Ann signed in, 120 diamonds set directly in the server's pay store
 * and 40 coins gifted by Bob. It checks the balances shown, the top-up path to a payment order,
 * and the error state when the server is down.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.pay.HPayActivity;
import com.ixdevex.uplive.profile.ui.DiamondListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private UpServer server;
    private MainActivity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        UpServer.User ann = server.addUser("13800000001", "pw1", "Ann");
        // Diamonds come from the pay store, while received gifts show as coins: 120 diamonds and
        // 40 coins.
        server.pay.diamonds.put(ann.uid, 120L);
        server.gift(server.addUser("13800000002", "pw2", "Bob").uid, ann.uid, 40);
        home = SignedIn.home("13800000001", "pw1");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String text(DiamondListActivity wallet, int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsDiamondsAndCoins() throws Exception {
        // Casting null to Bundle picks the launcher overload that takes a Bundle.
        ActivityLauncher.startActivity(home, DiamondListActivity.class, (android.os.Bundle) null);
        DiamondListActivity wallet = SignedIn.next(home, DiamondListActivity.class);
        // The wait is on coins only; by then the diamond text is asserted to read 120.
        Backend.await(() -> text(wallet, R.id.wallet_coin).equals("40"));
        assertEquals("120", text(wallet, R.id.wallet_diamond));
        assertEquals("myUDiamonds", wallet.getMobTag());
    }

    /** From the me tab's diamonds: the wallet's top-up opens the diamond list, whose option opens an order to pay. */
    @Test
    public void theWalletTopsUpThroughTheDiamondList() throws Exception {
        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.mine_diamond).performClick();
        DiamondListActivity wallet = SignedIn.next(home, DiamondListActivity.class);
        wallet.findViewById(R.id.wallet_recharge).performClick();
        // Runs the work posted by the recharge click before the options are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup options = wallet.findViewById(R.id.diamond_options);
        // The diamond list shows two options, and the balance carries the 120 diamonds.
        Backend.await(() -> options.getChildCount() == 2 && text(wallet, R.id.diamond_balance).equals("Balance: 120"));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.diamond_toolbar).getVisibility());
        options.getChildAt(0).performClick();
        // Choosing an option first opens an order on the server, so the pay screen appears
        // asynchronously.
        Backend.await(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        assertEquals(HPayActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        // The order the server opened belongs to Ann, the signed-in user.
        assertEquals(server.user("13800000001").uid, server.pay.orders.values().iterator().next().uid);
    }

    @Test
    public void walletSaysSoWhenTheServerIsGone() throws Exception {
        ActivityLauncher.startActivity(home, DiamondListActivity.class, (android.os.Bundle) null);
        // The server is stopped after the launch intent is recorded but before the activity is
        // built, so the wallet's load fails and wallet_state shows net_error.
        server.stop();
        DiamondListActivity wallet = SignedIn.next(home, DiamondListActivity.class);
        Backend.await(() -> wallet.findViewById(R.id.wallet_state).getVisibility() == View.VISIBLE);
        assertEquals(wallet.getString(R.string.net_error), text(wallet, R.id.wallet_state));
    }
}
