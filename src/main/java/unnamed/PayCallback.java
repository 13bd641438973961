package unnamed;

/** Gets each state of a payment (see PayResultHolder). */
public interface PayCallback {
    void currentStatus(PayResultHolder result);
}
