/*
 * Abstract callback that is handed a list of CacheEntry2 items through onListResult.
 */
package unnamed;

import java.util.List;

public abstract class ListResultCallback {
    public abstract void onListResult(List<CacheEntry2> cacheInfos);
}
