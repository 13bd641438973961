package unnamed;

/**
 * The answer to buying a guard for the host: the backend's code and message, the bills after the purchase (the host's
 * income and the buyer's diamonds left); no bill info when the purchase failed.
 */
public class GuardianBuyResponse extends com.ixdevex.uplive.model.ResponseBaseModel {
    /** The balances after the purchase. */
    public static class BillInfo {
        public long hostAccBill;
        public long diamond;

        public long getHostAccBill() {
            return hostAccBill;
        }

        public long getDiamond() {
            return diamond;
        }
    }

    public int guardLevel;
    public BillInfo billInfo;

    public BillInfo getBillInfo() {
        return billInfo;
    }

    public int getGuardLevel() {
        return guardLevel;
    }
}
