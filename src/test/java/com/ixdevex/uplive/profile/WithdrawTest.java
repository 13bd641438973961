/*
 * Tests withdrawing coins from the wallet's withdraw screen. Ann gets 300 coins from Bob, and
 * openWithdraw waits until the screen shows them. The withdraw helper only fills in the amount and
 * submits, so each test waits for the balance or state text.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.DiamondListActivity;
import com.ixdevex.uplive.profile.ui.WithdrawActivity;
import com.ixdevex.uplive.profile.ui.WithdrawRecordsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private UpServer server;
    private WithdrawActivity withdraw;

    @Before
    public void openWithdraw() throws Exception {
        server = Backend.start();
        UpServer.User ann = server.addUser("13800000001", "pw1", "Ann");
        // 300 coins received, read as "Coins: 300" on the withdraw screen.
        server.gift(server.addUser("13800000002", "pw2", "Bob").uid, ann.uid, 300);
        MainActivity home = SignedIn.home("13800000001", "pw1");
        ActivityLauncher.startActivity(home, DiamondListActivity.class, (android.os.Bundle) null);
        DiamondListActivity wallet = SignedIn.next(home, DiamondListActivity.class);
        wallet.findViewById(R.id.wallet_withdraw).performClick();
        withdraw = SignedIn.next(wallet, WithdrawActivity.class);
        // Both tests start from a loaded balance; without this wait their amount checks could run
        // before it is known.
        Backend.await(() -> text(R.id.withdraw_coin).equals("Coins: 300"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) withdraw.findViewById(id)).getText().toString();
    }

    private void withdraw(String coins) {
        ((EditText) withdraw.findViewById(R.id.withdraw_amount)).setText(coins);
        withdraw.findViewById(R.id.withdraw_submit).performClick();
    }

    @Test
    public void withdrawalIsRecorded() throws Exception {
        withdraw("200");
        // Traced: 300 held minus 200 withdrawn leaves "Coins: 100".
        Backend.await(() -> text(R.id.withdraw_coin).equals("Coins: 100"));
        withdraw.findViewById(R.id.withdraw_records).performClick();
        WithdrawRecordsActivity records = SignedIn.next(withdraw, WithdrawRecordsActivity.class);
        ViewGroup list = records.findViewById(R.id.withdraw_records_list);
        // One withdrawal gives one row, whose text starts with the amount.
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals(true, ((TextView) list.getChildAt(0)).getText().toString().startsWith("200 coins"));
    }

    @Test
    public void moreThanHeldIsRefused() throws Exception {
        // 301 is one more than the 300 held, so the request is refused and the balance stays at
        // 300.
        withdraw("301");
        Backend.await(() -> text(R.id.withdraw_state).equals("Not enough coins"));
        assertEquals("Coins: 300", text(R.id.withdraw_coin));
    }
}
