package unnamed;

/** Extra facts of a recharge option that the backend may attach. */
public class RechargeConfigInfo {
    public String tip;

    @Override
    public String toString() {
        return "RechargeConfigInfo{tip='" + tip + "'}";
    }
}
