package unnamed;

import java.util.List;

/**
 * The media selector's callbacks.
 */
public final class SelectorCallbacks {
    private SelectorCallbacks() {
    }

    public interface ResultListener {
        /**
         * The chosen files' paths. True: handled here, the selector closes without a result to the
         * activity that opened it; false: the selector also returns the items to it.
         */
        boolean onResult(List<String> files);
    }
}
