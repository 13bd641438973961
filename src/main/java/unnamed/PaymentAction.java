package unnamed;

import android.app.Activity;

/** A channel's way to pay: init reads the order, pay starts paying it. */
public interface PaymentAction {
    boolean init(Activity activity);

    boolean pay();
}
