/*
 * Builds a PurchaseWrapper from purchase JSON and runs BillingAcknowledgeTask with a new b and an
 * h_2 made from the purchase token. The resulting response code depends on whether that token was
 * added to b.PAID first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.b;
import com.android.billingclient.api.d;
import com.android.billingclient.api.h_2;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayPurchaseTest {
    private static final String JSON = "{\"orderId\":\"GPA.1234\",\"packageName\":\"com.ixdevex.uplive\","
            + "\"productIds\":[\"gp.diamond_60\"],\"purchaseTime\":1700000000000,\"purchaseState\":0,"
            + "\"purchaseToken\":\"gp-token-1\"}";

    private static d acknowledge(PurchaseWrapper purchase) throws Exception {
        // The task reports through a callback, so the array carries the result out to the return.
        d[] result = new d[1];
        new BillingAcknowledgeTask(new b(), new h_2(purchase.getPurchaseToken()), r -> result[0] = r).call();
        return result[0];
    }

    @Test
    public void paidPurchaseFromItsJsonIsAcknowledged() throws Exception {
        PurchaseWrapper purchase = new PurchaseWrapper(JSON, "sig");
        assertEquals("gp.diamond_60", purchase.getProductId());
        // The JSON's purchaseState of 0 reads back as 1 through getPurchaseState.
        assertEquals(1, purchase.getPurchaseState());
        // Adding the token to b.PAID is what makes the acknowledgement return OK; afterwards the
        // token is in b.ACKNOWLEDGED.
        b.PAID.add("gp-token-1");
        assertEquals(d.OK, acknowledge(purchase).responseCode);
        assertTrue(b.ACKNOWLEDGED.contains("gp-token-1"));
    }

    @Test
    public void unpaidPurchaseIsNotAcknowledged() throws Exception {
        // The token is swapped for one never added to b.PAID, so this test does not depend on the
        // other and gets ITEM_NOT_OWNED.
        PurchaseWrapper purchase = new PurchaseWrapper(JSON.replace("gp-token-1", "gp-token-2"), "sig");
        assertEquals(d.ITEM_NOT_OWNED, acknowledge(purchase).responseCode);
    }

    @Test
    public void badJsonIsRefused() {
        assertThrows(JSONException.class, () -> new PurchaseWrapper("{not json", "sig"));
    }
}
