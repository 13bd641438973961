/*
 * Drives the room's diamond dialog for a user who holds 40 diamonds and needs 150 for a gift. It
 * checks the balance, the 110 shortfall, which option is preselected and that the toolbar is
 * hidden. Clicking that option creates one order on the test server and starts HPayActivity. That
 * activity starts a cashier for a result, which a BridgeActivity built from the same intent
 * answers. The answer ends in the not-paid toast, with the balance still 40.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.huawei.hms.activity.BridgeActivity;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.LiveDiamondModel;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.live.utils.LiveDiamondDialogJumpUtils;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.pay.HPayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.PayCalls;
import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class DiamondListTest {
    private UpServer server;

    /**
     * Kept in a field so stop() can dismiss the dialog after the test.
     */
    private DialogFragment dialog;

    @After
    public void stop() {
        // The dialog is dismissed and the main looper idled before the server stops, so the
        // dismissal runs while the backend is still up.
        dialog.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** A gift of 150 diamonds with 40 held: the room's diamond dialog, as the room opens it. */
    @Test
    public void theShortfallPointsAtTheLeastOptionWhoseOrderGoesToTheStoreAndComesBackUnpaid() throws Exception {
        server = Backend.start();
        UpServer.User ann = server.addUser("13800000041", "pw41", "Ann");
        // Sets the balance directly on the server's pay state, so no purchase is needed to reach
        // 40.
        server.pay.diamonds.put(ann.uid, 40L);
        MainActivity home = SignedIn.home("13800000041", "pw41");
        DiamondDialogEvent event = new DiamondDialogEvent(true, 150, ann.uid);
        dialog = LiveDiamondDialogJumpUtils.getDiamondDialog(new LiveDiamondModel(150), 0, ann.uid, event);
        dialog.show(home.getSupportFragmentManager(), "diamonddialog");
        // Idling runs the fragment transaction queued by show(); before that, getView() would
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        ViewGroup options = view.findViewById(R.id.diamond_options);
        // Both the options and the balance fill in asynchronously, so the test waits for both
        // before reading the shortfall.
        Backend.await(() -> options.getChildCount() == 2
                && ((TextView) view.findViewById(R.id.diamond_balance)).getText().toString().equals("Balance: 40"));
        // The shortfall is 150 needed minus 40 held, which is 110.
        assertEquals("You need 110 more diamonds", ((TextView) view.findViewById(R.id.diamond_short)).getText().toString());
        assertTrue(options.getChildAt(1).isSelected());
        assertEquals(View.GONE, view.findViewById(R.id.diamond_toolbar).getVisibility());

        options.getChildAt(1).performClick();
        // The pay screen starts only after the order call returns, so the test waits for the
        // started intent.
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(HPayActivity.class.getName(), payIntent.getComponent().getClassName());
        // Exactly one order is expected here, so the first value in the orders map is the one this
        // click created.
        PayCalls.Order order = server.pay.orders.values().iterator().next();
        assertEquals(ann.uid, order.uid);
        assertEquals("hw_300", order.product.getConfigId());

        // Robolectric records the started intent but does not launch it, so the pay activity is
        // built from that intent by hand.
        HPayActivity pay = Robolectric.buildActivity(HPayActivity.class, payIntent).setup().get();
        Backend.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult cashier = shadowOf(pay).getNextStartedActivityForResult();
        // The BridgeActivity is built from the cashier intent. Its result code and result intent
        // are then fed back to the pay activity through receiveResult, as if the cashier had
        // returned.
        BridgeActivity answer = Robolectric.buildActivity(BridgeActivity.class, cashier.intent).setup().get();
        shadowOf(pay).receiveResult(cashier.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        assertEquals(home.getString(R.string.diamond_not_paid), ShadowToast.getTextOfLatestToast());
        assertEquals(40L, server.pay.balance(ann));
    }
}
