/*
 * Covers exchanging coins for diamonds. Before each test, Bob gifts Ann 600, and the test opens
 * the wallet, then the exchange list, and waits until 600 coins show. Clicking the 500-coin option
 * leaves 100 coins, which is 600 minus 500. If the server has meanwhile recorded 200 coins spent,
 * only 400 remain, which is below 500, so the exchange is refused.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.DiamondListActivity;
import com.ixdevex.uplive.profile.ui.ExchangeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    private UpServer server;
    private ExchangeListActivity exchange;

    @Before
    public void openExchange() throws Exception {
        server = Backend.start();
        UpServer.User ann = server.addUser("13800000001", "pw1", "Ann");
        // The gift runs from Bob to Ann, and its 600 becomes Ann's coin balance on the exchange
        // screen.
        server.gift(server.addUser("13800000002", "pw2", "Bob").uid, ann.uid, 600);
        MainActivity home = SignedIn.home("13800000001", "pw1");
        // The cast picks the Bundle overload of startActivity, which a bare null could not do.
        ActivityLauncher.startActivity(home, DiamondListActivity.class, (android.os.Bundle) null);
        DiamondListActivity wallet = SignedIn.next(home, DiamondListActivity.class);
        wallet.findViewById(R.id.wallet_exchange).performClick();
        exchange = SignedIn.next(wallet, ExchangeListActivity.class);
        // Tests start only once the coin balance has loaded, so the option rows and coin text can
        // be read straight away.
        Backend.await(() -> text(R.id.exchange_coin).equals("Coins: 600"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) exchange.findViewById(id)).getText().toString();
    }

    private TextView option(int index) {
        return (TextView) ((ViewGroup) exchange.findViewById(R.id.exchange_list)).getChildAt(index);
    }

    @Test
    public void coinsAreExchangedForDiamonds() throws Exception {
        assertEquals("500 coins for 50 diamonds", option(1).getText().toString());
        // The test expects the third option to be disabled.
        assertFalse(option(2).isEnabled());
        option(1).performClick();
        Backend.await(() -> text(R.id.exchange_coin).equals("Coins: 100"));
        assertEquals("Exchanged. Diamonds: 50", text(R.id.exchange_state));
    }

    @Test
    public void coinsSpentMeanwhileAreRefused() throws Exception {
        // merge adds 200 to any amount already spent by the signed-in user, and starts at 200 if
        // there was none.
        server.exchange.spent.merge(unnamed.UserSession.getUid(), 200L, Long::sum);
        option(1).performClick();
        Backend.await(() -> text(R.id.exchange_state).equals("Not enough coins"));
    }
}
