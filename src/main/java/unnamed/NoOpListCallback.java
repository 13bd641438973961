/*
 * A list-result callback whose handler ignores every list it receives.
 */
package unnamed;

import java.util.List;

public class NoOpListCallback extends ListResultCallback {
    @Override
    public void onListResult(List<CacheEntry2> cacheInfos) {
    }
}
