package unnamed;

import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.PackBaseModel;

/**
 * Hears clicks on the gift panel's backpack and store items. Minimal version for
 * GiftListListener; the full interface comes with the room's other parts.
 */
public interface PackListListener {
    void onPackListItemClick(PackBaseModel packItem, int position);

    void onStoreListItemClick(GiftModel giftModel, int position);
}
